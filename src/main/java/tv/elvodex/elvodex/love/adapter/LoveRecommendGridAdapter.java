/*
 * Adapts the room list of one LoveRecommendInfoBean to a grid, choosing a square or a wide cover
 * layout from its is_square flag. The constructor sizes covers once from the screen width, and
 * getView reuses item views through a ViewHolder kept in the view tag. Each row shows cover,
 * nickname, views and channel, plus a coloured label badge when both label colour and name are
 * present; tapping the cover opens the player for that room.
 */
package tv.elvodex.elvodex.love.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.elvodex.common.commonutils.ImageLoader;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.LoveRecommendBean;
import tv.elvodex.elvodex.player.view.PlayerActivity;
import tv.elvodex.elvodex.utils.AppUtils;

public class LoveRecommendGridAdapter extends BaseAdapter{
    private LoveRecommendBean.LoveRecommendInfoBean recommendInfo;
    private Context context;
    private RelativeLayout.LayoutParams rectLayoutParams;
    private RelativeLayout.LayoutParams squareLayoutParams;
    private FrameLayout.LayoutParams frameLayoutParams;
    private float itemWidth;
    private float squareWidth;
    /**
     * Width of one cover in pixels: screen width minus 30dp, halved for two columns. Example: a
     * 1080px screen at 3x density gives (1080 - 90) / 2 = 495.
     */
    private int itemSize;

    public LoveRecommendGridAdapter(Context context, LoveRecommendBean.LoveRecommendInfoBean recommendInfo){
        this.recommendInfo = recommendInfo;
        this.context = context;
        itemWidth = (AppUtils.getScreenWidth(context) -AppUtils.dp2px(context,15)/2)/240f*240;
        squareWidth = itemWidth;
        itemSize = (AppUtils.getScreenWidth(context) - AppUtils.dp2px(context,30)) / 2;
        // Wide covers keep a 16:9 ratio; with itemSize 495 the height is 495 * 9 / 16 = 278 after
        // integer division.
        rectLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize * 9 / 16);
        squareLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        frameLayoutParams = new FrameLayout.LayoutParams(itemSize,itemSize);
    }

    @Override
    public int getCount() {
        // A null bean counts as no rows.
        return recommendInfo!=null ? recommendInfo.getData().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return recommendInfo.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A view is inflated only when none is recycled, and its layout is picked by is_square at
        // that moment, so a recycled view keeps the shape it was built with.
        if (convertView == null){
            if(recommendInfo.getIs_square() == 1){ //方形
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_room_face_item, null);
                // Image and mask get the same size, set once per inflated view.
                convertView.findViewById(R.id.room_picture_iv).setLayoutParams(squareLayoutParams);
                convertView.findViewById(R.id.room_cover_mask).setLayoutParams(squareLayoutParams);
            }else{ //长方形
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_room_item, null);
                convertView.findViewById(R.id.room_picture_iv).setLayoutParams(rectLayoutParams);
                convertView.findViewById(R.id.room_cover_mask).setLayoutParams(rectLayoutParams);
            }
            // Building the holder binds all its fields, so the chosen layout must contain every id
            // the holder binds.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(recommendInfo.getIs_square() == 1){
            ImageLoader.display(context,viewHolder.roomPictureIv,recommendInfo.getData().get(position).getImage(),R.drawable.square_loading_bg,R.drawable.square_loading_bg);
        }else{
            ImageLoader.display(context,viewHolder.roomPictureIv,recommendInfo.getData().get(position).getImage(),R.drawable.square_loading_bg,R.drawable.square_loading_bg);
        }
        viewHolder.anchorNameTv.setText(recommendInfo.getData().get(position).getNickname());
        viewHolder.viewsTv.setText(recommendInfo.getData().get(position).getViews());
        viewHolder.channelTv.setText(recommendInfo.getData().get(position).getChannel());
        // The badge shows only when both listcolor and labelname are non-empty; otherwise both
        // views are made invisible and still take their space.
        if(!TextUtils.isEmpty(recommendInfo.getData().get(position).getListcolor()) && !TextUtils.isEmpty(recommendInfo.getData().get(position).getLabelname())) {
            viewHolder.labelTxt.setVisibility(View.VISIBLE);
            viewHolder.labelImg.setVisibility(View.VISIBLE);
            // The name is padded with a space on each side before measuring, so the width passed
            // to createLabelBitmap includes them.
            viewHolder.labelTxt.setText(" "+recommendInfo.getData().get(position).getLabelname()+" ");
            int width = AppUtils.getTextWidth(viewHolder.labelTxt);
            Bitmap bitmap = AppUtils.createLabelBitmap(
                    context, recommendInfo.getData().get(position).getListcolor(), width, 16);
            // The badge image is 8dp wider than the text and 16dp tall; new params are set on each
            // bind so a recycled view picks up the new width.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    width + AppUtils.dp2px(context, 8), AppUtils.dp2px(context, 16));
            viewHolder.labelImg.setLayoutParams(layoutParams);
            viewHolder.labelImg.setImageBitmap(bitmap);
        } else {
            viewHolder.labelImg.setVisibility(View.INVISIBLE);
            viewHolder.labelTxt.setVisibility(View.INVISIBLE);
        }


        // A new listener is set on each bind and captures this call's final position, so a
        // recycled view opens the room it now shows.
        viewHolder.roomPictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerActivity.start(context,recommendInfo.getData().get(position));
            }
        });
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.room_picture_iv)
        ImageView roomPictureIv;
        @BindView(R.id.views_tv)
        TextView viewsTv;
        @BindView(R.id.anchor_name_tv)
        TextView anchorNameTv;
        @BindView(R.id.recently_watched_iv)
        ImageView recentlyWatchedIv;
        @BindView(R.id.channel_tv)
        TextView channelTv;
        @BindView(R.id.root)
        LinearLayout root;
        @BindView(R.id.label_img)
        ImageView labelImg;
        @BindView(R.id.label_txt)
        TextView labelTxt;
        @BindView(R.id.room_cover_mask)
        View coverMask;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}

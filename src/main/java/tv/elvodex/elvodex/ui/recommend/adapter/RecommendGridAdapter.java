/*
 * Fills a two-column hot-recommend grid from one RecommendBean, whose square flag picks the card
 * shape for every card. The item size is half the screen width after 30 dp is taken off. Square
 * cards are size by size and wide cards are size by size times 9/16, and these params objects are
 * built once and shared by every inflated view. getView inflates and sizes a card only when no
 * recycled view is passed in. Every call then rebinds the image, the texts, the colored label, the
 * live state and a click handler that opens a player chosen from the item's type and screen type.
 */
package tv.elvodex.elvodex.ui.recommend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.elvodex.common.commonutils.ImageLoader;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.RecommendBean;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.utils.AppUtils;

//热门推荐适配器部分
public class RecommendGridAdapter extends android.widget.BaseAdapter {

    private RecommendBean recommend;
    private Context context;
    private float cardWidth;
    private float cardHeight;
    private RelativeLayout.LayoutParams squareLayoutParams;
    private RelativeLayout.LayoutParams rectLayoutParams;
    private FrameLayout.LayoutParams maskLayoutParams;

    private int itemSize = 0;

    public RecommendGridAdapter(Context context, RecommendBean recommend) {
        this.recommend = recommend;
        this.context = context;
        //屏幕宽度减去一半间距
        cardWidth = AppUtils.getScreenWidth(context) - AppUtils.dip2px(context, 15) / 2;
        cardWidth = cardWidth / 240.0f * 240;
        cardHeight = cardWidth; //高度等于宽度

        // If the screen is 1080 px wide and dip2px gives 90 px for 30 dp, itemSize is (1080 - 90)
        // / 2 = 495, and the wide height is 495 * 9 / 16 = 278 after integer division.
        itemSize = (AppUtils.getScreenWidth(context) - AppUtils.dip2px(context, 30)) / 2;//取到当前设备屏宽 - 30 的一半
        rectLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize * 9 / 16);
        squareLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        maskLayoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);
    }

    @Override
    public int getCount() {
        // A null bean counts as empty; a non-null bean must return a non-null data list.
        return recommend != null ? recommend.getData().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return recommend.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // The layout is chosen only at inflation, so a recycled view keeps its shape. That
            // works because the single bean, fixed at construction, gives one square flag for all
            // positions.
            if (recommend.getIs_square() == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_room_face_item, null);
                convertView.findViewById(R.id.room_picture_iv).setLayoutParams(squareLayoutParams);
                // In the square layout the offline mask gets FrameLayout params, while in the wide
                // layout it gets RelativeLayout params, so the mask's parent type must match in
                // each layout. The params objects are shared, so changing one would resize every
                // card that uses it.
                convertView.findViewById(R.id.room_offline_mask).setLayoutParams(maskLayoutParams);
                convertView.findViewById(R.id.room_cover_mask).setLayoutParams(squareLayoutParams);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_room_item, null);
                convertView.findViewById(R.id.room_picture_iv).setLayoutParams(rectLayoutParams);
                convertView.findViewById(R.id.room_offline_mask).setLayoutParams(rectLayoutParams);
                convertView.findViewById(R.id.room_cover_mask).setLayoutParams(rectLayoutParams);
            }

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RecommendBean.RecommendDataItem item = recommend.getData().get(position);


        if (recommend.getIs_square() == 1) {
            // The cover is reloaded on every bind, since a recycled view still holds the previous
            // item's image.
            ImageLoader.loadImage(context, holder.roomPictureIv, recommend.getData().get(position).getImage(), R.drawable.square_loading_bg, R.drawable.square_loading_bg);
        } else {
            ImageLoader.loadImage(context, holder.roomPictureIv, recommend.getData().get(position).getImage(), R.drawable.square_loading_bg, R.drawable.square_loading_bg);
        }

        holder.anchorNameTv.setText(item.getNickname());
        holder.viewsTv.setText(item.getViews());
        holder.channelTv.setText(item.getChannel());


        //标签赋值
        if (!TextUtils.isEmpty(item.getLabelname()) && !TextUtils.isEmpty(item.getListcolor())) {
            holder.labelTxt.setVisibility(View.VISIBLE);
            holder.labelImg.setVisibility(View.VISIBLE);
            // The spaces on each side widen the measured text. The badge bitmap is drawn from that
            // width and the item's color, and its view is given that width plus 8 dp, with a 16 dp
            // height.
            holder.labelTxt.setText(" " + item.getLabelname() + " ");
            int width = AppUtils.getTextWidth(holder.labelTxt);
            Bitmap bitmap = AppUtils.createLabelBitmap(context, item.getListcolor() ,width, 16);
            RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(width + AppUtils.dip2px(context, 8), AppUtils.dip2px(context, 16));
            holder.labelImg.setLayoutParams(labelLayoutParams);
            holder.labelImg.setImageBitmap(bitmap);
        } else {
            holder.labelImg.setVisibility(View.INVISIBLE);
            holder.labelTxt.setVisibility(View.INVISIBLE);
        }


        // A live flag of 1 shows the live icon and hides the offline mask; any other value shows
        // the mask and removes the icon.
        if (item.getIs_live() == 1) {
            holder.isLiveIv.setVisibility(View.VISIBLE);
            holder.offlineMask.setVisibility(View.GONE);
        } else {
            holder.offlineMask.setVisibility(View.VISIBLE);
            holder.isLiveIv.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so it captures the item for the current position and
        // replaces the one left from the view's previous use.
        holder.roomPictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 0 and 1 always open the landscape player. Types 2 and 3 open the vertical
                // player for screen type 2 and the landscape player for screen types 0 and 1. Any
                // other type or screen type opens nothing.
                if (item.getType() == 0 || item.getType() == 1) {
                    PlayerActivity.startWithPage(context, "", item.getCid(), "", "首页", "热门推荐");
                } else if (item.getType() == 2 || item.getType() ==3 || item.getType() ==3) {
                    if (item.getScreenType() == 1){
                        PlayerActivity.startWithPage(context, "", item.getCid(), "", "首页", "热门推荐");
                    } else if (item.getScreenType() ==2){
                        VerticalScreenPlayerActivity.launchFromPage(context, "", item.getCid(), "", "首页", "热门推荐");
                    } else if (item.getScreenType() ==0){
                        PlayerActivity.startWithPage(context, "", item.getCid(), "", "首页", "热门推荐");
                    }
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.room_picture_iv)
        ImageView roomPictureIv;
        @BindView(R.id.views_tv)
        TextView viewsTv;
        @BindView(R.id.img_nickname)
        ImageView imgNickname;
        @BindView(R.id.anchor_name_tv)
        TextView anchorNameTv;
        @BindView(R.id.is_live_iv)
        ImageView isLiveIv;
        @BindView(R.id.recently_watched_iv)
        ImageView recentlyWatchedIv;
        @BindView(R.id.channel_tv)
        TextView channelTv;
        @BindView(R.id.label_img)
        ImageView labelImg;
        @BindView(R.id.label_txt)
        TextView labelTxt;
        @BindView(R.id.room_cover_mask)
        View coverMask;
        @BindView(R.id.room_offline_mask)
        View offlineMask;

        /**
         * Binding works for both card layouts only because each layout holds all of these ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

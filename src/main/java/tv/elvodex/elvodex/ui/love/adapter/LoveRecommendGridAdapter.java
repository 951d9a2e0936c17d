/*
 * Supplies the cells of a two-column recommendation grid for one block. The block's is_square flag
 * picks either a square or a 16:9 cover layout. The constructor works out the cell size once from
 * the screen width and builds LayoutParams objects that every inflated cell reuses. getView
 * inflates a layout only when no recycled view is passed in, and stores the holder in the view's
 * tag. It then fills the cover image, the live or offline state, the texts and an optional
 * coloured label, and sets a click handler that opens a player activity picked by item type and
 * screen type.
 */
package tv.elvodex.elvodex.ui.love.adapter;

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
import tv.elvodex.elvodex.bean.LoveRecommendBean;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.utils.AppUtils;

public class LoveRecommendGridAdapter extends BaseAdapter {
    private Context context;
    private LoveRecommendBean.LoveRecommendInfoBean info;
    private float itemWidth, posterWidth;
    private int itemSize;
    /**
     * These three LayoutParams instances are shared by every cell this adapter inflates, so
     * changing one resizes all cells that use it.
     */
    private RelativeLayout.LayoutParams landscapeParams;
    private RelativeLayout.LayoutParams squareParams;
    private FrameLayout.LayoutParams maskParams;

    public LoveRecommendGridAdapter(Context context, LoveRecommendBean.LoveRecommendInfoBean info) {
        this.info = info;
        this.context = context;
        itemWidth = (AppUtils.getScreenWidth(context) - AppUtils.dp2px(context, 15.0F) / 2) / 240.0F * 240.0F;
        posterWidth = itemWidth;

        // Cell width for two columns with 30dp of total spacing, using integer division. For
        // example, 1080px screen and density 3: (1080 - 90) / 2 = 495.
        itemSize = (AppUtils.getScreenWidth(context) - AppUtils.dp2px(context, 30.0F)
                ) / 2;

        // Multiplying before dividing keeps the 16:9 height close. With itemSize 495: 495 * 9 =
        // 4455, and 4455 / 16 = 278 after truncation.
        landscapeParams = new RelativeLayout.LayoutParams(itemSize, itemSize * 9 / 16);
        squareParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        // The square layout gives the offline mask FrameLayout params, while the landscape layout
        // gives it RelativeLayout params.
        maskParams = new FrameLayout.LayoutParams(itemSize, itemSize);
    }

    @Override
    public int getCount() {
        // A null info gives an empty grid; when info is set, getData() must not be null.
        return info == null ? 0 : info.getData().size();
    }

    @Override
    public Object getItem(int position) {
        // No null or range check; this relies on getCount returning 0 when info is null.
        return info.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;

        // The layout is chosen by is_square only at inflation, so recycled views assume the
        // block's flag has not changed.
        if (convertView == null) {
            if (info.getIs_square() == 1) {//正方形
                // With a null parent, the inflater does not apply the root's XML layout_*
                // attributes, which fits with the sizes being set in code just below.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_room_face_item, null);
                convertView.findViewById(R.id.room_picture_iv).setLayoutParams(squareParams);
                convertView.findViewById(R.id.room_offline_mask).setLayoutParams(maskParams);
                convertView.findViewById(R.id.room_cover_mask).setLayoutParams(squareParams);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_room_item, null);
                convertView.findViewById(R.id.room_picture_iv).setLayoutParams(landscapeParams);
                convertView.findViewById(R.id.room_offline_mask).setLayoutParams(landscapeParams);
                convertView.findViewById(R.id.room_cover_mask).setLayoutParams(landscapeParams);
            }

            mHolder = new ViewHolder(convertView);
            // The tag keeps the holder, so recycled views skip inflation and view lookups.
            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches pass the same image and the same placeholder and error drawables.
        if (info.getIs_square() == 1) {
            ImageLoader.displayImage(context, mHolder.roomPictureIv, info.getData().get(position).getImage(),
                    R.drawable.square_loading_bg,R.drawable.square_loading_bg);
        } else {
            ImageLoader.displayImage(context, mHolder.roomPictureIv, info.getData().get(position).getImage(),
                    R.drawable.square_loading_bg, R.drawable.square_loading_bg);
        }

        // is_live == 1 shows the live badge and hides the offline mask; any other value does the
        // reverse. Both views are set each time because the cell may be recycled from another
        // item.
        if (info.getData().get(position).getIs_live() == 1) {
            mHolder.isLiveIv.setVisibility(View.VISIBLE);
            mHolder.offlineMask.setVisibility(View.GONE);
        } else {
            mHolder.offlineMask.setVisibility(View.VISIBLE);
            mHolder.isLiveIv.setVisibility(View.GONE);
        }

        mHolder.anchorNameTv.setText(info.getData().get(position).getNickname());
        mHolder.viewsTv.setText(info.getData().get(position).getViews());
        mHolder.channelTv.setText(info.getData().get(position).getChannel());

        // The label shows only when both the colour and the name are non-empty. INVISIBLE keeps
        // its space in the row.
        if (TextUtils.isEmpty(info.getData().get(position).getListcolor()) ||
                TextUtils.isEmpty(info.getData().get(position).getLabelname())) {
            mHolder.labelImg.setVisibility(View.INVISIBLE);
            mHolder.labelTxt.setVisibility(View.INVISIBLE);
        } else {
            mHolder.labelTxt.setVisibility(View.VISIBLE);
            mHolder.labelImg.setVisibility(View.VISIBLE);
            // Padding spaces widen the measured text, so the drawn background extends past the
            // name on both sides.
            mHolder.labelTxt.setText(" " + info.getData().get(position).getLabelname() + " ");
            // Measured after setText, so the width matches the text now shown.
            int labelWidth = AppUtils.getTextWidth(mHolder.labelTxt);
            int labelHigth = 16;

            Bitmap bitmap = AppUtils.createLabelBitmap(context, info.getData().get(position).getListcolor(), labelWidth, labelHigth);
            // Width is the text width plus 8dp, height is 16dp. For example, text 60px at density
            // 3 gives 60 + 24 = 84px by 48px.
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(labelWidth + AppUtils.dp2px(context, 8.0F), AppUtils.dp2px(context, 16.0F));

            mHolder.labelImg.setLayoutParams(labelParams);
            mHolder.labelImg.setImageBitmap(bitmap);
        }

        // A new listener replaces the old one on every bind, and it captures this call's final
        // position, so a recycled cell opens the item it now shows.
        mHolder.roomPictureIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 0 and 1 always open PlayerActivity. For types 2 to 4, screenType 2 opens
                // the vertical player and 1 or 0 open PlayerActivity. Any other type or screenType
                // does nothing on click.
                if (info.getData().get(position).getType() == 0 ||
                        info.getData().get(position).getType() == 1) {
                    PlayerActivity.startWithPage(context, info.getData().get(position).getGid(), info.getData().get(position).getCid(), "", "娱乐", "热门直播");
                } else if (info.getData().get(position).getType() == 2 ||
                        info.getData().get(position).getType() == 3 ||
                        info.getData().get(position).getType() == 4) {
                    // these types choose the player by screen type
                    if (info.getData().get(position).getScreenType() == 2) {
                        VerticalScreenPlayerActivity.launchFromPage(context, info.getData().get(position).getGid(), info.getData().get(position).getCid(), "", "娱乐", "热门直播");
                    } else if (info.getData().get(position).getScreenType() == 1) {
                        PlayerActivity.startWithPage(context, info.getData().get(position).getGid(), info.getData().get(position).getCid(), "", "娱乐", "热门直播");
                    } else if (info.getData().get(position).getScreenType() == 0) {
                        PlayerActivity.startWithPage(context, info.getData().get(position).getGid(), info.getData().get(position).getCid(), "", "娱乐", "热门直播");
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the generated binding class,
     * which looks each one up by its annotated id.
     */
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
        @BindView(R.id.root)
        LinearLayout root;
        @BindView(R.id.label_img)
        ImageView labelImg;
        @BindView(R.id.label_txt)
        TextView labelTxt;
        @BindView(R.id.room_cover_mask)
        View coverMask;
        @BindView(R.id.room_offline_mask)
        View offlineMask;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Binds recommendation items to rows of a recycler list, using one of two layouts that the
 * categoryId given to the constructor fixes for the whole adapter. Box sizes are worked out once
 * from the screen width when the adapter is built, and the same LayoutParams objects are then set
 * on views in every bound row. convert fills the chosen layout with name, channel, view count, an
 * optional coloured label, the live or offline state and images loaded through Glide. A click on
 * the picture opens a player activity chosen from the item's type and screen type.
 */
package tv.elvodex.elvodex.ui.love.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

import tv.elvodex.common.commonutils.AvatarTransform;
import tv.elvodex.common.commonutils.GlideImageTransform;
import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.utils.AppUtils;

/**
 * The list and context go to MultiItemRecycleViewAdapter, whose mContext is read both by the field
 * initializers and by convert.
 */
public class LoveChannelAdapter extends MultiItemRecycleViewAdapter<RecommendGamesBean.RecommendDataItem> {

    /**
     * View type ids returned by getItemViewType. getLayoutId maps TYPE_FACE to
     * layout_love_face_item and every other value to layout_room_item.
     */
    public static final int TYPE_FACE = 0;
    public static final int TYPE_ROOM = 1;

    /**
     * Example: if AppUtils.getScreenWidth gives 720 and AppUtils.dp2px gives 60, itemSize is (720 - 60) / 2 = 330
     * and the wide height is 330 * 9 / 16 = 185.
     */
    private int itemSize = (AppUtils.getScreenWidth(this.mContext) - AppUtils.dp2px(this.mContext, 30.0F)) / 2;
    /**
     * A 16:9 box one itemSize wide. This single instance is set on three views in every room row,
     * so they all share one object, and changing its width or height would resize each of them.
     */
    private RelativeLayout.LayoutParams wideLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize * 9 / 16);
    private RelativeLayout.LayoutParams squareLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
    private FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);
    /**
     * Sized with ScreenUtils.getScreenWidth rather than the AppUtils call used for itemSize. The
     * same value is used for both sides, so a width of 1080 gives a 1080 by 1080 box.
     */
    private RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this.mContext), ScreenUtils.getScreenWidth(this.mContext));

    /**
     * The anonymous MultiItemTypeSupport captures categoryId, so every item gets the same view
     * type for the adapter's whole life, whatever its position or content.
     */
    public LoveChannelAdapter(Context context, List<RecommendGamesBean.RecommendDataItem> recommendDataItems, final String categoryId) {
        super(context, recommendDataItems, new MultiItemTypeSupport<RecommendGamesBean.RecommendDataItem>() {

            // A null categoryId makes "88".equals return false, so it yields TYPE_ROOM like any
            // value other than "88".
            @Override
            public int getItemViewType(int position, RecommendGamesBean.RecommendDataItem item) {
                // 分类为 "88" 时使用头像布局，其余使用直播间布局
                return !"88".equals(categoryId) ? TYPE_ROOM : TYPE_FACE;
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == TYPE_FACE ? R.layout.layout_love_face_item : R.layout.layout_room_item;
            }
        });
    }

    /**
     * Switches on the holder's layout id. Holders are reused across items, so each branch writes
     * both states of every visibility and background it touches. Otherwise a row would keep what
     * the previous item set.
     */
    @Override
    public void convert(final ViewHolderHelper viewHolder, final RecommendGamesBean.RecommendDataItem item) {
        switch (viewHolder.getLayoutId()) {
            case R.layout.layout_room_item: {
                // Sizes are applied on every bind. The cover and both masks take the same wide
                // box, so all three end up the same size.
                viewHolder.getView(R.id.room_picture_iv).setLayoutParams(wideLayoutParams);
                viewHolder.getView(R.id.room_cover_mask).setLayoutParams(wideLayoutParams);
                viewHolder.getView(R.id.room_offline_mask).setLayoutParams(wideLayoutParams);

                viewHolder.setText(R.id.anchor_name_tv, item.getUsername());
                viewHolder.setText(R.id.channel_tv, item.getChannel());
                viewHolder.setText(R.id.views, AppUtils.formatViews(item.getViews()));

                //标签
                if (!TextUtils.isEmpty(item.getLabelname()) && !TextUtils.isEmpty(item.getListcolor())) {
                    viewHolder.setVisible(R.id.label_txt, true);
                    viewHolder.setVisible(R.id.label_img, true);
                    // A single space is put in front of the label name before it is shown.
                    viewHolder.setText(R.id.label_txt, " " + item.getLabelname());

                    // The text is set before label_txt is handed to AppUtils.measureWidth, and the bitmap and
                    // box size are built from that call.
                    int labelWidth = AppUtils.measureWidth(viewHolder.getView(R.id.label_txt));
                    Bitmap labelBitmap = AppUtils.createLabelBitmap(this.mContext, item.getListcolor(), labelWidth, 16);

                    // Box width is that value plus AppUtils.dp2px(this.mContext, 8.0F). The height matches
                    // the 16 given to the bitmap.
                    RelativeLayout.LayoutParams mLabelParams = new RelativeLayout.LayoutParams(labelWidth + AppUtils.dp2px(this.mContext, 8.0F), AppUtils.dp2px(this.mContext, 16.0F));
                    viewHolder.getView(R.id.label_img).setLayoutParams(mLabelParams);
                    viewHolder.setImageBitmap(R.id.label_img, labelBitmap);

                } else {
                    // Both label views are hidden together, so a recycled row does not keep the
                    // previous item's label.
                    viewHolder.setVisible(R.id.label_img, false);
                    viewHolder.setVisible(R.id.label_txt, false);
                }

                //是否在线
                if (item.getIs_live() == 1) {
                    viewHolder.setBackgroundRes(R.id.is_live_iv, R.drawable.rec);
                    viewHolder.setVisible(R.id.room_offline_mask, false);
                } else {
                    viewHolder.setVisible(R.id.room_offline_mask, true);
                    viewHolder.setBackgroundRes(R.id.is_live_iv, R.drawable.offline);
                }

                // Glide.with ties the request to this context, and into() on a recycled ImageView
                // replaces any request still running for that view. The load uses
                // DiskCacheStrategy.SOURCE, one drawable as both placeholder and error image, and
                // a GlideImageTransform built with 3.
                Glide.with(this.mContext)
                        .load(item.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.square_loading_bg)
                        .error(R.drawable.square_loading_bg)
                        .transform(new BitmapTransformation[]{new GlideImageTransform(this.mContext, 3)})
                        .into((ImageView) viewHolder.getView(R.id.room_picture_iv));

                // The listener reads the item captured for this bind. Types 0 and 1 always open
                // PlayerActivity. For types 2 and 3, screen type "2" opens
                // VerticalScreenPlayerActivity, and "1" or "0" opens PlayerActivity. Any other
                // type or screen type opens nothing, and in this layout the first argument is
                // always the empty string.
                viewHolder.setOnClickListener(R.id.room_picture_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getType() == 0
                                || item.getType() == 1) {
                            PlayerActivity.startWithPage(LoveChannelAdapter.this.mContext
                                    , "", item.getCid(), "", "娱乐", "其他");
                        } else if (item.getType() == 2
                                || item.getType() == 3
                                || item.getType() == 3) {
                            if (item.getScreenType().equals("2")) {
                                VerticalScreenPlayerActivity.launchFromPage(LoveChannelAdapter.this.mContext
                                        , "", item.getCid(), "", "娱乐", "其他");
                            } else if (item.getScreenType().equals("1")) {
                                PlayerActivity.startWithPage(LoveChannelAdapter.this.mContext
                                        , "", item.getCid(), "", "娱乐", "其他");
                            } else if (item.getScreenType().equals("0")) {
                                PlayerActivity.startWithPage(LoveChannelAdapter.this.mContext
                                        , "", item.getCid(), "", "娱乐", "其他");
                            }
                        }

                    }
                });
                break;
            }
            // Face rows write the name and channel into anchor_tv and room_name rather than the
            // room layout's anchor_name_tv and channel_tv.
            case R.layout.layout_love_face_item: {
                viewHolder.setText(R.id.anchor_tv, item.getUsername());
                viewHolder.setText(R.id.room_name, item.getChannel());
                viewHolder.setText(R.id.views, AppUtils.formatViews(item.getViews()));

                // Live rows get the live background and the red dot. The else branch resets all
                // four states, so a recycled row shows the offline look.
                if (item.getIs_live() == 1) {
                    viewHolder.setBackgroundRes(R.id.anchor_online_rl, R.drawable.live_anchor_view_bg);
                    viewHolder.setVisible(R.id.red_dot_img_task, true);

                    viewHolder.setVisible(R.id.room_offline_mask, false);
                    viewHolder.setBackgroundRes(R.id.is_live_iv, R.drawable.rec);
                } else {
                    viewHolder.setVisible(R.id.room_offline_mask, true);
                    viewHolder.setVisible(R.id.red_dot_img_task, false);
                    viewHolder.setBackgroundRes(R.id.anchor_online_rl, R.drawable.bg_circle_black30);
                    viewHolder.setBackgroundRes(R.id.is_live_iv, R.drawable.offline);
                }

                // The avatar box is square, and its sides come from ScreenUtils.getScreenWidth(this.mContext).
                viewHolder.getView(R.id.people_img).setLayoutParams(avatarLayoutParams);
                viewHolder.getView(R.id.room_cover_mask).setLayoutParams(avatarLayoutParams);
                viewHolder.getView(R.id.room_offline_mask).setLayoutParams(avatarLayoutParams);
                // The cover is loaded with no placeholder, error drawable or transform. The head
                // image below is passed through AvatarTransform.
                Glide.with(this.mContext)
                        .load(item.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into((ImageView) viewHolder.getView(R.id.people_img));

                Glide.with(this.mContext)
                        .load(item.getHeadimg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .transform(new BitmapTransformation[]{new AvatarTransform(this.mContext)})
                        .into((ImageView) viewHolder.getView(R.id.imageViewicon));

                // Routing is the same as in the room branch, but item.getGid() is passed as the
                // first argument instead of the empty string. Testing "1" before "2" gives the
                // same result, since each screen type matches only one branch.
                viewHolder.setOnClickListener(R.id.people_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getType() == 0
                                || item.getType() == 1) {
                            PlayerActivity.startWithPage(LoveChannelAdapter.this.mContext
                                    , item.getGid(), item.getCid(), "", "娱乐", "其他");
                        } else if (item.getType() == 2
                                || item.getType() == 3
                                || item.getType() == 3) {
                            if (item.getScreenType().equals("1")) {
                                PlayerActivity.startWithPage(LoveChannelAdapter.this.mContext
                                        , item.getGid(), item.getCid(), "", "娱乐", "其他");
                            } else if (item.getScreenType().equals("2")) {
                                VerticalScreenPlayerActivity.launchFromPage(LoveChannelAdapter.this.mContext
                                        , item.getGid(), item.getCid(), "", "娱乐", "其他");
                            } else if (item.getScreenType().equals("0")) {
                                PlayerActivity.startWithPage(LoveChannelAdapter.this.mContext
                                        , item.getGid(), item.getCid(), "", "娱乐", "其他");
                            }
                        }

                    }
                });
                break;
            }
            // Any other layout id leaves the holder untouched.
            default:
                break;
        }
    }

}

/*
 * Binds recommendation items to list rows in one of two layouts, which the categoryId given to the
 * constructor fixes for the whole adapter: "0" selects the face layout, and every other value,
 * null included, selects the room layout. Box sizes come from the screen width once, when the
 * adapter is built, and are reused for every bound row. convert fills in text, an optional
 * coloured label, the live or offline state and a Glide-loaded cover. It also sets a click
 * listener that opens a player activity chosen by the item's type and screen type, always passing
 * "娱乐" and "热门推荐" as the last two arguments.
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

import tv.elvodex.common.commonutils.GlideImageTransform;
import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.utils.AppUtils;

public class LoveFaceAdapter extends MultiItemRecycleViewAdapter<RecommendGamesBean.RecommendDataItem> {

    public static final int TYPE_FACE = 0;
    public static final int TYPE_ROOM = 1;

    /**
     * Field initializers run after the superclass constructor returns, so they read this.mContext as it
     * is at that point. Example: if AppUtils.getScreenWidth gives 1080 and AppUtils.dp2px gives 90, itemSize is
     * (1080 - 90) / 2 = 495.
     */
    private int itemSize = (AppUtils.getScreenWidth(this.mContext) - AppUtils.dp2px(this.mContext, 30.0F)) / 2;
    /**
     * A 16:9 box one itemSize wide. With an itemSize of 495 it is 495 by 278, since 495 * 9 = 4455
     * and 4455 / 16 truncates to 278.
     */
    private RelativeLayout.LayoutParams wideLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize * 9 / 16);
    private RelativeLayout.LayoutParams squareLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
    private FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);
    /**
     * A square box whose two sides both come from ScreenUtils.getScreenWidth(this.mContext). Each instance here is
     * shared by several views in every bound row, so changing its fields would resize all of them
     * at once.
     */
    private RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this.mContext), ScreenUtils.getScreenWidth(this.mContext));

    /**
     * The anonymous MultiItemTypeSupport captures categoryId, so the view type never changes for
     * the adapter's life and does not depend on position or item.
     */
    public LoveFaceAdapter(Context context, List<RecommendGamesBean.RecommendDataItem> recommendDataItems, final String categoryId) {
        super(context, recommendDataItems, new MultiItemTypeSupport<RecommendGamesBean.RecommendDataItem>() {

            @Override
            public int getItemViewType(int position, RecommendGamesBean.RecommendDataItem item) {
                // 分类为 "0" 时使用头像布局，其余使用直播间布局
                return !"0".equals(categoryId) ? TYPE_ROOM : TYPE_FACE;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Any view type other than TYPE_FACE falls back to the room layout.
                return viewType == TYPE_FACE ? R.layout.layout_love_face_item : R.layout.layout_room_item;
            }
        });
    }

    /**
     * Holders are reused across items, so each branch writes both states of every visibility and
     * background it touches. Otherwise a row would keep what the previous item set.
     */
    @Override
    public void convert(final ViewHolderHelper viewHolder, final RecommendGamesBean.RecommendDataItem item) {
        switch (viewHolder.getLayoutId()) {
            case R.layout.layout_room_item: {
                // The cover and both masks share the one wide LayoutParams instance, so all three
                // end up the same size.
                viewHolder.getView(R.id.room_picture_iv).setLayoutParams(wideLayoutParams);
                viewHolder.getView(R.id.room_cover_mask).setLayoutParams(wideLayoutParams);
                viewHolder.getView(R.id.room_offline_mask).setLayoutParams(wideLayoutParams);

                viewHolder.setText(R.id.anchor_name_tv, item.getUsername());
                viewHolder.setText(R.id.channel_tv, item.getChannel());
                // In this layout the view count goes to views_tv, while the face branch below
                // writes to views.
                viewHolder.setText(R.id.views_tv, AppUtils.formatViews(item.getViews()));

                //标签
                if (!TextUtils.isEmpty(item.getLabelname()) && !TextUtils.isEmpty(item.getListcolor())) {
                    viewHolder.setVisible(R.id.label_txt, true);
                    viewHolder.setVisible(R.id.label_img, true);
                    viewHolder.setText(R.id.label_txt, " " + item.getLabelname());

                    // The text is set before label_txt is passed to AppUtils.measureWidth here, and the
                    // bitmap and box below are built from the result.
                    int labelWidth = AppUtils.measureWidth(viewHolder.getView(R.id.label_txt));
                    Bitmap labelBitmap = AppUtils.createLabelBitmap(this.mContext, item.getListcolor(), labelWidth, 16);

                    // The label box is that width plus AppUtils.dp2px(this.mContext, 8.0F). Its height uses
                    // the same 16 that is given to the bitmap.
                    RelativeLayout.LayoutParams mLabelParams = new RelativeLayout.LayoutParams(labelWidth + AppUtils.dp2px(this.mContext, 8.0F), AppUtils.dp2px(this.mContext, 16.0F));
                    viewHolder.getView(R.id.label_img).setLayoutParams(mLabelParams);
                    viewHolder.setImageBitmap(R.id.label_img, labelBitmap);

                } else {
                    // Hiding both views keeps a recycled row from showing the previous item's
                    // label.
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

                // The cover uses DiskCacheStrategy.SOURCE, one drawable as both placeholder and
                // error image, and a GlideImageTransform built with 3. Calling into() on a
                // recycled ImageView replaces any request still running for that view.
                Glide.with(this.mContext)
                        .load(item.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.square_loading_bg)
                        .error(R.drawable.square_loading_bg)
                        .transform(new BitmapTransformation[]{new GlideImageTransform(this.mContext, 3)})
                        .into((ImageView) viewHolder.getView(R.id.room_picture_iv));

                // Types 0 and 1 open PlayerActivity. For types 2 and 3, screen type "2" opens
                // VerticalScreenPlayerActivity, and "1" or "0" opens PlayerActivity. Other types
                // or screen types start nothing, and here the first argument is the empty string.
                viewHolder.setOnClickListener(R.id.room_picture_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getType() == 0
                                || item.getType() == 1) {
                            PlayerActivity.startWithPage(LoveFaceAdapter.this.mContext
                                    , "", item.getCid(), "", "娱乐", "热门推荐");
                        } else if (item.getType() == 2
                                || item.getType() == 3
                                || item.getType() == 3) {
                            if (item.getScreenType().equals("2")) {
                                VerticalScreenPlayerActivity.launchFromPage(LoveFaceAdapter.this.mContext
                                        , "", item.getCid(), "", "娱乐", "热门推荐");
                            } else if (item.getScreenType().equals("1")) {
                                PlayerActivity.startWithPage(LoveFaceAdapter.this.mContext
                                        , "", item.getCid(), "", "娱乐", "热门推荐");
                            } else if (item.getScreenType().equals("0")) {
                                PlayerActivity.startWithPage(LoveFaceAdapter.this.mContext
                                        , "", item.getCid(), "", "娱乐", "热门推荐");
                            }

                        }

                    }
                });
                break;
            }
            // The face branch writes the name and channel into anchor_tv and room_name, and loads
            // one image, the cover.
            case R.layout.layout_love_face_item: {
                viewHolder.setText(R.id.anchor_tv, item.getUsername());
                viewHolder.setText(R.id.room_name, item.getChannel());
                viewHolder.setText(R.id.views, AppUtils.formatViews(item.getViews()));

                // Live rows get both live backgrounds and the red dot. The else branch undoes each
                // of these, so recycled rows show the offline look.
                if (item.getIs_live() == 1) {
                    viewHolder.setBackgroundRes(R.id.is_live_iv, R.drawable.rec);
                    viewHolder.setBackgroundRes(R.id.anchor_online_rl, R.drawable.live_anchor_view_bg);
                    viewHolder.setVisible(R.id.red_dot_img_task, true);

                    viewHolder.setVisible(R.id.room_offline_mask, false);

                } else {
                    viewHolder.setVisible(R.id.room_offline_mask, true);
                    viewHolder.setVisible(R.id.red_dot_img_task, false);
                    viewHolder.setBackgroundRes(R.id.anchor_online_rl, R.drawable.bg_circle_black30);
                    viewHolder.setBackgroundRes(R.id.is_live_iv, R.drawable.offline);
                }

                // All three views take the square avatar box built from the screen width, so they
                // match in size.
                viewHolder.getView(R.id.people_img).setLayoutParams(avatarLayoutParams);
                viewHolder.getView(R.id.room_cover_mask).setLayoutParams(avatarLayoutParams);
                viewHolder.getView(R.id.room_offline_mask).setLayoutParams(avatarLayoutParams);
                // This load sets no placeholder, error drawable or transform.
                Glide.with(this.mContext)
                        .load(item.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into((ImageView) viewHolder.getView(R.id.people_img));

                // Routing is the same as in the room branch, but item.getGid() is passed first
                // instead of the empty string.
                viewHolder.setOnClickListener(R.id.people_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getType() == 0
                                || item.getType() == 1) {
                            PlayerActivity.startWithPage(LoveFaceAdapter.this.mContext
                                    , item.getGid(), item.getCid(), "", "娱乐", "热门推荐");
                        } else if (item.getType() == 2
                                || item.getType() == 3
                                || item.getType() == 3) {
                            if (item.getScreenType().equals("1")) {
                                PlayerActivity.startWithPage(LoveFaceAdapter.this.mContext
                                        , item.getGid(), item.getCid(), "", "娱乐", "热门推荐");
                            } else if (item.getScreenType().equals("2")) {
                                VerticalScreenPlayerActivity.launchFromPage(LoveFaceAdapter.this.mContext
                                        , item.getGid(), item.getCid(), "", "娱乐", "热门推荐");
                            } else if (item.getScreenType().equals("0")) {
                                PlayerActivity.startWithPage(LoveFaceAdapter.this.mContext
                                        , item.getGid(), item.getCid(), "", "娱乐", "热门推荐");
                            }

                        }

                    }
                });
                break;
            }
            // Other layout ids bind nothing.
            default:
                break;
        }
    }

}

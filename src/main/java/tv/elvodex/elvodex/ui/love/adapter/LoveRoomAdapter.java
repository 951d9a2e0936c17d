/*
 * Binds each recommendation item to layout_room_item with the user name, channel, formatted view
 * count and cover image, and marks it live or offline. Every item has the same view type, and this
 * adapter sets no click listeners or size changes.
 */
package tv.elvodex.elvodex.ui.love.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.utils.AppUtils;

public class LoveRoomAdapter extends MultiItemRecycleViewAdapter<RecommendGamesBean.RecommendDataItem> {
    public static final int TYPE_ROOM = 1;

    /**
     * getItemViewType always returns TYPE_ROOM, so getLayoutId only ever has to supply
     * layout_room_item.
     */
    public LoveRoomAdapter(Context context, List<RecommendGamesBean.RecommendDataItem> recommendDataItems) {
        super(context, recommendDataItems, new MultiItemTypeSupport<RecommendGamesBean.RecommendDataItem>() {

            @Override
            public int getItemViewType(int position, RecommendGamesBean.RecommendDataItem item) {
                return TYPE_ROOM;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_room_item;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper viewHolder, RecommendGamesBean.RecommendDataItem item) {
        switch (viewHolder.getLayoutId()) {
            case R.layout.layout_room_item: {
                viewHolder.setText(R.id.anchor_name_tv, item.getUsername());
                viewHolder.setText(R.id.channel_tv, item.getChannel());
                viewHolder.setText(R.id.views_tv, AppUtils.formatViews(item.getViews()));

                // The cover is loaded through the holder's setImageUrl rather than a Glide request
                // built here.
                viewHolder.setImageUrl(R.id.room_picture_iv, item.getImg());

                // Only is_live equal to 1 is treated as live. Both branches set the mask and the
                // background, so a recycled row does not keep the previous item's state.
                if (item.getIs_live() == 1) {
                    viewHolder.setVisible(R.id.room_offline_mask, false);
                    viewHolder.setBackgroundRes(R.id.is_live_iv, R.drawable.rec);
                } else {
                    viewHolder.setVisible(R.id.room_offline_mask, true);
                    viewHolder.setBackgroundRes(R.id.is_live_iv, R.drawable.offline);
                }
                break;
            }
            default:
                break;
        }
    }

}

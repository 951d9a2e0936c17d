package tv.elvodex.elvodex.ui.love.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.b;
import com.aspsine.irecyclerview.universaladapter.recyclerview.c;
import com.aspsine.irecyclerview.universaladapter.recyclerview.d;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.utils.AppUtils;

/**
 * Adapter with a single room layout for every item. It applies no fixed sizes or click handling of
 * its own.
 */
public class LoveRoomAdapter extends c<RecommendGamesBean.RecommendDataItem> {
    public static final int TYPE_ROOM = 1;

    public LoveRoomAdapter(Context context, List<RecommendGamesBean.RecommendDataItem> recommendDataItems) {
        super(context, recommendDataItems, new d<RecommendGamesBean.RecommendDataItem>() {

            @Override
            public int a(int position, RecommendGamesBean.RecommendDataItem item) {
                // Position and item are ignored, so every row uses layout_room_item.
                return TYPE_ROOM;
            }

            @Override
            public int a(int viewType) {
                return R.layout.layout_room_item;
            }
        });
    }

    @Override
    public void a(b viewHolder, RecommendGamesBean.RecommendDataItem item) {
        switch (viewHolder.b()) {
            case R.layout.layout_room_item: {
                viewHolder.a(R.id.anchor_name_tv, item.getUsername());
                viewHolder.a(R.id.channel_tv, item.getChannel());
                viewHolder.a(R.id.views_tv, AppUtils.b(item.getViews()));

                viewHolder.b(R.id.room_picture_iv, item.getImg());

                // Only is_live == 1 hides the offline mask. Any other value shows the mask and the
                // offline icon.
                if (item.getIs_live() == 1) {
                    viewHolder.c(R.id.room_offline_mask, false);
                    viewHolder.c(R.id.is_live_iv, R.drawable.rec);
                } else {
                    viewHolder.c(R.id.room_offline_mask, true);
                    viewHolder.c(R.id.is_live_iv, R.drawable.offline);
                }
                break;
            }
            default:
                break;
        }
    }

}

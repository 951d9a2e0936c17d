/*
 * Shows each LoveRecommendInfoBean as one section with a title, an icon, a grid of entries and a
 * more button. Every item uses layout_item_room. On each bind, bindRecommend sets a new
 * LoveRecommendGridAdapter, built from the item, on the section's NoScrollGridView. The more
 * button opens a channel list screen chosen from labelid and is_square.
 */
package tv.elvodex.elvodex.ui.love.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

import tv.elvodex.common.commonwidget.NoScrollGridView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.LoveRecommendBean;
import tv.elvodex.elvodex.ui.games.activity.GamesChannelListActivity;
import tv.elvodex.elvodex.ui.games.activity.GamesLoveChannelListActivity;

public class LoveRecommendAdapter extends MultiItemRecycleViewAdapter<LoveRecommendBean.LoveRecommendInfoBean> {

    public static final int TYPE_FACE = 0;
    public static final int TYPE_ROOM = 1;

    /**
     * Every item gets TYPE_ROOM whatever its position, and getLayoutId maps any view type to
     * layout_item_room.
     */
    public LoveRecommendAdapter(Context context, List<LoveRecommendBean.LoveRecommendInfoBean> recommendDataItems) {
        super(context, recommendDataItems, new MultiItemTypeSupport<LoveRecommendBean.LoveRecommendInfoBean>() {

            @Override
            public int getItemViewType(int position, LoveRecommendBean.LoveRecommendInfoBean item) {
                return TYPE_ROOM;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_item_room;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper viewHolder, LoveRecommendBean.LoveRecommendInfoBean item) {
        switch (viewHolder.getLayoutId()) {
            case R.layout.layout_item_room: {
                // The value of getPosition(viewHolder) is passed on as the position argument.
                bindRecommend(viewHolder, item, getPosition(viewHolder));
                break;
            }
            default:
                break;
        }
    }

    private void bindRecommend(ViewHolderHelper viewHolder, final LoveRecommendBean.LoveRecommendInfoBean item, int position) {
        viewHolder.setText(R.id.title_name_tv, item.getLabelname());

        viewHolder.setImageUrl(R.id.title_icon_iv, item.getIcon());

        NoScrollGridView mNoScrollGridView = viewHolder.getView(R.id.gridview);
        // A fresh grid adapter is made on each bind, so a recycled row shows the current item's
        // entries rather than the previous ones.
        LoveRecommendGridAdapter adapter = new LoveRecommendGridAdapter(this.mContext, item);
        mNoScrollGridView.setAdapter(adapter);

        viewHolder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When labelid is the empty string, the list is opened by gid and labelname.
                // Otherwise, an is_square of 0 opens the list by labelid with an empty first
                // argument. Any other is_square opens GamesLoveChannelListActivity with gid,
                // labelname, "0" and the is_square value.
                if (item.getLabelid().equals("")) {
                    GamesChannelListActivity.start(LoveRecommendAdapter.this.mContext, item.getGid(), item.getLabelname());

                } else {
                    if (item.getIs_square() == 0) {
                        GamesChannelListActivity.startWithGameType(LoveRecommendAdapter.this.mContext, "", item.getLabelid(), item.getLabelname());

                    } else {
                        GamesLoveChannelListActivity.start(LoveRecommendAdapter.this.mContext, item.getGid(), item.getLabelname(), "0", item.getIs_square());

                    }
                }

            }
        });

    }

}

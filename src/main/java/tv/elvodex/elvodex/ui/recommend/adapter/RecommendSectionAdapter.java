/*
 * Shows recommendation sections as rows of one layout. Each row has a title, an icon, a nested
 * non-scrolling grid of that section's entries, and a more button whose tap routes by section
 * type.
 */
package tv.elvodex.elvodex.ui.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bumptech.glide.Glide;

import java.util.List;

import tv.elvodex.common.commonwidget.NoScrollGridView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.bean.RecommendBean;
import tv.elvodex.elvodex.ui.games.activity.GamesChannelListActivity;
import tv.elvodex.elvodex.ui.games.activity.GamesLoveChannelListActivity;

public class RecommendSectionAdapter extends MultiItemRecycleViewAdapter<RecommendBean> {

    public static final int TYPE_SECTION = 0;
    public static final int TYPE_GRID = 1;

    public RecommendSectionAdapter(Context context, List<RecommendBean> data) {
        // Every item reports view type 1, matching TYPE_GRID, and every type maps to the same
        // layout.
        super(context, data, new MultiItemTypeSupport<RecommendBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_item_room;
            }

            @Override
            public int getItemViewType(int position, RecommendBean item) {
                return 1;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper viewHolder, RecommendBean item) {
        if (viewHolder.getLayoutId() == R.layout.layout_item_room) {
            bindSection(viewHolder,item,getPosition(viewHolder));
        }
    }

    private void bindSection(ViewHolderHelper viewHolder, final RecommendBean item, int position) {
        viewHolder.setText(R.id.title_name_tv, item.getName());
        viewHolder.setImageUrl(R.id.title_icon_iv, item.getIcon());
        // Loads the icon through Glide into the same view, so a failed load shows the default
        // avatar.
        Glide.with(mContext).load(item.getIcon()).error(R.drawable.avatar_default).into((ImageView) viewHolder.getView(R.id.title_icon_iv));
        viewHolder.getView(R.id.more_ll).setVisibility(View.VISIBLE);
        viewHolder.getView(R.id.more_right_icon).setVisibility(View.VISIBLE);
        NoScrollGridView gridView = viewHolder.getView(R.id.gridview);
        // A new grid adapter is built from the whole section on each bind, so a recycled row never
        // shows another section's entries.
        RecommendGridAdapter adapter = new RecommendGridAdapter(mContext, item);
        gridView.setAdapter(adapter);

        viewHolder.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 only posts a MessageEvent with code 19 on the default EventBus. Type 2
                // opens GamesLoveChannelListActivity, passing its type as the string "2". Type 1
                // opens GamesChannelListActivity. Any other type does nothing.
                if (item.getType() == 3) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(19));
                } else if (item.getType() == 2) {//最爱
                    GamesLoveChannelListActivity.start(mContext, item.getId(), item.getName(), item.getType() + "", item.getIs_square());
                } else if (item.getType() == 1) {
                    GamesChannelListActivity.start(mContext, item.getId(), item.getName());
                }
            }
        });
    }
}

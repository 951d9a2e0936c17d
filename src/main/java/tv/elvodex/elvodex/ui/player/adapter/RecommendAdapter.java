/*
 * Shows recommended rooms in a RecyclerView, binding each item's channel name and view count as
 * text and loading its image with Glide. The type support maps every item to the recommend item
 * layout, so convert takes that branch for each row. The title branch sets a fixed heading text
 * only for a holder inflated from the recommend-title layout.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.PlayerRecommendRecycleBean;

public class RecommendAdapter extends MultiItemRecycleViewAdapter<PlayerRecommendRecycleBean.DataBean> {
    public static final int TYPE_ITEM = 1;
    public boolean hasTitle = false;
    public RecommendAdapter(Context context,List<PlayerRecommendRecycleBean.DataBean> data) {
        super(context, data, new MultiItemTypeSupport<PlayerRecommendRecycleBean.DataBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.player_room_recommend_item;
            }

            @Override
            public int getItemViewType(int position, PlayerRecommendRecycleBean.DataBean item) {
                return 0;
            }
        });
    }


    @Override
    public void convert(ViewHolderHelper holder, PlayerRecommendRecycleBean.DataBean model) {
        // Dispatch keys on the holder's layout id, which has to match one of the case constants
        // for the row to be bound at all.
        int viewType = holder.getLayoutId();
        switch (viewType) {
            case R.layout.player_room_recommend_item:
                holder.setText(R.id.room_name,model.getChannel());
                holder.setText(R.id.views,model.getViews());
                // Caches only the source image on disk, and uses the square loading drawable both
                // while loading and on error.
                Glide.with(mContext)
                        .load(model.getImage())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.square_loading_bg)
                        .error(R.drawable.square_loading_bg)
                        .into((ImageView)holder.getView(R.id.people_img));
                break;
            case R.layout.room_recommend_title:
                holder.setText(R.id.room_name,"房间推荐");
                break;
        }
    }

    private void bindPlaceholder(ViewHolderHelper holder, PlayerRecommendRecycleBean.DataBean model) {

    }

}

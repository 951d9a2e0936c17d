package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.b;
import com.aspsine.irecyclerview.universaladapter.recyclerview.c;
import com.aspsine.irecyclerview.universaladapter.recyclerview.d;
import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.PlayerRecommendRecycleBean;

/**
 * Room recommendations, where every row uses player_room_recommend_item.
 */
public class RecommendAdapter extends c<PlayerRecommendRecycleBean.DataBean> {
    public static final int TYPE_ITEM = 1;
    public boolean hasTitle = false;
    public RecommendAdapter(Context context,List<PlayerRecommendRecycleBean.DataBean> data) {
        super(context, data, new d<PlayerRecommendRecycleBean.DataBean>() {
            @Override
            public int a(int position) {
                return R.layout.player_room_recommend_item;
            }

            @Override
            public int a(int position, PlayerRecommendRecycleBean.DataBean item) {
                return 0;
            }
        });
    }


    @Override
    public void a(b holder, PlayerRecommendRecycleBean.DataBean model) {
        int viewType = holder.b();
        // The switch keys on layout ids, so each case must match an id returned by the layout
        // callback above.
        switch (viewType) {
            case R.layout.player_room_recommend_item:
                holder.a(R.id.room_name,model.getChannel());
                holder.a(R.id.views,model.getViews());
                // square_loading_bg shows while loading and when loading fails.
                // DiskCacheStrategy.SOURCE caches the original image data, not the resized result.
                l.c(a)
                        .a(model.getImage())
                        .a(DiskCacheStrategy.SOURCE)
                        .d(R.drawable.square_loading_bg)
                        .j(R.drawable.square_loading_bg)
                        .a((ImageView)holder.a(R.id.people_img));
                break;
            case R.layout.room_recommend_title:
                // The heading text is fixed, and model is not read for this case.
                holder.a(R.id.room_name,"房间推荐");
                break;
        }
    }

    private void bindPlaceholder(b holder, PlayerRecommendRecycleBean.DataBean model) {

    }

}

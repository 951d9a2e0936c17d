package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.b;
import com.aspsine.irecyclerview.universaladapter.recyclerview.c;
import com.aspsine.irecyclerview.universaladapter.recyclerview.d;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.DanmuInfoBean;
import tv.elvodex.elvodex.ui.user.activity.SubscribeActivity;

/**
 * Lists danmu entries, each drawn with the danmu_item layout.
 */
public class DanmuAdapter extends c<DanmuInfoBean.DataBean.ListBean> {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_NORMAL = 0;
    private int spanCount;
    private int spacing;
    private RelativeLayout.LayoutParams layoutParams;
    private boolean loading = false;
    SubscribeActivity activity;

    public DanmuAdapter(Context context,List<DanmuInfoBean.DataBean.ListBean> data) {
        // Every row uses danmu_item and reports TYPE_TITLE, whatever its position or content.
        super(context, data, new d<DanmuInfoBean.DataBean.ListBean>() {
            @Override
            public int a(int position) {
                return R.layout.danmu_item;
            }

            @Override
            public int a(int position, DanmuInfoBean.DataBean.ListBean listBean) {
                return TYPE_TITLE;
            }
        });

    }

    @Override
    public void a(b holder, DanmuInfoBean.DataBean.ListBean model) {
        int viewType = holder.b();
        // Only holders whose viewType equals the danmu_item layout id are filled. Any other holder
        // is left untouched.
        if (viewType == R.layout.danmu_item) {
            bindDanmu(holder, model, a(holder));
        }

    }


    private void bindDanmu(b holder, DanmuInfoBean.DataBean.ListBean model, int position) {
        // Fills the time, content and send-time text fields.
        holder.a(R.id.danmu_time,model.getRtime());
        holder.a(R.id.danmu_context,model.getContent());
        holder.a(R.id.danmu_send_time,model.getCreate_time());
    }

}

/*
 * Shows a list of danmu entries, each in the danmu item layout with three text fields: the entry's
 * rtime, its content and its creation time. Every item reports the same view type and the same
 * layout, so convert passes each holder to bindDanmu.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.DanmuInfoBean;
import tv.elvodex.elvodex.ui.user.activity.SubscribeActivity;

public class DanmuAdapter extends MultiItemRecycleViewAdapter<DanmuInfoBean.DataBean.ListBean> {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_NORMAL = 0;
    private int spanCount;
    private int spacing;
    private RelativeLayout.LayoutParams layoutParams;
    private boolean loading = false;
    SubscribeActivity activity;

    public DanmuAdapter(Context context,List<DanmuInfoBean.DataBean.ListBean> data) {
        super(context, data, new MultiItemTypeSupport<DanmuInfoBean.DataBean.ListBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.danmu_item;
            }

            @Override
            public int getItemViewType(int position, DanmuInfoBean.DataBean.ListBean listBean) {
                return TYPE_TITLE;
            }
        });

    }

    @Override
    public void convert(ViewHolderHelper holder, DanmuInfoBean.DataBean.ListBean model) {
        int viewType = holder.getLayoutId();
        // Checks the layout id so only holders inflated from the danmu layout are bound; a holder
        // with any other layout would be left untouched.
        if (viewType == R.layout.danmu_item) {
            bindDanmu(holder, model, getPosition(holder));
        }

    }


    /**
     * Copies the rtime, content and create_time values straight into their TextViews with no
     * formatting or conversion.
     */
    private void bindDanmu(ViewHolderHelper holder, DanmuInfoBean.DataBean.ListBean model, int position) {
        holder.setText(R.id.danmu_time,model.getRtime());
        holder.setText(R.id.danmu_context,model.getContent());
        holder.setText(R.id.danmu_send_time,model.getCreate_time());
    }

}

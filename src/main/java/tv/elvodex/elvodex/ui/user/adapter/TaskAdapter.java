package tv.elvodex.elvodex.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.b;
import com.aspsine.irecyclerview.universaladapter.recyclerview.c;
import com.aspsine.irecyclerview.universaladapter.recyclerview.d;
import com.bumptech.glide.l;

import java.util.List;

import tv.elvodex.common.commonwidget.NoDoubleClickListener;
import tv.elvodex.common.gift.widget.CircleTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.TaskBean;
import tv.elvodex.elvodex.ui.user.activity.TaskActivity;

/**
 * 任务列表Adapter
 */
public class TaskAdapter extends c<TaskBean.DataBean> {
    public static final int VIEW_TYPE_TASK = 0;
    public static final int VIEW_TYPE_TASK_ALT = 1;

    TaskActivity activity;

    /**
     * This must be set before any task icon is tapped, since the click handler calls into
     * activity.
     */
    public void setActivity(TaskActivity activity) {
        this.activity = activity;
    }

    public TaskAdapter(Context context, List<TaskBean.DataBean> itemList) {
        super(context, itemList, new d<TaskBean.DataBean>() {
            @Override
            public int a(int viewType) {
                return R.layout.activity_my_mission;
            }

            @Override
            public int a(int position, TaskBean.DataBean item) {
                return 1;
            }
        });
    }

    @Override
    public void a(b holder, TaskBean.DataBean bean) {
        if (holder.b() == R.layout.activity_my_mission) {
            bindTask(holder, bean, a(holder));
        }
    }

    public void bindTask(b holder, final TaskBean.DataBean task, int position) {
        holder.a(R.id.tv_title_task, task.getName());

        l.c(a).a(task.getIcon()).a(new com.bumptech.glide.load.resource.bitmap.e[]{new CircleTransform(a)}).a((ImageView)holder.a(R.id.iv_icon_task));

        // tid 为 100 的任务使用签到图标
        if (task.getTid() != 100) {
            // For ordinary tasks, is_get 1 wins over completion state. A complete_stat other than
            // "no" or "yes" sets no icon.
            if (task.getIs_get() == 1) {
                holder.a(R.id.iv_task, R.drawable.get_task_checked);
            } else if (task.getComplete_stat().equals("no")) {
                holder.a(R.id.iv_task, R.drawable.get_task_no_finish);
            } else if (task.getComplete_stat().equals("yes")){
                holder.a(R.id.iv_task, R.drawable.get_task);
            }
        } else {
            // For tid 100, only is_get 0 shows the unsigned icon. Any other value shows the signed
            // one.
            if (task.getIs_get() == 0) {
                holder.a(R.id.iv_task, R.drawable.get_task_no_sign);
            } else {
                holder.a(R.id.iv_task, R.drawable.get_task_sign);
            }
        }
        holder.a(R.id.iv_task, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // tid 100 sends 2 and every other task sends 3. The tid goes as a decimal string,
                // so 100 becomes "100".
                if (task.getTid() != 100) {
                    activity.receiveTask(task.getTid() + "", 3);
                } else {
                    activity.receiveTask(task.getTid() + "", 2);
                }
            }
        });
    }

}

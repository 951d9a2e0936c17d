/*
 * Renders task rows in the activity_my_mission layout, each with a circular icon loaded by Glide
 * and a status image picked from the task's fields. bindTask treats tid 100 apart from every other
 * task, both for the status image and for the request made when that image is tapped. That request
 * goes to TaskActivity.loadTaskByType, so setActivity has to be called before any tap, because the
 * click handler reads that activity directly.
 */
package tv.elvodex.elvodex.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.bumptech.glide.Glide;

import java.util.List;

import tv.elvodex.common.commonwidget.NoDoubleClickListener;
import tv.elvodex.common.commonutils.CircleTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.TaskBean;
import tv.elvodex.elvodex.ui.user.activity.TaskActivity;

/**
 * 任务列表Adapter
 */
public class TaskAdapter extends MultiItemRecycleViewAdapter<TaskBean.DataBean> {
    public static final int VIEW_TYPE_TASK = 0;
    public static final int VIEW_TYPE_TASK_ALT = 1;

    TaskActivity activity;

    public void setActivity(TaskActivity activity) {
        this.activity = activity;
    }

    public TaskAdapter(Context context, List<TaskBean.DataBean> itemList) {
        super(context, itemList, new MultiItemTypeSupport<TaskBean.DataBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.activity_my_mission;
            }

            @Override
            public int getItemViewType(int position, TaskBean.DataBean item) {
                return 1;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holder, TaskBean.DataBean bean) {
        if (holder.getLayoutId() == R.layout.activity_my_mission) {
            bindTask(holder, bean, getPosition(holder));
        }
    }

    public void bindTask(ViewHolderHelper holder, final TaskBean.DataBean task, int position) {
        holder.setText(R.id.tv_title_task, task.getName());

        // The icon is loaded again on every bind into iv_icon_task, cropped through
        // CircleTransform.
        Glide.with(mContext).load(task.getIcon()).transform(new CircleTransform(mContext)).into((ImageView)holder.getView(R.id.iv_icon_task));

        // tid 为 100 的任务使用签到图标
        if (task.getTid() != 100) {
            // For ordinary tasks an is_get of 1 wins over completion; otherwise complete_stat "no"
            // or "yes" chooses the image, and any other value leaves the image the reused row
            // already had.
            if (task.getIs_get() == 1) {
                holder.setImageResource(R.id.iv_task, R.drawable.get_task_checked);
            } else if (task.getComplete_stat().equals("no")) {
                holder.setImageResource(R.id.iv_task, R.drawable.get_task_no_finish);
            } else if (task.getComplete_stat().equals("yes")){
                holder.setImageResource(R.id.iv_task, R.drawable.get_task);
            }
        } else {
            // is_get 0 shows the unsigned image, and every other value shows the signed one.
            if (task.getIs_get() == 0) {
                holder.setImageResource(R.id.iv_task, R.drawable.get_task_no_sign);
            } else {
                holder.setImageResource(R.id.iv_task, R.drawable.get_task_sign);
            }
        }
        holder.setOnClickListener(R.id.iv_task, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (task.getTid() != 100) {
                    // The tid goes out as a string with type 3, so tid 7 sends "7" and 3, while
                    // tid 100 takes the branch below and sends "100" with type 2.
                    activity.loadTaskByType(task.getTid() + "", 3);
                } else {
                    activity.loadTaskByType(task.getTid() + "", 2);
                }
            }
        });
    }

}

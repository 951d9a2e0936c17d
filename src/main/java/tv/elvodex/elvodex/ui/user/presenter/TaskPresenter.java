package tv.elvodex.elvodex.ui.user.presenter;

import java.util.List;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.TaskBean;
import tv.elvodex.elvodex.bean.TaskByDefaultBean;
import tv.elvodex.elvodex.ui.user.contract.TaskContract;

/**
 * Presenter for the task list and the default tasks.
 */
public class TaskPresenter extends TaskContract.Presenter {


    @Override
    public void loadTaskList(String user_type, String token, String action_id, String first_level_task_id, String time, String device_id, String os_name, String netw, String wipe) {
        // netw is sent ahead of os_name, the reverse of this method's parameters.
        mRxManage.add(mModel.fetchTaskList(user_type,token,action_id,first_level_task_id,time,device_id,netw,os_name,wipe)
                .subscribe(new RxSubscriber<List<TaskBean.DataBean>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    // The model already unwraps the list, so the view receives TaskBean.DataBean
                    // items directly.
                    @Override
                    public void onNext(List<TaskBean.DataBean> data) {
                        mView.showTaskList(data);
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    @Override
    public void loadDefaultTaskByType(String user_type, String token, String action_id, String title, String order, String time, String device_id, String os_name, String count) {
        // os_name goes before device_id here, and count is the final argument.
        mRxManage.add(mModel.fetchDefaultTaskByType(user_type,token,action_id,title,order,time,os_name,device_id,count)
                .subscribe(new RxSubscriber<TaskByDefaultBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(TaskByDefaultBean data) {
                        mView.showDefaultTask(data);
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    @Override
    public void loadDefaultTask(String user_type, String token, String action_id, String title, String order, String time, String device_id, String os_name) {
        // Both default-task requests produce TaskByDefaultBean. This one calls
        // showDefaultTaskByType, while loadDefaultTaskByType calls showDefaultTask.
        mRxManage.add(mModel.fetchDefaultTask(user_type,token,action_id,title,order,time,device_id,os_name)
                .subscribe(new RxSubscriber<TaskByDefaultBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(TaskByDefaultBean data) {
                        mView.showDefaultTaskByType(data);
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

}

/*
 * Fetches task data: a task list sized by taskLen, a default task for a given taskId, and a
 * default task without one. Each method forwards its arguments to a model fetch, subscribes with
 * an RxSubscriber and registers the subscription with mRxManage, with failures sent to showError.
 * The list arrives already unwrapped as TaskBean.DataBean items and is followed by hideLoading.
 * The two default-task calls only show their TaskByDefaultBean.
 */
package tv.elvodex.elvodex.ui.user.presenter;

import java.util.List;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.TaskBean;
import tv.elvodex.elvodex.bean.TaskByDefaultBean;
import tv.elvodex.elvodex.ui.user.contract.TaskContract;

public class TaskPresenter extends TaskContract.Presenter {


    /**
     * taskLen goes between refer1 and the time and token pair. uid is the final argument in both
     * orders.
     */
    @Override
    public void loadTaskList(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String taskLen, String token, String time, String uid) {
        // time is sent ahead of token, the reverse of this method's parameters.
        mRxManage.add(mModel.fetchTaskList(refer,accessToken,expiresTime,mpOpenId,refer1,taskLen,time,token,uid)
                .subscribe(new RxSubscriber<List<TaskBean.DataBean>>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<TaskBean.DataBean> data) {
                        // The view receives the DataBean list itself rather than a TaskBean
                        // wrapper.
                        mView.showTaskList(data);
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    /**
     * Sends taskId between mpOpenId and refer1. Without taskId, the argument set is the one
     * loadDefaultTask uses.
     */
    @Override
    public void loadDefaultTaskByType(String refer, String accessToken, String expiresTime, String mpOpenId, String taskId, String refer1, String token, String time, String uid) {
        // time goes before token here, and uid is the final argument.
        mRxManage.add(mModel.fetchDefaultTaskByType(refer,accessToken,expiresTime,mpOpenId,taskId,refer1,time,token,uid)
                .subscribe(new RxSubscriber<TaskByDefaultBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(TaskByDefaultBean data) {
                        // This request reports via showDefaultTask, while loadDefaultTask reports
                        // via showDefaultTaskByType. A view that handles them separately relies on
                        // this pairing.
                        mView.showDefaultTask(data);
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

    /**
     * Unlike the other two requests, token goes to the model before time here, matching this
     * method's own parameter order. No taskId is sent.
     */
    @Override
    public void loadDefaultTask(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String token, String time, String uid) {
        mRxManage.add(mModel.fetchDefaultTask(refer,accessToken,expiresTime,mpOpenId,refer1,token,time,uid)
                .subscribe(new RxSubscriber<TaskByDefaultBean>(mContext,false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(TaskByDefaultBean data) {
                        // No hideLoading follows, the same as for the request that carries a
                        // taskId.
                        mView.showDefaultTaskByType(data);
                    }

                    @Override
                    protected void onError(String msg) {
                        mView.showError(msg);
                    }
                }));
    }

}

/*
 * Task-list and default-task requests for TaskContract.Model. Each call hands its String arguments
 * to one ApiClient endpoint, after the cache-control header and before
 * ElvodexApplication.appVersionCode and deviceId, then composes with RxSchedulers.ioToMain().
 * fetchTaskList unwraps the response to its getData() list, while the two default-task methods
 * return the TaskByDefaultBean whole. Nothing is stored between calls.
 */
package tv.elvodex.elvodex.ui.user.api;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.TaskBean;
import tv.elvodex.elvodex.bean.TaskByDefaultBean;
import tv.elvodex.elvodex.ui.user.contract.TaskContract;
import tv.elvodex.common.baserx.RxSchedulers;

/**
 * Task model. The three requests share their leading slots, from refer through mpOpenId.
 */
public class TaskApi implements TaskContract.Model {
    /**
     * Keeps only getData(). A null TaskBean makes getData() throw inside map, which reaches
     * subscribers through onError, and a null list is emitted unchanged. taskLen is sent right
     * after refer1.
     */
    @Override
    public Observable<List<TaskBean.DataBean>> fetchTaskList(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String taskLen, String time, String token, String uid) {
        return ApiClient.getDefault()
                .getTaskData(ApiClient.getCacheControlHeader(),refer,accessToken,expiresTime,mpOpenId,refer1,taskLen,time,token,
                        uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<TaskBean, List<TaskBean.DataBean>>(){ @Override public List<TaskBean.DataBean> call(TaskBean bean){ return bean.getData();}})
                .compose(RxSchedulers.<List<TaskBean.DataBean>>ioToMain());
    }

    /**
     * taskId goes between mpOpenId and refer1, one slot earlier than taskLen in fetchTaskList, so
     * the two calls do not line up position for position.
     */
    @Override
    public Observable<TaskByDefaultBean> fetchDefaultTaskByType(String refer, String accessToken, String expiresTime, String mpOpenId, String taskId, String refer1, String time, String token, String uid) {
        // Uses the same slots as fetchTaskList, except that taskId takes the place of taskLen.
        return ApiClient.getDefault()
                .getFreeBean(ApiClient.getCacheControlHeader(),refer,accessToken,expiresTime,mpOpenId,taskId,refer1,time,token,
                        uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<TaskByDefaultBean, TaskByDefaultBean>(){ @Override public TaskByDefaultBean call(TaskByDefaultBean bean){ return bean;}})
                .compose(RxSchedulers.<TaskByDefaultBean>ioToMain());
    }

    /**
     * token is passed before time, following this method's own parameter list, whereas the other
     * two requests send time first.
     */
    @Override
    public Observable<TaskByDefaultBean> fetchDefaultTask(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String token, String time, String uid) {
        // Has one slot fewer than fetchDefaultTaskByType. taskId is not sent, so uid
        // is the last caller value.
        return ApiClient.getDefault()
                .getTaskByDefaultBean(ApiClient.getCacheControlHeader(),refer,accessToken,expiresTime,mpOpenId,refer1,token,time,
                        uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<TaskByDefaultBean, TaskByDefaultBean>(){ @Override public TaskByDefaultBean call(TaskByDefaultBean bean){ return bean;}})
                .compose(RxSchedulers.<TaskByDefaultBean>ioToMain());
    }
}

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
 * Task model. The three requests share their leading slots, from androidId through model.
 */
public class TaskApi implements TaskContract.Model {
    @Override
    public Observable<List<TaskBean.DataBean>> fetchTaskList(String androidId, String uid, String token, String versionName, String carrier, String phone, String model, String screenHeight, String screenWidth) {
        // Only the data list of TaskBean is returned. A null TaskBean throws NullPointerException
        // inside call.
        return ApiClient.getDefault()
                .getTaskData(ApiClient.getCacheControlHeader(),androidId,uid,token,versionName,carrier,phone,model,screenHeight,
                        screenWidth,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<TaskBean, List<TaskBean.DataBean>>(){ @Override public List<TaskBean.DataBean> call(TaskBean bean){ return bean.getData();}})
                .compose(RxSchedulers.<List<TaskBean.DataBean>>ioToMain());
    }

    @Override
    public Observable<TaskByDefaultBean> fetchDefaultTaskByType(String androidId, String uid, String token, String versionName, String carrier, String version, String model, String screenHeight, String screenWidth) {
        // Uses the same slots as fetchTaskList, except that version takes the place of phone.
        return ApiClient.getDefault()
                .getFreeBean(ApiClient.getCacheControlHeader(),androidId,uid,token,versionName,carrier,version,model,screenHeight,
                        screenWidth,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<TaskByDefaultBean, TaskByDefaultBean>(){ @Override public TaskByDefaultBean call(TaskByDefaultBean bean){ return bean;}})
                .compose(RxSchedulers.<TaskByDefaultBean>ioToMain());
    }

    @Override
    public Observable<TaskByDefaultBean> fetchDefaultTask(String androidId, String uid, String token, String versionName, String carrier, String version, String model, String screenHeight) {
        // Has one slot fewer than fetchDefaultTaskByType. screenWidth is not sent, so screenHeight
        // is the last caller value.
        return ApiClient.getDefault()
                .getTaskByDefaultBean(ApiClient.getCacheControlHeader(),androidId,uid,token,versionName,carrier,version,model,
                        screenHeight,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<TaskByDefaultBean, TaskByDefaultBean>(){ @Override public TaskByDefaultBean call(TaskByDefaultBean bean){ return bean;}})
                .compose(RxSchedulers.<TaskByDefaultBean>ioToMain());
    }
}

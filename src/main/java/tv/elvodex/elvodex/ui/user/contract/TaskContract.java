package tv.elvodex.elvodex.ui.user.contract;

import java.util.List;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.TaskBean;
import tv.elvodex.elvodex.bean.TaskByDefaultBean;

public interface TaskContract {
    interface Model extends BaseModel {
        /**
         * Same as fetchDefaultTaskByType but without taskId. The two results arrive through
         * separate show methods.
         */
        Observable<TaskByDefaultBean> fetchDefaultTask(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String token, String time, String uid);

        /**
         * accessToken and expiresTime are passed through as strings. loadTaskList names its last three
         * parameters token, time and uid.
         */
        Observable<List<TaskBean.DataBean>> fetchTaskList(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String taskLen, String time, String  token, String uid);

        Observable<TaskByDefaultBean> fetchDefaultTaskByType(String refer, String accessToken, String expiresTime, String mpOpenId, String taskId, String refer1, String time, String token, String uid);
    }

    interface View extends BaseView {
        void showTaskList(List<TaskBean.DataBean> dataBeen);

        void showDefaultTask(TaskByDefaultBean defaultBeanList);
        void showDefaultTaskByType(TaskByDefaultBean defaultBeanList);
    }

    /** The view interface the screens implement: the same answers under the same names. */
    interface View2 extends View {
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadDefaultTask(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String token, String time, String uid);

        public abstract void loadTaskList(String refer, String accessToken, String expiresTime, String mpOpenId, String refer1, String taskLen, String token, String time, String uid);

        public abstract void loadDefaultTaskByType(String refer, String accessToken, String expiresTime, String mpOpenId, String taskId, String refer1, String token, String time, String uid);
    }

}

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
         * Same as fetchDefaultTaskByType but without offset. The two results arrive through
         * separate show methods.
         */
        Observable<TaskByDefaultBean> fetchDefaultTask(String user_info, String user_id, String num, String appVer, String appId, String token, String appKey, String type);

        /**
         * translate and type are passed through as strings. loadTaskList names its last three
         * parameters app_ver, user_id and token.
         */
        Observable<List<TaskBean.DataBean>> fetchTaskList(String userInfo, String type, String translate, String num, String offset, String appKey, String appVer, String  appId, String token);

        Observable<TaskByDefaultBean> fetchDefaultTaskByType(String user_info, String user_id, String num, String offset, String appVer, String appId, String token, String appKey, String type);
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
        public abstract void loadDefaultTask(String user_info, String user_id, String num, String appVer, String appId, String token, String appKey, String type);

        public abstract void loadTaskList(String user_info, String type, String translate, String num, String offset, String key, String app_ver, String user_id, String token);

        public abstract void loadDefaultTaskByType(String user_info, String user_id, String num, String offset, String appVer, String appId, String token, String appKey, String type);
    }

}

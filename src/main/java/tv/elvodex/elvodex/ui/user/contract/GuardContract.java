package tv.elvodex.elvodex.ui.user.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.GuardListBean;

/**
 * fetchGuardList and fetchGuardListByType have identical arguments and result type. Only the show
 * callback that receives the result tells them apart.
 */
public interface GuardContract {
    interface Model extends BaseModel {
        Observable<GuardListBean> fetchGuardList(String roomId, String appVer, String appId);
        Observable<CheckGuardBean> fetchCheckGuard(String liveId, String roomId, String guardId, String num, String appKey, String appVer, String appId);
        Observable<GuardListBean> fetchGuardListByType(String roomId, String appVer, String appId);
    }

    interface View extends BaseView {
        void showGuardList(GuardListBean bean);
        void showCheckGuard(CheckGuardBean bean);
        void showGuardListByType(GuardListBean bean);
    }

    /** The view interface the screens implement: the same answers under the same names. */
    interface View2 extends View {
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadGuardList(String roomId, String appVer, String appId);
        /**
         * Arguments match fetchCheckGuard one for one.
         */
        public abstract void checkGuard(String liveId, String roomId, String guardId, String num, String appKey, String appVer, String appId);
        public abstract void loadGuardListByType(String roomId, String appVer, String appId);
    }
}

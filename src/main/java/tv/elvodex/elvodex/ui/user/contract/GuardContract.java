/*
 * Declares guard-list loading as Model fetches that return Observables, View methods that show the
 * results, and matching Presenter load methods. Each load method takes its fetch's parameters in
 * the same order, ending with token then time.
 */
package tv.elvodex.elvodex.ui.user.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.GuardListBean;

public interface GuardContract {
    interface Model extends BaseModel {
        /**
         * Same signature as fetchGuardListByType; the two differ only in which method is called,
         * and each has its own show method.
         */
        Observable<GuardListBean> fetchGuardList(String uid, String token, String time);
        Observable<CheckGuardBean> fetchCheckGuard(String uid, String anchorId, String mpToken, String accessToken, String expiresTime, String token, String time);
        Observable<GuardListBean> fetchGuardListByType(String uid, String token, String time);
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
        public abstract void loadGuardList(String uid, String token, String time);
        public abstract void checkGuard(String uid, String anchorId, String mpToken, String accessToken, String expiresTime, String token, String time);
        public abstract void loadGuardListByType(String uid, String token, String time);
    }
}

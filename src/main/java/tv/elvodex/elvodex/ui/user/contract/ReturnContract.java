/*
 * Declares basic, extended and full return requests, each fetched as an Observable and delivered
 * to a View method, plus Presenter submit methods that take the fetches' parameters in the same
 * order. View2 gives every View method a default body that forwards to a method of its own, so a
 * View2 implementer writes only those three.
 */
package tv.elvodex.elvodex.ui.user.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.ReturnBean;

/**
 * Three forms of one return request, all answered with a ReturnBean.
 */
public interface ReturnContract {
    interface Model extends BaseModel {
        Observable<ReturnBean> fetchReturnBasic(String refer, String act, String email, String token, String time);
        Observable<ReturnBean> fetchReturnExtended(String refer, String type, String mobile, String areaCode, String token, String time);
        /**
         * Nine strings; submitReturnFull keeps this order, with smsCode, password and
         * passwordConfirm between act and mobile.
         */
        Observable<ReturnBean> fetchReturnFull(String refer, String act, String smsCode, String password, String passwordConfirm, String mobile, String areaCode, String token, String time);
    }

    interface View extends BaseView {
        void showReturnBasic(ReturnBean user);

        void showReturnExtended(ReturnBean user);

        void showReturnFull(ReturnBean user);
    }

    /**
     * The password reset screen's names: showCodeResult (SMS code), showResetResult (new password)
     * and showReturnMessage.
     */
    interface View2 extends View {
        void showCodeResult(ReturnBean bean);

        void showResetResult(ReturnBean bean);

        void showReturnMessage(ReturnBean bean);

        /**
         * The extended result, fetched with type, mobile and areaCode, goes to showCodeResult. An
         * implementer that overrides this method itself bypasses that forward.
         */
        @Override
        default void showReturnExtended(ReturnBean bean) {
            showCodeResult(bean);
        }

        @Override
        default void showReturnFull(ReturnBean bean) {
            showResetResult(bean);
        }

        @Override
        default void showReturnBasic(ReturnBean bean) {
            showReturnMessage(bean);
        }
    }

    /**
     * Typed on View; a View2 instance still fits it, and its defaults do the forwarding.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void submitReturnBasic(String refer, String act, String email, String token, String time);

        public abstract void submitReturnExtended(String refer, String type, String mobile, String areaCode, String token, String time);

        public abstract void submitReturnFull(String refer, String act, String smsCode, String password, String passwordConfirm, String mobile , String areaCode, String token, String time);
    }
}

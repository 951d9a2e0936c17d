package tv.elvodex.elvodex.ui.user.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.ReturnBean;

/**
 * Three forms of one return request, all answered with a ReturnBean. Basic sends mobile and
 * password, extended adds email, and full adds sms, gender and birthday.
 */
public interface ReturnContract {
    interface Model extends BaseModel {
        Observable<ReturnBean> fetchReturnBasic(String appKey, String mobile, String password, String appVer, String appId);
        Observable<ReturnBean> fetchReturnExtended(String appKey, String email, String mobile, String password, String appVer, String appId);
        Observable<ReturnBean> fetchReturnFull(String appKey, String email, String mobile, String password, String sms, String gender, String birthday, String appVer, String appId);
    }

    /**
     * Each form reports through its own show method, so the view can tell which request answered.
     */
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
     * Presenter methods take the same arguments in the same order as the Model fetches.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void submitReturnBasic(String appKey, String mobile, String password, String appVer, String appId);

        public abstract void submitReturnExtended(String appKey, String email, String mobile, String password, String appVer, String appId);

        public abstract void submitReturnFull(String appKey, String email, String mobile, String password, String sms, String gender , String birthday, String appVer, String appId);
    }
}

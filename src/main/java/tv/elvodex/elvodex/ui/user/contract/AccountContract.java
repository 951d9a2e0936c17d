/*
 * Declares the model-view-presenter contract for phone binding. Each Model request returns an
 * RxJava Observable of a result bean. Each Presenter method takes the same parameters in the same
 * order as one Model request: updateProfile as submitProfile, updatePhone as submitRecovery,
 * updateEmail as submitVerification, and login and updatePassword as their namesakes. View has one
 * display method per request. BindViewCallback maps those onto the names the bind screens use and
 * gives them empty defaults, so a screen overrides only the results it shows.
 */
package tv.elvodex.elvodex.ui.user.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.bean.UpdatePasswordBean;

/**
 * Phone binding: the SMS code for binding (profile), binding the phone, the SMS code for a new
 * account (email), binding a third-party account to a phone (login) and setting its password.
 * The bind screens know it as PasswordContract.
 */
public interface AccountContract {
    interface Model extends BaseModel {
        /**
         * All values are passed as strings. token and time come last here, but their place differs
         * between requests, so match each call against its own list.
         */
        Observable<ReturnBean> submitProfile(String refer, String mobile, String uid, String accessToken, String expiresTime, String mpOpenId, String type, String area, String token, String time);

        Observable<ReturnBean> submitRecovery(String refer, String uid, String accessToken, String expiresTime, String mobile, String mobileCode, String area, String mpOpenId, String token, String time);

        Observable<ReturnBean> submitVerification(String refer, String type, String mobile, String area, String token, String time);

        Observable<LoginBean> login(String refer, String type, String mobile, String area, String mobileCode, String thirdId, String thirdName, String token, String time);

        /**
         * Takes refer twice, as refer and refer1, and puts time before token, unlike the other
         * four requests.
         */
        Observable<UpdatePasswordBean> updatePassword(String refer, String accessToken, String confirmPwd, String expiresTime, String mpOpenId, String newPwd, String oldPwd, String refer1, String time, String token, String uid);
    }

    /**
     * showProfile, showPhone and showEmail all take a ReturnBean, so the method that is called,
     * not the bean type, tells which request answered.
     */
    interface View extends BaseView {
        void showProfile(ReturnBean bean);

        void showPhone(ReturnBean bean);

        void showEmail(ReturnBean bean);

        void showLogin(LoginBean bean);

        void showUpdatePassword(UpdatePasswordBean bean);
    }

    /**
     * The names the two bind screens give the answers: BindActivity's onVerifyCodeResult (SMS code)
     * and onBindResult (phone bound); ElvodexBindActivity's showCodeResult (SMS code),
     * showLoginResult (account bound) and showPasswordResult (password set).
     */
    interface BindViewCallback extends View {
        /**
         * Each of these five overrides only forwards the View call to a screen-named method. Those
         * targets default to doing nothing, so a result whose target a screen does not override is
         * dropped without notice.
         */
        @Override
        default void showProfile(ReturnBean bean) {
            onVerifyCodeResult(bean);
        }

        @Override
        default void showPhone(ReturnBean bean) {
            onBindResult(bean);
        }

        @Override
        default void showEmail(ReturnBean bean) {
            showCodeResult(bean);
        }

        @Override
        default void showLogin(LoginBean bean) {
            showLoginResult(bean);
        }

        @Override
        default void showUpdatePassword(UpdatePasswordBean bean) {
            showPasswordResult(bean);
        }

        default void onVerifyCodeResult(ReturnBean bean) {
        }

        default void onBindResult(ReturnBean bean) {
        }

        default void showCodeResult(ReturnBean bean) {
        }

        default void showLoginResult(LoginBean bean) {
        }

        default void showPasswordResult(UpdatePasswordBean bean) {
        }

        default void showBindResult(ReturnBean bean) {
        }

        default void showMessage(ReturnBean bean) {
        }

        default void showPasswordUpdate(UpdatePasswordBean bean) {
        }

        default void showReturn(ReturnBean bean) {
        }
    }

    /**
     * Its abstract methods mirror Model's requests parameter for parameter, and its type arguments
     * bind it to this contract's View and Model.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void updateProfile(String refer, String mobile, String uid, String accessToken, String expiresTime, String mpOpenId, String type, String area, String token, String time);

        public abstract void updatePhone(String refer, String uid, String accessToken, String expiresTime, String mobile, String mobileCode, String area, String mpOpenId, String token, String time);

        public abstract void updateEmail(String refer, String type, String mobile, String area, String token, String time);

        public abstract void login(String refer, String type, String mobile, String area, String mobileCode, String thirdId, String thirdName, String token, String time);

        public abstract void updatePassword(String refer, String accessToken, String confirmPwd, String expiresTime, String mpOpenId, String newPwd, String oldPwd, String refer1, String time, String token, String uid);
    }
}

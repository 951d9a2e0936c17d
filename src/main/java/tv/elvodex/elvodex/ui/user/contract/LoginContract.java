package tv.elvodex.elvodex.ui.user.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.ReturnBean;

public interface LoginContract {
    interface Model extends BaseModel{
        Observable<LoginBean> fetchLogin(String account, String userinfo, String loginType, String token, String appSecret);
        Observable<ReturnBean> fetchReturn(String share_user_id, String share_id, String userScheme, String userInfo, String token, String app_secret);
        /**
         * appKey and appKey1 are separate slots, fifth and first. Swapping them goes unnoticed by
         * the compiler since both are String.
         */
        Observable<ReturnBean> fetchReturnFull(String appKey, String email, String mobile, String password, String appKey1, String gender, String birthday, String appVer, String appId, String account, String userInfo, String token);
    }
    interface View extends BaseView{
        void showLogin(LoginBean bean);

        void showReturn(ReturnBean bean);

        /**
         * showReturn and showReturnResult both take a ReturnBean. Which one a result reaches is
         * set by the presenter.
         */
        void showReturnResult(ReturnBean bean);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void login(String account, String userinfo, String loginType, String token, String appSecret);

        /**
         * Only userInfo and token line up by name with fetchReturn, which takes share_user_id,
         * share_id, userScheme and app_secret instead.
         */
        public abstract void submitReturn(String app_user_id, String mobile, String verification, String userInfo, String token, String app_ver);

        public abstract void submitReturnFull(String appKey, String email, String mobile, String password, String appKey1, String gender, String birthday, String appVer, String appId, String account, String userInfo, String token);
    }
}

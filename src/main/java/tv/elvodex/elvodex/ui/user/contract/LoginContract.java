/*
 * Declares login and return requests as Model fetches that return Observables of LoginBean or
 * ReturnBean, View methods that receive them, and a Presenter whose three methods mirror the
 * fetches argument for argument. Each presenter method keeps its fetch's order, token included.
 */
package tv.elvodex.elvodex.ui.user.contract;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.ReturnBean;

public interface LoginContract {
    interface Model extends BaseModel{
        Observable<LoginBean> fetchLogin(String area, String token, String password, String userName, String time);
        Observable<ReturnBean> fetchReturn(String refer, String type, String mobile, String area, String token, String time);
        /**
         * Twelve strings, which submitReturnFull takes in this same order. Adjacent strings such
         * as password and confirmPassword share a type, so swapping them compiles but sends the
         * wrong values.
         */
        Observable<ReturnBean> fetchReturnFull(String refer, String nickName, String password, String confirmPassword, String mobileCode, String mobile, String areaCode, String token, String time, String uid, String type, String refCode);
    }
    interface View extends BaseView{
        void showLogin(LoginBean bean);

        void showReturn(ReturnBean bean);

        /**
         * showReturn and showReturnResult both take a ReturnBean, so the type alone does not tell
         * which request produced it.
         */
        void showReturnResult(ReturnBean bean);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void login(String area, String token, String password, String userName, String time);

        public abstract void submitReturn(String refer, String type, String mobile, String area, String token, String time);

        public abstract void submitReturnFull(String refer, String nickName, String password, String confirmPassword, String mobileCode, String mobile, String areaCode, String token, String time, String uid, String type, String refCode);
    }
}

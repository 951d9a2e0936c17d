package tv.elvodex.elvodex.ui.user.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.bean.UpdatePasswordBean;
import tv.elvodex.elvodex.ui.user.contract.AccountContract;

/**
 * Presenter for account changes: profile, phone, email, password and login. Each call forwards its
 * arguments unchanged to the model and passes the parsed reply to the view.
 */
public class PasswordPresenter extends AccountContract.Presenter {
    @Override
    public void updateProfile(String user_type, String token, String action_id, String type, String cur_pass, String new_pass, String time, String device_id, String os_name, String texts) {
        // cur_pass and new_pass reach the model exactly as given. Nothing is checked or
        // transformed here.
        mRxManage.add(mModel.submitProfile(user_type, token, action_id, type, cur_pass, new_pass, time, device_id, os_name, texts).subscribe(new RxSubscriber<ReturnBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ReturnBean data) {
                // The view receives the reply before the loading indicator is hidden.
                mView.showProfile(data);
                mView.hideLoading();

            }

            @Override
            protected void onError(String msg) {
               mView.showError(msg);

            }
        }));
    }

    @Override
    public void updatePhone(String user_type, String token, String action_id, String type, String phone, String cur_pass, String time, String device_id, String os_name, String code) {
        // phone and code are separate arguments, and code is forwarded last, after os_name.
        mRxManage.add(mModel.submitRecovery(user_type, token, action_id, type, phone, cur_pass, time, device_id, os_name, code).subscribe(new RxSubscriber<ReturnBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ReturnBean data) {
                mView.showPhone(data);
                mView.hideLoading();

            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);

            }
        }));
    }

    @Override
    public void updateEmail(String user_type, String token, String action_id, String email, String time, String device_id) {
        mRxManage.add(mModel.submitVerification(user_type, token, action_id, email, time, device_id).subscribe(new RxSubscriber<ReturnBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ReturnBean data) {
                mView.showEmail(data);
                mView.hideLoading();

            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);

            }
        }));
    }

    @Override
    public void login(String user_type, String token, String action_id, String login_name, String password,String type_token, String time, String device_id, String os_name) {
        // Nothing here stores the returned data. The view receives the whole LoginBean through
        // showLogin.
        mRxManage.add(mModel.login(user_type, token, action_id, login_name, password,type_token, time, device_id, os_name).subscribe(new RxSubscriber<LoginBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(LoginBean data) {
                mView.showLogin(data);
                mView.hideLoading();

            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);

            }
        }));

    }

    @Override
    public void updatePassword(String user_type, String token, String action_id,String phone,String code, String type,String cur_pass, String new_pass, String time, String device_id, String os_name) {
        // Unlike the other requests in this class, success does not call hideLoading. Only
        // showUpdatePassword runs.
        mRxManage.add(mModel.updatePassword(user_type, token, action_id,phone,code, type,cur_pass, new_pass, time, device_id, os_name).subscribe(new RxSubscriber<UpdatePasswordBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(UpdatePasswordBean data) {
                mView.showUpdatePassword(data);

            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);

            }
        }));
    }
}

/*
 * Sends account changes to the model and reports each result to the view: a profile update, a
 * phone update, an email update, a login and a password change. Each method passes its arguments
 * straight to a model call, subscribes with an RxSubscriber and registers the subscription with
 * mRxManage. The first four methods call hideLoading after showing success, while updatePassword
 * only shows its UpdatePasswordBean. Every failure goes to showError, and no method shows loading
 * in onStart.
 */
package tv.elvodex.elvodex.ui.user.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.bean.UpdatePasswordBean;
import tv.elvodex.elvodex.ui.user.contract.AccountContract;

public class PasswordPresenter extends AccountContract.Presenter {
    /**
     * Sends mobile, type and area with the account fields to submitProfile, and the ReturnBean
     * reaches showProfile.
     */
    @Override
    public void updateProfile(String refer, String mobile, String uid, String accessToken, String expiresTime, String mpOpenId, String type, String area, String token, String time) {
        // Nothing is checked or transformed here.
        mRxManage.add(mModel.submitProfile(refer, mobile, uid, accessToken, expiresTime, mpOpenId, type, area, token, time).subscribe(new RxSubscriber<ReturnBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ReturnBean data) {
                mView.showProfile(data);
                mView.hideLoading();

            }

            @Override
            protected void onError(String msg) {
               mView.showError(msg);

            }
        }));
    }

    /**
     * Calls submitRecovery with mobileCode placed between mobile and area. The view gets the
     * result through showPhone.
     */
    @Override
    public void updatePhone(String refer, String uid, String accessToken, String expiresTime, String mobile, String mobileCode, String area, String mpOpenId, String token, String time) {
        mRxManage.add(mModel.submitRecovery(refer, uid, accessToken, expiresTime, mobile, mobileCode, area, mpOpenId, token, time).subscribe(new RxSubscriber<ReturnBean>(mContext, false) {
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

    /**
     * Sends type, mobile and area to submitVerification and reports back through showEmail. No
     * email address is among the arguments.
     */
    @Override
    public void updateEmail(String refer, String type, String mobile, String area, String token, String time) {
        mRxManage.add(mModel.submitVerification(refer, type, mobile, area, token, time).subscribe(new RxSubscriber<ReturnBean>(mContext, false) {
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

    /**
     * Forwards mobileCode, thirdId and thirdName together with type and area. The LoginBean goes
     * to showLogin and then hideLoading.
     */
    @Override
    public void login(String refer, String type, String mobile, String area, String mobileCode,String thirdId, String thirdName, String token, String time) {
        mRxManage.add(mModel.login(refer, type, mobile, area, mobileCode,thirdId, thirdName, token, time).subscribe(new RxSubscriber<LoginBean>(mContext, false) {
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

    /**
     * confirmPwd, newPwd and oldPwd all reach the model without being compared here. Arguments
     * keep the method's own order, with time before token and uid last.
     */
    @Override
    public void updatePassword(String refer, String accessToken, String confirmPwd,String expiresTime,String mpOpenId, String newPwd,String oldPwd, String refer1, String time, String token, String uid) {
        mRxManage.add(mModel.updatePassword(refer, accessToken, confirmPwd,expiresTime,mpOpenId, newPwd,oldPwd, refer1, time, token, uid).subscribe(new RxSubscriber<UpdatePasswordBean>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(UpdatePasswordBean data) {
                // No hideLoading follows, unlike the other account updates.
                mView.showUpdatePassword(data);

            }

            @Override
            protected void onError(String msg) {
                mView.showError(msg);

            }
        }));
    }
}

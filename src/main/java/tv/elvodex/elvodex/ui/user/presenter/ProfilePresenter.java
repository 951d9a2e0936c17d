/*
 * Drives login and two return submissions for a LoginContract view. Each method forwards its
 * strings to one model fetch call, hands the subscription to rxManager and sends the result to a
 * view method, while every failure goes to showError. The three methods treat the loading
 * indicator differently. submitReturnFull shows it in onStart and hides it on success. login shows
 * it but never calls hideLoading. submitReturn never shows it, yet calls hideLoading on success.
 */
package tv.elvodex.elvodex.ui.user.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.ui.user.contract.LoginContract;

/**
 * Uses the model and view types from LoginContract, so the attached view must provide showReturn,
 * showLogin, showReturnResult, showLoading, hideLoading and showError.
 */
public class ProfilePresenter extends LoginContract.Presenter {
    @Override
    public void submitReturnFull(String refer,
                                 String nickName,
                                 String password,
                                 String confirmPassword,
                                 String mobileCode,
                                 String mobile,
                                 String areaCode,
                                 String token,
                                 String time,
                                 String uid,
                                 String type,
                                 String refCode) {
        // All twelve strings go out in parameter order. Nothing here compares password with
        // confirmPassword or checks mobile or areaCode before sending.
        rxManager.add(model.fetchReturnFull(refer,
                nickName,
                password,
                confirmPassword,
                mobileCode,
                mobile,
                areaCode,
                token,
                time,
                uid,
                type,
                refCode)
                .subscribe(new RxSubscriber<ReturnBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    public void onNext(ReturnBean newSubjects) {
                        view.showReturn(newSubjects);
                        // hideLoading follows showReturn, closing the indicator opened in onStart.
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }


    /**
     * Sends area, token, password, userName and time in that order, the same as
     * UserDataPresenter.loginUser.
     */
    @Override
    public void login(String area,
                      String token,
                      String password,
                      String userName,
                      String time) {
        rxManager.add(model.fetchLogin(area,
                token,
                password,
                userName,
                time)
                .subscribe(new RxSubscriber<LoginBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    public void onNext(LoginBean newSubjects) {
                        // No hideLoading call follows, so clearing the loading message shown in
                        // onStart is left to showLogin or the view.
                        view.showLogin(newSubjects);
                    }

                    @Override
                    protected void onError(String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void submitReturn(String refer,
                             String type,
                             String mobile,
                             String area,
                             String token,
                             String time) {
        rxManager.add(model.fetchReturn(refer,
                type,
                mobile,
                area,
                token,
                time)
                .subscribe(new RxSubscriber<ReturnBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        // No loading message is shown for this request, although onNext still
                        // calls hideLoading.
                        super.onStart();
                    }

                    @Override
                    public void onNext(ReturnBean newSubjects) {
                        // The result goes to showReturnResult, not showReturn, so the view can
                        // tell this short submission apart from submitReturnFull.
                        view.showReturnResult(newSubjects);
                        view.hideLoading();
                    }

                    @Override
                    protected void onError(String message) {
                        // Errors are passed on as a message only.
                        view.showError(message);
                    }
                }));
    }


}

/*
 * Verification-code and password-recovery requests for ReturnContract.Model, each yielding a
 * ReturnBean. Every method calls one ApiClient endpoint with the cache-control header first and
 * ElvodexApplication.appVersionCode and deviceId last. The bean passes through a map that returns
 * its input and is then composed with RxSchedulers.ioToMain(). The class keeps no state.
 */
package tv.elvodex.elvodex.ui.user.api;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.ui.user.contract.ReturnContract;
import tv.elvodex.common.baserx.RxSchedulers;

public class FeedbackApi implements ReturnContract.Model {
    @Override
    public Observable<ReturnBean> fetchReturnExtended(String refer, String type, String mobile, String areaCode, String token, String time) {
        // Makes the same sendMobileCode call as AccountApi.submitVerification, passing areaCode
        // where that method passes area.
        return ApiClient.getDefault()
                .sendMobileCode(ApiClient.getCacheControlHeader(),refer,type,mobile,areaCode,token,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>(){ @Override public ReturnBean call(ReturnBean bean){ return bean;}})
                .compose(RxSchedulers.<ReturnBean>ioToMain());
    }

    /**
     * password and passwordConfirm are sent as two separate values, and nothing here compares them
     * before the request is built.
     */
    @Override
    public Observable<ReturnBean> fetchReturnFull(String refer, String act, String smsCode, String password, String passwordConfirm, String mobile, String areaCode, String token, String time) {
        // refer is sent twice: first, and again after areaCode, ahead of token and time.
        return ApiClient.getDefault()
                .mail_findPwd(ApiClient.getCacheControlHeader(),refer,act,smsCode,password,passwordConfirm,mobile,areaCode,
                        refer,token,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>(){ @Override public ReturnBean call(ReturnBean bean){ return bean;}})
                .compose(RxSchedulers.<ReturnBean>ioToMain());
    }

    /**
     * Takes an email in place of the SMS code, password and mobile fields that fetchReturnFull
     * sends, and routes it to email_findPwd instead of mail_findPwd.
     */
    @Override
    public Observable<ReturnBean> fetchReturnBasic(String refer, String act, String email, String token, String time) {
        // refer is sent twice, once before act and again after email.
        return ApiClient.getDefault()
                .email_findPwd(ApiClient.getCacheControlHeader(),refer,act,email,refer,token,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>(){ @Override public ReturnBean call(ReturnBean bean){ return bean;}})
                .compose(RxSchedulers.<ReturnBean>ioToMain());
    }
}

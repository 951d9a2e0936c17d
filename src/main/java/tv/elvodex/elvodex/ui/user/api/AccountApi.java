package tv.elvodex.elvodex.ui.user.api;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.bean.UpdatePasswordBean;
import tv.elvodex.elvodex.ui.user.contract.AccountContract;
import tv.elvodex.common.baserx.RxSchedulers;

/**
 * Account model. Every parameter is a String, so a swapped argument compiles silently. Keep the
 * order in step with the matching ApiClient method.
 */
public class AccountApi implements AccountContract.Model {
    @Override
    public Observable<ReturnBean> submitProfile(String device_id, String deviceoldid, String picpath, String uid, String signature, String token, String file, String dob, String passwordMD5, String nick) {
        // device_id and deviceoldid go out as given, and ElvodexApplication.deviceId is appended at
        // the end too, so one request carries three device values.
        return ApiClient.getDefault()
                .mobilePostApi(ApiClient.getCacheControlHeader(),device_id,deviceoldid,picpath,uid,signature,token,file,dob,passwordMD5,
                        nick,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>(){ @Override public ReturnBean call(ReturnBean bean){ return bean;}})
                .compose(RxSchedulers.<ReturnBean>ioToMain());
    }

    @Override
    public Observable<ReturnBean> submitRecovery(String platform, String email, String phonenum, String newPwd, String phoneCode, String countryCode, String pwdMD5, String prefix, String type, String name) {
        // newPwd and pwdMD5 are both forwarded as received. Nothing here derives one from the
        // other, so the caller must supply them consistently.
        return ApiClient.getDefault()
                .updateMobile(ApiClient.getCacheControlHeader(),platform,email,phonenum,newPwd,phoneCode,countryCode,pwdMD5,prefix,type,
                        name,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>(){ @Override public ReturnBean call(ReturnBean bean){ return bean;}})
                .compose(RxSchedulers.<ReturnBean>ioToMain());
    }

    @Override
    public Observable<ReturnBean> submitVerification(String platform, String email, String phonenum, String code, String type, String name) {
        // ReturnBean is returned unchanged.
        return ApiClient.getDefault()
                .sendMobileCode(ApiClient.getCacheControlHeader(),platform,email,phonenum,code,type,name,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>(){ @Override public ReturnBean call(ReturnBean bean){ return bean;}})
                .compose(RxSchedulers.<ReturnBean>ioToMain());
    }

    @Override
    public Observable<LoginBean> login(String device_id, String deviceoldid, String deviceSystemVersion, String name, String type, String phonenum, String countryCode, String channel, String thirdLoginToken) {
        // thirdLoginToken is the last caller value, right before appVersionCode. A null argument
        // is passed through untouched.
        return ApiClient.getDefault()
                .bindMobile(ApiClient.getCacheControlHeader(),device_id,deviceoldid,deviceSystemVersion,name,type,phonenum,countryCode,channel,thirdLoginToken,
                        ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<LoginBean, LoginBean>(){ @Override public LoginBean call(LoginBean bean){ return bean;}})
                .compose(RxSchedulers.<LoginBean>ioToMain());
    }

    @Override
    public Observable<UpdatePasswordBean> updatePassword(String mail, String newPwd, String code, String prefix, String correctPwdMD5, String phonenum, String channel, String uid, String countryCode, String token, String os) {
        // Eleven caller values, ending with token and os, are followed by the two appended fields.
        // UpdatePasswordBean is returned without inspection.
        return ApiClient.getDefault()
                .editPasswd(ApiClient.getCacheControlHeader(),mail,newPwd,code,prefix,correctPwdMD5,phonenum,channel,uid,countryCode,
                        token,os,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<UpdatePasswordBean, UpdatePasswordBean>(){ @Override public UpdatePasswordBean call(UpdatePasswordBean bean){ return bean;}})
                .compose(RxSchedulers.<UpdatePasswordBean>ioToMain());
    }
}

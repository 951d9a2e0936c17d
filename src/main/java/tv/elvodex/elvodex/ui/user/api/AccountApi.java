/*
 * Account requests for AccountContract.Model: profile submission, mobile recovery, verification
 * codes, login and password change. Each method takes the client from ApiClient.getDefault() and
 * passes ApiClient.getCacheControlHeader() first. Its own String arguments follow in signature
 * order, then ElvodexApplication.appVersionCode and deviceId. The response bean goes through a map
 * whose function returns its input, then through RxSchedulers.ioToMain(), and that Observable is
 * what the caller receives. The class has no fields, so the calls share no state here and can be
 * made in any order.
 */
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

public class AccountApi implements AccountContract.Model {
    /**
     * The ten caller values reach mobilePostApi in exactly this parameter order, so this signature
     * and the ApiClient one have to change together.
     */
    @Override
    public Observable<ReturnBean> submitProfile(String refer, String mobile, String uid, String accessToken, String expiresTime, String mpOpenId, String type, String area, String token, String time) {
        // The Func1 returns its argument, so subscribers get the ReturnBean as parsed. A failure
        // further up the chain reaches them through onError rather than as a bean.
        return ApiClient.getDefault()
                .mobilePostApi(ApiClient.getCacheControlHeader(),refer,mobile,uid,accessToken,expiresTime,mpOpenId,type,area,token,
                        time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>(){ @Override public ReturnBean call(ReturnBean bean){ return bean;}})
                .compose(RxSchedulers.<ReturnBean>ioToMain());
    }

    /**
     * updateMobile takes uid, accessToken and expiresTime before mobile, then mobileCode, area and
     * mpOpenId. This order differs from submitProfile, where mobile comes second and type sits
     * between mpOpenId and area.
     */
    @Override
    public Observable<ReturnBean> submitRecovery(String refer, String uid, String accessToken, String expiresTime, String mobile, String mobileCode, String area, String mpOpenId, String token, String time) {
        return ApiClient.getDefault()
                .updateMobile(ApiClient.getCacheControlHeader(),refer,uid,accessToken,expiresTime,mobile,mobileCode,area,mpOpenId,token,
                        time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>(){ @Override public ReturnBean call(ReturnBean bean){ return bean;}})
                .compose(RxSchedulers.<ReturnBean>ioToMain());
    }

    /**
     * Makes the same sendMobileCode call as FeedbackApi.fetchReturnExtended, with area in the slot
     * that method fills from areaCode.
     */
    @Override
    public Observable<ReturnBean> submitVerification(String refer, String type, String mobile, String area, String token, String time) {
        // ReturnBean is returned unchanged.
        return ApiClient.getDefault()
                .sendMobileCode(ApiClient.getCacheControlHeader(),refer,type,mobile,area,token,time,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>(){ @Override public ReturnBean call(ReturnBean bean){ return bean;}})
                .compose(RxSchedulers.<ReturnBean>ioToMain());
    }

    /**
     * Calls bindMobile and yields a LoginBean rather than a ReturnBean. thirdId and thirdName
     * follow mobileCode and come before token.
     */
    @Override
    public Observable<LoginBean> login(String refer, String type, String mobile, String area, String mobileCode, String thirdId, String thirdName, String token, String time) {
        // time is the last caller value, right before appVersionCode. A null argument
        // is passed through untouched.
        return ApiClient.getDefault()
                .bindMobile(ApiClient.getCacheControlHeader(),refer,type,mobile,area,mobileCode,thirdId,thirdName,token,time,
                        ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<LoginBean, LoginBean>(){ @Override public LoginBean call(LoginBean bean){ return bean;}})
                .compose(RxSchedulers.<LoginBean>ioToMain());
    }

    /**
     * refer and refer1 are separate parameters in separate slots, the first and eighth caller
     * values. confirmPwd goes third, ahead of newPwd and oldPwd, which are sixth and seventh.
     */
    @Override
    public Observable<UpdatePasswordBean> updatePassword(String refer, String accessToken, String confirmPwd, String expiresTime, String mpOpenId, String newPwd, String oldPwd, String refer1, String time, String token, String uid) {
        // Eleven caller values, ending with token and uid, are followed by the two appended fields.
        // UpdatePasswordBean is returned without inspection.
        return ApiClient.getDefault()
                .editPasswd(ApiClient.getCacheControlHeader(),refer,accessToken,confirmPwd,expiresTime,mpOpenId,newPwd,oldPwd,refer1,time,
                        token,uid,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<UpdatePasswordBean, UpdatePasswordBean>(){ @Override public UpdatePasswordBean call(UpdatePasswordBean bean){ return bean;}})
                .compose(RxSchedulers.<UpdatePasswordBean>ioToMain());
    }
}

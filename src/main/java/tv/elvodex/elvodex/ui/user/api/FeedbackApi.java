package tv.elvodex.elvodex.ui.user.api;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.ui.user.contract.ReturnContract;
import tv.elvodex.common.baserx.RxSchedulers;

/**
 * Feedback model. All three methods return ReturnBean through an identity mapping.
 */
public class FeedbackApi implements ReturnContract.Model {
    @Override
    public Observable<ReturnBean> fetchReturnExtended(String platform, String uid, String token, String deviceModel, String mode, String message) {
        return ApiClient.getDefault()
                .sendMobileCode(ApiClient.getCacheControlHeader(),platform,uid,token,deviceModel,mode,message,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>(){ @Override public ReturnBean call(ReturnBean bean){ return bean;}})
                .compose(RxSchedulers.<ReturnBean>ioToMain());
    }

    @Override
    public Observable<ReturnBean> fetchReturnFull(String androidId, String uid, String token, String versionName, String carrier, String version, String netspeed, String mode, String description) {
        // androidId is sent twice: first, and again after netspeed, ahead of mode and description.
        return ApiClient.getDefault()
                .mail_findPwd(ApiClient.getCacheControlHeader(),androidId,uid,token,versionName,carrier,version,netspeed,
                        androidId,mode,description,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>(){ @Override public ReturnBean call(ReturnBean bean){ return bean;}})
                .compose(RxSchedulers.<ReturnBean>ioToMain());
    }

    @Override
    public Observable<ReturnBean> fetchReturnBasic(String platform, String uid, String token, String mode, String message) {
        // platform is sent twice, once before uid and again after token. The caller supplies no
        // version or device-model value here.
        return ApiClient.getDefault()
                .email_findPwd(ApiClient.getCacheControlHeader(),platform,uid,token,platform,mode,message,ElvodexApplication.appVersionCode,ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>(){ @Override public ReturnBean call(ReturnBean bean){ return bean;}})
                .compose(RxSchedulers.<ReturnBean>ioToMain());
    }
}

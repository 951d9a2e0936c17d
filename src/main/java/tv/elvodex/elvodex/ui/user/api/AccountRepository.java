package tv.elvodex.elvodex.ui.user.api;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.ui.user.contract.LoginContract;

/**
 * Login-screen model. Each method makes one ApiClient request, adds
 * ElvodexApplication.appVersionCode and deviceId, and applies RxSchedulers.applySchedulers() last.
 */
public class AccountRepository implements LoginContract.Model {

    @Override
    public Observable<ReturnBean> fetchReturn(String refer, String type,
                                              String mobile, String area,
                                              String token, String time) {
        // The cache-control header goes first and the two ElvodexApplication values go last. Keep
        // this order in step with ApiClient.sendMobileCode's parameters.
        return ApiClient.getDefault().sendMobileCode(ApiClient.getCacheControlHeader(),
                refer, type, mobile, area, token, time,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>() {
                    // Passes the bean through unchanged, so its contents and any null reach
                    // subscribers unchecked.
                    @Override
                    public ReturnBean call(ReturnBean returnBean) {
                        return returnBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<ReturnBean> fetchReturnFull(String refer, String nickName,
                                                  String password, String confirmPassword,
                                                  String mobileCode, String mobile,
                                                  String areaCode, String token,
                                                  String time, String uid,
                                                  String type, String refCode) {
        // areaCode, token and time come before the version code, while uid,
        // type and refCode come after the device id. Match userReg's parameter
        // order when editing.
        return ApiClient.getDefault().userReg(ApiClient.getCacheControlHeader(),
                refer, nickName, password, confirmPassword, mobileCode, mobile,
                areaCode, token, time, ElvodexApplication.appVersionCode,
                ElvodexApplication.deviceId, uid, type, refCode)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean call(ReturnBean returnBean) {
                        return returnBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<LoginBean> fetchLogin(String area, String token,
                                            String password, String userName, String time) {
        // The literal "android" is sent twice, before area and after password.
        // SubscribeRepository.fetchLogin builds the same request, so change both together.
        return ApiClient.getDefault().userLogin(ApiClient.getCacheControlHeader(),
                "android", area, password, "android", time, token, userName,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<LoginBean, LoginBean>() {
                    @Override
                    public LoginBean call(LoginBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }
}

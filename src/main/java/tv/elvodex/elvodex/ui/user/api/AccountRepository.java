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
    public Observable<ReturnBean> fetchReturn(String lang, String loginName,
                                              String password, String language,
                                              String type, String deviceUuid) {
        // The cache-control header goes first and the two ElvodexApplication values go last. Keep
        // this order in step with ApiClient.getReturn's parameters.
        return ApiClient.getDefault().sendMobileCode(ApiClient.getCacheControlHeader(),
                lang, loginName, password, language, type, deviceUuid,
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
    public Observable<ReturnBean> fetchReturnFull(String lang, String loginName,
                                                  String password, String language,
                                                  String type, String deviceUuid,
                                                  String lotteryType, String playBranch,
                                                  String userId, String nickname,
                                                  String countryCode, String betCategory) {
        // lotteryType, playBranch and userId come before the version code, while nickname,
        // countryCode and betCategory come after the device id. Match getReturnFull's parameter
        // order when editing.
        return ApiClient.getDefault().userReg(ApiClient.getCacheControlHeader(),
                lang, loginName, password, language, type, deviceUuid,
                lotteryType, playBranch, userId, ElvodexApplication.appVersionCode,
                ElvodexApplication.deviceId, nickname, countryCode, betCategory)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean call(ReturnBean returnBean) {
                        return returnBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<LoginBean> fetchLogin(String userId, String service,
                                            String userName, String timeStamp, String token) {
        // The literal "android" is sent twice, before userId and after userName.
        // SubscribeRepository.fetchLogin builds the same request, so change both together.
        return ApiClient.getDefault().userLogin(ApiClient.getCacheControlHeader(),
                "android", userId, userName, "android", token, service, timeStamp,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<LoginBean, LoginBean>() {
                    @Override
                    public LoginBean call(LoginBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }
}

package tv.elvodex.elvodex.ui.user.api;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.FanNickBean;
import tv.elvodex.elvodex.bean.ThirdBean;
import tv.elvodex.elvodex.bean.UserInfoAvatorBean;
import tv.elvodex.elvodex.ui.user.contract.ProfileContract;

/**
 * Profile model. Every request ends with ElvodexApplication.appVersionCode and deviceId, and each
 * result gets RxSchedulers.applySchedulers() applied.
 */
public class ProfileRepository implements ProfileContract.Model {

    @Override
    public Observable<UserInfoAvatorBean> fetchAvatar(String userId, String type,
                                                      String timeStamp, String token,
                                                      String proxy, String url) {
        // Unlike the other calls in this class, no cache-control header is sent. "android" follows
        // url instead of leading the argument list.
        return ApiClient.getDefault().uploadUserAvatar(userId, type, timeStamp, token, proxy, url,
                "android", ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<UserInfoAvatorBean, UserInfoAvatorBean>() {
                    // The bean is emitted as received. Any status it carries is left for the
                    // subscriber to read.
                    @Override
                    public UserInfoAvatorBean call(UserInfoAvatorBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseBean> fetchBase(String avatar, String birthday,
                                          String newPassword, String nickName,
                                          String password, String sex, String timeStamp,
                                          String token) {
        // password and newPassword are both forwarded as given. Nothing here compares them or
        // rejects empty values.
        return ApiClient.getDefault().checknickname(ApiClient.getCacheControlHeader(),
                avatar, birthday, newPassword, nickName, password, sex, timeStamp,
                token, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<FanNickBean> fetchFanNick(String service, String appName,
                                                String timeStamp, String type,
                                                String userId, String userName) {
        // "android" is the first argument after the header. It is not one of this method's
        // parameters.
        return ApiClient.getDefault().setFansName(ApiClient.getCacheControlHeader(),
                "android", service, appName, timeStamp, type, userId, userName,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<FanNickBean, FanNickBean>() {
                    @Override
                    public FanNickBean call(FanNickBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<ThirdBean> fetchThird(String categoryId, String deviceName,
                                            String deviceType, String planId,
                                            String service, String timeStamp,
                                            String token) {
        // "android" sits after token, between the caller's values and the version code. Keep it
        // there if getThird's signature changes.
        return ApiClient.getDefault().bindThirdAccount(ApiClient.getCacheControlHeader(), categoryId,
                deviceName, deviceType, planId, service, timeStamp, token, "android",
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ThirdBean, ThirdBean>() {
                    @Override
                    public ThirdBean call(ThirdBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }
}

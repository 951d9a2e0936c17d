/*
 * Turns profile actions into ApiClient requests and returns each typed response as an Observable.
 * The caller's strings are passed by position into the ApiClient method, with fixed values mixed
 * in, so each argument list must match that method's signature exactly. The class has no fields,
 * so its methods do not depend on one another and can be called in any order. Three of the four
 * requests insert a fixed "android" value, each at a different position.
 */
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

    /**
     * img is forwarded exactly as received; nothing here encodes or checks it, so the caller must
     * supply it in the form uploadUserAvatar expects.
     */
    @Override
    public Observable<UserInfoAvatorBean> fetchAvatar(String uid, String accessToken,
                                                      String expiresTime, String img,
                                                      String token, String time) {
        // Unlike the other calls in this class, no cache-control header is sent. "android" follows
        // time instead of leading the argument list.
        return ApiClient.getDefault().uploadUserAvatar(uid, accessToken, expiresTime, img, token, time,
                "android", ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<UserInfoAvatorBean, UserInfoAvatorBean>() {
                    // The identity map returns the response untouched, so the emitted item is the
                    // same object ApiClient produced.
                    @Override
                    public UserInfoAvatorBean call(UserInfoAvatorBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * The eight caller values go to checknickname in their declared order, with nothing reshuffled
     * between this list and the call.
     */
    @Override
    public Observable<BaseBean> fetchBase(String refer, String uid,
                                          String accessToken, String expiresTime,
                                          String nickName, String mpOpenId, String token,
                                          String time) {
        // Every parameter is a String, so swapping two arguments still compiles; only the position
        // in checknickname's signature decides which field a value fills.
        return ApiClient.getDefault().checknickname(ApiClient.getCacheControlHeader(),
                refer, uid, accessToken, expiresTime, nickName, mpOpenId, token,
                time, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Here "android" comes straight after the cache-control header, while fetchAvatar and
     * fetchThird place it after time.
     */
    @Override
    public Observable<FanNickBean> fetchFanNick(String uid, String accessToken,
                                                String expiresTime, String fansName,
                                                String token, String time) {
        return ApiClient.getDefault().setFansName(ApiClient.getCacheControlHeader(),
                "android", uid, accessToken, expiresTime, fansName, token, time,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<FanNickBean, FanNickBean>() {
                    @Override
                    public FanNickBean call(FanNickBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * All seven caller values keep their declared order; only the fixed values and the two
     * application values are added around them.
     */
    @Override
    public Observable<ThirdBean> fetchThird(String accessToken, String expiresTime,
                                            String uid, String type,
                                            String idToken, String token,
                                            String time) {
        // "android" sits after time, between the caller's values and the version code. Keep it
        // there if bindThirdAccount's signature changes.
        return ApiClient.getDefault().bindThirdAccount(ApiClient.getCacheControlHeader(), accessToken,
                expiresTime, uid, type, idToken, token, time, "android",
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ThirdBean, ThirdBean>() {
                    @Override
                    public ThirdBean call(ThirdBean bean) {
                        // No field of the response is checked here, so deciding whether the
                        // binding worked is left to the subscriber.
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }
}

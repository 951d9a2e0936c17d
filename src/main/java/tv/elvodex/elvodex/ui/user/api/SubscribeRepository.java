/*
 * Turns user-area actions into ApiClient requests and returns the results as Observables. Most
 * methods pass the response object through unchanged. The two list methods emit only the getData()
 * list, fetchPlayerInfo emits the nested PlayerInfo, and fetchUnSub and fetchWatchTv write the id
 * they sent onto the response before emitting it. The class keeps no fields, so calls do not
 * affect one another. Because every argument is a String, an out-of-order argument still compiles
 * and only shows up as a wrong request, so every argument list has to be checked against the
 * ApiClient signature it targets.
 */
package tv.elvodex.elvodex.ui.user.api;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.BaseTokenBean;
import tv.elvodex.elvodex.bean.HistoryBean;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.PlayerBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.bean.UpdatePasswordBean;
import tv.elvodex.elvodex.bean.UserSubscribeBean;
import tv.elvodex.elvodex.bean.WatchTvReturnBean;
import tv.elvodex.elvodex.ui.user.contract.UserContract;

/**
 * User-area model. Each method forwards its arguments to one ApiClient call, adds
 * ElvodexApplication.appVersionCode and deviceId, and applies RxSchedulers.applySchedulers() as the
 * final step.
 */
public class SubscribeRepository implements UserContract.Model {

    /**
     * Declared as area, token, password, userName, time, but sent as area, password, time, token,
     * userName, with "android" before area and again after password.
     */
    @Override
    public Observable<LoginBean> fetchLogin(String area, String token,
                                            String password, String userName, String time) {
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

    /**
     * Both refer and refer1 are forwarded, refer right after the header and refer1 after page, so
     * the two stay in their declared slots.
     */
    @Override
    public Observable<List<UserSubscribeBean.DataBean>> fetchSubscribeList(String refer, String accessToken,
                                                                           String expiresTime, String mpOpenId,
                                                                           String page, String refer1,
                                                                           String time, String token,
                                                                           String uid) {
        // page is forwarded as a String with no parsing or bounds check, so the caller decides
        // which page number is requested.
        return ApiClient.getDefault().getUserSubscribeBean(ApiClient.getCacheControlHeader(),
                refer, accessToken, expiresTime, mpOpenId, page, refer1, time,
                token, uid, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<UserSubscribeBean, List<UserSubscribeBean.DataBean>>() {
                    @Override
                    public List<UserSubscribeBean.DataBean> call(
                            UserSubscribeBean userSubscribeBean) {
                        // Only the data list reaches the subscriber; the wrapper's other fields
                        // are dropped. If the wrapper returns null, RxJava 1 passes that null on
                        // as the item.
                        return userSubscribeBean.getData();
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Same argument order as fetchSubscribeList, but the request goes to getRecentWatch and the
     * emitted list holds HistoryBean entries.
     */
    @Override
    public Observable<List<HistoryBean.DataBean>> fetchHistoryPage(String refer, String accessToken,
                                                                   String expiresTime, String mpOpenId,
                                                                   String page, String refer1,
                                                                   String time, String token,
                                                                   String uid) {
        return ApiClient.getDefault().getRecentWatch(ApiClient.getCacheControlHeader(),
                refer, accessToken, expiresTime, mpOpenId, page, refer1, time,
                token, uid, ElvodexApplication.appVersionCode,
                ElvodexApplication.deviceId)
                .asObservable().map(new Func1<HistoryBean, List<HistoryBean.DataBean>>() {
                    @Override
                    public List<HistoryBean.DataBean> call(HistoryBean historyBean) {
                        // As in fetchSubscribeList, subscribers receive the list alone, one page
                        // per request.
                        return historyBean.getData();
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * The result type comes from doSubscribe, and the response is tagged with channelId on its way
     * out.
     */
    @Override
    public Observable<UnSubDataBean> fetchUnSub(String refer1, String accessToken, String channelId,
                                                String channelUid, String expiresTime, String mpOpenId,
                                                String refer, String time, String token,
                                                String uid) {
        // The arguments do not follow this method's parameter order: refer comes first after
        // the header, and refer1 comes after mpOpenId. Keep them matched to doSubscribe's parameters,
        // not to the list above.
        return ApiClient.getDefault().doSubscribe(ApiClient.getCacheControlHeader(),
                refer, accessToken, channelId, channelUid, expiresTime, mpOpenId,
                refer1, time, token, uid, ElvodexApplication.appVersionCode,
                ElvodexApplication.deviceId)
                .asObservable().map(new Func1<UnSubDataBean, UnSubDataBean>() {
                    // channelId is captured from the enclosing call, so each subscription tags its
                    // response with the id of its own request. If bean is null, the setter throws,
                    // and RxJava's map reports that through onError instead of onNext.
                    @Override
                    public UnSubDataBean call(UnSubDataBean bean) {
                        // The answer names no room, so the room this request asked about goes with it.
                        bean.setChannelId(channelId);
                        // The mutated bean is the object that goes downstream; no copy is made
                        // here.
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * cid is the only id the caller must keep to match the response, because it is written back
     * onto the bean below.
     */
    @Override
    public Observable<WatchTvReturnBean> fetchWatchTv(String refer1, String accessToken, String cid,
                                                      String expiresTime, String mpOpenId, String refer,
                                                      String time, String token, String uid) {
        // refer is sent first and refer1 after mpOpenId, which also differs from the parameter order.
        // Match delRecentWatch's signature when editing.
        return ApiClient.getDefault().delRecentWatch(ApiClient.getCacheControlHeader(),
                refer, accessToken, cid, expiresTime, mpOpenId, refer1, time,
                token, uid, ElvodexApplication.appVersionCode,
                ElvodexApplication.deviceId)
                .asObservable().map(new Func1<WatchTvReturnBean, WatchTvReturnBean>() {
                    @Override
                    public WatchTvReturnBean call(WatchTvReturnBean bean) {
                        // As with fetchUnSub, the room this request asked about goes with the answer.
                        bean.setCid(cid);
                        // setCid overwrites whatever the response held, so downstream always sees
                        // the cid that was sent, even if the server returned another value.
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * The three password strings are sent as given. confirmPwd goes third, before expiresTime,
     * while newPwd and oldPwd go after mpOpenId. Nothing here compares newPwd with confirmPwd.
     */
    @Override
    public Observable<UpdatePasswordBean> fetchPasswordUpdate(String refer, String accessToken, String confirmPwd,
                                                              String expiresTime, String mpOpenId, String newPwd,
                                                              String oldPwd, String refer1, String time,
                                                              String token, String uid) {
        return ApiClient.getDefault().editPasswd(ApiClient.getCacheControlHeader(),
                refer, accessToken, confirmPwd, expiresTime, mpOpenId, newPwd,
                oldPwd, refer1, time, token, uid,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<UpdatePasswordBean, UpdatePasswordBean>() {
                    @Override
                    public UpdatePasswordBean call(UpdatePasswordBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Forwards way and content to submitFeedback and emits the response typed as
     * UpdatePasswordBean, the same type fetchPasswordUpdate returns.
     */
    @Override
    public Observable<UpdatePasswordBean> fetchPasswordReset(String refer, String accessToken, String way,
                                                             String expiresTime, String mpOpenId, String content,
                                                             String refer1, String time, String token,
                                                             String uid) {
        // content is passed before expiresTime and mpOpenId, unlike the
        // parameter list.
        return ApiClient.getDefault().submitFeedback(ApiClient.getCacheControlHeader(),
                refer, accessToken, way, content, expiresTime,
                mpOpenId, refer1, time, token, uid,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<UpdatePasswordBean, UpdatePasswordBean>() {
                    @Override
                    public UpdatePasswordBean call(UpdatePasswordBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * cids is sent as one unsplit String. token and time are passed in that order, the reverse of
     * the time, token order used by fetchSubscribeList.
     */
    @Override
    public Observable<List<HistoryBean.DataBean>> fetchHistory(String refer, String cids,
                                                               String token, String time) {
        // Only getData() is emitted, with the same lack of null checks as the other list methods.
        return ApiClient.getDefault().getChannelIsLive(ApiClient.getCacheControlHeader(),
                refer, cids, token, time,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<HistoryBean, List<HistoryBean.DataBean>>() {
                    @Override
                    public List<HistoryBean.DataBean> call(HistoryBean bean) {
                        return bean.getData();
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Unlike the other methods here, this sends no uid, access token or expiry; only type,
     * idToken, time and token reach getTokenInfo, plus the fixed and application values.
     */
    @Override
    public Observable<BaseTokenBean> fetchToken(String type, String idToken,
                                                String time, String token) {
        // "android" is placed after token and before the version code.
        return ApiClient.getDefault().getTokenInfo(ApiClient.getCacheControlHeader(),
                type, idToken, time, token, "android",
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<BaseTokenBean, BaseTokenBean>() {
                    // The token response is returned unchanged, so any fields in it reach the
                    // subscriber as the server sent them.
                    @Override
                    public BaseTokenBean call(BaseTokenBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * The seven caller values go to editNotice in declared order. The notice text is sent third,
     * after refer and uid.
     */
    @Override
    public Observable<ReturnBean> fetchReturn(String refer, String uid,
                                              String notice, String accessToken,
                                              String expiresTime, String token,
                                              String time) {
        // Unlike AccountRepository.fetchReturn, this calls editNotice and adds a seventh value before
        // the version code.
        return ApiClient.getDefault().editNotice(ApiClient.getCacheControlHeader(),
                refer, uid, notice, accessToken, expiresTime, token,
                time, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean call(ReturnBean returnBean) {
                        // The response is emitted as received; the notice that was sent is not
                        // copied into it.
                        return returnBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    /**
     * cid leads after the first "android", and mpOpenId is followed by the fixed "1", so the
     * caller supplies only the changing ids and session values.
     */
    @Override
    public Observable<PlayerInfo> fetchPlayerInfo(String cid, String accessToken,
                                                  String expiresTime, String mpOpenId,
                                                  String time, String token,
                                                  String uid) {
        // The fixed values are "android" first, then "1" and "android" again between mpOpenId
        // and time. Unlike every other method here, .asObservable() is not called before .map().
        return ApiClient.getDefault().getPlayersData(ApiClient.getCacheControlHeader(),
                "android", cid, accessToken, expiresTime, mpOpenId, "1",
                "android", time, token, uid,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .map(new Func1<PlayerBean, PlayerInfo>() {
                    @Override
                    public PlayerInfo call(PlayerBean bean) {
                        // Only the nested PlayerInfo is emitted, so PlayerBean's other fields
                        // never reach the subscriber. A null data value becomes the emitted item.
                        return bean.getData();
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

}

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

    @Override
    public Observable<LoginBean> fetchLogin(String userId, String service,
                                            String userName, String timeStamp, String token) {
        // This is the same request as AccountRepository.fetchLogin, including "android" sent
        // twice. Change both together.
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

    @Override
    public Observable<List<UserSubscribeBean.DataBean>> fetchSubscribeList(String proxy, String requestStr,
                                                                           String timeStamp, String token,
                                                                           String type, String url,
                                                                           String userAgent, String userId,
                                                                           String userName) {
        // The response wrapper is dropped and only getData() is emitted, so callers never see the
        // wrapper's other fields.
        return ApiClient.getDefault().getUserSubscribeBean(ApiClient.getCacheControlHeader(),
                proxy, requestStr, timeStamp, token, type, url, userAgent,
                userId, userName, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<UserSubscribeBean, List<UserSubscribeBean.DataBean>>() {
                    @Override
                    public List<UserSubscribeBean.DataBean> call(
                            UserSubscribeBean userSubscribeBean) {
                        // Runs on every emitted bean without a null check, so a null bean throws
                        // here. A null list from getData() is passed on as it is.
                        return userSubscribeBean.getData();
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<List<HistoryBean.DataBean>> fetchHistoryPage(String camp, String getObj,
                                                                   String proxy, String requestStr,
                                                                   String timeStamp, String token,
                                                                   String type, String userAgent,
                                                                   String userName) {
        // camp and getObj lead the arguments. Only userName identifies the user; no userId is
        // sent.
        return ApiClient.getDefault().getRecentWatch(ApiClient.getCacheControlHeader(),
                camp, getObj, proxy, requestStr, timeStamp, token, type,
                userAgent, userName, ElvodexApplication.appVersionCode,
                ElvodexApplication.deviceId)
                .asObservable().map(new Func1<HistoryBean, List<HistoryBean.DataBean>>() {
                    @Override
                    public List<HistoryBean.DataBean> call(HistoryBean historyBean) {
                        return historyBean.getData();
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UnSubDataBean> fetchUnSub(String userId, String bfname, String campaign,
                                                String from, String getObj, String proxy,
                                                String requestStr, String timeStamp, String token,
                                                String type) {
        // The arguments do not follow this method's parameter order: requestStr comes first after
        // the header, and userId comes after proxy. Keep them matched to getUnSub's parameters,
        // not to the list above.
        return ApiClient.getDefault().doSubscribe(ApiClient.getCacheControlHeader(),
                requestStr, bfname, campaign, from, getObj, proxy,
                userId, timeStamp, token, type, ElvodexApplication.appVersionCode,
                ElvodexApplication.deviceId)
                .asObservable().map(new Func1<UnSubDataBean, UnSubDataBean>() {
                    @Override
                    public UnSubDataBean call(UnSubDataBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<WatchTvReturnBean> fetchWatchTv(String agent, String bfname, String campaign,
                                                      String from, String getObj, String proxy,
                                                      String requestStr, String timeStamp, String token) {
        // proxy is sent first and agent after getObj, which also differs from the parameter order.
        // Match getWatchTv's signature when editing.
        return ApiClient.getDefault().delRecentWatch(ApiClient.getCacheControlHeader(),
                proxy, bfname, campaign, from, getObj, agent, requestStr,
                timeStamp, token, ElvodexApplication.appVersionCode,
                ElvodexApplication.deviceId)
                .asObservable().map(new Func1<WatchTvReturnBean, WatchTvReturnBean>() {
                    @Override
                    public WatchTvReturnBean call(WatchTvReturnBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UpdatePasswordBean> fetchPasswordUpdate(String bfname, String campaign, String from,
                                                              String getObj, String proxy, String requestStr,
                                                              String timeStamp, String token, String type,
                                                              String url, String userName) {
        return ApiClient.getDefault().editPasswd(ApiClient.getCacheControlHeader(),
                bfname, campaign, from, getObj, proxy, requestStr,
                timeStamp, token, type, url, userName,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<UpdatePasswordBean, UpdatePasswordBean>() {
                    @Override
                    public UpdatePasswordBean call(UpdatePasswordBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<UpdatePasswordBean> fetchPasswordReset(String bfname, String campaign, String from,
                                                             String getObj, String proxy, String requestStr,
                                                             String timeStamp, String type, String url,
                                                             String userName) {
        // A reset sends no token. requestStr is passed before getObj and proxy, unlike the
        // parameter list.
        return ApiClient.getDefault().submitFeedback(ApiClient.getCacheControlHeader(),
                bfname, campaign, from, requestStr, getObj,
                proxy, timeStamp, type, url, userName,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<UpdatePasswordBean, UpdatePasswordBean>() {
                    @Override
                    public UpdatePasswordBean call(UpdatePasswordBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<List<HistoryBean.DataBean>> fetchHistory(String awayDevice, String awayName,
                                                               String authorization, String countryCode) {
        // This call takes an authorization value directly instead of timeStamp and token. Only
        // getData() is emitted, with the same lack of null checks as the other list methods.
        return ApiClient.getDefault().getChannelIsLive(ApiClient.getCacheControlHeader(),
                awayDevice, awayName, authorization, countryCode,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<HistoryBean, List<HistoryBean.DataBean>>() {
                    @Override
                    public List<HistoryBean.DataBean> call(HistoryBean bean) {
                        return bean.getData();
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<BaseTokenBean> fetchToken(String status, String token,
                                                String type, String userId) {
        // "android" is placed after userId and before the version code.
        return ApiClient.getDefault().getTokenInfo(ApiClient.getCacheControlHeader(),
                status, token, type, userId, "android",
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<BaseTokenBean, BaseTokenBean>() {
                    @Override
                    public BaseTokenBean call(BaseTokenBean bean) {
                        return bean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<ReturnBean> fetchReturn(String lang, String loginName,
                                              String password, String language,
                                              String type, String deviceUuid,
                                              String userId) {
        // Unlike AccountRepository.fetchReturn, this calls getUserReturn and adds userId before
        // the version code.
        return ApiClient.getDefault().editNotice(ApiClient.getCacheControlHeader(),
                lang, loginName, password, language, type, deviceUuid,
                userId, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .asObservable().map(new Func1<ReturnBean, ReturnBean>() {
                    @Override
                    public ReturnBean call(ReturnBean returnBean) {
                        return returnBean;
                    }
                }).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<PlayerInfo> fetchPlayerInfo(String categoryId, String channelNo,
                                                  String deviceName, String deviceType,
                                                  String endTime, String planId,
                                                  String startTime) {
        // The fixed values are "android" first, then "1" and "android" again between deviceType
        // and endTime. Unlike every other method here, .asObservable() is not called before .map().
        return ApiClient.getDefault().getPlayersData(ApiClient.getCacheControlHeader(),
                "android", categoryId, channelNo, deviceName, deviceType, "1",
                "android", endTime, planId, startTime,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .map(new Func1<PlayerBean, PlayerInfo>() {
                    @Override
                    public PlayerInfo call(PlayerBean bean) {
                        // Emits only the PlayerInfo inside the response. The PlayerBean itself is
                        // not checked for null.
                        return bean.getData();
                    }
                })
                .compose(RxSchedulers.applySchedulers());
    }

}

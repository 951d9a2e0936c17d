/*
 * Wraps each recommend-feed request from ApiClient.getDefault() in the same pipeline. It starts
 * with the API Observable, then onBackpressureBuffer(), so items are buffered when the subscriber
 * requests fewer than arrive. Next, a Func1 map either passes the response through or unwraps its
 * payload, and RxSchedulers.ioToMain() comes last. The methods keep no state and do not call each
 * other, so they can be used in any order. Several requests take their arguments in a different
 * order from the method's parameters, which matters when changing a call.
 */
package tv.elvodex.elvodex.ui.recommend.model;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.ActiveAdvertBean;
import tv.elvodex.elvodex.bean.ActiveBean;
import tv.elvodex.elvodex.bean.BannerBean;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.MatchInfo;
import tv.elvodex.elvodex.bean.NewLabelBean;
import tv.elvodex.elvodex.bean.RecommendBean;
import tv.elvodex.elvodex.bean.RecommendDataBean;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.bean.RecommendRedBean;
import tv.elvodex.elvodex.bean.UserSubscribeBean;
import tv.elvodex.elvodex.ui.recommend.contract.RecommendContract;

/**
 * Network model for the recommend feed. Every request sends the cache-control header first, and
 * ElvodexApplication.apiCommonParam and apiExtraParam near the end.
 */
@SuppressWarnings({ "UnnecessaryLocalVariable", "Convert2Lambda" })
public class RecommendRepository implements RecommendContract.RecommendModel {

    // Emits the MatchInfo unchanged. "android" is sent twice after the header, and token comes
    // before time, the opposite of fetchRecommend and fetchRedPackets.
    @Override
    public Observable<MatchInfo> fetchMatchInfo(String type, String token, String time) {
        Observable<MatchInfo> observable = ApiClient.getDefault()
                .getMatchInfo(ApiClient.getCacheControlHeader(),
                        "android", "android", token, time, ElvodexApplication.apiCommonParam, ElvodexApplication.apiExtraParam)
                .onBackpressureBuffer()
                .map(new Func1<MatchInfo, MatchInfo>() {
                    @Override
                    public MatchInfo call(MatchInfo roomBean) {
                        return roomBean;
                    }
                })
                .compose(RxSchedulers.ioToMain());
        return observable;
    }

    // Sends only the cache-control header, with no credentials or application parameter objects,
    // and emits the label response as received.
    @Override
    public Observable<NewLabelBean> fetchNewLabel() {
        // Declared as a raw Observable, so the NewLabelBean element type rests only on the
        // Func1's return type.
        Observable observable = ApiClient.getDefault()
                .getNewLabel(ApiClient.getCacheControlHeader())
                .onBackpressureBuffer().map(new Func1<NewLabelBean, NewLabelBean>() {
                    @Override
                    public NewLabelBean call(NewLabelBean newLabelBean) {
                        return newLabelBean;
                    }
                }).compose(RxSchedulers.ioToMain());
        return observable;
    }

    // Emits only the list from the RecommendDataBean's getData(), not the wrapper. time is sent
    // before token.
    @Override
    public Observable<List<RecommendBean>> fetchRecommend(String token, String time) {
        Observable<List<RecommendBean>> observable = ApiClient.getDefault()
                .getRecommendData(
                        ApiClient.getCacheControlHeader(),
                        "android",
                        "android",
                        time,
                        token,
                        ElvodexApplication.apiCommonParam,
                        ElvodexApplication.apiExtraParam)
                .onBackpressureBuffer().map(new Func1<RecommendDataBean, List<RecommendBean>>() {
                    @Override
                    public List<RecommendBean> call(RecommendDataBean recommendBeans) {
                        return recommendBeans.getData();
                    }
                }).compose(RxSchedulers.ioToMain());
        return observable;
    }

    @Override
    public Observable<List<RecommendRedBean.RecommendData>> fetchRedPackets(String token, String time) {
        // time goes before token in the request, which is the reverse of this method's parameter
        // order.
        Observable<List<RecommendRedBean.RecommendData>> observable = ApiClient.getDefault()
                .getRecommendRedData(ApiClient.getCacheControlHeader(),
                        "android", "android", time, token, ElvodexApplication.apiCommonParam, ElvodexApplication.apiExtraParam)
                .onBackpressureBuffer().map(new Func1<RecommendRedBean, List<RecommendRedBean.RecommendData>>() {
                    @Override
                    public List<RecommendRedBean.RecommendData> call(RecommendRedBean recommendBeans) {
                        // Unwraps the RecommendRedBean to its data list, the same way
                        // fetchRecommend unwraps its response.
                        return recommendBeans.getData();
                    }
                }).compose(RxSchedulers.ioToMain());
        return observable;
    }

    // Reads uid and countryCd from the map. A missing key gives null from Map.get, and that null
    // is forwarded as the argument. The reply is reduced to the BannerBean's data list.
    @Override
    public Observable<List<BannerInfoBean>> fetchBanners(String sign, String time, Map<String, String> map) {
        String uid = map.get("uid");
        String countryCode = map.get("countryCd");
        // Request order is time, sign, common params, uid, country code, then extra params.
        Observable<List<BannerInfoBean>> observable = ApiClient.getDefault()
                .getBanner(ApiClient.getCacheControlHeader(),
                        "android", "android", time, sign, ElvodexApplication.apiCommonParam, uid, countryCode, ElvodexApplication.apiExtraParam)
                .onBackpressureBuffer().map(new Func1<BannerBean, List<BannerInfoBean>>() {
                    @Override
                    public List<BannerInfoBean> call(BannerBean bannerBean) {
                        return bannerBean.getData();
                    }
                })
                .compose(RxSchedulers.ioToMain());
        return observable;
    }

    // Emits the whole RecommendGamesDataBean. fetchGames reduces the same response type to its
    // inner list instead.
    @Override
    public Observable<RecommendGamesDataBean> fetchGameData(String filter, String gid, String page, String sign, String time, String reserved) {
        // Request order is filter, gid, page, "android", time, sign. Note that time and sign
        // are swapped relative to this method's parameters.
        Observable<RecommendGamesDataBean> gameData = ApiClient.getDefault()
                .getSquare(
                        ApiClient.getCacheControlHeader(),
                        "android",
                        filter, gid, page,
                        "android",
                        time, sign, ElvodexApplication.apiCommonParam, ElvodexApplication.apiExtraParam
                )
                .onBackpressureBuffer()
                .map(new Func1<RecommendGamesDataBean, RecommendGamesDataBean>() {
                    @Override
                    public RecommendGamesDataBean call(RecommendGamesDataBean data) {
                        return data;
                    }
                })
                .compose(RxSchedulers.ioToMain());
        return gameData;
    }

    // Emits the subscription list from getData(). refer and refer1 are separate parameters, sent
    // as the first and sixth arguments after the header.
    @Override
    public Observable<List<UserSubscribeBean.DataBean>> fetchSubscribes(String refer, String accessToken, String expiresTime, String mpOpenid, String page,
                                                                        String refer1, String time, String sign, String uid) {
        // Unlike the other requests, no fixed "android" value is added here. refer, accessToken and the
        // rest go through in parameter order.
        Observable<List<UserSubscribeBean.DataBean>> dataBeanObservable = ApiClient.getDefault().getUserSubscribeBean(
                ApiClient.getCacheControlHeader(), refer, accessToken, expiresTime, mpOpenid, page, refer1, time,
                sign, uid, ElvodexApplication.apiCommonParam, ElvodexApplication.apiExtraParam
        )
                .onBackpressureBuffer().map(new Func1<UserSubscribeBean, List<UserSubscribeBean.DataBean>>() {
                    @Override
                    public List<UserSubscribeBean.DataBean> call(UserSubscribeBean userSubscribeBean) {
                        return userSubscribeBean.getData();
                    }
                })
                .compose(RxSchedulers.ioToMain());
        return dataBeanObservable;
    }

    // gameUrlRule is sent before labelId, the reverse of their parameter order, so the two take
    // the filter and gid positions of fetchGameData's layout.
    @Override
    public Observable<List<RecommendGamesBean.RecommendDataItem>> fetchGames(String labelId, String gameUrlRule, String page,
                                                                             String sign, String time) {
        // Same argument layout as fetchGameData, and time again precedes sign.
        Observable<List<RecommendGamesBean.RecommendDataItem>> listObservable = ApiClient.getDefault().getClassifyPages(
                ApiClient.getCacheControlHeader(), "android", gameUrlRule, labelId, page,
                "android", time, sign, ElvodexApplication.apiCommonParam, ElvodexApplication.apiExtraParam
                )
                .onBackpressureBuffer().map(new Func1<RecommendGamesDataBean, List<RecommendGamesBean.RecommendDataItem>>() {
                    @Override
                    public List<RecommendGamesBean.RecommendDataItem> call(RecommendGamesDataBean recommendGamesBean) {
                        // Reads two levels down, getData() and then getList(), and emits that list
                        // rather than the wrapper.
                        return recommendGamesBean.getData().getList();
                    }
                })
                .compose(RxSchedulers.ioToMain());
        return listObservable;
    }

    // Sends refer, time and token in parameter order, with no fixed "android" value, then emits
    // the ActiveAdvertBean's data list.
    @Override
    public Observable<List<ActiveBean>> fetchActives(String refer, String time, String token) {
        Observable<List<ActiveBean>> observable = ApiClient.getDefault().getHotAds(ApiClient.getCacheControlHeader(),
                refer, time, token, ElvodexApplication.apiCommonParam, ElvodexApplication.apiExtraParam)
                .onBackpressureBuffer().map(new Func1<ActiveAdvertBean, List<ActiveBean>>() {
                    @Override
                    public List<ActiveBean> call(ActiveAdvertBean activeAdvertBean) {
                        return activeAdvertBean.getData();
                    }
                })
                .compose(RxSchedulers.ioToMain());
        return observable;
    }
}

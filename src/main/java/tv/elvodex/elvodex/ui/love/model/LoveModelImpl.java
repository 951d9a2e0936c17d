/*
 * Fetches the data behind the screen (recommended items, banners, the hot list and recommended
 * games) from the API client as Observables that the presenter subscribes to. Each call sends the
 * cache-control header, platform strings, the caller's time and sign, the app version code and the
 * device id. Each one then buffers on backpressure, unwraps the response bean to its list and
 * applies the RxSchedulers ioMain transformer. The class keeps no state of its own.
 */
package tv.elvodex.elvodex.ui.love.model;

import java.util.List;

import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.BannerBean;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.LoveRecommendBean;
import tv.elvodex.elvodex.bean.LoveRecommendHotBean;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.ui.love.recommend.LoveRecommendContract.LoveRecommendModel;

public class LoveModelImpl implements LoveRecommendModel {

    @Override
    public rx.Observable<List<LoveRecommendBean.LoveRecommendInfoBean>> fetchRecommend(String sign, String time) {

        // onBackpressureBuffer holds every emitted response in an unbounded buffer when downstream
        // is slower, instead of failing with MissingBackpressureException.
        return ApiClient.getDefault().getRecChannel(ApiClient.getCacheControlHeader(),
                "android", "android", time, sign,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<LoveRecommendBean, List<LoveRecommendBean.LoveRecommendInfoBean>>() {
                    @Override
                    public List<LoveRecommendBean.LoveRecommendInfoBean> call(LoveRecommendBean liveRecommendListInfoBean) {
                        // A null data list is passed on unchanged, because RxJava 1 allows null
                        // values.
                        return liveRecommendListInfoBean.getData();
                    }
                })
                .compose(RxSchedulers.<List<LoveRecommendBean.LoveRecommendInfoBean>>ioMain());
    }

    @Override
    public rx.Observable<List<BannerInfoBean>> fetchBanners(String sign, String time) {
        return ApiClient.getDefault().getEntertainmentBanner(ApiClient.getCacheControlHeader(),
                "android", "android", time, sign,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<BannerBean, List<BannerInfoBean>>() {
                    @Override
                    public List<BannerInfoBean> call(BannerBean bannerBean) {
                        // Only the data list goes to the presenter; the rest of the response bean
                        // is dropped here.
                        return bannerBean.getData();
                    }
                })
                .compose(RxSchedulers.<List<BannerInfoBean>>ioMain());
    }

    @Override
    public rx.Observable<List<LoveRecommendHotBean.LoveRecommendHotInfo>> fetchHotList(String sign, String time) {
        return ApiClient.getDefault().getCollectionInfo(ApiClient.getCacheControlHeader(),
                "android", "android", time, sign,
                ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<LoveRecommendHotBean, List<LoveRecommendHotBean.LoveRecommendHotInfo>>() {
                    @Override
                    public List<LoveRecommendHotBean.LoveRecommendHotInfo> call(LoveRecommendHotBean bannerBean) {
                        // A null data list reaches showHotList, which then leaves the pages as
                        // they were.
                        return bannerBean.getData();
                    }
                })
                .compose(RxSchedulers.<List<LoveRecommendHotBean.LoveRecommendHotInfo>>ioMain());
    }

    @Override
    public rx.Observable<List<RecommendGamesBean.RecommendDataItem>> fetchRecommendGames(String labelId, String gameUrlRule,
                                                                                         String page, String sign, String time) {
        // The argument order differs from the other three calls: time comes before sign, and
        // gameUrlRule, labelId and page sit between the "android" values. It follows getClassifyPages's
        // parameter positions, so change it only together with that signature.
        return ApiClient.getDefault().getClassifyPages(ApiClient.getCacheControlHeader(),"android", gameUrlRule, labelId,
                page, "android", time, sign, ElvodexApplication.appVersionCode, ElvodexApplication.deviceId)
                .onBackpressureBuffer()
                .map(new Func1<RecommendGamesDataBean, List<RecommendGamesBean.RecommendDataItem>>() {
                    @Override
                    public List<RecommendGamesBean.RecommendDataItem> call(RecommendGamesDataBean recommendGamesDataBean) {
                        // Unwraps two levels. If getData() returns null, the NullPointerException
                        // thrown inside map is turned by RxJava into an error signal instead of a
                        // value.
                        return recommendGamesDataBean.getData().getList();
                    }
                })
                .compose(RxSchedulers.<List<RecommendGamesBean.RecommendDataItem>>ioMain());
    }
}

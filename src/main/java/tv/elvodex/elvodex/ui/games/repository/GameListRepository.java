package tv.elvodex.elvodex.ui.games.repository;

import rx.Observable;
import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.ChannelListBean;
import tv.elvodex.elvodex.bean.ClassifyBean;
import tv.elvodex.elvodex.bean.LabelBean;
import tv.elvodex.elvodex.ui.games.contract.GameChannelContract;

/**
 * Model for the games screens. Each method returns the API observable with the bean passed through
 * unchanged by its Func1.
 */
public class GameListRepository implements GameChannelContract.GameChannelModel {

    @Override
    public Observable<ChannelListBean> fetchChannelList(String classify, String page) {
        // classify and page are forwarded exactly as given. Nothing here defaults or checks them.
        return ApiClient.getDefault().getChannelListByUrl(classify, page).onBackpressureBuffer().map(new Func1<ChannelListBean, ChannelListBean>() {
            @Override
            public ChannelListBean call(ChannelListBean channelListBean) {
                return channelListBean;
            }
        }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<ChannelListBean> fetchChannelsFiltered(String page, String country, String category, String sign, String time) {
        // The platform is always sent as "android". The version code and device id are whatever
        // ElvodexApplication's static fields hold when this is called.
        return ApiClient.getDefault().getChannelListByGames(ApiClient.getCacheControlHeader(), "android", page, country, category, sign, time, ElvodexApplication.appVersionCode
                , ElvodexApplication.deviceId).onBackpressureBuffer().map(new Func1<ChannelListBean, ChannelListBean>() {
            @Override
            public ChannelListBean call(ChannelListBean channelListBean) {
                return channelListBean;
            }
        }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<ChannelListBean> fetchChannelsPaged(String age, String page, String tag, String sign) {
        // This sends the same cache header, platform and device fields as fetchChannelsFiltered.
        // It takes age and tag in place of country, category and time.
        return ApiClient.getDefault().getChannelList(ApiClient.getCacheControlHeader(), "android", age, page, tag, sign, ElvodexApplication.appVersionCode,
                ElvodexApplication.deviceId).onBackpressureBuffer().map(new Func1<ChannelListBean, ChannelListBean>() {
            @Override
            public ChannelListBean call(ChannelListBean channelListBean) {
                return channelListBean;
            }
        }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<LabelBean> fetchLabels(String refer) {
        // Labels and classify requests take only refer. They send no cache header, version or
        // device fields.
        return ApiClient.getDefault().getLabelsByUrl(refer).onBackpressureBuffer().map(new Func1<LabelBean, LabelBean>() {
            @Override
            public LabelBean call(LabelBean labelBean) {
                return labelBean;
            }
        }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<ClassifyBean> fetchClassify(String refer) {
        return ApiClient.getDefault().getClassifyByUrl(refer).onBackpressureBuffer().map(new Func1<ClassifyBean, ClassifyBean>() {
            @Override
            public ClassifyBean call(ClassifyBean classifyBean) {
                return classifyBean;
            }
        }).compose(RxSchedulers.ioMain());
    }
}

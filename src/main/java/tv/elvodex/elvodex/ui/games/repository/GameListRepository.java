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
    public Observable<ChannelListBean> fetchChannelList(String url, String page) {
        // url and page are forwarded exactly as given. Nothing here defaults or checks them.
        return ApiClient.getDefault().getChannelListByUrl(url, page).onBackpressureBuffer().map(new Func1<ChannelListBean, ChannelListBean>() {
            @Override
            public ChannelListBean call(ChannelListBean channelListBean) {
                return channelListBean;
            }
        }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<ChannelListBean> fetchChannelsFiltered(String url, String labelId, String page, String sign, String time) {
        // The platform is always sent as "android". The version code and device id are whatever
        // ElvodexApplication's static fields hold when this is called.
        return ApiClient.getDefault().getChannelListByGames(ApiClient.getCacheControlHeader(), "android", url, labelId, page, sign, time, ElvodexApplication.appVersionCode
                , ElvodexApplication.deviceId).onBackpressureBuffer().map(new Func1<ChannelListBean, ChannelListBean>() {
            @Override
            public ChannelListBean call(ChannelListBean channelListBean) {
                return channelListBean;
            }
        }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<ChannelListBean> fetchChannelsPaged(String url, String page, String tag, String sign) {
        // This sends the same cache header, platform and device fields as fetchChannelsFiltered.
        // It takes tag in place of labelId and time.
        return ApiClient.getDefault().getChannelList(ApiClient.getCacheControlHeader(), "android", url, page, tag, sign, ElvodexApplication.appVersionCode,
                ElvodexApplication.deviceId).onBackpressureBuffer().map(new Func1<ChannelListBean, ChannelListBean>() {
            @Override
            public ChannelListBean call(ChannelListBean channelListBean) {
                return channelListBean;
            }
        }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<LabelBean> fetchLabels(String url) {
        // Labels and classify requests take only url. They send no cache header, version or
        // device fields.
        return ApiClient.getDefault().getLabelsByUrl(url).onBackpressureBuffer().map(new Func1<LabelBean, LabelBean>() {
            @Override
            public LabelBean call(LabelBean labelBean) {
                return labelBean;
            }
        }).compose(RxSchedulers.ioMain());
    }

    @Override
    public Observable<ClassifyBean> fetchClassify(String url) {
        return ApiClient.getDefault().getClassifyByUrl(url).onBackpressureBuffer().map(new Func1<ClassifyBean, ClassifyBean>() {
            @Override
            public ClassifyBean call(ClassifyBean classifyBean) {
                return classifyBean;
            }
        }).compose(RxSchedulers.ioMain());
    }
}

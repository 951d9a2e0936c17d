/*
 * Implements the channel model for the recommend screen. Two network calls are built on
 * ApiClient.getDefault(), and four operations read or write the user's channel lists through
 * CacheManager under the keys CHANNEL_MINE and CHANNEL_MORE. The save and fetch methods share
 * state only through those keys, so a fetch sees whatever the most recent save stored. Each cache
 * operation sits inside Observable.create, so nothing is read or written until something
 * subscribes, and each subscription repeats the work. Every returned Observable ends with
 * RxSchedulers.ioToMain().
 */
package tv.elvodex.elvodex.ui.recommend.model;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.common.commonutils.CacheManager;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.ChannelBean;
import tv.elvodex.elvodex.database.ChannelListFactory;
import tv.elvodex.elvodex.ui.recommend.contract.ChannelContract;

@SuppressWarnings("UnnecessaryLocalVariable")
public class ChannelRepository implements ChannelContract.ChannelModel {

    /**
     * Requests the channel detail and emits the parsed ChannelBean. The cache-control header comes
     * first, and the two application-wide parameter objects close the argument list.
     */
    @Override
    public Observable<ChannelBean> fetchChannelDetail(String accessToken, String expiresTime, String mpOpenid, String property, String start, String uid) {
        // "android" is sent twice, as the second and seventh request arguments. start and uid go
        // through as strings, unchanged.
        Observable<ChannelBean> observable = ApiClient.getDefault()
                .getChannelBean(
                        ApiClient.getCacheControlHeader(),
                        "android",
                        accessToken,
                        expiresTime,
                        mpOpenid,
                        "android",
                        property,
                        start,
                        uid,
                        ElvodexApplication.apiCommonParam,
                        ElvodexApplication.apiExtraParam)
                .map(new Func1<ChannelBean, ChannelBean>() {
                    @Override
                    public ChannelBean call(ChannelBean channelBean) {
                        // Returns the response unchanged, so the stream emits the ChannelBean
                        // exactly as the API call delivered it.
                        return channelBean;
                    }
                })
                .compose(RxSchedulers.ioToMain());
        return observable;
    }

    /**
     * Sends the ordered channel ids with the caller's credentials and emits the BaseBean reply.
     * orderIds goes first, ahead of the single "android" value. params, timestamp and uid follow
     * mpOpenid in parameter order.
     */
    @Override
    public Observable<BaseBean> fetchChannelPage(String orderIds, String accessToken, String expiresTime, String mpOpenid, String params, String timestamp, String uid) {
        Observable<BaseBean> observable = ApiClient.getDefault()
                .setSubGame(
                        ApiClient.getCacheControlHeader(),
                        orderIds,
                        "android",
                        accessToken,
                        expiresTime,
                        mpOpenid,
                        params,
                        timestamp,
                        uid,
                        ElvodexApplication.apiCommonParam,
                        ElvodexApplication.apiExtraParam)
                .map(new Func1<BaseBean, BaseBean>() {
                    @Override
                    public BaseBean call(BaseBean o) {
                        return o;
                    }
                })
                .compose(RxSchedulers.ioToMain());
        return observable;
    }

    /**
     * Both lists are final because the anonymous OnSubscribe captures them by reference. Any
     * change the caller makes to them before subscribing is therefore what gets stored.
     */
    @Override
    public Observable<String> saveChannelChanges(final ArrayList<ChannelBean.SubBean> mineChannels, final ArrayList<ChannelBean.SubBean> moreChannels) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Mine is written before more. If the first put throws, the second put is never
                // reached and CHANNEL_MORE keeps its earlier value.
                CacheManager.getInstance(ElvodexApplication.getContext()).put("CHANNEL_MINE", mineChannels);
                CacheManager.getInstance(ElvodexApplication.getContext()).put("CHANNEL_MORE", moreChannels);
                // The empty string carries no data. It only marks that both writes returned.
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.ioToMain());
    }

    /**
     * Overwrites CHANNEL_MINE with the whole list as given. The stored order is exactly the list's
     * current order.
     */
    @Override
    public Observable<String> saveChannelOrderWithPosition(final ArrayList<ChannelBean.SubBean> mineChannels, int from, int to) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                CacheManager.getInstance(ElvodexApplication.getContext()).put("CHANNEL_MINE", mineChannels);
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.ioToMain());
    }

    /**
     * Emits the stored list of the user's channels. If nothing has been stored under CHANNEL_MINE,
     * it emits the defaults from ChannelListFactory.getMineSubChannels().
     */
    @Override
    public Observable<List<ChannelBean.SubBean>> fetchMineChannels() {
        return Observable.create(new Observable.OnSubscribe<List<ChannelBean.SubBean>>() {
            @Override
            public void call(Subscriber<? super List<ChannelBean.SubBean>> subscriber) {
                // The cached value is cast unchecked to an ArrayList of SubBean, so whatever is
                // stored under CHANNEL_MINE must be such a list.
                ArrayList<ChannelBean.SubBean> mine = (ArrayList<ChannelBean.SubBean>) CacheManager.getInstance(ElvodexApplication.getContext()).get("CHANNEL_MINE");
                subscriber.onNext(mine == null ? ChannelListFactory.getMineSubChannels() : mine);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.ioToMain());
    }

    /**
     * Emits whatever is stored under CHANNEL_MORE, with no fallback. Until saveChannelChanges has
     * stored something, the emitted value is null, unlike fetchMineChannels, which substitutes
     * defaults.
     */
    @Override
    public Observable<List<ChannelBean.SubBean>> fetchMoreChannels() {
        return Observable.create(new Observable.OnSubscribe<List<ChannelBean.SubBean>>() {
            @Override
            public void call(Subscriber<? super List<ChannelBean.SubBean>> subscriber) {
                ArrayList<ChannelBean.SubBean> moreSubs = (ArrayList<ChannelBean.SubBean>) CacheManager.getInstance(ElvodexApplication.getContext()).get("CHANNEL_MORE");
                subscriber.onNext(moreSubs);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.ioToMain());
    }
}

/*
 * Supplies the home screen's channel tables from CacheManager. CHANNEL_MINE holds the chosen
 * tables and CHANNEL_MORE holds the rest, with built-in defaults when a key holds nothing. The two
 * save methods overwrite those keys and the two fetch methods read them back, so the lists stay as
 * saved until the next save. All four operations run inside Observable.create, which repeats the
 * cache work on every subscription, and each ends with RxSchedulers.ioToMain().
 */
package tv.elvodex.elvodex.ui.recommend.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.common.commonutils.CacheManager;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.api.AppConstants;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.HomeChannelTableBean;
import tv.elvodex.elvodex.database.ChannelListFactory;
import tv.elvodex.elvodex.ui.recommend.contract.HomeChannelContract;

@SuppressWarnings("CheckResult")
public class HomeChannelRepository implements HomeChannelContract.HomeChannelModel {

    /**
     * Emits the stored home tables. When CHANNEL_MINE holds null, it emits
     * ChannelListFactory.getStaticHomeChannels() instead.
     */
    @Override
    public Observable<List<HomeChannelTableBean>> fetchHomeChannels() {
        return Observable.create(new Observable.OnSubscribe<List<HomeChannelTableBean>>() {
            @Override
            public void call(Subscriber<? super List<HomeChannelTableBean>> subscriber) {
                ArrayList<HomeChannelTableBean> mineTables = (ArrayList<HomeChannelTableBean>) CacheManager
                        .getInstance(ElvodexApplication.getContext())
                        .get("CHANNEL_MINE");
                subscriber.onNext(mineTables == null ? ChannelListFactory.getStaticHomeChannels() : mineTables);
                subscriber.onCompleted();
            }
        })
                .compose(RxSchedulers.ioToMain());
    }

    /**
     * The default list built here is emitted but not stored. It is rebuilt on every subscription
     * until saveHomeChangesWithList writes CHANNEL_MORE.
     */
    @Override
    public Observable<List<HomeChannelTableBean>> fetchHomeMoreChannels() {
        return Observable.create(new Observable.OnSubscribe<List<HomeChannelTableBean>>() {
            @Override
            public void call(Subscriber<? super List<HomeChannelTableBean>> subscriber) {
                ArrayList<HomeChannelTableBean> moreTables = (ArrayList<HomeChannelTableBean>) CacheManager
                        .getInstance(ElvodexApplication.getContext())
                        .get("CHANNEL_MORE");
                // Nothing cached yet: build the default list from the resource arrays
                if (moreTables == null) {
                    // The name and id arrays are paired by index. news_channel_id needs at least
                    // as many entries as news_channel_name, otherwise channelId.get(i) throws
                    // IndexOutOfBoundsException.
                    List<String> channelName = Arrays.asList(ElvodexApplication.getContext().getResources().getStringArray(R.array.news_channel_name));
                    List<String> channelId = Arrays.asList(ElvodexApplication.getContext().getResources().getStringArray(R.array.news_channel_id));

                    moreTables = new ArrayList<>();
                    for (int i = 0; i < channelName.size(); i++) {
                        HomeChannelTableBean bean;
                        // Each table gets the name, the raw id, the id passed through
                        // AppConstants.toCanonicalValue, a flag that is true for indices 0 to 5,
                        // the index itself and false. With eight names, entries 0 through 5 get
                        // true and entries 6 and 7 get false.
                        bean = new HomeChannelTableBean(channelName.get(i), channelId.get(i),
                                AppConstants.toCanonicalValue(channelId.get(i)), i <= 5, i, false);
                        moreTables.add(bean);
                    }
                }
                subscriber.onNext(moreTables);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.ioToMain());
    }

    /**
     * Overwrites CHANNEL_MINE with the list as given, then emits an empty string once the write
     * returns. The stored order is the list's current order.
     */
    @Override
    public Observable<String> saveHomeOrderWithPosition(final ArrayList<HomeChannelTableBean> mineChannels, int from, int to) {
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
     * Writes mine before more, then emits one empty string. If the first put throws, CHANNEL_MORE
     * keeps its previous value.
     */
    @Override
    public Observable<String> saveHomeChangesWithList(final ArrayList<HomeChannelTableBean> mineChannels, final ArrayList<HomeChannelTableBean> moreChannels) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                CacheManager.getInstance(ElvodexApplication.getContext()).put("CHANNEL_MINE", mineChannels);
                CacheManager.getInstance(ElvodexApplication.getContext()).put("CHANNEL_MORE", moreChannels);
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.ioToMain());
    }

}

/*
 * Emits the user's own channel list from the local CacheManager under the key CHANNEL_MINE,
 * falling back to the defaults from ChannelListFactory and storing them when the cache holds
 * nothing. The work runs each time the Observable is subscribed, emits one list and then
 * completes, with the RxSchedulers transformer applied.
 */
package tv.elvodex.elvodex.ui.main.repository;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import tv.elvodex.common.baserx.RxSchedulers;
import tv.elvodex.common.commonutils.CacheManager;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.ChannelBean;
import tv.elvodex.elvodex.database.ChannelListFactory;
import tv.elvodex.elvodex.ui.main.contract.ChannelContract;

/**
 * 从缓存中获取频道
 */
public class ChannelRepository implements ChannelContract.ChannelModel {
    @Override
    public Observable<List<ChannelBean.SubBean>> fetchChannels() {
        return Observable.create(new Observable.OnSubscribe<List<ChannelBean.SubBean>>() {

            @Override
            public void call(Subscriber<? super List<ChannelBean.SubBean>> subscriber) {
                // The cached object must be an ArrayList of SubBean; any other type makes this
                // cast throw a ClassCastException.
                ArrayList<ChannelBean.SubBean> subBeans =
                        (ArrayList<ChannelBean.SubBean>) CacheManager
                                .get(ElvodexApplication.getAppContext()).getObject("CHANNEL_MINE");
                // 如果本地缓存为空，则使用默认频道并写入缓存
                if (subBeans == null || subBeans.size() == 0) {
                    subBeans = (ArrayList<ChannelBean.SubBean>) ChannelListFactory.getMineSubChannels();
                    CacheManager.get(ElvodexApplication.getAppContext()).put("CHANNEL_MINE", subBeans);
                }

                subscriber.onNext(subBeans);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.applySchedulers());
    }
}

/*
 * Manages the home channel tabs by loading the shown and the additional channel lists into mView,
 * and by saving moves or whole-list changes through mModel. Every request is subscribed with an
 * RxSubscriber on context and registered with rxManager. A successful save broadcasts the affected
 * list on rxManager under NEWS_CHANNEL_CHANGED, the same key the channel-editing presenter posts
 * to, so one listener can react to either screen.
 */
package tv.elvodex.elvodex.ui.recommend.presenter;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.HomeChannelTableBean;
import tv.elvodex.elvodex.ui.recommend.contract.HomeChannelContract;

public class HomeChannelPresenter extends HomeChannelContract.HomeChannelPresenter {
    @Override
    public void loadHomeChannels() {
        // The two fetches in this method run as independent subscriptions, so either view callback
        // may arrive first, and a failure in one does not cancel the other.
        rxManager.add(mModel.fetchHomeChannels().subscribe(new RxSubscriber<List<HomeChannelTableBean>>(context, false) {
            @Override
            protected void onResult(List<HomeChannelTableBean> channels) {
                mView.showHomeChannels(channels);
            }

            @Override
            protected void onFailure(String msg) {
            }
        }));


        rxManager.add(mModel.fetchHomeMoreChannels().subscribe(new RxSubscriber<List<HomeChannelTableBean>>(context, false) {
            @Override
            protected void onResult(List<HomeChannelTableBean> channels) {
                mView.showHomeMoreChannels(channels);
            }

            @Override
            protected void onFailure(String msg) {
            }
        }));

    }

    /**
     * channels is final so the subscriber can broadcast it once the model has stored the move from
     * fromPosition to toPosition. The String-cast result only reaches notifyChannelChanged, which
     * does not use it.
     */
    @Override
    public void saveHomeOrder(final ArrayList<HomeChannelTableBean> channels, int fromPosition, int toPosition) {
        rxManager.add(mModel.saveHomeOrderWithPosition(channels, fromPosition, toPosition).subscribe(new RxSubscriber(context, false) {
            @Override
            protected void onResult(Object o) {
                notifyChannelChanged((String) o);
            }

            protected void notifyChannelChanged(String channelChanges) {
                rxManager.post("NEWS_CHANNEL_CHANGED", channels);

            }

            @Override
            protected void onFailure(String msg) {
            }
        }));

    }

    /**
     * Saves both lists in one model call but broadcasts only mineChannels, so NEWS_CHANNEL_CHANGED
     * listeners never receive moreChannels from this method.
     */
    @Override
    public void saveHomeChanges(final ArrayList<HomeChannelTableBean> mineChannels, final ArrayList<HomeChannelTableBean> moreChannels) {
        rxManager.add(mModel.saveHomeChangesWithList(mineChannels, moreChannels).subscribe(new RxSubscriber(context, false) {
            @Override
            protected void onResult(Object o) {
                notifyChannelChanged((String) o);
            }

            protected void notifyChannelChanged(String channelChanges) {
                rxManager.post("NEWS_CHANNEL_CHANGED", mineChannels);
            }

            @Override
            protected void onFailure(String msg) {
            }
        }));
    }


}

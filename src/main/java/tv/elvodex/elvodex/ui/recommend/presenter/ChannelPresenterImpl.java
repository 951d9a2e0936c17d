/*
 * Drives the channel-editing screen by asking mModel for an Rx stream, subscribing to it with an
 * RxSubscriber bound to context, handing the subscription to rxManager and pushing each result
 * into mView. Load calls split the data into the user's subscribed channels and the remaining
 * ones. Save and move calls persist the lists and then broadcast a list on rxManager under the
 * NEWS_CHANNEL_CHANGED key, so other listeners can react. mModel, mView, context and rxManager
 * come from the ChannelContract.ChannelPresenter base, so they need to be in place before any
 * method here runs.
 */
package tv.elvodex.elvodex.ui.recommend.presenter;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.ChannelBean;
import tv.elvodex.elvodex.ui.recommend.contract.ChannelContract;

public class ChannelPresenterImpl extends ChannelContract.ChannelPresenter {

    @Override
    public void loadChannelDetail(String accessToken, String expiresTime, String mpOpenid, String cc, String dt, String uid) {
        rxManager.add(mModel.fetchChannelDetail(accessToken, expiresTime, mpOpenid, cc, dt, uid).subscribe(new RxSubscriber<ChannelBean>(context, false) {
            @Override
            protected void onResult(ChannelBean channelBean) {
                // getIsSub fills the "mine" list and getDisSub fills the "more" list. If the bean
                // or its data is null, neither list is shown, but stopLoading still runs so the
                // indicator does not stay up.
                if (channelBean != null && channelBean.getData() != null) {
                    mView.showMineChannels(channelBean.getData().getIsSub());
                    mView.showMoreChannels(channelBean.getData().getDisSub());
                }
                mView.stopLoading();
            }

            @Override
            protected void onFailure(String msg) {
                // On failure only the error tip is shown, and stopLoading is not called on this
                // path.
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void loadChannelPage(String orderIds, String accessToken, String expiresTime, String mpOpenid, String params, String timestamp, String uid) {
        rxManager.add(mModel.fetchChannelPage(orderIds, accessToken, expiresTime, mpOpenid, params, timestamp, uid).subscribe(new RxSubscriber<BaseBean>(context, false) {
            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onResult(BaseBean baseBean) {

            }
        }));
    }

    /**
     * Both lists are final so the anonymous subscriber can still read mineChannels when the save
     * completes. The model's result is cast to String and passed to notifyChannelChanged, but the
     * broadcast carries mineChannels exactly as the caller passed it, not the model's reply.
     */
    @Override
    public void saveChannelOrder(final ArrayList<ChannelBean.SubBean> mineChannels, final ArrayList<ChannelBean.SubBean> moreChannels) {
        rxManager.add(mModel.saveChannelChanges(mineChannels, moreChannels).subscribe(new RxSubscriber(context, false) {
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

    /**
     * Persists a single move inside channels, for example fromPosition 3 and toPosition 0 to bring
     * the fourth channel to the front. After the model succeeds it broadcasts the same channels
     * list under NEWS_CHANNEL_CHANGED.
     */
    public void moveChannel(final ArrayList<ChannelBean.SubBean> channels, int fromPosition, int toPosition) {
        rxManager.add(mModel.saveChannelOrderWithPosition(channels, fromPosition, toPosition).subscribe(new RxSubscriber(context, false) {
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

    @Override
    public void loadChannels() {
        // loadChannels and loadRecommendChannels are separate requests that each refresh only
        // their own half of the view, so either can be called without the other.
        rxManager.add(mModel.fetchMineChannels().subscribe(new RxSubscriber<List<ChannelBean.SubBean>>(context, false) {
            @Override
            protected void onResult(List<ChannelBean.SubBean> channels) {
                mView.refreshMineChannels(channels);
            }

            @Override
            protected void onFailure(String msg) {
            }
        }));
    }

    @Override
    public void loadRecommendChannels() {
        rxManager.add(mModel.fetchMoreChannels().subscribe(new RxSubscriber<List<ChannelBean.SubBean>>(context, false) {
            @Override
            protected void onResult(List<ChannelBean.SubBean> channels) {
                mView.refreshMoreChannels(channels);
            }

            @Override
            protected void onFailure(String msg) {
            }
        }));
    }
}

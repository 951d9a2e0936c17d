package tv.elvodex.elvodex.ui.main.presenter;

import java.util.List;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.ChannelBean;
import tv.elvodex.elvodex.ui.main.contract.ChannelContract;

/**
 * Keeps the channel view in step with channel lists, whether they come from events or from a
 * fetch.
 */
public class ChannelPresenter extends ChannelContract.ChannelPresenter {
    @Override
    public void subscribeChannelChanges() {
        // The base subscriptions are set up before the "NEWS_CHANNEL_CHANGED" listener is added.
        super.subscribeChannelChanges();
        rxManager.subscribeEvent("NEWS_CHANNEL_CHANGED", new rx.functions.Action1<List<ChannelBean.SubBean>>() {
            @Override
            public void call(List<ChannelBean.SubBean> channels) {
                // The cast is unchecked. A payload that is not a List throws before call runs, and
                // the element type is only checked when an element is used.
                // A null payload is dropped, so the shown channels stay as they were.
                if (null != channels) {
                    view.showChannels(channels);
                }
            }
        });
    }

    @Override
    public void refreshChannels() {
        rxManager.add(model
                .fetchChannels()
                .subscribe(new RxSubscriber<List<ChannelBean.SubBean>>(context, false) {

                    @Override
                    protected void onSuccess(List<ChannelBean.SubBean> list) {
                        view.showChannels(list);
                    }

                    // A failed fetch is ignored and the current channels stay on screen.
                    @Override
                    protected void onFailure(String e) {

                    }
                }));
    }
}

/*
 * Each of the five load methods subscribes to the matching model fetch and adds the subscription
 * to rxManager. A success is handed to one view callback and then stopLoading is called; a failure
 * message goes to showErrorTip alone. The view callback is not always the one with the matching
 * name: filtered loads report through showCountryChannels, and paged loads report through
 * showFilteredChannels.
 */
package tv.elvodex.elvodex.ui.games.presenter;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.bean.ChannelListBean;
import tv.elvodex.elvodex.bean.ClassifyBean;
import tv.elvodex.elvodex.bean.LabelBean;
import tv.elvodex.elvodex.ui.games.contract.GameChannelContract;

public class GameListPresenter extends GameChannelContract.GameChannelPresenter {
    @Override
    public void loadChannelList(String url, String page) {
        // Both url and page are passed to the model unchanged, and the result goes to
        // showChannelList.
        rxManager.add(model.fetchChannelList(url, page).subscribe(new RxSubscriber<ChannelListBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(ChannelListBean channelListBean) {
                view.showChannelList(channelListBean);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String s) {
                view.showErrorTip(s);
            }
        }));
    }

    @Override
    public void loadChannelsFiltered(String url, String labelId, String page, String sign,String time) {
        // sign and time are passed to the model in the same order they arrive.
        rxManager.add(model.fetchChannelsFiltered(url, labelId, page, sign, time).subscribe(new RxSubscriber<ChannelListBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
                // This is the only load here that shows "Loading..." in its overridden onStart(). The
                // others only call super.
                view.showLoading("Loading...");
            }

            @Override
            protected void onSuccess(ChannelListBean channelListBean) {
                // A filtered load reports through showCountryChannels, not showFilteredChannels.
                view.showCountryChannels(channelListBean);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String s) {
                view.showErrorTip(s);
            }
        }));
    }

    @Override
    public void loadLabels(String url) {
        rxManager.add(model.fetchLabels(url).subscribe(new RxSubscriber<LabelBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(LabelBean labelBean) {
                // The labels are shown before stopLoading ends the loading state.
                view.showLabels(labelBean);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String s) {
                view.showErrorTip(s);
            }
        }));
    }

    @Override
    public void loadClassify(String url) {
        rxManager.add(model.fetchClassify(url).subscribe(new RxSubscriber<ClassifyBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(ClassifyBean classifyBean) {
                // Classify results go to showClassify, and stopLoading follows.
                view.showClassify(classifyBean);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String s) {
                view.showErrorTip(s);
            }
        }));
    }

    @Override
    public void loadChannelsPaged(String url, String page, String tag, String sign) {
        // ClassifyFragment calls this with its category name as url, the page number as a string,
        // RequestSigner's time as tag and the signature as sign.
        rxManager.add(model.fetchChannelsPaged(url, page, tag, sign).subscribe(new RxSubscriber<ChannelListBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(ChannelListBean channelListBean) {
                // A paged load reports through showFilteredChannels; ClassifyFragment uses it to
                // replace or append rows.
                view.showFilteredChannels(channelListBean);
                view.stopLoading();
            }

            @Override
            protected void onFailure(String s) {
                // On failure only showErrorTip runs, and stopLoading is not called.
                view.showErrorTip(s);
            }
        }));
    }
}

/*
 * Declares the channel-edit contract. The view renders or refreshes the mine and more lists, the
 * model returns rx Observables for fetching, reordering and saving channels, and the presenter
 * exposes the load and save calls the activity makes. Signed loads take a token, expiry, mpOpenid,
 * signed params and a timestamp, while the guest loaders take no arguments.
 */
package tv.elvodex.elvodex.ui.recommend.contract;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.ChannelBean;

/**
 * 频道相关
 */
public interface ChannelContract {

    interface ChannelView extends BaseView {

        /**
         * In EditChannelActivity, showMineChannels must come before showMoreChannels, because
         * rendering the more list reads the mine adapter.
         */
        void showMineChannels(List<ChannelBean.SubBean> subBeen);
        void showMoreChannels(List<ChannelBean.SubBean> subBeen);

        /**
         * In EditChannelActivity the refresh variants differ from the show ones: an empty or null
         * list starts a new signed request instead of rendering.
         */
        void refreshMineChannels(List<ChannelBean.SubBean> subBeen);
        void refreshMoreChannels(List<ChannelBean.SubBean> subBeen);
    }

    /**
     * fetchChannelDetail and fetchChannelPage take the access token, expiry, mp_openid, signed
     * params and timestamp built by the caller. EditChannelActivity passes the uid as the last
     * argument.
     */
    interface ChannelModel extends BaseModel {
        rx.Observable<List<ChannelBean.SubBean>> fetchMineChannels();

        rx.Observable<ChannelBean> fetchChannelDetail(String accessToken,
                                               String expiresTime,
                                               String mpOpenid,
                                               String params,
                                               String timestamp,
                                               String uid);

        rx.Observable<BaseBean> fetchChannelPage(String orderIds,
                                          String accessToken,
                                          String expiresTime,
                                          String mpOpenid,
                                          String params,
                                          String timestamp,
                                          String uid);

        /**
         * Takes the mine list together with the two positions of one drag move.
         */
        rx.Observable<String> saveChannelOrderWithPosition(ArrayList<ChannelBean.SubBean> mineChannels, int fromPosition, int toPosition);
        /**
         * Takes both complete lists, as sent after every tap move between grids.
         */
        rx.Observable<String> saveChannelChanges(ArrayList<ChannelBean.SubBean> mineChannels, ArrayList<ChannelBean.SubBean> moreChannels);
        rx.Observable<List<ChannelBean.SubBean>> fetchMoreChannels();
    }

    /**
     * In loadChannelPage, orderIds is the comma-joined gid list, for example "3,7,12".
     */
    abstract class ChannelPresenter extends BasePresenter<ChannelView, ChannelModel> {

        public abstract void loadChannelPage(String orderIds,
                                             String accessToken,
                                             String expiresTime,
                                             String mpOpenid,
                                             String params,
                                             String timestamp,
                                             String uid);
        /**
         * Called after each tap move between grids and after each render of the more list, with
         * both full lists.
         */
        public abstract void saveChannelOrder(ArrayList<ChannelBean.SubBean> mineChannels, ArrayList<ChannelBean.SubBean> moreChannels);
        /**
         * EditChannelActivity calls these two only when no uid is stored.
         */
        public abstract void loadChannels();
        public abstract void loadRecommendChannels();
        /**
         * mpOpenid receives the RequestSigner token, and params receives the signed map of uid,
         * refer and mp_openid.
         */
        public abstract void loadChannelDetail(String accessToken,
                                               String expiresTime,
                                               String mpOpenid,
                                               String params,
                                               String timestamp,
                                               String uid);
    }
}

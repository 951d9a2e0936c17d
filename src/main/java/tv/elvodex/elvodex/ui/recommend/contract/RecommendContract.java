/*
 * Declares the recommend page contract. The view gets one show call per content block
 * (recommendations, match info, new label, game data, red packets, banners, subscriptions, games,
 * actives) plus loading and status callbacks. The model returns an rx Observable per block and the
 * presenter has a matching load call for each, plus loadHomePage. Most requests carry a sign or
 * token and a time string.
 */
package tv.elvodex.elvodex.ui.recommend.contract;

import java.util.List;
import java.util.Map;

import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.ActiveBean;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.MatchInfo;
import tv.elvodex.elvodex.bean.NewLabelBean;
import tv.elvodex.elvodex.bean.RecommendBean;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.bean.RecommendRedBean;
import tv.elvodex.elvodex.bean.UserSubscribeBean;

/**
 * 推荐页面相关
 */

public interface RecommendContract {

    interface RecommendView extends BaseView {

        void showRecommend(List<RecommendBean> data);

        void showMatchInfo(MatchInfo matchInfo);

        void showNewLabel(NewLabelBean newLabelBean);

        void showGameData(RecommendGamesDataBean data);

        void showRedPackets(List<RecommendRedBean.RecommendData> data);

        void showBanners(List<BannerInfoBean> data);

        void showSubscribes(List<UserSubscribeBean.DataBean> data);

        void showGames(List<RecommendGamesBean.RecommendDataItem> data);

        void showActives(List<ActiveBean> data);

        /**
         * Besides the show calls, the view has five lifecycle hooks: hideLoading, onLoadFinished,
         * onLoadError with a message, onTipLoaded with a tip, and onDataFinish.
         */
        void hideLoading();

        void onLoadFinished();

        void onLoadError(String error);

        void onTipLoaded(String tip);

        void onDataFinish();
    }

    interface RecommendModel extends BaseModel {

        rx.Observable<NewLabelBean> fetchNewLabel();

        rx.Observable<List<RecommendBean>> fetchRecommend(String token, String time);

        rx.Observable<MatchInfo> fetchMatchInfo(String matchId, String token, String time);

        rx.Observable<List<RecommendGamesBean.RecommendDataItem>> fetchGames(String labelId, String gameUrlRule, String page, String sign, String time);

        rx.Observable<RecommendGamesDataBean> fetchGameData(String filter, String gid, String page, String sign, String time, String reserved);

        /**
         * Takes two refer arguments, and after page the order is refer1, time, sign, uid.
         */
        rx.Observable<List<UserSubscribeBean.DataBean>> fetchSubscribes(String refer, String accessToken, String expiresTime, String mpOpenid, String page, String refer1, String time, String sign, String uid);

        /**
         * Besides sign and time, banners take a whole parameter map.
         */
        rx.Observable<List<BannerInfoBean>> fetchBanners(String sign, String time, Map<String, String> params);

        rx.Observable<List<RecommendRedBean.RecommendData>> fetchRedPackets(String token, String time);

        /**
         * Here time comes before token.
         */
        rx.Observable<List<ActiveBean>> fetchActives(String refer, String time, String token);
    }

    /**
     * Presenter and model signatures differ, so arguments are not forwarded one to one.
     * The first argument of loadMatchInfo is named os, while the first of fetchMatchInfo is matchId. Keep
     * the declared order.
     */
    abstract class RecommendPresenter extends BasePresenter<RecommendView, RecommendModel> {
        public abstract void loadRecommend(String token, String time);

        public abstract void loadBanners(String sign, String time, Map<String, String> params);

        public abstract void loadMatchInfo(String os, String token, String time);

        public abstract void loadGames(String labelId, String gameUrlRule, String page, String sign, String time);

        public abstract void loadGameData(String filter, String gid, String page, String sign, String time, String reserved);

        /**
         * After refer1 this declares sign then time, the reverse of fetchSubscribes, so the two
         * must be matched by name when forwarding.
         */
        public abstract void loadSubscribes(String refer, String accessToken, String expiresTime, String mpOpenid, String page, String refer1, String sign, String time, String uid);

        public abstract void loadRedPackets(String token, String time);

        /**
         * Declares token before time, while fetchActives takes time before token.
         */
        public abstract void loadActives(String refer, String token, String time);

        public abstract void loadHomePage();
    }
}

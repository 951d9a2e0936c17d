/*
 * Declares the MVP contract for the love recommendation screen. The model returns RxJava
 * Observables of lists for recommendations, games, banners and the hot list. The presenter, typed
 * by this view and model, has one load method for each fetch, and the view receives each result
 * through a matching show method. Every request carries sign and time arguments.
 */
package tv.elvodex.elvodex.ui.love.recommend;

import java.util.List;

import rx.Observable;
import tv.elvodex.common.base.BaseModel;
import tv.elvodex.common.base.BasePresenter;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.LoveRecommendBean;
import tv.elvodex.elvodex.bean.LoveRecommendHotBean;
import tv.elvodex.elvodex.bean.RecommendGamesBean;

public interface LoveRecommendContract {
    /**
     * Each fetch returns an Observable that emits one list; subscribing to it is left to the
     * presenter.
     */
    interface LoveRecommendModel extends BaseModel {
        Observable<List<LoveRecommendBean.LoveRecommendInfoBean>> fetchRecommend(String sign, String time);

        /**
         * Only the games fetch takes labelId, gameUrlRule and page in addition to sign and time.
         * loadRecommendGames takes the same five arguments in the same order.
         */
        Observable<List<RecommendGamesBean.RecommendDataItem>> fetchRecommendGames(String labelId, String gameUrlRule, String page, String sign, String time);

        Observable<List<BannerInfoBean>> fetchBanners(String sign, String time);

        Observable<List<LoveRecommendHotBean.LoveRecommendHotInfo>> fetchHotList(String sign, String time);
    }

    /**
     * Each show method receives the list from one fetch; the remaining four methods take no data.
     */
    interface LoveRecommendView extends BaseView {
        void showRecommend(List<LoveRecommendBean.LoveRecommendInfoBean> list);

        void showBanners(List<BannerInfoBean> list);

        void showHotList(List<LoveRecommendHotBean.LoveRecommendHotInfo> list);

        void showRecommendGames(List<RecommendGamesBean.RecommendDataItem> list);

        void hideLoading();

        void hideLoading2();

        void scrollToTop();

        void onDataFinish();
    }

    /**
     * loadRecommend, loadBanners and loadHotList take the same sign and time as their fetch
     * counterparts.
     */
    abstract class LoveRecommendPresenter extends BasePresenter<LoveRecommendView, LoveRecommendModel> {
        public abstract void loadRecommend(String sign, String time);

        public abstract void loadBanners(String sign, String time);

        public abstract void loadHotList(String sign, String time);

        public abstract void loadRecommendGames(String labelId, String gameUrlRule, String page, String sign, String time);

    }
}

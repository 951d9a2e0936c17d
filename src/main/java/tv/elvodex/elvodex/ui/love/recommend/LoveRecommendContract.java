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

/**
 * Contract for the recommend screen. Each presenter load method takes the same arguments as the
 * model fetch method of the same name, and each result list has a matching show method on the
 * view.
 */
public interface LoveRecommendContract {
    interface LoveRecommendModel extends BaseModel {
        Observable<List<LoveRecommendBean.LoveRecommendInfoBean>> fetchRecommend(String gametype, String client);

        /**
         * Only the games fetch takes type, gid and cid in addition to gametype and client.
         * loadRecommendGames takes the same five arguments in the same order.
         */
        Observable<List<RecommendGamesBean.RecommendDataItem>> fetchRecommendGames(String gametype, String client, String type, String gid, String cid);

        Observable<List<BannerInfoBean>> fetchBanners(String gametype, String client);

        Observable<List<LoveRecommendHotBean.LoveRecommendHotInfo>> fetchHotList(String gametype, String client);
    }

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

    abstract class LoveRecommendPresenter extends BasePresenter<LoveRecommendView, LoveRecommendModel> {
        public abstract void loadRecommend(String gametype, String client);

        public abstract void loadBanners(String gametype, String client);

        public abstract void loadHotList(String gametype, String client);

        public abstract void loadRecommendGames(String gametype, String client, String type, String gid, String cid);

    }
}

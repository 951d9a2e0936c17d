/*
 * Feeds the recommendation home screen. Each load method forwards its request and signing
 * parameters to mModel, subscribes with an RxSubscriber on context, registers the subscription
 * with rxManager and passes the result to the matching show method on mView. The methods differ in
 * how they end the loading indicator: match info, recommend and game data stop it on both success
 * and failure, red packets and banners never stop it, and the rest stop it only on success.
 * registerRefreshEvent additionally hides loading whenever the NEWS_LIST_TO_TOP_ACTION event is
 * posted.
 */
package tv.elvodex.elvodex.ui.recommend.presenter;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.ActiveBean;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.MatchInfo;
import tv.elvodex.elvodex.bean.NewLabelBean;
import tv.elvodex.elvodex.bean.RecommendBean;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.bean.RecommendRedBean;
import tv.elvodex.elvodex.bean.UserSubscribeBean;
import tv.elvodex.elvodex.ui.recommend.contract.RecommendContract;

public class RecommendPresenter extends RecommendContract.RecommendPresenter {

    @Override
    public void registerRefreshEvent() {
        // The base registration runs before the extra listener is added, so the handlers from both
        // the base and this override are registered.
        super.registerRefreshEvent();
        rxManager.on(AppConstant.NEWS_LIST_TO_TOP_ACTION, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.hideLoading();
            }
        });
    }

    @Override
    public void loadMatchInfo(String pt, String token, String time) {
        rxManager.add(mModel.fetchMatchInfo(pt, token, time).subscribe(new RxSubscriber<MatchInfo>(context, false) {

            // onStart only defers to the base class, both here and in every other method of this
            // presenter, so no per-request setup happens before a fetch.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onResult(MatchInfo matchInfo) {

                // The data is handed to the view before stopLoading, so the content is already set
                // when the indicator ends.
                mView.showMatchInfo(matchInfo);
                mView.stopLoading();
            }

            @Override
            protected void onFailure(String msg) {
                // Both outcomes end the indicator, and a failure ends it before the tip appears.
                mView.stopLoading();
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void loadRecommend(String token, String time) {
        rxManager.add(mModel.fetchRecommend(token, time).subscribe(new RxSubscriber<List<RecommendBean>>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onResult(List<RecommendBean> recommendBeans) {
                mView.showRecommend(recommendBeans);
                mView.stopLoading();
            }

            @Override
            protected void onFailure(String msg) {
                mView.stopLoading();
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void loadRedPackets(String token, String time) {
        // Neither outcome of this request calls stopLoading; a failure only shows the tip.
        rxManager.add(mModel.fetchRedPackets(token, time).subscribe(new RxSubscriber<List<RecommendRedBean.RecommendData>>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onResult(List<RecommendRedBean.RecommendData> dataList) {
                mView.showRedPackets(dataList);
            }

            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void loadBanners(String sign, String time, Map<String, String> params) {
        // The params map goes to the model unchanged, alongside sign and time.
        rxManager.add(mModel.fetchBanners(sign, time, params).subscribe(new RxSubscriber<List<BannerInfoBean>>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onResult(List<BannerInfoBean> list) {
                mView.showBanners(list);
            }

            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void loadGameData(String filter, String gid, String page, String sign, String time, String root) {
        // page is a String and reaches the model unchanged, the same as every paging argument in
        // this presenter.
        rxManager.add(mModel.fetchGameData(filter, gid, page, sign, time, root).subscribe(new RxSubscriber<RecommendGamesDataBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onResult(RecommendGamesDataBean dataBean) {
                mView.showGameData(dataBean);
                mView.stopLoading();
            }

            @Override
            protected void onFailure(String msg) {
                mView.stopLoading();
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void loadSubscribes(String refer, String accessToken, String expiresTime, String mpOpenid, String page, String refer1, String sign, String time, String uid) {
        // Arguments go to the model in the order the model defines, which differs from this
        // method's parameter order for sign and time.
        rxManager.add(mModel.fetchSubscribes(refer, accessToken, expiresTime, mpOpenid, page, refer1, time, sign, uid).subscribe(new RxSubscriber<List<UserSubscribeBean.DataBean>>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onResult(List<UserSubscribeBean.DataBean> list) {
                mView.showSubscribes(list);
                mView.stopLoading();
            }

            // A failure shows the tip but leaves loading running, unlike the success path above.
            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void loadGames(String labelId, String gameUrlRule, String page, String sign, String time) {
        // labelId and gameUrlRule select the games, and the view receives the item list rather
        // than the whole response bean.
        rxManager.add(mModel.fetchGames(labelId, gameUrlRule, page, sign, time).subscribe(new RxSubscriber<List<RecommendGamesBean.RecommendDataItem>>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onResult(List<RecommendGamesBean.RecommendDataItem> dataBean) {
                mView.showGames(dataBean);
                mView.stopLoading();
            }

            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    /**
     * Despite its name, this method makes a single request, for the new-label data.
     */
    @Override
    public void loadHomePage() {
        rxManager.add(mModel.fetchNewLabel().subscribe(new RxSubscriber<NewLabelBean>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onResult(NewLabelBean presentBean) {
                mView.showNewLabel(presentBean);
                mView.stopLoading();
            }
            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }

    @Override
    public void loadActives(String refer, String token, String time) {
        // The model takes time before token, which is the reverse of this method's parameter
        // order.
        rxManager.add(mModel.fetchActives(refer, time, token).subscribe(new RxSubscriber<List<ActiveBean>>(context, false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            // Success stops loading, but the failure path below only shows the tip.
            @Override
            protected void onResult(List<ActiveBean> list) {
                mView.showActives(list);
                mView.stopLoading();
            }
            @Override
            protected void onFailure(String msg) {
                mView.showErrorTip(msg);
            }
        }));
    }
}

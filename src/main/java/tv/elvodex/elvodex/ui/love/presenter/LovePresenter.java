/*
 * Connects the model's fetches to the view. Each load method subscribes to the matching model
 * Observable and registers the subscription with rxManager. On success it hands the list to the
 * matching show method and then calls hideLoading2; on failure it passes the message to showError.
 * mView, mModel, mContext and rxManager come from the base presenter, and
 * LoveChannlFragment.initPresenter attaches the view and model, which has to happen before any
 * load call. Besides the loads, the presenter listens for a list-to-top event.
 */
package tv.elvodex.elvodex.ui.love.presenter;

import java.util.List;

import rx.functions.Action1;

import tv.elvodex.common.baserx.RxSubscriber;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.LoveRecommendBean;
import tv.elvodex.elvodex.bean.LoveRecommendHotBean;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.ui.love.recommend.LoveRecommendContract.LoveRecommendPresenter;

public class LovePresenter extends LoveRecommendPresenter {
    @Override
    public void registerRefreshEvent() {
        // Calling super first keeps the events the base presenter registers.
        super.registerRefreshEvent();
        // A list-to-top event hides the loading indicator and scrolls the list to the top; it does
        // not start a reload.
        rxManager.onEvent(AppConstant.NEWS_LIST_TO_TOP_ACTION, new Action1<Object>() {
            @Override
            public void call(Object object) {
                mView.hideLoading();
                mView.scrollToTop();
            }
        });
    }

    @Override
    public void loadRecommend(String sign, String time) {
        // sign and time are forwarded by position, and fetchRecommend's second parameter is
        // time.
        rxManager.addSubscription(mModel.fetchRecommend(sign, time)
                .subscribe(new RxSubscriber<List<LoveRecommendBean.LoveRecommendInfoBean>>(mContext,false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(List<LoveRecommendBean.LoveRecommendInfoBean> bannerLabelHotInfos) {
                        // The view is filled before hideLoading2 runs, so the data is already
                        // shown when the loading state ends.
                        mView.showRecommend(bannerLabelHotInfos);
                        mView.hideLoading2();
                    }

                    @Override
                    protected void onFailure(String message) {
                        // Only the success path calls hideLoading2; a failure reaches the view
                        // through showError alone.
                        mView.showError(message);
                    }
                }));
    }

    @Override
    public void loadBanners(String sign, String time) {
        rxManager.addSubscription(mModel.fetchBanners(sign, time)
                .subscribe(new RxSubscriber<List<BannerInfoBean>>(mContext,false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(List<BannerInfoBean> bannerLabelHotInfos) {
                        mView.showBanners(bannerLabelHotInfos);
                        mView.hideLoading2();
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError(message);
                    }
                }));
    }

    @Override
    public void loadHotList(String sign, String time) {
        // Called from LoveChannlFragment.initData; the result goes to showHotList, which builds
        // the tab pages.
        rxManager.addSubscription(mModel.fetchHotList(sign, time)
                .subscribe(new RxSubscriber<List<LoveRecommendHotBean.LoveRecommendHotInfo>>(mContext,false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(List<LoveRecommendHotBean.LoveRecommendHotInfo> bannerLabelHotInfos) {
                        mView.showHotList(bannerLabelHotInfos);
                        mView.hideLoading2();
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError(message);
                    }
                }));
    }

    @Override
    public void loadRecommendGames(String labelId, String gameUrlRule, String page, String sign, String time) {
        // The five arguments are forwarded in the order received; the model rearranges them for
        // the API call.
        rxManager.addSubscription(mModel.fetchRecommendGames(labelId, gameUrlRule, page, sign, time)
                .subscribe(new RxSubscriber<List<RecommendGamesBean.RecommendDataItem>>(mContext,false) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(List<RecommendGamesBean.RecommendDataItem> liveRecommendListInfoBeen) {
                        // In LoveChannlFragment, showRecommendGames, showRecommend and showBanners
                        // do nothing, so on that screen only loadHotList changes what is shown.
                        mView.showRecommendGames(liveRecommendListInfoBeen);
                        mView.hideLoading2();
                    }

                    @Override
                    protected void onFailure(String message) {
                        mView.showError(message);
                    }
                }));
    }
}

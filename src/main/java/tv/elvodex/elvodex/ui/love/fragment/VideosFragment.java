/*
 * Shows a two-column staggered grid of items for the VIDEO_TYPE argument, filled page by page
 * through RecommendPresenter. initData builds the adapter and requests page 1; showGameData takes
 * each reply and either replaces the rows after a pull-to-refresh or appends them after a
 * load-more, advancing page each time. The adapter's refresh flag, set by onRefresh and cleared by
 * onLoadMore, tells a reply which of the two to do. Many contract callbacks are left empty, and
 * the screen changes through showGameData, onLoadFinished and showErrorTip.
 */
package tv.elvodex.elvodex.ui.love.fragment;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.common.commonutils.MarqueeView;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ActiveBean;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.MatchInfo;
import tv.elvodex.elvodex.bean.NewLabelBean;
import tv.elvodex.elvodex.bean.RecommendBean;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.bean.RecommendRedBean;
import tv.elvodex.elvodex.bean.UserSubscribeBean;
import tv.elvodex.elvodex.ui.recommend.adapter.PkRoomAdapter;
import tv.elvodex.elvodex.ui.recommend.contract.RecommendContract;
import tv.elvodex.elvodex.ui.recommend.model.RecommendRepository;
import tv.elvodex.elvodex.ui.recommend.presenter.RecommendPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;

public class VideosFragment extends BaseMvpFragment2<RecommendPresenter, RecommendRepository> implements RecommendContract.RecommendView, OnRefreshListener, OnLoadMoreListener {
    /**
     * ButterKnife sets all seven bound views in onCreateView and nulls them in onDestroyView.
     */
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.iv_loudspeaker1)
    ImageView ivLoudspeaker1;
    @BindView(R.id.main_sub_player)
    MarqueeView mainSubPlayer;
    @BindView(R.id.sub_more)
    TextView subMore;
    @BindView(R.id.sub_startplayer_rl)
    RelativeLayout subStartplayerRl;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.frame_player_layout)
    FrameLayout framePlayerLayout;

    private PkRoomAdapter adapter;
    private Unbinder unbinder;
    String videoType;
    /**
     * The next page to request: initData asks for 1 and showGameData advances page after each
     * reply, so after the first reply page is 2; onRefresh resets it to 1.
     */
    private int page = 1;

    /**
     * This is the list the adapter is built on, and initData clears it before constructing the
     * adapter.
     */
    private List<RecommendGamesBean.RecommendDataItem> dataList = new ArrayList<>();

    @Override
    public void attachPresenter() {
        presenter.setViewAndModel(this, model);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_home;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            videoType = getArguments().getString("VIDEO_TYPE");
        }
        irc.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        dataList.clear();
        adapter = new PkRoomAdapter(getContext(), dataList, "\u5a31\u4e50");
        irc.setAdapter(adapter);
        // Both the refresh and load-more listeners are registered here, and load-more is enabled.
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setLoadMoreEnabled(true);
        // Each request passes "filter", the type, the page, and three values from RequestSigner:
        // the result of sign with no parameters, the token, and the result of
        // signParamsWithSeconds with no parameters.
        presenter.loadGameData("filter", videoType, page + "",
                RequestSigner.getInstance().sign(getContext(), null), RequestSigner.getInstance().getToken(), RequestSigner.getInstance().signParamsWithSeconds(getContext(), null));
    }

    @Override
    public void showBanners(List<BannerInfoBean> list) {

    }

    @Override
    public void showGames(List<RecommendGamesBean.RecommendDataItem> list) {

    }

    @Override
    public void showActives(List<ActiveBean> list) {

    }

    @Override
    public void showSubscribes(List<UserSubscribeBean.DataBean> list) {

    }

    @Override
    public void showRedPackets(List<RecommendRedBean.RecommendData> list) {

    }

    @Override
    public void showRecommend(List<RecommendBean> list) {

    }

    @Override
    public void onDataFinish() {

    }

    /** RecommendPresenter's stopLoading reaches the page here (BaseMvpFragment2): the page's tip ends. */
    @Override
    public void onLoadFinished() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showGameData(RecommendGamesDataBean bean) {
        if (bean != null) {
            List<RecommendGamesBean.RecommendDataItem> dataItems = bean.getData().getList();
            page++;
            if (adapter.getPageBean().isRefresh()) {
                irc.setRefreshing(false);
                adapter.replaceAll(dataItems);
            } else {
                if (dataItems.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addAll(dataItems);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
    }

    @Override
    public void showMatchInfo(MatchInfo datas) {

    }

    @Override
    public void showNewLabel(NewLabelBean bean) {

    }

    @Override
    public void hideLoading() {

    }

    // Pull-to-refresh: reload from the first page
    @Override
    public void onRefresh() {
        // The adapter's refresh flag is set here; showGameData replaces rows only while that
        // flag is true.
        adapter.getPageBean().setRefresh(true);
        // page is reset before the call so that the request asks for page 1.
        page = 1;
        presenter.loadGameData("filter", videoType, page + "",
                RequestSigner.getInstance().sign(getContext(), null), RequestSigner.getInstance().getToken(), RequestSigner.getInstance().signParamsWithSeconds(getContext(), null));
    }

    @Override
    public void showError(String errorMsg) {

    }

    /** A failed load-more returns the footer to its idle state, so the next scroll asks again. */
    @Override
    public void showErrorTip(String msg) {
        super.showErrorTip(msg);
        // A true refresh flag means the failed call was a pull-to-refresh, so the footer is left
        // as it is.
        if (!adapter.getPageBean().isRefresh()) {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void onLoadMore(View view) {
        // Clearing the refresh flag makes the reply append. The footer shows LOADING, and the
        // request uses page, which the previous reply has already advanced.
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        presenter.loadGameData("filter", videoType, page + "",
                RequestSigner.getInstance().sign(getContext(), null), RequestSigner.getInstance().getToken(), RequestSigner.getInstance().signParamsWithSeconds(getContext(), null));
    }

    @Override
    public void showToast(String s) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class, and the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}

/*
 * A fragment used as one page of LoveChannlFragment's pager, showing a two-column grid of videos
 * for the label id passed as "VIDEO_TYPE". It asks ChannelListPresenter for videos in "filter"
 * mode with the current page number. onRefresh goes back to page 1 and marks the adapter so
 * showVideos replaces the items; onLoadMore clears that mark so showVideos appends. showVideos
 * advances page after each response, and the other presenter callbacks do nothing.
 */
package tv.elvodex.elvodex.love.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import tv.elvodex.common.commonutils.MarqueeView;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseMvpFragment2;
import tv.elvodex.elvodex.home.adapter.BaseRecyclerAdapter;
import tv.elvodex.elvodex.home.contract.ChannelListContract.ChannelListCallback;
import tv.elvodex.elvodex.home.model.ChannelListView;
import tv.elvodex.elvodex.home.presenter.ChannelListPresenter;
import tv.elvodex.elvodex.model.bean.ActiveBean;
import tv.elvodex.elvodex.model.bean.BannerInfoBean;
import tv.elvodex.elvodex.model.bean.MatchInfo;
import tv.elvodex.elvodex.model.bean.NewLabelBean;
import tv.elvodex.elvodex.model.bean.RecommendBean;
import tv.elvodex.elvodex.model.bean.RecommendDataItem;
import tv.elvodex.elvodex.model.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.model.bean.RecommendRedBean;
import tv.elvodex.elvodex.model.bean.UserSubscribeBean;
import tv.elvodex.elvodex.ui.recommend.adapter.PkRoomAdapter;
import tv.elvodex.elvodex.utils.SignUtils;

public class VideosFragment extends BaseMvpFragment2<ChannelListPresenter, ChannelListView>
        implements OnLoadMoreListener, OnRefreshListener, ChannelListCallback {
    private Unbinder unbinder;
    /**
     * Declared as BaseRecyclerAdapter; only its refresh flag and its refreshItems and addItems
     * methods are used.
     */
    private BaseRecyclerAdapter            videoAdapter;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.frame_player_layout)
    FrameLayout framePlayerLayout;
    @BindView(R.id.iv_loudspeaker1)
    ImageView ivLoudspeaker1;
    @BindView(R.id.main_sub_player)
    MarqueeView mainSubPlayer;
    @BindView(R.id.sub_more)
    TextView subMore;
    @BindView(R.id.sub_startplayer_rl)
    RelativeLayout subStartplayerRl;
    String videoType;
    /**
     * Starts at 1, so the first initView request asks for page 1; showVideos advances it.
     */
    private int page = 1;
    private List<RecommendDataItem> videoList = new ArrayList<>();

    @Override
    public void attachPresenter() {
        presenter.attachView(this, model);
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            videoType = getArguments().getString("VIDEO_TYPE");
        }
        irc.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        videoList.clear();
        // The adapter wraps videoList directly, which is cleared just before, so a recreated view
        // starts empty.
        videoAdapter = new PkRoomAdapter(irc.getContext(), videoList, "娱乐");
        irc.setAdapter(videoAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // Each request signs a null parameter map and also passes the base class's getRequestSign
        // value.
        presenter.loadVideos("filter", videoType, "" + page,
                SignUtils.getInstance().sign(getContext(), null),
                SignUtils.getInstance().getTimestamp(), getRequestSign());
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRefresh() {
        // Resets page and sets the adapter's refresh flag. showVideos
        // chooses between replacing and appending from that flag alone.
        page = 1;
        videoAdapter.getRefreshState().setRefresh(true);
        presenter.loadVideos("filter", videoType, "" + page,
                SignUtils.getInstance().sign(getContext(), null),
                SignUtils.getInstance().getTimestamp(), getRequestSign());
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // A cleared flag makes showVideos append; the footer shows LOADING until the response sets
        // GONE or THE_END.
        videoAdapter.getRefreshState().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        presenter.loadVideos("filter", videoType, "" + page,
                SignUtils.getInstance().sign(getContext(), null),
                SignUtils.getInstance().getTimestamp(), getRequestSign());
    }

    /**
     * Loading, error, empty state and the channel-list callbacks other than showVideos are ignored
     * here.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showRecommend(List<RecommendBean> list) {

    }

    @Override
    public void showActives(List<ActiveBean> list) {

    }

    @Override
    public void showSubscribes(List<UserSubscribeBean.DataBean> list) {

    }

    @Override
    public void showBanners(List<BannerInfoBean> list) {

    }

    @Override
    public void showItems(List<RecommendDataItem> list) {

    }

    @Override
    public void showVideos(RecommendGamesDataBean games) {
        if (games != null) {
            List<RecommendDataItem> list = games.getData()
                    .getList();
            // page advances on any non-null response, even an empty one; after page 1 loads, page
            // is 2, so the next load-more asks for "2".
            page++;
            if (videoAdapter.getRefreshState().isRefresh()) {
                irc.setRefreshing(false);
                videoAdapter.refreshItems(list);
            } else {
                // When appending, an empty page shows the THE_END footer and a non-empty one hides
                // it.
                if (list.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    videoAdapter.addItems(list);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }

    }

    @Override
    public void showMatchInfo(MatchInfo matchInfo) {

    }

    @Override
    public void showLabel(NewLabelBean label) {

    }

    @Override
    public void showRedList(List<RecommendRedBean.RecommendData> dataList) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // ButterKnife binds on the view the base class inflates, and the unbinder is released in
        // onDestroyView.
        View views = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, views);
        return views;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // Shares LoveFragment's layout; this fragment binds the marquee and player views from it
        // as well.
        return R.layout.frament_beauty;
    }
}

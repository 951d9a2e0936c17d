/*
 * Shows a two-column game grid for one label, with a banner carousel as a list header,
 * pull-to-refresh and paging. initView reads labelid and subtype from the arguments, builds the
 * banner (which sends the first banner request) and wires the list. Refresh resets page to 1 and
 * requests both banner and games, while load-more raises page before requesting games. The
 * presenter answers through the GamesView callbacks, and only onBannerLoaded, onGamesLoaded and
 * hideLoading act here. onResume and onPause time each visible stretch for analytics and start or
 * pause the banner.
 */
package tv.elvodex.elvodex.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.banner.MZBannerView;
import tv.elvodex.common.banner.holder.BannerHolderCreator;
import tv.elvodex.common.banner.holder.BannerViewHolder;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.newbieguide.DensityUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.active.WebViewActivity;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.banner.adapter.BannerDataAdapter;
import tv.elvodex.elvodex.contract.BaseMvpFragment2;
import tv.elvodex.elvodex.games.adapter.GameListAdapter;
import tv.elvodex.elvodex.main.contract.GamesContract;
import tv.elvodex.elvodex.main.presenter.GamesPresenter;
import tv.elvodex.elvodex.main.model.MainModel;
import tv.elvodex.elvodex.main.model.bean.RecommendTrendDataBean;
import tv.elvodex.elvodex.model.bean.BannerInfoBean;
import tv.elvodex.elvodex.model.bean.ChannelListBean;
import tv.elvodex.elvodex.model.bean.ClassifyBean;
import tv.elvodex.elvodex.model.bean.LabelBean;
import tv.elvodex.elvodex.model.bean.NewLabelBean;
import tv.elvodex.elvodex.model.bean.RecommendDataItem;
import tv.elvodex.elvodex.model.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.player.model.bean.MediaInfo;
import tv.elvodex.elvodex.player.view.PlayerActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;

/**
 * 游戏详情Fragment
 */

public class DynamicFragment extends BaseMvpFragment2<GamesPresenter, MainModel> implements OnRefreshListener, OnLoadMoreListener, MZBannerView.BannerPageListener,
        GamesContract.GamesView {


    @BindView(R.id.irc)
    IRecyclerView irc;


    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;


    /**
     * Created once in initBanner and reused after that; it stays null until initView first runs,
     * which is why onResume and onPause check it.
     */
    private MZBannerView bannerView;

    private BannerDataAdapter bannerData;

    private GameListAdapter adapter;
    /**
     * The adapter is given this same list, and initView clears it instead of replacing it.
     */
    private List<RecommendDataItem> dataItems = new ArrayList<RecommendDataItem>();


    /**
     * One-based page number sent with each games request; refresh sets it back to 1 and each
     * load-more raises it by one.
     */
    private int page = 1;
    @BindView(R.id.loading_view)
    LinearLayout loadingView;
    private String labelId;
    /**
     * Sent as its own argument and also inside the signed parameters of every games request.
     */
    private String gameUrlRule = "gaming";

    /**
     * Time in milliseconds of the last onResume, or -1 when none is pending; onPause uses it to
     * work out how long the page was shown.
     */
    private long resumeTime = -1;
    /**
     * Analytics subtype; initView replaces it with the subtype argument whenever arguments exist,
     * which gives null if that key is absent.
     */
    private String subtype = "No subtype";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gaming;
    }


    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        if (bannerView != null) {
            bannerView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        long pauseTime = System.currentTimeMillis();
        // Whole seconds, truncated: resumed at 10000 ms and paused at 12900 ms gives 2900 / 1000 =
        // 2. With resumeTime at -1, nothing is reported.
        int seconds = resumeTime > 0 ? (int) ((pauseTime - resumeTime) / 1000) : 0;
        if (resumeTime > 0) {
            Analytics.trackDuration("Games", "All", subtype, seconds);
        }
        if (bannerView != null) {
            bannerView.pause();
        }
        // Reset so that a second onPause without an onResume in between reports nothing.
        resumeTime = -1;
    }

    @Override
    public void initPresenter() {
        presenter.attach(this, model);

    }

    @Override
    public void initView() {
        // When isPageInvalid returns true, no views, listeners or requests are set up.
        if (isPageInvalid()) {
            return;
        }

        if (null != getArguments()) {
            labelId = getArguments().getString("labelid");
            subtype = getArguments().getString("subtype");
        }

        // Must stay after the argument read, because the banner request it sends carries labelId.
        initBanner();

        dataItems.clear();
        adapter = new GameListAdapter(getContext(), dataItems,"分类");
        // Stable ids let the RecyclerView follow items across updates, so the adapter must give
        // each item a unique id.
        adapter.setHasStableIds(true);
        irc.setLayoutManager(new GridLayoutManager(getContext(), 2));
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setRefreshEnabled(true);
        irc.setLoadMoreEnabled(true);
    }

    /**
     * The banner view is built and added as a header only on the first call, so repeated calls do
     * not stack headers, but the banner request is sent every time. It spans the screen width, is
     * 150 dp high and has a 10 dp bottom margin.
     */
    private void initBanner() {
        if (bannerView == null) {
            bannerView = new MZBannerView(getActivity());
            bannerData = new BannerDataAdapter();
            int w = AppUtils.getScreenWidth(getActivity());
            int h = DensityUtils.dp2px(getContext(), 150);
            int margin = DensityUtils.dp2px(getContext(), 10);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            lp.setMargins(0, 0, 0, margin);
            bannerView.setLayoutParams(lp);
            irc.addHeaderView(bannerView);
        }
        presenter.requestBanner(labelId);
    }

    private void loadData() {
        String uid = SpUtils.getString(getContext(), "uid");
        // The signature is built at call time from the current page, so page must already hold the
        // wanted value before this runs.
        presenter.requestGames(uid, labelId, page + "", SignUtils.getInstance().getTimestamp(), buildParams(),
                gameUrlRule);
    }

    @Override
    public void onLoadMore(final View loadMoreView) {
        irc.setRefreshing(false);
        // page rises before the request, so after a refresh the first load-more asks for page 2.
        page++;
        loadData();
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched back on and paging restarts from page 1, with banner and games
        // both requested again.
        irc.setLoadMoreEnabled(true);
        irc.setRefreshing(true);
        page = 1;
        presenter.requestBanner(labelId);
        loadData();

    }


    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast2(String msg) {

    }

    /**
     * Signs four keys in sorted order: game_url_rule, labelID, mp_openid and page. On page 3 with
     * the default rule, the map holds game_url_rule=gaming and page=3 alongside the label id and
     * open id. A null labelId goes into the map as a null value.
     */
    private String buildParams() {
        Map<String, String> parameters = new TreeMap<String, String>();
        parameters.put("game_url_rule", gameUrlRule);
        parameters.put("labelID", labelId);
        parameters.put("page", page + "");
        parameters.put("mp_openid", SignUtils.getInstance().getOpenId(getContext()));
        String sign = SignUtils.getInstance().getSign(getContext(), parameters);
        return sign;
    }

    @Override
    public void onTrendLoaded(RecommendTrendDataBean model) {

    }

    @Override
    public void onLabelLoaded(LabelBean model) {

    }

    @Override
    public void onNewLabelLoaded(NewLabelBean model) {

    }

    @Override
    public void onClassifyLoaded(ClassifyBean model) {

    }

    @Override
    public void onChannelListLoaded(ChannelListBean model) {

    }

    @Override
    public void onGamesLoaded(RecommendGamesDataBean model) {
        // Only the refresh spinner is stopped; the returned games are not added to dataItems here.
        irc.setRefreshing(false);
    }

    @Override
    public void onPageClick(View view, int position) {
        Log.d("onPageClick", "onPageClick" + position);

        // Holds the list passed in by the last onBannerLoaded; when it is null the click is
        // ignored.
        List<BannerInfoBean> data = bannerData.getData();
        if (data != null) {
            // is_channel 0 opens img_url in WebViewActivity with the stored uid appended as cuuid
            // (img_url X with uid 42 becomes X?cuuid=42), and does nothing if img_url is empty.
            // Any other value opens the player for that banner.
            if (data.get(position).getIs_channel() == 0) {
                if (!TextUtils.isEmpty(data.get(position).getImg_url())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activename", data.get(position).getImg_title());
                    bundle.putString("weburl", data.get(position).getImg_url() + "?cuuid=" + SpUtils.getString
                            (getActivity(), "uid"));
                    bundle.putString("anchor_id", "");
                    bundle.putParcelable("headImage", null);
                    bundle.putString("cid", "");
                    bundle.putString("aid", data.get(position).getId());
                    bundle.putString("actype", "1");
                    AppUtils.startActivity(getActivity(), WebViewActivity.class, bundle);
                }

            } else {
                PlayerActivity.start(getActivity(), MediaInfo.fromBanner(data.get(position)));
            }
        }
    }

    @Override
    public void onChannelListHot(ChannelListBean model) {

    }

    @Override
    public void onBannerLoaded(List<BannerInfoBean> list) {
        // A null list leaves the current banner as it was, an empty list hides it, and any other
        // list shows it.
        if (list != null) {
            bannerData.setData(list);
            bannerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            // The creator returns the same BannerDataAdapter for every page, so all pages share
            // the one holder whose data was set just above.
            bannerView.setPages(list, new BannerHolderCreator() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return getBannerDataAdapter();
                }

                public BannerDataAdapter getBannerDataAdapter() {
                    return bannerData;
                }
            }, this);
            bannerView.start();
        }
    }

    @Override
    public void onChannelListRecommend(ChannelListBean model) {

    }

    /**
     * No extra cleanup happens here; bannerView and bannerData keep their values in their fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

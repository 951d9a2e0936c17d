/*
 * Shows the main games grid: a header layout holding a banner carousel sits above a two-column
 * list with pull-to-refresh and paging. initView reads labelid and subtype from the arguments,
 * adds the header at most once and wires the list, but sends no request itself. Within this class,
 * banner and games requests go out only from onRefresh and onLoadMore, and load-more raises page
 * before requesting. The presenter answers through the GamesView callbacks, where only
 * onBannerLoaded and the loading callbacks act. onResume and onPause time each visible stretch for
 * analytics.
 */
package tv.elvodex.elvodex.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.banner.adapter.BannerDataAdapter;
import tv.elvodex.elvodex.contract.BaseMvpFragment2;
import tv.elvodex.elvodex.games.FilterListActivity;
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
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;

/**
 * 游戏Fragment
 */

public class GamesFragment extends BaseMvpFragment2<GamesPresenter, MainModel> implements OnRefreshListener, OnLoadMoreListener, MZBannerView.BannerPageListener,
        GamesContract.GamesView {


    @BindView(R.id.irc)
    IRecyclerView irc;


    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;


    private MZBannerView bannerView;

    private BannerDataAdapter bannerData;

    private GameListAdapter adapter;
    private List<RecommendDataItem> dataItems = new ArrayList<RecommendDataItem>();


    private int page = 1;
    @BindView(R.id.loading_view)
    LinearLayout loadingView;
    private String labelId;
    private String gameUrlRule = "gaming";

    private long resumeTime = -1;
    /**
     * Analytics subtype, "Games" by default; initView replaces it with the subtype argument
     * whenever arguments exist, giving null if that key is absent.
     */
    private String subtype = "Games";

    /**
     * Opens FilterListActivity with the url, label id and category name as the extras url, labelID
     * and cname, and needs no fragment instance.
     */
    public static void startFilterList(Context context, String url, String lableID, String cname) {
        Intent intent = new Intent(context, FilterListActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("labelID", lableID);
        intent.putExtra("cname", cname);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gaming;
    }


    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        long pauseTime = System.currentTimeMillis();
        // Whole seconds, truncated: resumed at 5000 ms and paused at 65400 ms gives 60. With
        // resumeTime at -1, nothing is reported.
        int seconds = resumeTime > 0 ? (int) ((pauseTime - resumeTime) / 1000) : 0;
        if (resumeTime > 0) {
            Analytics.trackDuration("Games", "All", subtype, seconds);
        }
        // Reset so that repeated pauses report only once.
        resumeTime = -1;
    }

    @Override
    public void initPresenter() {
        presenter.attach(this, model);

    }

    @Override
    public void initView() {
        if (isPageInvalid()) {
            return;
        }

        if (null != getArguments()) {
            labelId = getArguments().getString("labelid");
            subtype = getArguments().getString("subtype");
        }
        // The header is inflated on every call, but it is added only while the header container
        // has no header_ll, which keeps repeated calls from stacking headers.
        View header = AppUtils.inflate(getActivity(), R.layout.layout_gaming_head);
        // add the header only once
        if (irc.getHeaderContainer().findViewById(R.id.header_ll) == null) {
            irc.addHeaderView(header);
        }
        // A new adapter is made on each call; onBannerLoaded fills it and passes it to the banner
        // view.
        bannerData = new BannerDataAdapter();
        int width = AppUtils.getScreenWidth(getActivity());
        int height = DensityUtils.dp2px(getContext(), 150);
        bannerView = (MZBannerView) header.findViewById(R.id.mz_view_pager);
        // Full screen width and 150 dp high.
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        dataItems.clear();
        adapter = new GameListAdapter(getContext(), dataItems,"分类");
        irc.setLayoutManager(new GridLayoutManager(getContext(), 2));
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setRefreshEnabled(true);
        irc.setLoadMoreEnabled(true);

    }

    private void loadData() {
        String uid = SpUtils.getString(getContext(), "uid");
        // The plain label argument here is an empty string, so labelId reaches the request only
        // inside the signed parameters from buildParams.
        presenter.requestGames(uid, "", page + "", SignUtils.getInstance().getTimestamp(), buildParams(),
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
        irc.setLoadMoreEnabled(true);
        irc.setRefreshing(true);
        // Starts over from page 1, and banner and games are both fetched again.
        page = 1;
        presenter.requestBanner(labelId);
        loadData();

    }


    @Override
    public void showLoading(String msg) {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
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
     * Signs the sorted keys game_url_rule, labelID, mp_openid and page using the current page. On
     * page 2 with the default rule, the map holds game_url_rule=gaming and page=2 besides the
     * label id and open id.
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

    }

    /**
     * Banner clicks have no effect on this page.
     */
    @Override
    public void onPageClick(View view, int position) {
    }

    @Override
    public void onChannelListHot(ChannelListBean model) {

    }

    @Override
    public void onBannerLoaded(List<BannerInfoBean> list) {
        // A null list leaves the banner as it was, an empty list hides it, and any other list
        // shows it and restarts autoplay.
        if (list != null) {
            bannerData.setData(list);
            bannerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            // Every page gets the same BannerDataAdapter instance as its holder, filled with the
            // list set just above.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

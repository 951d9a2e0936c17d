/*
 * Shows a two-column, paged list of items for one category, chosen by the url, labelID, gid and
 * uid extras that start() puts into the intent. initView reads those extras, sets up the title bar
 * and grid, logs a category view and asks the presenter for page 1. onGamesLoaded builds a fresh
 * adapter for page 1 or appends to the existing one for later pages. Pull-to-refresh and
 * language-change events reset page to 1, load-more advances it, and all three go through the same
 * presenter.loadGames call. onResume and onPause together measure how long the screen was visible
 * and report it to Analytics.
 */
package tv.elvodex.elvodex.games;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.main.contract.MainContract.GamesView;
import tv.elvodex.elvodex.main.presenter.MainPresenter;
import tv.elvodex.elvodex.main.home.adapter.GameAdapter;
import tv.elvodex.elvodex.main.home.adapter.StarAdapter;
import tv.elvodex.elvodex.main.home.event.LanguageChangedEvent;
import tv.elvodex.elvodex.main.home.ui.LanguageFilterActivity;
import tv.elvodex.elvodex.main.model.MainModel;
import tv.elvodex.elvodex.main.model.bean.RecommendTrendDataBean;
import tv.elvodex.elvodex.main.model.LanguageSettings;
import tv.elvodex.elvodex.model.bean.BannerInfoBean;
import tv.elvodex.elvodex.model.bean.ChannelListBean;
import tv.elvodex.elvodex.model.bean.ClassifyBean;
import tv.elvodex.elvodex.model.bean.LabelBean;
import tv.elvodex.elvodex.model.bean.NewLabelBean;
import tv.elvodex.elvodex.model.bean.RecommendDataItem;
import tv.elvodex.elvodex.model.bean.RecommendGamesBean;
import tv.elvodex.elvodex.model.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.utils.ParamsHelper;
import tv.elvodex.elvodex.widget.SpaceItemDecoration;

/**
 * Of the GamesView callbacks, only onGamesLoaded and showToast2 do any work here; the others are
 * empty.
 */
public class FilterListActivity extends BaseActivity<MainPresenter, MainModel> implements
        OnRefreshListener, OnLoadMoreListener, GamesView {
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;

    private List<RecommendDataItem> recommendList = new ArrayList<>();
    private GameAdapter gameAdapter;
    private StarAdapter starAdapter;
    /**
     * One-based page number, sent to loadGames as a string. In onGamesLoaded, page 1 means build a
     * new adapter and any larger value means append to the current one.
     */
    private int page = 1;
    private int totalPage = 0;
    /**
     * Selects the data source. "beauty" makes onGamesLoaded use StarAdapter instead of
     * GameAdapter. "hot_streamers" and "gaming" pick the analytics category, and any other value
     * is logged as Stars.
     */
    private String url = "";
    private String gid;
    private String labelId = "";
    private String cname;
    private String uid;
    /**
     * Wall-clock millis of the last onResume, or -1 when no visible period is open; onPause checks
     * for -1 and skips reporting.
     */
    private long resumeTime = -1;

    /**
     * Puts the arguments into extras under the keys initView reads back; labelId goes under the
     * key "labelID".
     */
    public static void start(Context context, String url, String labelId, String cname, String uid, String gid) {
        Intent intent = new Intent(context, FilterListActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("labelID", labelId);
        intent.putExtra("cname", cname);
        intent.putExtra("uid", uid);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    @Override
    public void onGamesLoaded(RecommendGamesDataBean bean) {
        if (bean != null) {
            if (100 == bean.getCode()) {
                RecommendGamesBean gamesBean = bean.getData();
                // When allCount is zero, the empty view is left as it is and load-more is switched
                // off, so reaching the end of the list no longer calls onLoadMore.
                if (gamesBean.getAllCount() > 0) {
                    empty_rl.setVisibility(View.GONE);
                    // Page 1 comes from the first load, a refresh or a language change, and gets a
                    // new adapter that drops earlier items. The refresh and load-more listeners
                    // and the refresh header are attached here, only after data has arrived.
                    if (page == 1) {
                        if (url.equals("beauty")) {
                            starAdapter = new StarAdapter(context,
                                    bean.getData().getList());
                            irc.setAdapter(starAdapter);
                        } else {
                            gameAdapter = new GameAdapter(context,
                                    bean.getData().getList());
                            // Game labels are shown only when the title is exactly "Hot Streamers"
                            // or "Games"; a null or empty cname turns them off.
                            boolean isShowGameLabel = !TextUtils.isEmpty(cname) && (cname.equals("Hot Streamers") || cname.equals("Games"));
                            gameAdapter.setShowGameLabel(isShowGameLabel);
                            irc.setAdapter(gameAdapter);
                        }
                        irc.setOnRefreshListener(this);
                        irc.setOnLoadMoreListener(this);
                        irc.setLoadMoreEnabled(true);
                        irc.setRefreshEnabled(true);
                        irc.setRefreshHeaderView(R.layout.layout_irecyclerview_refresh_header);
                        // 置顶
                        irc.smoothScrollToPosition(0);
                    } else {
                        // Later pages append to the adapter that was created for page 1 under the
                        // same url.
                        if (url.equals("beauty")) {
                            starAdapter.appendItems(gamesBean.getList());
                        } else {
                            gameAdapter.addItems(gamesBean.getList());
                        }
                    }
                } else {
                    irc.setLoadMoreEnabled(false);
                }
                totalPage = gamesBean.getAllPage();
            }
        }
        irc.setRefreshing(false);
        ((LoadMoreFooterView) irc.getLoadMoreFooterView()).setStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void initView() {
        // The extras are read first because the title, the analytics category and the request all
        // depend on them.
        url = getIntent().getStringExtra("url");
        gid = getIntent().getStringExtra("gid");
        labelId = getIntent().getStringExtra("labelID");
        cname = getIntent().getStringExtra("cname");
        uid = getIntent().getStringExtra("uid");
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(cname);
        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageFilterActivity.start(FilterListActivity.this, cname);
            }
        });
        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recommendList.clear();
        // Two columns, with a gap between items sized from the _5sdp dimension.
        irc.setLayoutManager(new GridLayoutManager(this, 2));
        irc.addItemDecoration(new SpaceItemDecoration(
                (int) context.getResources().getDimension(R.dimen._5sdp),
                context));
        // The right-hand globe icon shows whether a language filter is selected; refreshListEvent
        // updates it again after a change.
        if (LanguageSettings.getInstance().isLanguageSelected()) {
            ntb.setRightImagSrc(R.drawable.selected_earth_svg);
        } else {
            ntb.setRightImagSrc(R.drawable.unselected_earth_svg);
        }
        // Maps url to the analytics type and category. For example, url "gaming" with cname
        // "Action" logs type Games and category Action, while "hot_streamers" always logs category
        // All.
        String type;
        String cate;
        if (url.contentEquals("hot_streamers")) {
            type = "Hot Streamers";
            cate = "All";
        } else if (url.contentEquals("gaming")) {
            type = "Games";
            cate = cname;
        } else {
            type = "Stars";
            cate = cname;
        }
        Analytics.trackCategoryView(type, cate, type);
        // Paired with the unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
        // The presenter must be attached before loadGames, and the reply comes back through
        // onGamesLoaded.
        presenter.attach(this, model);
        presenter.loadGames(uid, gid, "" + page, ParamsHelper.getInstance().buildQuery(this, null), ParamsHelper.getInstance().getTimestamp(), url, labelId);
    }

    /**
     * Advances page before requesting, so after page 1 the first load-more asks for "2". The
     * footer shows LOADING until onGamesLoaded sets it to GONE.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        page++;
        presenter.loadGames(uid, gid, "" + page, ParamsHelper.getInstance().buildQuery(this, null), ParamsHelper.getInstance().getTimestamp(), url, labelId);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
    }

    /**
     * Runs on the main thread because it changes views. It logs the chosen language and reloads
     * from page 1, which makes onGamesLoaded rebuild the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshListEvent(LanguageChangedEvent languageEvent) {
        if (LanguageSettings.getInstance().isLanguageSelected()) {
            ntb.setRightImagSrc(R.drawable.selected_earth_svg);
        } else {
            ntb.setRightImagSrc(R.drawable.unselected_earth_svg);
        }
        irc.setLoadMoreEnabled(true);
        String type;
        String cate;
        if (url.contentEquals("hot_streamers")) {
            type = "Hot Streamers";
            cate = "All";
        } else if (url.contentEquals("gaming")) {
            type = "Games";
            cate = cname;
        } else {
            type = "Stars";
            cate = cname;
        }
        Analytics.trackLanguageFilter(type, cate, type, languageEvent.getLanguageCode(), languageEvent.getLanguageName());
        page = 1;
        irc.setRefreshing(true);
        presenter.loadGames(uid, gid, "" + page, ParamsHelper.getInstance().buildQuery(this, null), ParamsHelper.getInstance().getTimestamp(), url, labelId);
        irc.setLoadMoreEnabled(true);
    }

    /**
     * Called by the pull-to-refresh header. Restarting at page 1 makes the reply replace the list
     * instead of appending to it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        irc.setRefreshing(true);
        presenter.loadGames(uid, gid, "" + page, ParamsHelper.getInstance().buildQuery(this, null), ParamsHelper.getInstance().getTimestamp(), url, labelId);
        irc.setLoadMoreEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_channel_list;
    }

    @Override
    public void onChannelListLoaded(ChannelListBean bean) {

    }

    @Override
    public void onClassifyLoaded(ClassifyBean bean) {

    }

    @Override
    public void onLabelLoaded(LabelBean bean) {

    }

    @Override
    public void onNewLabelLoaded(NewLabelBean bean) {

    }

    @Override
    public void onChannelListRecommend(ChannelListBean bean) {

    }

    @Override
    public void onChannelListHot(ChannelListBean bean) {

    }

    @Override
    public void onBannerLoaded(List<BannerInfoBean> bean) {

    }

    @Override
    public void showToast2(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTrendLoaded(RecommendTrendDataBean recommendTrendDataBean) {

    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    /**
     * Reports the visible time since onResume in whole seconds. For example, resuming at 10,000 ms
     * and pausing at 73,500 ms gives 63 s, because integer division drops the fraction.
     */
    @Override
    public void onPause() {
        super.onPause();
        long endTime = System.currentTimeMillis();
        if (resumeTime > 0) {
            int seconds = (int) ((endTime - resumeTime) / 1000);
            Analytics.trackStayDuration(Analytics.getPageType(url), Analytics.getLabelType(labelId), cname, seconds);
        }
        // Reset so that a later onPause with no onResume before it reports nothing.
        resumeTime = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops language events from being delivered to an
        // activity that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

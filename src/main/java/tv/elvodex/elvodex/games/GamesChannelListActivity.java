/*
 * Shows a two-column, paged list of rooms for one category, described by the gid, gtype and cname
 * extras. The request depends on gid: a non-empty gid calls loadFilterChannels, and an empty one
 * calls loadChannels with gameType and a query from buildRequestUrl. initView, onLoadMore and
 * onRefresh all make this same choice. Replies arrive in onGamesLoaded or onDataLoaded, which
 * check the adapter's page bean refresh flag to decide between replacing and appending, then
 * advance page. onRefresh and onLoadMore set that flag, and it also decides whether loading and
 * errors show in the full-screen tip or in the footer.
 */
package tv.elvodex.elvodex.games;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.channel.adapter.BaseRecyclerAdapter;
import tv.elvodex.elvodex.channel.contract.ChannelListContract.ChannelListCallback;
import tv.elvodex.elvodex.channel.model.ChannelListView;
import tv.elvodex.elvodex.channel.presenter.ChannelListPresenter;
import tv.elvodex.elvodex.contract.BaseActivity;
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
import tv.elvodex.elvodex.utils.ParamsHelper;

// 房间列表类
public class GamesChannelListActivity
        extends
        BaseActivity<ChannelListPresenter, ChannelListView>
        implements OnRefreshListener, OnLoadMoreListener, ChannelListCallback {
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    private List<RecommendDataItem> recommendList = new ArrayList<>();


    /**
     * gid must be non-null because it is compared with equals on every load. The three-argument
     * start sets no gtype, so gameType is null in that case.
     */
    private String gid, gameType;
    /**
     * Replaced with a new map on each buildRequestUrl call.
     */
    private Map<String, String> params;

    private BaseRecyclerAdapter adapter;

    /**
     * The next page to request. Each non-null reply increments it and onRefresh resets it to 1.
     * After the first reply it is 2, so the first load-more asks for "2".
     */
    private int page = 1;
    private String cname;

    public static void start(Context context, String gid, String cname) {
        Intent intent = new Intent(context, GamesChannelListActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("cname", cname);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument start, but also sets gtype, which the empty-gid path passes to
     * loadChannels.
     */
    public static void start(Context context, String gid, String gameType, String cname) {
        Intent intent = new Intent(context, GamesChannelListActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("gtype", gameType);
        intent.putExtra("cname", cname);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter.attach(this, model);
        gid = getIntent().getStringExtra("gid");
        cname = getIntent().getStringExtra("cname");
        gameType = getIntent().getStringExtra("gtype");
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(cname);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recommendList.clear();
        // The adapter is given recommendList, which was cleared just before, along with a fixed
        // label string.
        adapter = new PkRoomAdapter(context, recommendList, "分类");
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setLayoutManager(new GridLayoutManager(context, 2));
        // Requests the first page only while the adapter reports no items.
        if (adapter.getSize() <= 0) {
            if (!gid.equals("")) {
                presenter.loadFilterChannels("filter", gid, "" + page,
                        ParamsHelper.getInstance().buildQuery(context, null), ParamsHelper.getInstance().getTimestamp(), getRequestUrl());
            } else {
                presenter.loadChannels(gameType, "all", "" + page,
                        buildRequestUrl(), ParamsHelper.getInstance().getTimestamp());
            }
        }
    }


    /**
     * Builds the loadChannels query from the current page, so call it after page has been updated.
     * TreeMap orders the keys as game_url_rule, mp_openid, page, refer before buildQuery turns
     * them into a string.
     */
    public String buildRequestUrl() {
        params = new TreeMap<>();
        params.put("game_url_rule", "all");
        params.put("page", "" + page);
        params.put("refer", "android");
        params.put("mp_openid", ParamsHelper.getInstance().getOpenId(context));
        return ParamsHelper.getInstance().buildQuery(context, params);
    }

    /**
     * A refresh reply stops the spinner, re-enables load-more and replaces the list. On load-more,
     * an empty page shows THE_END and turns load-more off. page advances for any non-null bean,
     * even an empty one.
     */
    @Override
    public void onGamesLoaded(RecommendGamesDataBean bean) {
        if (bean != null) {
            List<RecommendDataItem> dataItems = bean.getData().getList();
            page++;
            if (adapter.getPageBean().isRefresh()) {
                irc.setRefreshing(false);
                irc.setLoadMoreEnabled(true);
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                adapter.replaceAll(dataItems);
            } else {
                if (dataItems.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addAll(dataItems);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    irc.setLoadMoreEnabled(false);
                }
            }
        }
    }

    /**
     * Follows the same replace-or-append rule as onGamesLoaded, with two differences: an empty
     * load-more page only shows THE_END and leaves load-more enabled, and a refresh does not touch
     * the footer.
     */
    @Override
    public void onDataLoaded(List<RecommendDataItem> bean) {
        if (bean != null) {
            page++;
            if (adapter.getPageBean().isRefresh()) {
                irc.setRefreshing(false);
                adapter.replaceAll(bean);
            } else {
                if (bean.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addAll(bean);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
    }

    @Override
    public void scrollToTop() {
        irc.smoothScrollToPosition(0);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Clears the refresh flag first, so the reply is appended and errors go to the footer.
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        if (!gid.equals("")) {
            presenter.loadFilterChannels("filter", gid,
                    "" + page,
                    ParamsHelper.getInstance().buildQuery(context, null), ParamsHelper.getInstance().getTimestamp(), getRequestUrl());
        } else {
            presenter.loadChannels(gameType,
                    "all",
                    "" + page,
                    buildRequestUrl(), ParamsHelper.getInstance().getTimestamp());
        }
    }

    @Override
    public void onRefresh() {
        // Sets the refresh flag and page 1 before the request, so the query carries page 1 and the
        // reply replaces the list.
        adapter.getPageBean().setRefresh(true);
        page = 1;
        irc.setRefreshing(true);
        if (!gid.equals("")) {
            presenter.loadFilterChannels("filter", gid,
                    "" + page,
                    ParamsHelper.getInstance().buildQuery(context, null), ParamsHelper.getInstance().getTimestamp(), getRequestUrl());
        } else {
            presenter.loadChannels(gameType,
                    "all",
                    "" + page,
                    buildRequestUrl(), ParamsHelper.getInstance().getTimestamp());
        }
    }

    @Override
    public void showLoading(String title) {
        // The full-screen tip appears only for refreshes; load-more progress is shown by the
        // footer instead.
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }


    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showError(String msg) {
        // A refresh error shows the message in the full-screen tip and stops the spinner; a
        // load-more error sets the footer to ERROR.
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * Callbacks that this screen has no use for are left empty.
     */
    @Override
    public void onRedLoaded(List<RecommendRedBean.RecommendData> bean) {

    }

    @Override
    public void onBannerLoaded(List<BannerInfoBean> bean) {

    }

    @Override
    public void onSubscribeLoaded(List<UserSubscribeBean.DataBean> data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_channel_list;
    }

    @Override
    public void onNewLabelLoaded(NewLabelBean bean) {

    }

    @Override
    public void onRecommendLoaded(List<RecommendBean> data) {

    }

    @Override
    public void onMatchLoaded(MatchInfo bean) {

    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void onActiveLoaded(List<ActiveBean> dataItems) {

    }
}

/*
 * Shows a paged list of rooms for one category, described by the gid and cname extras, and uses a
 * single-column list when IS_SQUARE is 1. initView makes the first loadLoveChannels request only
 * when gid is non-empty, while onRefresh and onLoadMore request again with page reset to 1 or kept
 * as it is. Replies arrive in onListLoaded, which checks the adapter's page bean refresh flag to
 * replace or append, then advances page. showLoading and showError use the same flag to choose
 * between the full-screen tip and the footer.
 */
package tv.elvodex.elvodex.games;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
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
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.love.contract.LoveContract.LoveRecommendCallback;
import tv.elvodex.elvodex.love.adapter.LoveRecommendAdapter;
import tv.elvodex.elvodex.love.model.LoveChannelView;
import tv.elvodex.elvodex.love.presenter.LoveChannelPresenter;
import tv.elvodex.elvodex.model.bean.BannerInfoBean;
import tv.elvodex.elvodex.model.bean.LoveRecommendBean;
import tv.elvodex.elvodex.model.bean.LoveRecommendHotBean;
import tv.elvodex.elvodex.model.bean.RecommendDataItem;
import tv.elvodex.elvodex.utils.ParamsHelper;

// love 房间列表类
public class GamesLoveChannelListActivity
        extends
        BaseActivity<LoveChannelPresenter, LoveChannelView>
        implements OnRefreshListener, OnLoadMoreListener, LoveRecommendCallback {
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Passed to LoveRecommendAdapter when initView creates it.
     */
    String defaultType = "0";
    private List<RecommendDataItem> recommendList = new ArrayList<>();


    private String gid;
    private Map<String, String> params;

    private LoveRecommendAdapter adapter;

    /**
     * The next page to request. Each non-null reply increments it and onRefresh resets it to 1.
     */
    private int page = 1;
    private String cname;
    /**
     * 1 selects a vertical LinearLayoutManager. Any other value, including the default 0 when the
     * extra is absent, sets no layout manager here.
     */
    int isSquare;

    public static void start(Context context, String gid, String cname, String loveVideoType, int isSquare) {
        Intent intent = new Intent(context, GamesLoveChannelListActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("cname", cname);
        intent.putExtra("IS_SQUARE", isSquare);
        intent.putExtra("LoveVideoType", loveVideoType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        presenter.attach(this, model);
        gid = getIntent().getStringExtra("gid");
        cname = getIntent().getStringExtra("cname");
        isSquare = getIntent().getIntExtra("IS_SQUARE", 0);
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(cname);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recommendList.clear();
        adapter = new LoveRecommendAdapter(context,
                recommendList, defaultType);
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        if (isSquare == 1) {
            irc.setLayoutManager(new LinearLayoutManager(context));
        }
        // An empty gid makes no request; gid must be non-null because it is compared with equals.
        if (!gid.equals("")) {
            presenter.loadLoveChannels(gid,
                    "all",
                    "" + page,
                    buildRequestUrl(), ParamsHelper.getInstance().getTimestamp());
        }
    }

    @Override
    public void onListLoaded(List<RecommendDataItem> bean) {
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
    public void backToTop() {
        irc.smoothScrollToPosition(0);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Clears the refresh flag first, so the reply is appended and errors go to the footer. The
        // request uses the page already advanced by the last reply.
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        presenter.loadLoveChannels(gid,
                "all",
                "" + page,
                buildRequestUrl(), ParamsHelper.getInstance().getTimestamp());
    }

    /**
     * Builds the query from the current page. TreeMap orders the keys as game_url_rule, mp_openid,
     * page, refer before buildQuery turns them into a string.
     */
    public String buildRequestUrl() {
        params = new TreeMap<>();
        params.put("game_url_rule", "all");
        params.put("page", "" + page);
        params.put("refer", "android");
        params.put("mp_openid", ParamsHelper.getInstance().getOpenId(context));
        return ParamsHelper.getInstance().buildQuery(context, params);
    }

    @Override
    public void onRefresh() {
        // Resets page to 1 before buildRequestUrl runs, so the query carries page 1 and the reply
        // replaces the list.
        adapter.getPageBean().setRefresh(true);
        page = 1;
        irc.setRefreshing(true);
        presenter.loadLoveChannels(gid,
                "all",
                "" + page,
                buildRequestUrl(), ParamsHelper.getInstance().getTimestamp());
    }

    @Override
    public void showLoading(String title) {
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


    @Override
    public int getLayoutId() {
        return R.layout.activity_game_channel_list;
    }


    /**
     * Callbacks that this screen has no use for are left empty.
     */
    @Override
    public void onRecommendLoaded(List<LoveRecommendBean.LoveRecommendInfoBean> bean) {

    }

    @Override
    public void onBannerLoaded(List<BannerInfoBean> bean) {

    }

    @Override
    public void onHotLoaded(List<LoveRecommendHotBean.LoveRecommendHotInfo> bean) {

    }

    @Override
    public void dispatchHandler(Message msg) {

    }
}

/*
 * Lists the items of one gid through LovePresenter.loadRecommendGames, with pull-to-refresh and
 * load-more. initView reads gid, cname, the love video type and the square flag, builds a
 * LoveFaceAdapter with that type, and requests page 1 only when gid is non-empty. Each request
 * carries the current page and the signed string from buildParams. Results arrive in
 * showRecommendGames, which advances page and then replaces or appends according to the refresh
 * flag in the adapter's page bean. onRefresh and onLoadMore set that flag before they send a
 * request.
 */
package tv.elvodex.elvodex.ui.games.activity;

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

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BannerInfoBean;
import tv.elvodex.elvodex.bean.LoveRecommendBean;
import tv.elvodex.elvodex.bean.LoveRecommendHotBean;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.ui.love.adapter.LoveFaceAdapter;
import tv.elvodex.elvodex.ui.love.model.LoveModelImpl;
import tv.elvodex.elvodex.ui.love.presenter.LovePresenter;
import tv.elvodex.elvodex.ui.love.recommend.LoveRecommendContract;
import tv.elvodex.elvodex.utils.RequestSigner;

public class GamesLoveChannelListActivity extends BaseActivity<LovePresenter, LoveModelImpl> implements OnRefreshListener, OnLoadMoreListener
, LoveRecommendContract.LoveRecommendView{


    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    private LoveFaceAdapter adapter;
    private List<RecommendGamesBean.RecommendDataItem> items = new ArrayList<>();
    private int page = 1;
    private String channelName;
    private String gameId;
    private Map<String, String> params;

    /**
     * Starts as "0", but initView overwrites it with the LoveVideoType extra, which is null when
     * that extra is absent.
     */
    String loveVideoType="0";
    /**
     * Read with a default of 0. Only the value 1 changes the layout manager.
     */
    int isSquare;

    public static void start(Context context, String gid,String cname,String loveVideoType,int isSquare) {
        Intent intent = new Intent(context, GamesLoveChannelListActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("cname", cname);
        // These keys must match the getIntExtra and getStringExtra calls in initView.
        intent.putExtra("IS_SQUARE", isSquare);
        intent.putExtra("LoveVideoType", loveVideoType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_channel_list;
    }

    @Override
    public void initPresenter() {
        //注入
        presenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        gameId = getIntent().getStringExtra("gid");
        channelName = getIntent().getStringExtra("cname");
        loveVideoType = getIntent().getStringExtra("LoveVideoType");
        isSquare=getIntent().getIntExtra("IS_SQUARE",0);

        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(channelName);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        items.clear();
        // The adapter gets loveVideoType, the value taken from the intent.
        adapter = new LoveFaceAdapter(context, items,loveVideoType);
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // Only isSquare == 1 sets a layout manager here (a vertical linear list). Any other value
        // keeps the one the IRecyclerView already has.
        if(isSquare==1) {
            irc.setLayoutManager(new LinearLayoutManager(context));
        }

        // Unlike onRefresh and onLoadMore, the first load is skipped for an empty gid; gid must
        // also be non-null, or equals throws.
        if(!gameId.equals("")) {
            presenter.loadRecommendGames( gameId, "all", "" + page,buildParams(), RequestSigner.getInstance().getTime());
        }

    }


    @Override
    public void showRecommendGames(List<RecommendGamesBean.RecommendDataItem> data) {
        if (data != null) {
            // page advances before the branches. For example, page 1 arriving on refresh moves
            // page to 2 for the next load-more.
            page++;
            if (adapter.getPageBean().isRefresh()) {
                irc.setRefreshing(false);
                adapter.replaceAll(data);

            } else if (data.size() > 0) {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(data);
            } else {
                // An empty load-more page is taken as the end, and the footer shows THE_END; page
                // has still advanced.
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }

        }
    }

    @Override
    public void showLoading(String msg) {
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String err) {
        // Refresh errors go to loadedTip and stop the pull indicator, while load-more errors mark
        // the footer. page is not changed, so a retry asks for the same page.
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(err);
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void hideLoading() {
        irc.smoothScrollToPosition(0);
    }

    @Override
    public void showRecommend(List<LoveRecommendBean.LoveRecommendInfoBean> data) {

    }

            @Override
    public void onLoadMore(View loadMoreView) {
                // Clearing the refresh flag makes showRecommendGames append. This path sends the
                // request whatever gid holds.
                adapter.getPageBean().setRefresh(false);
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        presenter.loadRecommendGames( gameId, "all", "" + page,buildParams(), RequestSigner.getInstance().getTime());
    }

    /**
     * Builds a sorted TreeMap of four entries that includes the current page, and returns
     * RequestSigner's signed string for it.
     */
    public String buildParams(){
        params = new TreeMap<>();
        params.put("game_url_rule", "all");
        params.put("page", "" + page);
        params.put("refer", "android");
        params.put("mp_openid", RequestSigner.getInstance().getToken(context));
        return RequestSigner.getInstance().signParamsWithSeconds(context, params);
    }

    @Override
    public void onRefresh() {
        // Setting the flag and resetting page to 1 makes the answer replace the list.
        adapter.getPageBean().setRefresh(true);
        page = 1;
        irc.setRefreshing(true);
        presenter.loadRecommendGames( gameId, "all", "" + page,buildParams(), RequestSigner.getInstance().getTime());
    }

    @Override
    public void showBanners(List<BannerInfoBean> data) {

    }

    @Override
    public void showHotList(List<LoveRecommendHotBean.LoveRecommendHotInfo> data) {

    }
}

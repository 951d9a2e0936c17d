/*
 * Shows the rooms of one game channel in a two-column staggered grid, loaded a page at a time
 * through RecommendPresenter. initView reads the extras put by start or startWithGameType, sets up
 * the title bar and the IRecyclerView, then sends the first request. onRefresh and onLoadMore send
 * the same request for the current page. The request depends on gid: a non-empty gid calls
 * loadGameData, and an empty one calls loadGames with gameType and signed parameters. Results come
 * back through showGames or showGameData, which advance page and then either replace or append the
 * adapter's list, following the refresh flag in the adapter's page bean that showLoading and
 * showErrorTip also read.
 */
package tv.elvodex.elvodex.ui.games.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import tv.elvodex.elvodex.ui.recommend.presenter.RecommendPresenter;
import tv.elvodex.elvodex.ui.recommend.model.RecommendRepository;
import tv.elvodex.elvodex.utils.RequestSigner;

/**
 * 分类频道的列表
 */
public class GamesChannelListActivity extends BaseActivity<RecommendPresenter, RecommendRepository> implements OnRefreshListener, OnLoadMoreListener, RecommendContract.RecommendView {


    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    private PkRoomAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built; it is cleared first, so the grid starts
     * empty.
     */
    private List<RecommendGamesBean.RecommendDataItem> items = new ArrayList<>();
    /**
     * Next page to request, starting at 1. onRefresh resets it to 1 and each non-null result adds
     * 1, so once page 1 has arrived the next load-more asks for page 2.
     */
    private int page = 1;

    private String channelName;
    private String gameId;
    /**
     * Holds the map from the most recent buildParams call; each call replaces it.
     */
    private Map<String, String> params;
    /**
     * Read only on the empty-gid path. It stays null when the screen is opened through start,
     * because start puts no gtype extra.
     */
    private String gameType;

    /**
     * Puts only gid and cname, so gameType is null in initView.
     */
    public static void start(Context context, String gid,String cname) {
        Intent intent = new Intent(context, GamesChannelListActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("cname", cname);
        context.startActivity(intent);
    }
    /**
     * Also puts gtype, which the loadGames branch sends when gid is empty.
     */
    public static void startWithGameType(Context context, String gid,String gtype,String cname) {
        Intent intent = new Intent(context, GamesChannelListActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("gtype", gtype);
        intent.putExtra("cname", cname);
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
        // gid must be present: the branches below call gameId.equals, which throws
        // NullPointerException on a null extra.
        gameId = getIntent().getStringExtra("gid");
        channelName = getIntent().getStringExtra("cname");
        gameType=getIntent().getStringExtra("gtype");
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(channelName);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        items.clear();
        adapter = new PkRoomAdapter(context, items,"分类");
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // A fresh adapter has size 0, so the first page is requested here.
        if (adapter.getSize() <= 0) {
            //第一次数据加载
            if(!gameId.equals("")) {
                // Non-empty gid path: sends "filter", the gid, the page, the string signed from a
                // null parameter map in two argument positions, and RequestSigner's current time.
                presenter.loadGameData("filter", gameId, "" + page, RequestSigner.getInstance().signParamsWithSeconds(context, null), RequestSigner.getInstance().getTime(), RequestSigner.getInstance().signParamsWithSeconds(context, null));
            }else{
                // Empty gid path: sends gameType with "all", the page, and the signed string from
                // buildParams.
                presenter.loadGames(gameType,"all",""+page,buildParams(),RequestSigner.getInstance().getTime());
            }
        }

    }
    /**
     * Puts four entries into a TreeMap, so they are held in sorted key order, and returns
     * RequestSigner's signed string for them. The page entry takes the current page, so page must
     * already hold the value to request.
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
    public void showLoading(String msg) {
        // Only a refresh or first load shows the full-screen loading tip; a load-more relies on
        // the footer instead.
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
        // Refresh errors show the message in loadedTip and stop the pull indicator; load-more
        // errors set the footer to ERROR. page is left unchanged, so a retry asks for the same
        // page.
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
    public void showRecommend(List<RecommendBean> data) {

    }

            @Override
    public void onLoadMore(View loadMoreView) {
                // Clearing the refresh flag before the request makes the result get appended
                // instead of replacing the list.
                adapter.getPageBean().setRefresh(false);
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                if(!gameId.equals("")) {
                    presenter.loadGameData("filter", gameId, "" + page, RequestSigner.getInstance().signParamsWithSeconds(context, null), RequestSigner.getInstance().getTime(), RequestSigner.getInstance().signParamsWithSeconds(context, null));
                }else{
                    presenter.loadGames(gameType,"all",""+page,buildParams(),RequestSigner.getInstance().getTime());
                }
    }

    @Override
    public void onRefresh() {
        // Setting the flag and resetting page to 1 makes the answer replace the whole list with
        // page 1.
        adapter.getPageBean().setRefresh(true);
        page = 1;
        irc.setRefreshing(true);
        if(!gameId.equals("")) {
            presenter.loadGameData("filter", gameId, "" + page, RequestSigner.getInstance().signParamsWithSeconds(context, null), RequestSigner.getInstance().getTime(), RequestSigner.getInstance().signParamsWithSeconds(context, null));
        }else{
            presenter.loadGames(gameType,"all",""+page,buildParams(),RequestSigner.getInstance().getTime());
        }
    }

    @Override
    public void showBanners(List<BannerInfoBean> data) {

    }

    @Override
    public void showGames(List<RecommendGamesBean.RecommendDataItem> data) {
        // Null data leaves page, the list and the indicators as they are.
        if (data != null) {
            // page advances before the branches, even when a load-more page turns out empty. For
            // example, a refresh result for page 1 moves page to 2.
            page++;
            if (adapter.getPageBean().isRefresh()) {
                irc.setRefreshing(false);
                adapter.replaceAll(data);

            } else if (data.size() > 0) {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(data);
                } else {
                // An empty load-more page is taken as the end of the list, and the footer shows
                // THE_END.
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }

        }
    }

    @Override
    public void showGameData(RecommendGamesDataBean bean) {
        if (bean != null) {
            // Follows the same flow as showGames, but the list is taken from
            // bean.getData().getList().
            List<RecommendGamesBean.RecommendDataItem> data = bean.getData().getList();
            page++;
            if (adapter.getPageBean().isRefresh()) {
                irc.setRefreshing(false);
                adapter.replaceAll(data);

            } else if (data.size() > 0) {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(data);
            } else {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }

        }
    }

    @Override
    public void showNewLabel(NewLabelBean bean) {

    }

    @Override
    public void showRedPackets(List<RecommendRedBean.RecommendData> data) {

    }

    @Override
    public void showSubscribes(List<UserSubscribeBean.DataBean> data) {

    }

    @Override
    public void showActives(List<ActiveBean> data) {

    }

    @Override
    public void showMatchInfo(MatchInfo matchInfo) {

    }
}

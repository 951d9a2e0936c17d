/*
 * Shows a two-column grid of rooms for one label, opened with a label url and a title. initView
 * reads both extras, attaches the presenter and asks it for the label; onLabelLoaded stores the
 * label and requests page one of the channel list, whose reply arrives in onChannelListLoaded.
 * Pull-to-refresh and load-more reuse the stored label id, and the page and totalPage fields
 * decide which page is asked for and whether more exist. The adapter's page bean refresh flag
 * tells showLoading and showError whether the pending request was a refresh or a load-more.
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
import java.util.TreeMap;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.base.adapter.BaseRecyclerAdapter;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.main.contract.games.GamesView;
import tv.elvodex.elvodex.main.presenter.GamesPresenter;
import tv.elvodex.elvodex.main.model.MainModel;
import tv.elvodex.elvodex.main.model.bean.RecommendTrendDataBean;
import tv.elvodex.elvodex.model.bean.BannerInfoBean;
import tv.elvodex.elvodex.model.bean.ChannelListBean;
import tv.elvodex.elvodex.model.bean.ClassifyBean;
import tv.elvodex.elvodex.model.bean.LabelBean;
import tv.elvodex.elvodex.model.bean.NewLabelBean;
import tv.elvodex.elvodex.model.bean.RecommendDataItem;
import tv.elvodex.elvodex.model.bean.RecommendGamesBean;
import tv.elvodex.elvodex.model.bean.RecommendGamesDataBean;
import tv.elvodex.elvodex.ui.recommend.adapter.PkRoomAdapter;
import tv.elvodex.elvodex.utils.SignUtils;

public class LabelListActivity extends BaseActivity<GamesPresenter,MainModel> implements OnRefreshListener, OnLoadMoreListener, GamesView {

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    private String channelName;
    private String url;

    private List<RecommendDataItem> dataList = new ArrayList<>();
    private BaseRecyclerAdapter adapter;
    /**
     * Stays null until onLabelLoaded gets a reply with data; refresh and load-more send nothing
     * while it is null.
     */
    LabelBean label;
    /**
     * One-based number of the last page requested; showError steps it back after a failed
     * load-more.
     */
    private int page = 1;
    private int totalPage = 0;
    TreeMap paramMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_channel_list;
    }

    public static void start(Context context, String url, String cname) {
        Intent intent = new Intent(context, LabelListActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("cname", cname);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        presenter.attachView(this,model);
        url = getIntent().getStringExtra("url");
        channelName = getIntent().getStringExtra("cname");

        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(channelName);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dataList.clear();
        adapter = new PkRoomAdapter(context, dataList, "分类");
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setLayoutManager(new GridLayoutManager(context,2));
        // Only the label is requested here; the channel list itself follows from onLabelLoaded.
        if(adapter.getSize() <= 0)
        presenter.requestLabel(url);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Until the first response arrives, totalPage is 0, so this returns. Example: with
        // totalPage 3, page 1 advances to 2, then to 3, and on the next call 3 >= 3 returns
        // without a request.
        if(page >= totalPage){
            return;
        }
        if (label != null) {
            // page is raised before the call, and both the page argument and buildParams read it,
            // so both carry the new value.
            page++;
            presenter.requestChannelList("all",label.getData().getLabelID(), page+"", SignUtils.getInstance().getToken(),buildParams());
        }
        // Clears the refresh flag that showLoading and showError read, then shows the loading
        // footer.
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);

    }

    @Override
    public void onRefresh() {
        if (label == null) {
            irc.setRefreshing(false);
            return;
        }
        adapter.getPageBean().setRefresh(true);
        // Resetting page to 1 makes onChannelListLoaded replace the list rather than append, and
        // makes buildParams send page 1.
        page = 1;
        irc.setRefreshing(true);
        presenter.requestChannelList("all",label.getData().getLabelID(), page+"", SignUtils.getInstance().getToken(),buildParams());
    }

    @Override
    public void showLoading(String message) {
        if(adapter.getPageBean().isRefresh()){
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showError(String content) {
        // Refresh errors go to the tip and stop the spinner. Load-more errors change the footer
        // status and step page back so a retry asks for the same page.
        if(adapter.getPageBean().isRefresh()){
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(content);
            irc.setRefreshing(false);
        }else{
            if (page > 1) {
                page--;
            }
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void onRecommendTrend(RecommendTrendDataBean data) {

    }

    @Override
    public void onRecommendGames(RecommendGamesDataBean data) {

    }

    @Override
    public void onBannerList(List<BannerInfoBean> data) {

    }

    @Override
    public void onChannelList(ChannelListBean data) {

    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void onClassify(ClassifyBean data) {

    }

    @Override
    public void onNewLabel(NewLabelBean data) {

    }

    @Override
    public void onLabelLoaded(LabelBean data) {
        // A null reply or one without data leaves label null, so no channel list is requested and
        // refresh stays a no-op.
        if (data != null   && data.getData() != null) {
            label = data;
            presenter.requestChannelList("all",data.getData().getLabelID(),page+"", SignUtils.getInstance().getToken(),buildParams());
        }
    }

    /**
     * Builds the signed parameter string sent with each channel list request from a key-sorted map
     * of the rule, the current page and the user's open id. It reads page when called, so callers
     * change page first.
     */
    private String buildParams(){
        TreeMap treeMap = new TreeMap();
        treeMap.put("game_url_rule","all");
        treeMap.put("page",""+page);
        treeMap.put("mp_openid",SignUtils.getInstance().getOpenId(context));
        return SignUtils.getInstance().sign(context,treeMap);
    }

    @Override
    public void onChannelListMore(ChannelListBean data) {}

    @Override
    public void onChannelListLoaded(ChannelListBean data) {
        // Only a reply with code "100" changes the list or totalPage; any other reply still stops
        // the spinner and hides the footer below.
        if (data != null && "100".equals(data.getCode())) {
            RecommendGamesBean game = data.getData();
            // With allPage 0 the list is left as is, but totalPage still becomes 0, so load-more
            // stops. Example: page 1 with allPage 4 replaces the items and sets totalPage 4; page
            // 2 then appends.
            if(game.getAllPage() > 0){
                if(page == 1){
                    adapter.replaceAll(data.getData().getList());
                }else{
                    adapter.addAll(game.getList());
                }
                adapter.notifyDataSetChanged();
            }
            totalPage = game.getAllPage();
        }
        // Runs for every reply, good or bad, so both the refresh spinner and the load-more footer
        // are cleared.
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }
}

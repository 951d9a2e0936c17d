/*
 * Shows the channels of one label in a two-column staggered grid, using two chained requests.
 * loadLabels(url) comes back through showLabels, which stores the LabelBean and asks
 * loadChannelsFiltered for the current page of that label's id. The channel pages arrive in
 * showCountryChannels, which replaces the list on page 1, appends on later pages and records the
 * total page count. onLoadMore moves page forward before asking and stops at totalPages.
 * showErrorTip moves page back when a load-more fails. Until the label has arrived, onRefresh and
 * onLoadMore send no request.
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
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ChannelListBean;
import tv.elvodex.elvodex.bean.ClassifyBean;
import tv.elvodex.elvodex.bean.LabelBean;
import tv.elvodex.elvodex.bean.RecommendGamesBean;
import tv.elvodex.elvodex.ui.games.contract.GameChannelContract;
import tv.elvodex.elvodex.ui.games.presenter.GameListPresenter;
import tv.elvodex.elvodex.ui.games.repository.GameListRepository;
import tv.elvodex.elvodex.ui.recommend.adapter.PkRoomAdapter;
import tv.elvodex.elvodex.utils.RequestSigner;

public class LabelListActivity extends BaseActivity<GameListPresenter, GameListRepository> implements OnRefreshListener, OnLoadMoreListener, GameChannelContract.GameChannelView {

    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    private PkRoomAdapter adapter;
    private List<RecommendGamesBean.RecommendDataItem> items = new ArrayList<>();
    private int page = 1;

    private String url;
    private String title;
    /**
     * Stays 0 until the first successful channel response, so onLoadMore returns at once before
     * then.
     */
    private int totalPages = 0;
    /**
     * Set by showLabels. onLoadMore and onRefresh need its label id to ask for channel pages.
     */
    LabelBean label;
    TreeMap params;
    public static void start(Context context, String url,String title){
        Intent intent=new Intent(context,LabelListActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("cname",title);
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
         url=getIntent().getStringExtra("url");
         title=getIntent().getStringExtra("cname");
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(title);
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
        // A fresh adapter is empty, so the label lookup starts here.
        if (adapter.getSize() <= 0) {
            presenter.loadLabels(url);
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
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(err);
            irc.setRefreshing(false);
        } else {
            // Undoes the increment onLoadMore made before its request. For example, if page 3
            // fails, page goes back to 2 and the next load-more asks for 3 again.
            page--;
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showLabels(LabelBean bean) {
        // The first channel request uses the current page, which is 1 on first load.
        if (bean != null && bean.getData() != null) {
            label=bean;
            presenter.loadChannelsFiltered("all",bean.getData().getLabelID()
                    ,""+page, RequestSigner.getInstance().getTime(),buildParams());
        }
    }

    @Override
    public void showCountryChannels(ChannelListBean data) {
        if (data != null) {
            // Only code "100" counts as success. Other codes leave the list and totalPages as they
            // were, but the indicators below are still reset.
            if ("100".equals(data.getCode())) {
                RecommendGamesBean recommendGamesBean = data.getData();
                // A total of 0 pages leaves the current list in place.
                if (recommendGamesBean.getAllPage() > 0) {
                    // Page 1 (first load or refresh) replaces the list; any later page is
                    // appended.
                    if (page == 1) {
                        adapter.replaceAll(data.getData().getList());
                    } else {
                        adapter.addAll(recommendGamesBean.getList());
                        }
                    adapter.notifyDataSetChanged();
                }
                totalPages = recommendGamesBean.getAllPage();
            }
        }

        // Runs on every call, including null or failed responses, so the pull and footer
        // indicators never stay on.
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    /**
     * Unlike the other builders it has three entries, with no refer key. The TreeMap keeps them
     * sorted, and page is read at call time, so onLoadMore increments page before calling this.
     */
    private String buildParams() {
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("game_url_rule", "all");
        paramMap.put("page", "" + page);
        paramMap.put("mp_openid", RequestSigner.getInstance().getToken(context));
        return RequestSigner.getInstance().signParamsWithSeconds(context, paramMap);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Returns once page has reached totalPages. With totalPages 3, pages 2 and 3 are loaded
        // in turn; at page 3 the call returns, so page 3 is the last one requested.
        if (page >= totalPages) {
            return;//到最后一页了
        }
        // With no label yet, page stays the same and nothing is sent, but the footer is still set
        // to LOADING below.
        if (label != null) {
            page++;
            presenter.loadChannelsFiltered("all",label.getData().getLabelID(),""+page, RequestSigner.getInstance().getTime(),buildParams());
        }
        // The refresh flag is cleared so showErrorTip treats a failure as a load-more error and
        // moves page back.
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
    }

    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        // The page-1 answer replaces the list in showCountryChannels.
        page = 1;
        irc.setRefreshing(true);
        if (label != null) {
            presenter.loadChannelsFiltered("all",label.getData().getLabelID(),""+page, RequestSigner.getInstance().getTime(),buildParams());
        } else {
            // No label has loaded yet, so there is nothing to ask for; the pull indicator is
            // stopped straight away.
            irc.setRefreshing(false);
        }
    }

    @Override
    public void showFilteredChannels(ChannelListBean bean) {

    }

    @Override
    public void showClassify(ClassifyBean classifyBean) {

    }

    @Override
    public void showChannelList(ChannelListBean channelListBean) {

    }
}

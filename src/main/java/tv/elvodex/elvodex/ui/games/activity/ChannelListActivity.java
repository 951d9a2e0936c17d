/*
 * Shows one category's items as a two-column staggered grid with pull-to-refresh and paging. start
 * puts the url and title into the Intent; initView reads them back, wires the title bar, adapter
 * and listeners, and asks the presenter for page 1. The presenter answers through the
 * GameChannelView callbacks, and only showChannelList, showLoading, hideLoading and showErrorTip
 * act here. currentPage and totalPage are shared by onRefresh, onLoadMore, showErrorTip and
 * showChannelList. The adapter's page bean records whether the pending request is a refresh or a
 * load-more, which decides how loading and errors are shown.
 */
package tv.elvodex.elvodex.ui.games.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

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

public class ChannelListActivity extends BaseActivity<GameListPresenter,GameListRepository> implements OnRefreshListener, OnLoadMoreListener,GameChannelContract.GameChannelView{

    private PkRoomAdapter adapter;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    private String url;
    private String categoryName;
    /**
     * Backing list handed to the adapter; initView clears it before building the adapter.
     */
    private List<RecommendGamesBean.RecommendDataItem> dataList = new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1; totalPage below stays 0 until
     * showChannelList stores the server's page count.
     */
    private int currentPage = 1;
    private int totalPage = 0;

    /**
     * The extras "url" and "cname" are the keys initView reads back, so changing one side alone
     * leaves that field null.
     */
    public static void start(Context context,String url,String categoryName) {
        Intent i = new Intent(context,ChannelListActivity.class);
        i.putExtra("url",url);
        i.putExtra("cname",categoryName);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_channel_list;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as its view and mModel as its data source, which
        // loadChannelList relies on.
        presenter.attachView(this,mModel);
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        categoryName = getIntent().getStringExtra("cname");
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(categoryName);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dataList.clear();
        // The adapter shares dataList and gets a fixed label string as its third argument.
        adapter = new PkRoomAdapter(context,dataList,"分类");
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The first request for page 1 is sent only when the adapter reports no items.
        if (adapter.getSize()<=0) {
            presenter.loadChannelList(url,""+currentPage);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Another page is requested only while currentPage is below totalPage. With totalPage 3,
        // pages 2 and 3 are fetched and then loading stops. totalPage stays 0 until a response arrives, so
        // nothing loads before that.
        if (currentPage>=totalPage) {
            return;
        }
        currentPage++;
        presenter.loadChannelList(url,""+currentPage);
        // Clearing the refresh flag makes showLoading skip the full-screen tip and routes a
        // failure to the footer branch of showErrorTip.
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
    }

    @Override
    public void onRefresh() {
        // Setting the refresh flag lets showLoading show the full-screen tip and makes
        // showErrorTip treat a failure as a refresh failure. currentPage returns to 1 so
        // showChannelList replaces the list instead of appending.
        adapter.getPageBean().setRefresh(true);
        currentPage = 1;
        irc.setRefreshing(true);
        presenter.loadChannelList(url,""+currentPage);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showLoading(String msg) {
        // Only a refresh shows the full-screen loading tip; a load-more relies on the footer state
        // set in onLoadMore.
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // A refresh failure shows the error tip over the screen, while a load-more failure marks
        // the footer and steps currentPage back so the same page is requested again.
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
            irc.setRefreshing(false);
        }else {
            currentPage--;
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void showLabels(LabelBean bean) {

    }

    @Override
    public void showChannelList(ChannelListBean listBean) {
        // Code "100" marks a usable response. A null bean or any other code changes no data, but
        // the refresh and footer are still reset below.
        if (listBean!=null && "100".equals(listBean.getCode())) {
            RecommendGamesBean gamesBean = listBean.getData();
            // With a page count of 0 the list is left as it was. Page 1 replaces the adapter
            // contents and later pages append: with 20 items shown, a page-2 response of 20 items
            // brings the list to 40.
            if (gamesBean.getAllPage()>0) {
                if (currentPage==1) {
                    adapter.replaceAll(listBean.getData().getList());
                }else {
                    adapter.addAll(gamesBean.getList());
                }
                adapter.notifyDataSetChanged();
            }
            // totalPage is stored even when it is 0, which blocks onLoadMore until a later
            // response reports pages.
            totalPage = gamesBean.getAllPage();
        }
        // Both indicators are reset on every call, whether or not data was applied.
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void showCountryChannels(ChannelListBean listBean) {

    }

    @Override
    public void showFilteredChannels(ChannelListBean bean) {

    }

    @Override
    public void showClassify(ClassifyBean classifyBean) {

    }
}

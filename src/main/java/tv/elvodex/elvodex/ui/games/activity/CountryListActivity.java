/*
 * Shows channels filtered by a url rule and label id as a two-column staggered grid with
 * pull-to-refresh, paging and an empty view. start passes the url, label id and title, and
 * initView reads them and requests page 1. Every request goes through loadChannelsFiltered with a
 * time from RequestSigner and a signature from buildSignedParams, which reads the current page, so
 * currentPage must be set before the signature is built. Results are handled in
 * showCountryChannels, which fills the adapter and records the page count that onLoadMore checks.
 */
package tv.elvodex.elvodex.ui.games.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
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
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;

public class CountryListActivity extends BaseActivity<GameListPresenter,GameListRepository> implements OnRefreshListener, OnLoadMoreListener,GameChannelContract.GameChannelView{

    private PkRoomAdapter adapter;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    /**
     * Both start empty and are replaced by the Intent extras in initView; both go into every
     * request and into the signed parameters.
     */
    private String url = "";
    private String labelId = "";
    private String categoryName;
    private List<RecommendGamesBean.RecommendDataItem> dataList = new ArrayList<>();
    private int currentPage = 1;
    private int totalPage = 0;

    /**
     * The extras use the keys "url", "labelID" and "cname", which initView reads back.
     */
    public static void start(Context context, String url, String labelId,String categoryName) {
        Intent i = new Intent(context,CountryListActivity.class);
        i.putExtra("url",url);
        i.putExtra("labelID",labelId);
        i.putExtra("cname",categoryName);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_channel_list;
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this,mModel);
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        labelId = getIntent().getStringExtra("labelID");
        categoryName = getIntent().getStringExtra("cname");
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(categoryName);
        // Unlike ChannelListActivity, the back action is a left image with its own listener, which
        // finishes the activity.
        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dataList.clear();
        adapter = new PkRoomAdapter(context,dataList,"分类");
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // Pads the list by 5 dp on the left and right, converted to pixels for this screen.
        irc.setPadding(AppUtils.dp2px(this,5.0F),0,AppUtils.dp2px(this,5.0F),0);
        irc.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        if (adapter.getSize()<=0) {
            // currentPage is 1 here, so the signature covers page 1; the time argument comes from
            // RequestSigner separately from the signature.
            presenter.loadChannelsFiltered(url,labelId,""+currentPage, RequestSigner.getInstance().getTime(),buildSignedParams());
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The next page is requested only while currentPage is below totalPage. For example,
        // totalPage 4 allows pages 2, 3 and 4.
        if (currentPage>=totalPage) {
            return;
        }
        // currentPage is raised before buildSignedParams runs, so the signature covers the page
        // being requested: going from page 2 to 3 signs page "3".
        currentPage++;
        presenter.loadChannelsFiltered(url,labelId,""+currentPage,RequestSigner.getInstance().getTime(),buildSignedParams());
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
    }

    @Override
    public void onRefresh() {
        // The refresh flag steers showLoading and showErrorTip. currentPage is reset before
        // signing, so both the request and its signature use page 1.
        adapter.getPageBean().setRefresh(true);
        currentPage = 1;
        irc.setRefreshing(true);
        presenter.loadChannelsFiltered(url,labelId,""+currentPage,RequestSigner.getInstance().getTime(),buildSignedParams());
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showLoading(String msg) {
        // Only a refresh shows the full-screen loading tip.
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
        // A refresh failure shows the error tip, while a load-more failure flags the footer and
        // steps currentPage back so the same page is requested again.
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

    }

    /**
     * Collects the request values in a TreeMap, which keeps them in key order, and passes them to
     * RequestSigner for a signature. url, labelId and currentPage are read at call time, and
     * mp_openid is RequestSigner's token for this context. The returned string is what callers
     * pass as $openIdSign.
     */
    private String buildSignedParams() {
        TreeMap<String, String> signParam = new TreeMap<>();
        signParam.put("game_url_rule", url);
        signParam.put("labelID", labelId);
        signParam.put("page", "" + currentPage);
        signParam.put("mp_openid", RequestSigner.getInstance().getToken(context));
        String sign = RequestSigner.getInstance().signParamsWithSeconds(context, signParam);

        return sign;
    }

    @Override
    public void showCountryChannels(ChannelListBean bean) {
        // A null bean or a code other than "100" leaves the list and the empty view unchanged; the
        // indicators below are reset either way.
        if (bean!=null && "100".equals(bean.getCode())) {
            RecommendGamesBean gamesBean = bean.getData();
            // The empty view depends on the total item count, not the page count. A count of 0
            // shows it and keeps the old items, while any items hide it. Page 1 replaces the list
            // and later pages append.
            if (gamesBean.getAllCount()>0) {
                empty_rl.setVisibility(View.GONE);
                if (currentPage==1) {
                    adapter.replaceAll(bean.getData().getList());
                }else {
                    adapter.addAll(gamesBean.getList());
                }
                adapter.notifyDataSetChanged();
            }else {
                empty_rl.setVisibility(View.VISIBLE);
            }
            // Stored for onLoadMore even when it is 0.
            totalPage = gamesBean.getAllPage();
        }
        // The refresh spinner and the footer are cleared after every response.
        irc.setRefreshing(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void showFilteredChannels(ChannelListBean bean) {

    }

    @Override
    public void showClassify(ClassifyBean classifyBean) {

    }
}

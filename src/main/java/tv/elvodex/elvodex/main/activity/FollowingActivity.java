/*
 * Lists the user's followed items in a paged, pull-to-refresh list and shows an empty state when
 * there are none. initView reads the stored uid and tokens, attaches a SubscribeAdapter and
 * requests page 1 through the presenter; replies arrive in onSubscribesLoaded or showError. The
 * adapter's page bean tells those callbacks whether a reply belongs to a refresh, which replaces
 * the list, or to a load-more, which appends. page, loadingMore and loadEnded are shared between
 * request and reply methods: page advances on each non-null reply, loadingMore blocks overlapping
 * loads and loadEnded stops loading after an empty page.
 */
package tv.elvodex.elvodex.main.activity;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.bean.BaseTokenBean;
import tv.elvodex.elvodex.model.bean.HistoryBean;
import tv.elvodex.elvodex.model.bean.LoginBean;
import tv.elvodex.elvodex.model.bean.PlayerInfo;
import tv.elvodex.elvodex.model.bean.ReturnBean;
import tv.elvodex.elvodex.model.bean.UnSubDataBean;
import tv.elvodex.elvodex.model.bean.UpdatePasswordBean;
import tv.elvodex.elvodex.model.bean.UserSubscribeBean;
import tv.elvodex.elvodex.model.bean.WatchTvReturnBean;
import tv.elvodex.elvodex.user.adapter.SubscribeAdapter;
import tv.elvodex.elvodex.user.contract.UserContract;
import tv.elvodex.elvodex.user.model.AnnouncementModel;
import tv.elvodex.elvodex.user.presenter.AnnouncementPresenter;
import tv.elvodex.elvodex.utils.SignUtils;

public class FollowingActivity extends BaseActivity<AnnouncementPresenter, AnnouncementModel> implements OnRefreshListener, OnLoadMoreListener, UserContract.AnnouncementView {

    /**
     * 缺省页logo
     */
    @BindView(R.id.empty_logo)
    ImageView emptyLogo;

    /**
     * Initial list handed to the adapter; after a non-empty refresh this field points at the reply
     * list instead.
     */
    private List<UserSubscribeBean.DataBean> subscribeList = new ArrayList<UserSubscribeBean.DataBean>();

    private String uid;
    private String expiresTime;
    private String accessToken;
    private List<HistoryBean.DataBean> historyList = new ArrayList<HistoryBean.DataBean>();
    /**
     * Only ever "1" in this class, so the following branch in initView and setupTheme is the one
     * taken.
     */
    private String type = "1";
    /**
     * Next page to request: starts at 1, reset by onRefresh and bumped in onSubscribesLoaded.
     * Example: the first load asks for 1, its reply makes page 2, so the next onLoadMore asks for
     * 2.
     */
    private int page = 1;
    private Map<String, String> params;

    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;

    /**
     * 缺失题页文字提示
     */
    @BindView(R.id.empty_title)
    TextView emptyTitle;

    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    @BindView(R.id.irc)
    IRecyclerView irc;
    private SubscribeAdapter adapter;
    /**
     * Index passed to adapter.removeAt when an unsubscribe or watch reply succeeds.
     */
    private int unsubscribePosition;
    /**
     * True while a load-more request is outstanding; both reply paths clear it so the next scroll
     * to the bottom can fetch again.
     */
    private boolean loadingMore = false;
    /**
     * Set once a reply brings no items; onLoadMore then returns at once until onRefresh clears it.
     */
    private boolean loadEnded = false;
    private int channelIndex = 0;
    /**
     * Chooses which keys setupTheme signs: page in the default mode, channel ids otherwise;
     * nothing in this class sets it to true.
     */
    private boolean isChannelMode = false;
    private String channelId;
    private String channelUid;
    private String cid;

    @Override
    public void initView() {
        presenter.attach(this, model);

        // Loads accessToken, expiresTime and uid, which the request below passes, and creates the
        // adapter that the reply callbacks use.
        initViews();

        ntb.setRightTitleVisibility(true);
        ntb.setRightTitleColor(getResources().getColor(R.color.main_blue));
        ntb.setRightTitle("EDIT");

        if (type.equals("1")) {
            ntb.setTitleText(getString(R.string.mobile_following_page_following));
            // "" + page and setupTheme both read page, so the request and its signature agree on
            // page 1.
            presenter.requestSubscribes("android", accessToken, expiresTime, SignUtils.getInstance().getOpenId(this), "" + page, "android", setupTheme(), SignUtils.getInstance().getTimestamp(), uid);
        }
    }

    private void initViews() {
        // Credentials are read once here; nothing else in this class reloads them.
        uid = SpUtils.getString(this, "uid");
        expiresTime = SpUtils.getString(this, "Expires_time");
        accessToken = SpUtils.getString(this, "Access_token");
        subscribeList.clear();
        historyList.clear();
        adapter = new SubscribeAdapter(this, subscribeList);
        irc.setAdapter(adapter);

        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        // A one-column GridLayoutManager lays the items out as a single vertical list.
        irc.setLayoutManager(new GridLayoutManager(this, 1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_following;
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void onPlayerInfoLoaded(PlayerInfo playerInfo) {
    }

    @Override
    public void onHistoryLoaded(List<HistoryBean.DataBean> list) {

    }

    @Override
    public void onHistoryMoreLoaded(List<HistoryBean.DataBean> history) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onBaseTokenLoaded(BaseTokenBean baseTokenBean) {

    }

    @Override
    public void onPasswordUpdated(UpdatePasswordBean updatePwdData) {

    }

    @Override
    public void onPasswordReset(UpdatePasswordBean updatePasswordBean) {

    }

    @Override
    public void onLoginResult(LoginBean loginData) {

    }

    @Override
    public void onReturnResult(ReturnBean returnBean) {

    }

    // 构建请求参数并签名
    public String setupTheme() {
        // A new TreeMap per call keeps keys sorted for signing; with type "1" and no channel mode
        // it holds uid, mp_openid and page.
        params = new TreeMap<>();
        params.put("uid", SpUtils.getString(this, "uid"));
        params.put("mp_openid", SignUtils.getInstance().getOpenId(this));
        if (type.equals("1")) {

            if (!isChannelMode) {
                Log.v("Robin", "page is ishow value : " + page);
                params.put("page", page + "");
            } else {
                params.put("channel_id", channelId);
                params.put("channel_uid", channelUid);
            }
        } else {
            if (isChannelMode) {
                params.put("cid", cid);
            }
        }
        // The signature covers page, so it must be built right before each request, after page has
        // its final value.
        return SignUtils.getInstance().sign(this, params);
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showError(String error) {
        irc.setRefreshing(false);
        loadingMore = false;
        // The page bean tells whether the failed request was a refresh: then the full-screen tip
        // shows the error text; for a load-more only the footer shows its error state and page
        // stays where it was.
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(error);
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void onChannelList(String channelList) {
    }

    @Override
    public void onSubscribesLoaded(List<UserSubscribeBean.DataBean> dataBeanList) {
        irc.setRefreshing(false);
        loadingMore = false;
        // A null list only stops the spinners: page does not advance, so the same page can be
        // requested again.
        if (dataBeanList != null) {
            // page is bumped before the branches, so even an empty reply moves it on; loadEnded
            // then stops further requests.
            page++;
            if (adapter.getPageBean().isRefresh()) {

                // Refresh with items replaces the adapter contents and hides the empty view;
                // refresh with none shows the no-following message and marks the end.
                if (dataBeanList.size() > 0) {
                    subscribeList = dataBeanList;
                    irc.setRefreshing(false);
                    empty_rl.setVisibility(View.GONE);
                    adapter.replaceAll(dataBeanList);
                } else {
                    adapter.replaceAll(dataBeanList);
                    emptyTitle.setText(R.string.mobile_following_page_no_following);
                    emptyTitle.setVisibility(View.VISIBLE);
                    empty_rl.setVisibility(View.VISIBLE);
                    loadEnded = true;
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            } else if (dataBeanList.size() > 0) {
                empty_rl.setVisibility(View.GONE);
                emptyTitle.setVisibility(View.GONE);
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(dataBeanList);
            } else {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                loadEnded = true;
            }
        }
    }

    @Override
    public void onUnsubscribeResult(UnSubDataBean unSubDataBean) {
        // Status 1 counts as success; any other status or a null bean is ignored, with no message
        // shown.
        if (unSubDataBean != null && unSubDataBean.getStatus() == 1) {
            irc.setRefreshing(false);
            showToast(unSubDataBean.getMessage());
            adapter.removeAt(unsubscribePosition);
            hideLoading();
        }
    }

    @Override
    public void onWatchTvResult(WatchTvReturnBean watchTvReturnBean) {
        // Handled like an unsubscribe success: the row at unsubscribePosition is removed.
        if (watchTvReturnBean != null && watchTvReturnBean.getStatus() == 1) {
            irc.setRefreshing(false);
            showToast(watchTvReturnBean.getMessage());
            adapter.removeAt(unsubscribePosition);
            hideLoading();
        }
    }

    /**
     * 下拉刷新时调用
     */
    @Override
    public void onRefresh() {
        // Marks the next reply as a refresh so onSubscribesLoaded replaces the list instead of
        // appending.
        adapter.getPageBean().setRefresh(true);
        // Reset before setupTheme runs, so the signature is built for page 1.
        page = 1;
        loadEnded = false;
        irc.setRefreshing(true);
        presenter.requestSubscribes("android", accessToken, expiresTime, SignUtils.getInstance().getOpenId(this), "" + page, "android", setupTheme(), SignUtils.getInstance().getTimestamp(), uid);
    }

    /**
     * 当 RecyclerView 滚动到底部的时候调用
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        // Stops duplicate requests while one is pending and after the last page has arrived.
        if (loadingMore || loadEnded) {
            return;
        }
        loadingMore = true;
        // Set before the request so its reply is treated as an append.
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        Log.v("Robin", "page is value : " + page);
        presenter.requestSubscribes("android", accessToken, expiresTime, SignUtils.getInstance().getOpenId(this), "" + page, "android", setupTheme(), SignUtils.getInstance().getTimestamp(), uid);
    }

}

/*
 * Shows watch history in a two-column staggered grid with pull-to-refresh, paging and an edit
 * toggle. For a logged-in uid, initView, onRefresh and onLoadMore call loadHistoryPage with a page
 * number signed in buildParams. Removal goes through setChannelInfo and loadWatchTv, and
 * showWatchTv drops the row whose cid matches the answer. A guest's ids come from WatchHistory, or
 * from a copy kept in preferences, and go to loadHistory as one cids string. A guest removal edits
 * the local list and the adapter without a request. The adapter's refresh flag decides, in the
 * display and error callbacks, whether a response replaces or extends the rows.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NoDoubleClickListener;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BaseTokenBean;
import tv.elvodex.elvodex.bean.HistoryBean;
import tv.elvodex.elvodex.bean.LoginBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.ReturnBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.bean.UpdatePasswordBean;
import tv.elvodex.elvodex.bean.UserSubscribeBean;
import tv.elvodex.elvodex.bean.WatchTvReturnBean;
import tv.elvodex.elvodex.ui.user.adapter.HistoryRoomAdapter;
import tv.elvodex.elvodex.ui.user.api.SubscribeRepository;
import tv.elvodex.elvodex.ui.user.contract.UserContract;
import tv.elvodex.elvodex.ui.user.presenter.UserDataPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.WatchHistory;

/**
 * Watch history shown in a two-column grid. A logged-in user pages through server history. Without
 * a uid, ids stored on the device are turned into rows through loadHistory.
 */
public class HistoryActivity extends BaseActivity<UserDataPresenter, SubscribeRepository> implements OnRefreshListener, OnLoadMoreListener, UserContract.View2 {


    @BindView(R.id.ntb)
    NormalTitleBar titleBar;

    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.irc)
    IRecyclerView recyclerView;
    @BindView(R.id.empty_logo)
    ImageView emptyLogo;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_title)
    TextView emptyTitle;

    // request params
    private String uid;
    /**
     * Nothing in this class changes type, so buildParams always takes the branch that adds cid for
     * a delete and page otherwise.
     */
    private String type = "2";
    /**
     * Next page to request. It starts at 1, goes up once per non-null list in showHistory and
     * showHistoryPage, and onRefresh sets it back to 1. Example: the first response sets it to 2,
     * so the next load-more signs and sends page 2.
     */
    private int page = 1;

    /**
     * Backing list passed to HistoryRoomAdapter. It is cleared before the adapter is created.
     */
    private List<HistoryBean.DataBean> historyItems = new ArrayList<>();

    private HistoryRoomAdapter adapter;

    // login params
    private String expiresTime;
    private String accessToken;
    /**
     * Flipped by the right-hand title button. With type "2", buildParams does not read it.
     */
    private boolean editMode = false;
    /** Set only while setChannelInfo builds its delete, so buildParams signs cid instead of page. */
    private boolean signCid = false;
    /**
     * Set by setChannelInfo. buildParams reads channelId and channelUid only when type is "1".
     */
    private String channelId;
    private String channelUid;
    private String cid;
    /**
     * Local watch ids from WatchHistory. A guest removal reads them again so watchGid matches the
     * shortened list.
     */
    List historyList;
    /**
     * Row index given to setChannelInfo. Only the guest branch uses it, to remove the local id and
     * the adapter row.
     */
    private int position;
    /**
     * Shared map. buildParams replaces it on each call. For a guest it holds the cids entry that
     * onRefresh and onLoadMore sign again, and since a guest never reaches buildParams, that entry
     * stays in place.
     */
    private Map<String, String> params;

    public static void start(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter.attach(this, mModel);
    }

    /**
     * The guest's ids joined into one string by AppUtils.listToString and sent as cids.
     */
    private String watchGid;

    private void initPageData() {
        uid = SpUtils.getString(mContext, "uid");
        expiresTime = SpUtils.getString(mContext, "Expires_time");
        accessToken = SpUtils.getString(mContext, "Access_token");
        historyItems.clear();
        adapter = new HistoryRoomAdapter(this, historyItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // A guest's list comes whole in one request, so only a logged-in user loads more pages.
        recyclerView.setLoadMoreEnabled(!uid.equals(""));
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        if (uid.equals("")) {
            //未登录客户   则从本地取值
            historyList = WatchHistory.getInstance().getWatchIds();
            watchGid = AppUtils.listToString(historyList);
            // When WatchHistory gives nothing, the last string saved in preferences is used.
            // Otherwise the fresh string is saved there, so the next visit has a fallback.
            if (TextUtils.isEmpty(watchGid)) {
                watchGid = SpUtils.getString(mContext, "LOCAL_SAVE_WATCH_GID");
            } else {
                SpUtils.putString(mContext, "LOCAL_SAVE_WATCH_GID", watchGid);
            }
        }
    }

    @Override
    public void initView() {
        initPageData();
        titleBar.setTvLeftVisiable(true);
        titleBar.setRightTitleVisibility(true);
        titleBar.setRightTitle(getString(R.string.edit));
        titleBar.setRightTitleColor(R.color.text_black);
        titleBar.setTitleText(getString(R.string.last_wtach_tv));
        if (!TextUtils.isEmpty(SpUtils.getString(this, "uid"))) {
            // Logged-in path: page is still 1 here, so the first page is requested.
            mPresenter.loadHistoryPage("android", accessToken, expiresTime, RequestSigner.getInstance().getToken(mContext), page + "", "android", buildParams(), RequestSigner.getInstance().getTime(), uid);
        } else {
            params = new TreeMap<>();
            params.put("cids", watchGid);
            // A guest with no stored ids gets the empty panel and no request at all.
            if (TextUtils.isEmpty(watchGid)) {
                empty_rl.setVisibility(View.VISIBLE);
                emptyTitle.setText(R.string.history_empty);
            } else {
                empty_rl.setVisibility(View.GONE);
                emptyTitle.setVisibility(View.GONE);
                mPresenter.loadHistory("android", watchGid, RequestSigner.getInstance().signParamsWithSeconds(mContext, params), RequestSigner.getInstance().getTime());
            }


        }
        titleBar.setOnRightTextListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tells the adapter whether editing is on. The button reads "Ok" while editing and
                // "Edit" otherwise.
                if (!editMode) {
                    adapter.setActivity(HistoryActivity.this, true);
                    titleBar.setRightTitle("Ok");
                    editMode = true;
                } else {
                    adapter.setActivity(HistoryActivity.this, false);
                    titleBar.setRightTitle("Edit");
                    editMode = false;
                }
            }
        });

        titleBar.setLeftImagSrc(R.drawable.back_icon);
        titleBar.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Removes one room from history. A logged-in user sends a request, and the row goes away when
     * showWatchTv finds its cid. A guest's entry is dropped from WatchHistory and from the adapter
     * at once.
     */
    public void setChannelInfo(String channelId, String channelUid, String cid, int position) {
        // These fields are set before any request because buildParams reads cid and a guest's
        // removal uses position.
        this.position = position;
        this.channelId = channelId;
        this.channelUid = channelUid;
        this.cid = cid;
        if (!uid.equals("")) {
            // buildParams runs as an argument before loadWatchTv is entered. So signCid is true
            // exactly while the cid payload is signed, and it is cleared right after.
            signCid = true;
            mPresenter.loadWatchTv("android", accessToken, cid, expiresTime, RequestSigner.getInstance().getToken(mContext), "android", RequestSigner.getInstance().getTime(), buildParams(), uid);
            signCid = false;
        } else {
            WatchHistory.getInstance().removeWatchId(mContext, this.position);
            historyList = WatchHistory.getInstance().getWatchIds();
            watchGid = AppUtils.listToString(historyList);
            SpUtils.putString(mContext, "LOCAL_SAVE_WATCH_GID", watchGid);
            // Updates the shared cids entry, so later refresh or load-more requests sign the
            // shortened list.
            params.put("cids", watchGid);
            // Example: removing position 2 from five rows leaves four. The local id list and the
            // adapter are trimmed at the same index, so both must hold the rooms in the same
            // order.
            adapter.onItemRemoved(this.position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Signs uid read from preferences and mp_openid, plus one key picked by the branches below. It
     * returns the signature string and leaves the map in params. Example with type "2" and signCid
     * false: the keys are mp_openid, page and uid, with page holding the current counter.
     */
    public String buildParams() {
        params = new TreeMap<>();
        params.put("uid", SpUtils.getString(mContext, "uid"));
        params.put("mp_openid", RequestSigner.getInstance().getToken(mContext));
        if (type.equals("1")) {
            if (!editMode) {
                params.put("page", page + "");
            } else {
                params.put("channel_id", channelId);
                params.put("channel_uid", channelUid);
            }

        } else {
            if (signCid) {
                params.put("cid", cid);
            } else {
                params.put("page", page + "");
            }

        }
        return RequestSigner.getInstance().signParamsWithSeconds(mContext, params);
    }


    @Override
    public void stopLoading() {
        // Called from showWatchTv after a row has been removed.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // The refresh flag separates the two failures. A failed refresh puts the message on the
        // loading tip and stops the spinner; a failed load-more sets the footer to ERROR.
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
            recyclerView.setRefreshing(false);
        } else {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }

    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void showHistory(List<HistoryBean.DataBean> historys) {
        // Unlike showHistoryPage, an empty refresh here shows the empty panel and sets the footer
        // to THE_END, while an empty load-more leaves the footer as it was.
        recyclerView.setRefreshing(false);
        if (historys != null) {
            page++;
            if (adapter.getPageBean().isRefresh()) {
                recyclerView.setRefreshing(false);
                if (historys.size() > 0) {
                    empty_rl.setVisibility(View.GONE);
                    adapter.replaceAll(historys);
                } else {
                    emptyTitle.setText(R.string.history_empty);
                    empty_rl.setVisibility(View.VISIBLE);
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            } else {
                if (historys.size() > 0) {
                    emptyTitle.setVisibility(View.GONE);
                    empty_rl.setVisibility(View.GONE);
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addAll(historys);
                }
            }
        }

    }

    @Override
    public void showWatchTv(WatchTvReturnBean watchReturnBean) {

        // A null answer leaves the rows and the spinner as they were.
        if (null != watchReturnBean) {
            recyclerView.setRefreshing(false);
            showToast(watchReturnBean.getMessage());
            // The row of the room this answer's request named: other rows may have been tapped or
            // removed since it was sent.
            for (int i = 0; i < adapter.getSize(); i++) {
                // Only the first matching row is removed. If no cid matches, the rows stay
                // unchanged, apart from the toast.
                if (adapter.get(i).getCid().equals(watchReturnBean.getCid())) {
                    adapter.removeAt(i);
                    break;
                }
            }
            stopLoading();

        }
    }

    @Override
    public void showHistoryPage(List<HistoryBean.DataBean> historys) {
        // An empty refresh hands the empty list to replaceAll without showing the empty panel. An
        // empty load-more sets the footer to THE_END.
        recyclerView.setRefreshing(false);
        if (null != historys) {
            page++;
            if (adapter.getPageBean().isRefresh()) {
                recyclerView.setRefreshing(false);
                adapter.replaceAll(historys);
            } else {
                if (historys.size() > 0) {
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    adapter.addAll(historys);
                } else {
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Marks the next response as a replacement and sets page to 1 before the request is built,
        // so buildParams signs page 1. A guest re-signs the current cids map.
        adapter.getPageBean().setRefresh(true);
        page = 1;
        recyclerView.setRefreshing(true);
        if (uid.equals("")) {
            mPresenter.loadHistory("android", watchGid, RequestSigner.getInstance().signParamsWithSeconds(mContext, params), RequestSigner.getInstance().getTime());
        } else {
            mPresenter.loadHistoryPage("android", accessToken, expiresTime, RequestSigner.getInstance().getToken(mContext), page + "", "android", buildParams(), RequestSigner.getInstance().getTime(), uid);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Clears the refresh flag so the response is appended. page is not changed here, because
        // it already points past the last page received.
        adapter.getPageBean().setRefresh(false);
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        if (uid.equals("")) {
            mPresenter.loadHistory("android", watchGid, RequestSigner.getInstance().signParamsWithSeconds(mContext, params), RequestSigner.getInstance().getTime());
        } else {
            mPresenter.loadHistoryPage("android", accessToken, expiresTime, RequestSigner.getInstance().getToken(mContext), page + "", "android", buildParams(), RequestSigner.getInstance().getTime(), uid);
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must provide the ntb, loadedTip, irc and empty_* views bound above.
        return R.layout.activity_game_channel_list;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void showPlayerInfo(PlayerInfo playerInfo) {

    }

    @Override
    public void showToken(BaseTokenBean baseToken) {

    }

    @Override
    public void showLogin(LoginBean returnBean) {

    }

    @Override
    public void showReturn(ReturnBean returnBean) {

    }

    @Override
    public void showUnSub(UnSubDataBean returnBean) {

    }

    @Override
    public void showPasswordUpdate(UpdatePasswordBean updatePasswordBean) {

    }

    @Override
    public void showPasswordReset(UpdatePasswordBean updatePasswordBean) {


    }

    @Override
    public void showSubscribeList(List<UserSubscribeBean.DataBean> channelList) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

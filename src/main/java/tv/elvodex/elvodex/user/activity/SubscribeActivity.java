/*
 * Lists the channels the user follows in a two-column grid, with pull-to-refresh, paging and an
 * edit mode for removing entries. initAdapter reads uid, token and expiry from SpUtils, then the
 * presenter loads pages. onSubscribeLoaded either replaces or appends rows, depending on the
 * adapter PageBean refresh flag that onRefresh and onLoadMore set before each request. The title
 * bar's right text toggles editing, which also changes what setupTheme signs. loadChannel sends a
 * removal request for one row, and the success callbacks remove the remembered row. page, editing
 * and lastPosition carry state from each request to its callback.
 */
package tv.elvodex.elvodex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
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

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.common.commonwidget.NoDoubleClickListener;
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

public class SubscribeActivity extends BaseActivity<AnnouncementPresenter, AnnouncementModel> implements OnRefreshListener, OnLoadMoreListener, UserContract.AnnouncementView {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;//标题
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.empty_logo)
    ImageView emptyLogo;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;//空
    @BindView(R.id.empty_title)
    TextView emptyTitle;

    private SubscribeAdapter adapter;
    private List<UserSubscribeBean.DataBean> dataList = new ArrayList<>();
    private List<HistoryBean.DataBean> historyList = new ArrayList<>();

    /**
     * Compared with "1" in initView, loadChannel and setupTheme to choose the following-list
     * requests and parameters.
     */
    private String mode = "1";
    private String uid;
    private String expiresTime;
    private String accessToken;
    /**
     * Next page to request. It starts at 1, is reset to 1 by onRefresh, and goes up by one for
     * each non-null list response.
     */
    private int page = 1;
    private int loadCount = 0;
    private Map<String, String> requestParams;
    private String channelId, channelUid, cid;
    /**
     * True while the adapter is in edit mode. setupTheme then signs channel fields instead of
     * page.
     */
    private boolean editing = false;
    /**
     * Row index saved by loadChannel and removed by onUnsubscribed or onWatchResult when the
     * server reports status 1.
     */
    private int lastPosition;


    public static void start(Context context) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void initView() {
        presenter.setVM(this, model);
        // Must come before the first request because it fills accessToken, expiresTime and uid.
        initAdapter();

        ntb.setTvLeftVisiable(true);
        ntb.setRightTitleVisibility(true);

        ntb.setRightTitleColor(getResources().getColor(R.color.main_blue));
        ntb.setRightTitle(getString(R.string.mobile_following_page_edit));

        // editing is still false here, so setupTheme signs page 1 together with uid and mp_openid.
        if (mode.equals("1")) {
            ntb.setTitleText(getString(R.string.mobile_following_page_following));
            presenter.loadSubscribeList("android", accessToken, expiresTime,
                    SignUtils.getInstance().getOpenId(context), page + "", "android",
                    setupTheme(), SignUtils.getInstance().getTimestamp(), uid);//进入加载关注
        }

        // Each tap flips edit mode in the adapter, in the button label and in editing, so all
        // three stay in step. NoDoubleClickListener keeps a quick double tap from flipping it
        // twice.
        ntb.setOnRightTextListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!editing) {
                    adapter.setEditMode(SubscribeActivity.this, true);
                    ntb.setRightTitle(getString(R.string.mobile_profile_setting_done));
                    editing = true;
                } else {
                    adapter.setEditMode(SubscribeActivity.this, false);
                    ntb.setRightTitle(getString(R.string.mobile_following_page_edit));
                    editing = false;
                }
            }
        });

        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the adapter on the cleared dataList and registers this activity for both refresh and
     * load-more.
     */
    private void initAdapter() {
        uid = SpUtils.getString(context, "uid");
        expiresTime = SpUtils.getString(context, "Expires_time");
        accessToken = SpUtils.getString(context, "Access_token");
        dataList.clear();
        historyList.clear();
        adapter = new SubscribeAdapter(this, dataList);
        irc.setLayoutManager(new GridLayoutManager(this, 2));
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
    }

    /**
     * The ids are stored before the request because setupTheme, evaluated as an argument, reads
     * channelId, channelUid and cid. With mode "1" it signs channel_id and channel_uid only while
     * editing is true.
     */
    public void loadChannel(String channel_id, String channel_uid, String cid, int position) {
        lastPosition = position;
        channelId = channel_id;
        channelUid = channel_uid;
        this.cid = cid;
        if (mode.equals("1")) {
            presenter.unsubscribe("android", accessToken, channelId, channelUid, expiresTime,
                    SignUtils.getInstance().getOpenId(context), "android",
                    setupTheme(), SignUtils.getInstance().getTimestamp(), uid);
        } else {
            presenter.removeWatchRecord("android", accessToken, this.cid, expiresTime,
                    SignUtils.getInstance().getOpenId(context), "android", SignUtils.getInstance().getTimestamp(),
                    setupTheme(), uid);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_channel_list;
    }


    /**
     * Builds a new sorted map on every call. For example, with mode "1", editing false and page 3,
     * it signs mp_openid, page=3 and uid in that key order. In edit mode it signs channel_id and
     * channel_uid instead of page.
     */
    public String setupTheme() {
        requestParams = new TreeMap<>();
        requestParams.put("uid", SpUtils.getString(context, "uid"));
        requestParams.put("mp_openid", SignUtils.getInstance().getOpenId(context));
        if (mode.equals("1")) {
            if (!editing) {
                Log.v("Rowan", "page is ishow value : " + page);
                requestParams.put("page", "" + page);
            } else {
                requestParams.put("channel_id", channelId);
                requestParams.put("channel_uid", channelUid);
            }
        } else {
            if (editing) {
                requestParams.put("cid", cid);
            }
        }
        return SignUtils.getInstance().sign(context, requestParams);
    }

    /**
     * List requests must sign page even while edit mode is on, so editing is cleared just for the
     * setupTheme call and then restored. Without this, a refresh during editing would sign channel
     * fields instead of page.
     */
    private String listSign() {
        boolean wasEditing = editing;
        editing = false;
        String sign = setupTheme();
        editing = wasEditing;
        return sign;
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    /**
     * The refresh flag set by onRefresh or onLoadMore decides where the error shows. A failed
     * refresh shows the full loading tip with the message, and a failed load-more marks only the
     * footer as an error.
     */
    @Override
    public void showError(String error) {
        irc.setRefreshing(false);
        if (adapter.getPageBean().isRefresh()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(error);
            irc.setRefreshing(false);
        } else {//正常都是下拉刷新， 要么就是加载更多
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void onTokenLoaded(BaseTokenBean baseTokenBean) {

    }

    @Override
    public void onLoginLoaded(LoginBean loginBean) {

    }

    @Override
    public void onPlayerInfoLoaded(PlayerInfo playerInfo) {

    }

    @Override
    public void onReturnLoaded(ReturnBean returnBean) {

    }

    @Override
    public void onPasswordUpdated(UpdatePasswordBean updatePasswordBean) {

    }

    /**
     * Worked example: onRefresh requests page 1, and a response of 10 rows replaces the grid and
     * moves page to 2. onLoadMore then requests page 2, and an empty reply ends paging. A null
     * list only stops the spinner.
     */
    @Override
    public void onSubscribeLoaded(List<UserSubscribeBean.DataBean> UserSubscribeBean) {
        irc.setRefreshing(false);
        if (UserSubscribeBean != null) {
            // Incremented before the size check, so an empty page also moves page forward.
            page++;
            if (adapter.getPageBean().isRefresh()) {
                if (UserSubscribeBean.size() > 0) {
                    empty_rl.setVisibility(View.GONE);
                    dataList = UserSubscribeBean;
                    irc.setRefreshing(false);
                    adapter.replaceAll(UserSubscribeBean);
                } else {
                    adapter.replaceAll(UserSubscribeBean);
                    emptyTitle.setText(R.string.mobile_following_page_no_following);
                    empty_rl.setVisibility(View.VISIBLE);
                    // An empty first page shows the no-following message and marks the footer as
                    // the end.
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            } else {//正常都是下拉刷新， 要么就是加载更多
                if (UserSubscribeBean.size() > 0) {
                    empty_rl.setVisibility(View.GONE);
                    emptyTitle.setVisibility(View.GONE);
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    // Appends to the current rows, because this branch only runs after onLoadMore
                    // has set the refresh flag to false.
                    adapter.addAll(UserSubscribeBean);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                    // Load-more stays off until onRefresh turns it back on.
                    irc.setLoadMoreEnabled(false);
                }
            }
        }
    }

    @Override
    public void onHistoryLoaded(List<HistoryBean.DataBean> dataBean) {

    }

    /**
     * Only status 1 removes the row at lastPosition. Any other reply leaves the grid unchanged and
     * shows no message.
     */
    @Override
    public void onUnsubscribed(UnSubDataBean unSubDataBean) {
        if (unSubDataBean != null && unSubDataBean.getStatus() == 1) {
            irc.setRefreshing(false);
            showToast(unSubDataBean.getMessage());
            adapter.removeAt(lastPosition);
            hideLoading();
        }
    }



    @Override
    public void onHistoryRefreshed(List<HistoryBean.DataBean> dataBean) {

    }

    /**
     * Handles the watch-record removal the same way as onUnsubscribed: only on status 1, using the
     * same lastPosition.
     */
    @Override
    public void onWatchResult(WatchTvReturnBean watchTvReturnBean) {
        if (watchTvReturnBean != null && watchTvReturnBean.getStatus() == 1) {
            irc.setRefreshing(false);
            showToast(watchTvReturnBean.getMessage());
            adapter.removeAt(lastPosition);
            hideLoading();
        }
    }

    @Override
    public void onPasswordUpdateFailed(UpdatePasswordBean updatePasswordBean) {

    }

    /**
     * The refresh flag and page are set before the request so that onSubscribeLoaded and showError
     * take the replace branch and page 1 is sent. Load-more is turned back on in case a previous
     * empty page turned it off.
     */
    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        page = 1;
        irc.setRefreshing(true);
        irc.setLoadMoreEnabled(true);
        presenter.loadSubscribeList("android", accessToken, expiresTime,
                SignUtils.getInstance().getOpenId(context), "" + page, "android",
                listSign(), SignUtils.getInstance().getTimestamp(), uid);//进入加载关注
    }

    /**
     * Requests the current page, which the last non-null response already moved past the rows that
     * are shown. The false refresh flag makes the result append rather than replace.
     */
    @Override
    public void onLoadMore(View loadMoreView) {
        adapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        Log.v("Rowan", "page is value : " + page);
        presenter.loadSubscribeList("android", accessToken, expiresTime,
                SignUtils.getInstance().getOpenId(context), "" + page, "android",
                listSign(), SignUtils.getInstance().getTimestamp(), uid);//进入加载关注
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initStatusBar() {

    }
}

/*
 * Keeps the grid's items in dataList, which HistoryAdapter is given, and picks a request path by
 * whether the stored uid is empty. Signed-in requests pass accessToken, expiresTime, page and the
 * string from buildParams or listParams to presenter.b. Signed-out requests pass gids and the cids
 * map to presenter.a, and removals edit ChannelStats and the saved LOCAL_SAVE_WATCH_GID string
 * directly. Replies arrive through onHistoryLoaded, onHistoryMore, onWatchTvResult and onError.
 * initView must run first, because initData sets the uid, gids and adapter that every later method
 * reads.
 */
package tv.elvodex.elvodex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import tv.elvodex.common.commonwidget.NoDoubleClickListener;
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
import tv.elvodex.elvodex.user.adapter.HistoryAdapter;
import tv.elvodex.elvodex.user.contract.UserContract;
import tv.elvodex.elvodex.user.model.AnnouncementModel;
import tv.elvodex.elvodex.user.presenter.AnnouncementPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.ChannelStats;
import tv.elvodex.elvodex.utils.SignUtils;

/**
 * Watch history in a two-column grid. Signed-in users page through server history. Signed-out
 * users load by channel ids kept on the device. onRefresh and onLoadMore are this screen's refresh and
 * load-more handlers, registered in initData.
 */
public class HistoryActivity extends BaseActivity<AnnouncementPresenter, AnnouncementModel> implements OnRefreshListener, OnLoadMoreListener, UserContract.AnnouncementView {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.empty_logo)
    ImageView emptyLogo;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_title)
    TextView emptyTitle;

    private HistoryAdapter adapter;
    private List<HistoryBean.DataBean> dataList = new ArrayList<>();
    /**
     * Nothing reassigns it, so buildParams always takes its else branch and puts cid, never
     * channel_id and channel_uid, in edit mode.
     */
    private String type = "2";
    /**
     * Next page to request. It starts at 1, is reset to 1 by onRefresh, and advances in onHistoryLoaded
     * on every non-null result, even an empty one.
     */
    private int page = 1;
    private Map<String, String> params;
    private String uid;
    private String expiresTime;
    private String accessToken;
    private String channelId;
    private String channelUid;
    private String cid;
    /**
     * Index from the last removeHistory call, which onWatchTvResult reads later.
     */
    private int position;
    /**
     * Channel ids for signed-out loads. They are set in initData and updated by removeHistory.
     */
    String gids;
    /**
     * Toggled by the title bar's right text. While it is true, buildParams puts cid in place of
     * page.
     */
    private boolean isEditMode = false;
    List watchHistory;

    public static void start(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    private void initData() {
        uid = SpUtils.getString(context, "uid");
        expiresTime = SpUtils.getString(context, "Expires_time");
        accessToken = SpUtils.getString(context, "Access_token");
        // Cleared before the adapter is built, so the grid starts empty.
        dataList.clear();
        adapter = new HistoryAdapter(this, dataList);
        irc.setLayoutManager(new GridLayoutManager(HistoryActivity.this, 2));
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);
        irc.setRefreshEnabled(true);
        // Load-more is enabled only for a non-empty uid, so signed-out users can only refresh.
        irc.setLoadMoreEnabled(!uid.equals(""));
        // Without a login, the history is kept locally as a list of channel ids
        if (uid.equals("")) {
            watchHistory = ChannelStats.a().b();
            gids = AppUtils.listToString(watchHistory);
            // An empty string from the list falls back to the last saved LOCAL_SAVE_WATCH_GID
            // value. A non-empty one replaces the saved copy.
            if (TextUtils.isEmpty(gids)) {
                gids = SpUtils.getString(context, "LOCAL_SAVE_WATCH_GID");
            } else {
                SpUtils.putString(context, "LOCAL_SAVE_WATCH_GID", gids);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_channel_list;
    }

    @Override
    public void initView() {
        presenter.a(this, model);
        initData();
        ntb.setTvLeftVisiable(true);
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.mobile_history_edit));
        ntb.setRightTitleColor(R.color.text_black);

        ntb.setTitleText(getString(R.string.mobile_history_history));
        // The first signed-in request asks for page 1. onHistoryLoaded then raises page to 2 for
        // the next load-more.
        if (!TextUtils.isEmpty(SpUtils.getString(this, "uid"))) {
            presenter.b("android", accessToken, expiresTime, SignUtils.a().a(context), page + "",
                    "android", buildParams(), SignUtils.a().c(), uid);
        } else {
            // For signed-out users this map holds only cids. onRefresh and onLoadMore resend this same
            // map (removeHistory updates its cids), and buildParams is never called on that path to
            // overwrite it.
            params = new TreeMap<>();
            params.put("cids", gids);
            // With no ids there is nothing to request, so only the empty view is shown.
            if (TextUtils.isEmpty(gids)) {
                empty_rl.setVisibility(View.VISIBLE);
                emptyTitle.setText(R.string.history_empty);
            } else {
                empty_rl.setVisibility(View.GONE);
                emptyTitle.setVisibility(View.GONE);
                presenter.a("android", gids, SignUtils.a().b(context, params), SignUtils.a().c());
            }
        }
        ntb.setOnRightTextListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Each tap flips isEditMode and passes the new state to adapter.a. The label reads
                // Ok while editing and Edit otherwise.
                if (!isEditMode) {
                    adapter.a(HistoryActivity.this, true);
                    ntb.setRightTitle("Ok");
                    isEditMode = true;
                } else {
                    adapter.a(HistoryActivity.this, false);
                    ntb.setRightTitle("Edit");
                    isEditMode = false;
                }
            }
        });
        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The arguments are stored first because buildParams reads channelId, channelUid and cid, and
     * onWatchTvResult reads position. Signed-in removal goes to presenter.c, and the grid changes
     * only when onWatchTvResult arrives. Signed-out removal changes ChannelStats, the saved
     * string, the cids entry and the adapter at once.
     */
    public void removeHistory(String channelId, String channelUid, String cid, int position) {
        this.position = position;
        this.channelId = channelId;
        this.channelUid = channelUid;
        this.cid = cid;
        if (!uid.equals("")) {
            presenter.c("android", accessToken, cid, expiresTime, SignUtils.a().a(context), "android", SignUtils.a().c(), buildParams(), uid);
        } else {
            ChannelStats.a().a(context, this.position);
            watchHistory = ChannelStats.a().b();
            gids = AppUtils.listToString(watchHistory);
            SpUtils.putString(context, "LOCAL_SAVE_WATCH_GID", gids);
            // Updating params here makes the next onRefresh send the list without the removed id.
            params.put("cids", gids);
            adapter.d(this.position);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Replaces params with a new sorted map on each call. With page 3 outside edit mode the map
     * holds mp_openid, page=3 and uid. In edit mode with cid 42 it holds cid=42, mp_openid and
     * uid. The result is whatever SignUtils.a().b returns for that map.
     */
    public String buildParams() {
        params = new TreeMap<>();
        params.put("uid", SpUtils.getString(context, "uid"));
        params.put("mp_openid", SignUtils.a().a(context));
        if (type.equals("1")) {
            if (!isEditMode) {
                params.put("page", page + "");
            } else {
                params.put("channel_id", channelId);
                params.put("channel_uid", channelUid);
            }
        } else {
            if (!isEditMode) {
                params.put("page", page + "");
            } else {
                params.put("cid", cid);
            }
        }
        return SignUtils.a().b(context, params);
    }

    @Override
    public void onTokenResult(BaseTokenBean bean) {

    }

    @Override
    public void onLoginResult(LoginBean bean) {

    }

    @Override
    public void onWatchTvResult(WatchTvReturnBean bean) {
        if (bean != null) {
            irc.setRefreshing(false);
            showToast(bean.getMessage());
            // adapter.a receives the index stored by the last removeHistory, and a null bean
            // changes nothing.
            adapter.a(position);
            hideLoading();
        }
    }


    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void onError(String error) {
        // onRefresh calls adapter.e().a(true) and onLoadMore calls adapter.e().a(false) before
        // requesting. This test then sends the error either to the loading tip, which also stops
        // the refresh, or to the footer's ERROR state.
        if (adapter.e().f()) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(error);
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void onPlayerInfo(PlayerInfo info) {

    }

    @Override
    public void onReturnResult(ReturnBean bean) {

    }

    @Override
    public void onHistoryLoaded(List<HistoryBean.DataBean> data) {
        // Runs before the null check, so even a null reply ends the refresh spinner.
        irc.setRefreshing(false);
        if (data != null) {
            page++;
            if (adapter.e().f()) {
                irc.setRefreshing(false);
                // A non-empty batch goes to adapter.c. An empty one shows the empty view and marks
                // the footer THE_END.
                if (data.size() > 0) {
                    empty_rl.setVisibility(View.GONE);
                    adapter.c(data);
                } else {
                    emptyTitle.setText(R.string.history_empty);
                    empty_rl.setVisibility(View.VISIBLE);
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            } else {
                // On this branch an empty list changes nothing. A non-empty one hides the empty
                // view and the footer and goes to adapter.a.
                if (data.size() > 0) {
                    emptyTitle.setVisibility(View.GONE);
                    empty_rl.setVisibility(View.GONE);
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    adapter.a(data);
                }
            }
        }
    }

    @Override
    public void onHistoryMore(List<HistoryBean.DataBean> data) {
        // Unlike onHistoryLoaded, this callback leaves page as it is, and an empty list ends
        // paging with THE_END.
        irc.setRefreshing(false);
        if (data != null) {
            if (adapter.e().f()) {
                irc.setRefreshing(false);
                adapter.c(data);
            } else {
                if (data.size() > 0) {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    adapter.a(data);
                } else {
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
        }
    }

    @Override
    public void onSubscribeList(List<UserSubscribeBean.DataBean> list) {

    }

    @Override
    public void onUnSubscribeResult(UnSubDataBean bean) {

    }

    /**
     * page is reset before the request, so signed-in users get page 1 again. Signed-out users
     * resend gids, as the last removal left them.
     */
    @Override
    public void onRefresh() {
        adapter.e().a(true);
        page = 1;
        irc.setRefreshing(true);
        if (uid.equals("")) {
            presenter.a("android", gids, SignUtils.a().b(context, params), SignUtils.a().c());
        } else {
            // listParams is used instead of buildParams, so a refresh during edit mode still sends
            // page rather than cid.
            presenter.b("android", accessToken, expiresTime, SignUtils.a().a(context), page + "",
                    "android", listParams(), SignUtils.a().c(), uid);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // page is not advanced here. It already holds the next page because onHistoryLoaded raised
        // it after the last result.
        adapter.e().a(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        if (uid.equals("")) {
            presenter.a("android", gids, SignUtils.a().b(context, params), SignUtils.a().c());

        } else {
            presenter.b("android", accessToken, expiresTime, SignUtils.a().a(context), page + "",
                    "android", listParams(), SignUtils.a().c(), uid);
        }
    }

    /**
     * Signs the page that a list request sends, also while edit mode is on.
     */
    private String listParams() {
        // While editing, for example, isEditMode is cleared so buildParams puts page, and then it
        // is set back to true. params still holds that page map afterwards.
        boolean editing = isEditMode;
        isEditMode = false;
        String sign = buildParams();
        isEditMode = editing;
        return sign;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initStatusBar() {

    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void onPasswordUpdateEmpty(UpdatePasswordBean bean) {

    }

    @Override
    public void onPasswordUpdated(UpdatePasswordBean bean) {

    }
}

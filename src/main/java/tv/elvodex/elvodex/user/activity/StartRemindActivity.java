/*
 * Shows the streamers the user gets go-live reminders for, with one master switch above the list.
 * initStatusBar reads the saved switch state, uid, expiry and access token from SpUtils and sets
 * up the adapter. initView then asks HostPresenter for the list, and showRemindList puts the
 * result into the adapter and shows or hides the empty view. sendRemind sends a single anchor's
 * reminder state, and onRemindResult toasts the reply. The master switch saves its state and
 * passes it to the adapter.
 */
package tv.elvodex.elvodex.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.bean.FansBean;
import tv.elvodex.elvodex.model.bean.FansInfo;
import tv.elvodex.elvodex.model.bean.HostBean;
import tv.elvodex.elvodex.model.bean.StartRemindBean;
import tv.elvodex.elvodex.user.adapter.StartRemindAdapter;
import tv.elvodex.elvodex.user.contract.StartRemindContract;
import tv.elvodex.elvodex.user.model.HostModel;
import tv.elvodex.elvodex.user.presenter.HostPresenter;
import tv.elvodex.elvodex.utils.SignUtils;

/**
 * Implements the view contract and the refresh, load-more and switch listeners itself, so it
 * registers itself with the presenter, the list and the toggle.
 */
public class StartRemindActivity extends BaseActivity<HostPresenter, HostModel> implements OnRefreshListener, OnLoadMoreListener, SwitchButton.OnCheckedChangeListener, StartRemindContract.HostView {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;//标题
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.start_remind_total_toggle_btn)
    SwitchButton startRemindTotalToggleBtn;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_logo)
    ImageView emptyLogo;
    @BindView(R.id.empty_title)
    TextView emptyTitle;


    private StartRemindAdapter adapter;
    private List<StartRemindBean.DataBean> dataList = new ArrayList<>();
    private String uid;
    private String expiresTime;
    private String accessToken;
    private boolean remindStatus = false;//注， 默认false为关闭的意思。
    private Map<String, String> requestParams;
    /**
     * An empty string means no single-anchor update has been sent yet; setupTheme adds cid and
     * is_send to the signed parameters only when this is non-empty.
     */
    private String cid = "";
    private int isSend;
    private int page;
    private String extraToken;

    /**
     * Passes no extras; every request value is read later from SpUtils.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StartRemindActivity.class);
        context.startActivity(intent);
    }

    /**
     * Must run before any request, because it fills accessToken, expiresTime and uid and creates
     * the adapter that initView uses afterwards.
     */
    private void initStatusBar() {
        remindStatus = SpUtils.getBoolean(context, "Start_Remind_status");
        uid = SpUtils.getString(context, "uid");
        expiresTime = SpUtils.getString(context, "Expires_time");
        accessToken = SpUtils.getString(context, "Access_token");
        // The saved state is applied before initView attaches the change listener, so restoring it
        // does not run onCheckedChanged and write the same value back.
        startRemindTotalToggleBtn.setChecked(remindStatus);
        // The adapter is built on this list, so it is emptied first so that no stale rows appear
        // before the first response.
        dataList.clear();
        adapter = new StartRemindAdapter(context, dataList);
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void initView() {
        // Links the presenter to this view and the model before any load, so results can reach
        // showRemindList and showError.
        presenter.setVM(this, model);
        initStatusBar();
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.start_remind_tv));
        // Until sendRemind has run, cid is empty, so the signature from setupTheme covers only uid
        // and mp_openid.
        presenter.loadRemindList("android", accessToken, expiresTime,
                SignUtils.getInstance().getOpenId(context), "android",
                setupTheme(), SignUtils.getInstance().getTimestamp(), uid);//进入加载全部主播信息

        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startRemindTotalToggleBtn.setOnCheckedChangeListener(this);
        // Passes the activity and the restored switch state, so the rows start out matching the
        // master switch.
        adapter.setRemindStatus(this, remindStatus);

    }

    /**
     * The TreeMap keeps keys in sorted order, so the map handed to sign is ordered cid, is_send,
     * mp_openid, uid when all four are present. The sign result is returned and also stays in
     * requestParams.
     */
    public String setupTheme() {
        requestParams = new TreeMap<>();
        requestParams.put("uid", SpUtils.getString(context, "uid"));
        requestParams.put("mp_openid", SignUtils.getInstance().getOpenId(context));
        if (!cid.equals("")) {
            requestParams.put("cid", cid);
            requestParams.put("is_send", "" + isSend);
        }
        return SignUtils.getInstance().sign(context, requestParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_remind_list;
    }

    /**
     * cid and isSend are assigned before the call because setupTheme runs as one of its arguments
     * and reads them. For example, remindState 1 sends "1" as is_send and signs is_send=1 with the
     * anchor id.
     */
    public void sendRemind(String mAnchorId, int remindState) {//子item启动关闭开播提醒
        cid = mAnchorId;
        isSend = remindState;
        presenter.updateRemind("android", accessToken, cid, expiresTime, "" + isSend,
                SignUtils.getInstance().getOpenId(context), "android",
                setupTheme(), SignUtils.getInstance().getTimestamp(), uid);
    }

    @Override
    public void showLoading(String title) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    /**
     * Shows the message in the loading tip and also stops the pull-to-refresh spinner, which
     * onRefresh turned on.
     */
    @Override
    public void showError(String msg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
        irc.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on by hand and repeats the same signed list request as initView.
        // showRemindList or showError turns it off again.
        irc.setRefreshing(true);
        presenter.loadRemindList("android", accessToken, expiresTime,
                SignUtils.getInstance().getOpenId(context), "android",
                setupTheme(), SignUtils.getInstance().getTimestamp(), uid);//进入加载全部主播信息
    }

    @Override
    public void onFansLoaded(List<FansBean> fansBean) {

    }

    @Override
    public void onHostLoaded(HostBean hostBean) {

    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void showRemindList(List<StartRemindBean.DataBean> dataBeen) {
        // An empty list shows the empty view, clears the current rows and stops the refresh
        // indicator. A null list stops the indicator.
        if (dataBeen != null) {
            if (dataBeen.size() > 0) {
                irc.setRefreshing(false);
                adapter.replaceAll(dataBeen);
                empty_rl.setVisibility(View.GONE);
            } else {
                irc.setRefreshing(false);
                adapter.replaceAll(dataBeen);
                empty_rl.setVisibility(View.VISIBLE);
            }
        } else {
            irc.setRefreshing(false);
            empty_rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFansInfoLoaded(FansInfo fansInfo) {
    }

    @Override
    public void onRemindResult(StartRemindBean startRemindBean) {
        // A null reply is ignored. Otherwise the server message is toasted and the loading tip is
        // marked finished.
        if (startRemindBean != null) {
            showToast(startRemindBean.getMessage());
            hideLoading();
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        // The saved value is what initStatusBar restores on the next launch. The adapter is
        // updated straight away so the rows follow the master switch.
        remindStatus = isChecked;
        SpUtils.putBoolean(context, "Start_Remind_status", remindStatus);
        adapter.setRemindStatus(this, remindStatus);
    }
}

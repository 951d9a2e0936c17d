/*
 * Shows the list of hosts that have go-live push reminders, with one master switch for all of
 * them. initViews reads the stored session values and builds the adapter over dataList, then asks
 * the presenter for the list. Results arrive through showStartRemindData, and pull-to-refresh
 * repeats the same request. Changing one host's reminder goes through updateRemind, which stores
 * cid and is_send in fields that buildParams then signs. The master switch's state is kept in
 * SpUtils and passed to the adapter each time it changes.
 */
package tv.elvodex.elvodex.ui.user.activity;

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
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.FansBean;
import tv.elvodex.elvodex.bean.FansInfo;
import tv.elvodex.elvodex.bean.HostBean;
import tv.elvodex.elvodex.bean.StartRemindBean;
import tv.elvodex.elvodex.ui.user.adapter.StartRemindAdapter;
import tv.elvodex.elvodex.ui.user.api.FansApi;
import tv.elvodex.elvodex.ui.user.contract.FansContract;
import tv.elvodex.elvodex.ui.user.presenter.FansPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;

/**
 * <pre>
 *      desc   : 开播推送里列表
 *             :
 * </pre>
 */

public class StartRemindActivity extends BaseActivity<FansPresenter,FansApi>
        implements OnRefreshListener, OnLoadMoreListener,SwitchButton.OnCheckedChangeListener,FansContract.View2 {

    private StartRemindAdapter adapter;
    /**
     * The adapter is built over this list in initListView, so rows shown are whatever the adapter
     * holds after replaceAll.
     */
    private List<StartRemindBean.DataBean> dataList = new ArrayList<>();;
    private Map<String, String> params;
    private String uid;
    private int isSend;
    /**
     * Empty until updateRemind runs, and buildParams adds cid and is_send only when it is
     * non-empty, so the first list request signs just uid and mp_openid.
     */
    private String cid = "";
    private String expiresTime;
    private String accessToken;
    private int page;
    private String openId;
    /**
     * Mirrors the master switch: it is loaded from the SpUtils key Start_Remind_status and written
     * back there on each toggle.
     */
    private boolean remindStatus = false;


    @BindView(R.id.ntb) NormalTitleBar ntb;
    @BindView(R.id.irc) IRecyclerView irc;
    @BindView(R.id.loadedTip) LoadingTip loadedTip;
    @BindView(R.id.start_remind_total_toggle_btn) SwitchButton startRemindTotalToggleBtn;
    @BindView(R.id.empty_rl) RelativeLayout empty_rl;
    @BindView(R.id.empty_logo) ImageView emptyLogo;
    @BindView(R.id.empty_title) TextView emptyTitle;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, StartRemindActivity.class));
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_remind_list;
    }

    @Override
    public void onLoadMore(View view) {

    }

    private void initListView(){
        // The session values are read here, so this method must run before any request that passes
        // accessToken, expiresTime or uid.
        remindStatus = SpUtils.getBoolean(mContext,"Start_Remind_status");
        uid = SpUtils.getString(mContext,"uid");
        expiresTime =  SpUtils.getString(mContext, "Expires_time");
        accessToken = SpUtils.getString(mContext, "Access_token");

        // The switch is set before initViews attaches its listener, so restoring the saved state
        // does not fire onCheckedChanged or write the value back.
        startRemindTotalToggleBtn.setChecked(remindStatus);
        dataList.clear();
        adapter = new StartRemindAdapter(mContext,dataList);
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setLayoutManager(new LinearLayoutManager(mContext));

    }

    @Override
    public void initViews() {
        // Must come first, because it creates the adapter and loads the token fields that the
        // request below and adapter.setActivity depend on.
        initListView();

        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.start_remind_tv));
        // 加载主播列表
        mPresenter.loadStartRemindData("android",accessToken, expiresTime, RequestSigner.getInstance().getToken(mContext), "android", buildParams(), RequestSigner.getInstance().getTime(), uid);


        ntb.setOnBackListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 全部推送开关
        startRemindTotalToggleBtn.setOnCheckedChangeListener(this);

        // adapter更新，变换icon
        adapter.setActivity(this,remindStatus);

    }

    // post参数
    public String buildParams() {
        // The TreeMap passes the parameters to signParamsWithSeconds sorted by key, whatever order
        // they are put in.
        params = new TreeMap<>();
        params.put("uid", SpUtils.getString(mContext, "uid"));
        params.put("mp_openid", RequestSigner.getInstance().getToken(mContext));

        // Once updateRemind has set cid, every later build signs cid and the last is_send, and
        // that includes the refresh request.
        if(!cid.equals("")){
            params.put("cid", cid);
            params.put("is_send",isSend+"");
        }
        return RequestSigner.getInstance().signParamsWithSeconds(mContext, params);
    }

    // 更新接口发送
    public void updateRemind(String cid, int is_send ){

        // Stored before buildParams runs, because buildParams reads these fields, not the
        // arguments, to add cid and is_send to the signed parameters.
        this.cid = cid;
        this.isSend = is_send;
        this.mPresenter.loadStartRemind("android", accessToken, this.cid, expiresTime, this.isSend+"", RequestSigner.getInstance().getToken(mContext),
                "android", buildParams(), RequestSigner.getInstance().getTime(), uid);

    }

    @Override
    public void showLoading(String msg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
        // Also stops any pull-to-refresh spinner, so a failed refresh does not keep spinning.
        irc.setRefreshing(false);
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        irc.setRefreshing(true);
        mPresenter.loadStartRemindData("android",accessToken, expiresTime, RequestSigner.getInstance().getToken(mContext), "android",buildParams(),RequestSigner.getInstance().getTime(),uid);
    }

    @Override
    public void showStartRemindData(List<StartRemindBean.DataBean> startRemindList) {
        // A null or empty result clears the adapter and shows the empty view.
        if (startRemindList != null) {
            if (startRemindList.size()>0) {
                irc.setRefreshing(false);
                adapter.replaceAll(startRemindList);
                empty_rl.setVisibility(View.GONE);
            }else {
                irc.setRefreshing(false);
                adapter.replaceAll(new ArrayList<StartRemindBean.DataBean>());
                empty_rl.setVisibility(View.VISIBLE);
            }
        }
        else {
            irc.setRefreshing(false);
            adapter.replaceAll(new ArrayList<StartRemindBean.DataBean>());
            empty_rl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showStartRemind(StartRemindBean remindBean) {
        // A null response is ignored. Otherwise the server's message is shown as a toast and the
        // loading tip is set to finished.
        if (remindBean != null) {
            showShortToast(remindBean.getMessage());
            stopLoading();
        }
    }

    @Override
    public void showFansList(List<FansBean> fansList) {

    }

    @Override
    public void showFansInfo(FansInfo fansInfo) {

    }

    @Override
    public void showHost(HostBean hostBean) {

    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Saved under the same key initListView reads, so the next launch restores the switch, and
        // the adapter gets the new state so it can change its icons.
        remindStatus = isChecked;
        SpUtils.putBoolean(mContext,"Start_Remind_status",isChecked);
        adapter.setActivity(this,remindStatus);
    }

    @Override
    public void handleMessage(Message message) {

    }
}

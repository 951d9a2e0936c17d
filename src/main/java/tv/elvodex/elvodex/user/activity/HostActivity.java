/*
 * Loads a list of FansBean entries for the signed-in user through HostPresenter and shows it in a
 * pull-to-refresh IRecyclerView, swapping in the host_Empty layout when nothing comes back.
 * initView binds the presenter, reads the uid and token values from SpUtils, wires the adapter and
 * then fires the first load, and onRefresh repeats that same request. Each request carries a
 * signature that setupTheme builds from a sorted map of uid, open id and an optional category id.
 * Results come back through showFansList, showFansInfo, showHostStatus and showError, and
 * requestFans sends an update with its own signed parameter map.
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
import tv.elvodex.elvodex.model.bean.FansBean;
import tv.elvodex.elvodex.model.bean.FansInfo;
import tv.elvodex.elvodex.model.bean.HostBean;
import tv.elvodex.elvodex.model.bean.StartRemindBean;
import tv.elvodex.elvodex.user.adapter.FansAdapter;
import tv.elvodex.elvodex.user.contract.StartRemindContract.HostView;
import tv.elvodex.elvodex.user.model.HostModel;
import tv.elvodex.elvodex.user.presenter.HostPresenter;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.widget.FanLevelDialog.FanLevelListener;

public class HostActivity extends BaseActivity<HostPresenter,HostModel> implements OnRefreshListener,OnLoadMoreListener,HostView,FanLevelListener {
    /**
     * An empty string means no category, so setupTheme leaves cid out of the signed map until
     * selectCategory sets a value.
     */
    private String categoryId="";
    private int pageIndex = 1;
    private int pageSize;
    private Map<String,String> queryParams;
    private boolean hasLoaded = false;
    private List<FansBean> fansList = new ArrayList<>();
    private FansAdapter adapter;
    /**
     * Stored credentials filled in by initStatusBar. Every presenter call passes them, so they are
     * null until that method has run.
     */
    private String joinType,userId, expiresTime, accessToken;
    /**
     * Holds the payload from the last non-null showFansInfo call.
     */
    FansInfo.FansData fansData;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.irc)
    IRecyclerView irc;
    @BindView(R.id.empty_logo)
    ImageView emptyLogo;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.host_empty)
    RelativeLayout host_Empty;

    public static void start(Context c){
        c.startActivity(new Intent(c,HostActivity.class));
    }


    /**
     * Reads the intent extra and the stored credentials, empties fansList and puts a new
     * FansAdapter over it. Load-more is turned off, so only pull-to-refresh triggers a reload.
     */
    private void initStatusBar() {
        joinType = getIntent().getStringExtra("join_type");
        userId = SpUtils.getString(context, "uid");
        expiresTime = SpUtils.getString(context, "Expires_time");
        accessToken = SpUtils.getString(context, "Access_token");
        fansList.clear();
        adapter = new FansAdapter(context,fansList,true);
        adapter.setListener(this);
        irc.setAdapter(adapter);
        irc.setOnRefreshListener(this);
        irc.setLoadMoreEnabled(false);
        irc.setLayoutManager(new LinearLayoutManager(context));

    }

    @Override
    public void initView() {
        presenter.setViewAndModel(this,model);
        // Must run before the load below, because it fills accessToken, expiresTime and userId,
        // which that request passes.
        initStatusBar();
        ntb.setTvLeftVisiable(true);
        ntb.setTitleText(getString(R.string.mobile_my_broadcaster_my_broadcasters));
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        // setupTheme is evaluated as an argument, so the signature covers uid, mp_openid and any
        // cid set at that moment. The timestamp is passed separately and is not part of the signed
        // map.
        presenter.loadFansList("android", accessToken, expiresTime, SignUtils.getInstance().getOpenId(context), "android", setupTheme(), SignUtils.getInstance().getTimestamp(), userId);
        ntb.setLeftImagSrc(R.drawable.back_icon);
        ntb.setOnLeftImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void dispatchHandler(Message msg) {

    }

    @Override
    public void onEmpty() {

    }


    /**
     * Builds the request signature. TreeMap sorts its keys, so SignUtils always receives them in
     * the order cid, mp_openid, uid, whatever order they were put in. queryParams is replaced by a
     * new map on each call.
     */
    public String setupTheme() {
        queryParams = new TreeMap<>();
        queryParams.put("uid", SpUtils.getString(context, "uid"));
        queryParams.put("mp_openid", SignUtils.getInstance().getOpenId(context));
        // With no category the signed map holds only mp_openid and uid.
        if (!categoryId.equals("")) {
            queryParams.put("cid", categoryId);
        }
        return SignUtils.getInstance().getSign(context, queryParams);
    }

    /**
     * categoryId is assigned first so that setupTheme, evaluated among the arguments, signs with
     * cid included. The category-filtered list then arrives through the same view callbacks.
     */
    public void selectCategory(String item,boolean update){
        categoryId = item;
        presenter.loadFansListByCategory("android", accessToken, categoryId, expiresTime, SignUtils.getInstance().getOpenId(context), "android", setupTheme(), SignUtils.getInstance().getTimestamp(), userId);
    }



    @Override
    public void showLoading(String message) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void hideLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showError(String message) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(message);
        // Also stops the pull-to-refresh spinner, so a failed refresh does not keep spinning.
        irc.setRefreshing(false);
    }

    @Override
    public void showStartRemind(StartRemindBean startRemind) {

    }

    @Override
    public void showRemindList(List<StartRemindBean.DataBean> remindBeanListList) {

    }

    @Override
    public void onRefresh() {
        // The spinner stays on until showFansList or showError turns it off.
        irc.setRefreshing(true);
        presenter.loadFansList("android", accessToken, expiresTime, SignUtils.getInstance().getOpenId(context), "android", setupTheme(), SignUtils.getInstance().getTimestamp(), userId);
    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_host_list;
    }


    /**
     * A non-empty list replaces the adapter contents and hides host_Empty. An empty list shows
     * host_Empty and hides irc. A null list sets the footer to THE_END, shows host_Empty and hides
     * irc.
     */
    @Override
    public void showFansList(List<FansBean> remindBeanList) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        if (remindBeanList != null) {
            if (remindBeanList.size() > 0) {
                irc.setRefreshing(false);
                adapter.replaceAll(remindBeanList);
                host_Empty.setVisibility(View.GONE);

            } else {
                irc.setRefreshing(false);
                host_Empty.setVisibility(View.VISIBLE);
                irc.setVisibility(View.GONE);
            }
        } else {
            if (remindBeanList != null && remindBeanList.size() > 0) {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                host_Empty.setVisibility(View.GONE);
                adapter.addAll(remindBeanList);
            } else {

                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                host_Empty.setVisibility(View.VISIBLE);
                irc.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void showHostStatus(HostBean hostBean) {

        // A null result does nothing. Otherwise the server message is toasted and the loading tip
        // is cleared.
        if(hostBean != null){
            showToast(hostBean.getMessage());
            hideLoading();
        }
    }

    @Override
    public void showFansInfo(FansInfo fansInfo) {
        // The return inside the loop means at most one entry reaches setSelected. Nothing is
        // selected when data or its list is null or no entry has is_sel equal to 1.
        if(fansInfo != null && fansInfo.getData() != null){
            fansData = fansInfo.getData();
            if(adapter != null && fansData.getList() != null){
                // marks the first entry flagged as selected
                for(int i=0;i<fansData.getList().size();i++){
                    if(fansData.getList().get(i).getIs_sel() == 1){
                        adapter.setSelected(fansData.getList().get(i));
                        return;
                    }
                }
            }
        }
    }


    @Override
    public void requestFans(String hid,String type) {
        // Skips the request only when userId is exactly the empty string.
        if(!"".equals(userId)){
            // Signs uid, cid and type, sorted as cid, type, uid. Here cid is the hid argument, not
            // categoryId.
            Map<String,String> params = new TreeMap<>();
            params.put("uid",userId);
            params.put("cid",hid);
            params.put("type",type);
            presenter.updateHostType(accessToken,expiresTime,userId,hid,type,SignUtils.getInstance().getSign(this,params),SignUtils.getInstance().getTimestamp());
        }

    }
}

/*
 * Shows a list of fan entries for the stored user, with pull-to-refresh and an empty placeholder.
 * initPageData reads the stored credentials once and builds the list. Every request then passes
 * those credentials to the FansPresenter, together with a signed parameter string from
 * buildSignedParams. The View2 callbacks update the screen: showFansList fills or empties the
 * list, and showFansInfo selects an entry in the adapter. A channel set through loadChannel stays
 * in channelId, so every later signed request also carries it as cid.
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
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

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
import tv.elvodex.elvodex.ui.user.adapter.FansAdapter;
import tv.elvodex.elvodex.ui.user.api.FansApi;
import tv.elvodex.elvodex.ui.user.contract.FansContract;
import tv.elvodex.elvodex.ui.user.presenter.FansPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.widget.FansWearDialog;

public class HostActivity extends BaseActivity<FansPresenter, FansApi> implements OnRefreshListener, OnLoadMoreListener, FansContract.View2, FansWearDialog.FansWearListener {

  @BindView(R.id.ntb)
  NormalTitleBar ntb;

  @BindView(R.id.irc)
  IRecyclerView irc;
  @BindView(R.id.loadedTip)
  LoadingTip loadedTip;
  @BindView(R.id.empty_logo)
  ImageView emptyLogo;
  @BindView(R.id.empty_title)
  TextView emptyTitle;
  @BindView(R.id.host_empty)
  RelativeLayout host_Empty;
  /**
   * Filled from stored preferences in initPageData and sent unchanged with each request; they stay
   * null until then.
   */
  private String uid;
  private String expiresTime;
  private String accessToken;
  /**
   * An empty value means no channel, and buildSignedParams then leaves out cid. loadChannel
   * replaces it and nothing resets it, so later refreshes keep the channel.
   */
  private String channelId = "";
  private FansAdapter adapter;
  private Map<String, String> params;
  private List<FansBean> fansList = new ArrayList<>();
  private String joinType;
  private int page = 1;
  private boolean isLoading = false;
  private int totalCount;

  FansInfo.FansData fansData;

  /**
   * Starts the screen without extras, so join_type read in initPageData is null when it is opened
   * this way.
   */
  public static void launch(Context context) {

    Intent starter = new Intent(context, HostActivity.class);
    context.startActivity(starter);
  }

  @Override
  public void loadData() {
    mPresenter.setVM(this, mModel);
  }

  private void initPageData() {
    joinType = getIntent().getStringExtra("join_type");
    uid = SpUtils.getString(mContext,"uid");
    expiresTime = SpUtils.getString(mContext,"Expires_time");
    accessToken = SpUtils.getString(mContext,"Access_token");

    fansList.clear();
    adapter = new FansAdapter(mContext,fansList,true);
    adapter.setSelectionListener(this);
    irc.setAdapter(adapter);
    irc.setOnRefreshListener(this);
    // The load-more footer is switched off, so list requests start only from initView and
    // onRefresh; onLoadMore does nothing.
    irc.setLoadMoreEnabled(false);
    irc.setLayoutManager(new LinearLayoutManager(mContext));
  }

  @Override
  public void initView() {
    // Must come first: the list view and the credentials used below are set up in initPageData.
    initPageData();
    ntb.setTvLeftVisiable(true);
    ntb.setTitleText(getString(R.string.host_tv));
    // Java evaluates arguments left to right, so buildSignedParams signs before getTime is read
    // for the separate time argument.
    mPresenter.loadFansList("android", accessToken, expiresTime, RequestSigner.getInstance().getToken(mContext), "android", buildSignedParams(), RequestSigner.getInstance().getTime(), uid);
    ntb.setLeftImagSrc(R.drawable.back_icon);
    ntb.setOnLeftImagListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  /**
   * Collects the parameters in a TreeMap, which keeps keys sorted (cid, mp_openid, uid), so the
   * signer gets the same order on every call. Example: with channelId "12" the map holds cid=12,
   * mp_openid and uid; with the initial empty channelId it holds only the last two. The uid is
   * read from preferences again here, not from the field.
   */
  public String buildSignedParams() {
    params = new TreeMap<String, String>();
    params.put("uid", SpUtils.getString(mContext,"uid"));
    params.put("mp_openid", RequestSigner.getInstance().getToken(mContext));
    if (!channelId.equals(""))
      params.put("cid", channelId);

    return RequestSigner.getInstance().signParamsWithSeconds(mContext, params);
  }

  /**
   * Stores the channel before signing, because buildSignedParams reads channelId to add cid; the
   * same id also goes to loadHost directly.
   */
  public void loadChannel(String channelId, boolean isLoadMore) {
    this.channelId = channelId;
    mPresenter.loadHost("android", accessToken, channelId, expiresTime, RequestSigner.getInstance().getToken(mContext), "android", buildSignedParams(), RequestSigner.getInstance().getTime(), uid);
  }

  @Override
  public void showContent() {
    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
  }

  @Override
  public void showError(String errorMsg) {
    loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
    loadedTip.setTips(errorMsg);
    // Stops the spinner, so a failed pull-to-refresh does not keep spinning.
    irc.setRefreshing(false);
  }

  // Pull-to-refresh callback
  @Override
  public void onRefresh() {
    // Shows the spinner at once; the refresh branch of showFansList or showError turns it off
    // again.
    irc.setRefreshing(true);
    mPresenter.loadFansList("android", accessToken, expiresTime, RequestSigner.getInstance().getToken(mContext), "android", buildSignedParams(), RequestSigner.getInstance().getTime(), uid);
  }

  @Override
  public void showFansList(List<FansBean> allFansList) {
    // On a refresh a non-empty result replaces all rows and hides the empty placeholder, an empty
    // result shows the placeholder and hides the list; a later page is appended.
    if (adapter.getPageBean().isRefresh()) {
      if (allFansList != null && allFansList.size() > 0) {
        irc.setRefreshing(false);
        adapter.replaceAll(allFansList);
        host_Empty.setVisibility(View.GONE);
      } else {
        irc.setRefreshing(false);
        host_Empty.setVisibility(View.VISIBLE);
        irc.setVisibility(View.GONE);
      }
    } else {
      if (allFansList != null && allFansList.size() > 0) {
        // A page with rows hides the load-more footer and is appended after the existing rows.
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        host_Empty.setVisibility(View.GONE);
        adapter.addAll(allFansList);
      } else {
        // An empty later page marks the footer as the end and switches to the empty placeholder.
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        host_Empty.setVisibility(View.VISIBLE);
        irc.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void showFansInfo(FansInfo fans) {
    // Only the first entry flagged is_sel == 1 is selected, and the loop stops there. Nothing is
    // selected when no entry is flagged or the adapter does not exist yet.
    if (fans != null && fans.getData() != null) {
      fansData = fans.getData();
      if (adapter != null && fansData.getList() != null) {
        for (int i = 0; i < fansData.getList().size(); i++) {
          if (fansData.getList().get(i).getIs_sel() == 1) {
            adapter.selectFan(fansData.getList().get(i));
            break;
          }
        }
      }
    }
  }

  @Override
  public void showHost(HostBean host) {
    // A null response is ignored; otherwise the response's message is shown as a toast and the
    // loading tip is finished.
    if (host != null) {
      showShortToast(host.getMessage());
      showContent();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_host_list;
  }

  @Override
  public void showStartRemind(StartRemindBean startReminds) {

  }

  @Override
  public void showStartRemindData(List<StartRemindBean.DataBean> list) {

  }

  @Override
  public void onStringResult(String stringResult) {

  }

  @Override
  public void onLoadMore(View loadMoreView) {

  }

  @Override
  public void onMessage(Message msg) {

  }

  @Override
  public void onFansAction(String id, String type) {
    // Skipped when uid is the empty string. The local map shadows the params field, so
    // buildSignedParams' map is untouched. Its keys sort as cid, type, uid, with cid carrying the
    // id passed in.
    if (!"".equals(uid)) {
      Map<String, String> params = new TreeMap<>();
      params.put("uid", uid);
      params.put("cid", id);
      params.put("type", type);

      mPresenter.loadFansInfo(accessToken,expiresTime,uid,id,type, RequestSigner.getInstance().signParamsWithSeconds(this,params),RequestSigner.getInstance().getTime());
    }
  }

  @Override
  public void onMoreClicked() {

  }
}

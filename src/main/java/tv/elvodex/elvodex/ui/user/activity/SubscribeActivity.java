/*
 * Shows the user's subscribed channels as pages from the server, in a two-column staggered grid.
 * initViews reads the stored session, builds the adapter and requests page 1. Each non-null list
 * response advances page, and the page bean's refresh flag decides whether results replace or
 * append the rows and where errors appear. The title bar's right text switches the adapter's edit
 * mode. requestChannel sends the request for one row, and showUnSub or showWatchTv removes that
 * row on success. buildParams reads page, signChannel, channelId, channelUid, editing and cid, so
 * these must be set before each request is built.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.StaggeredGridLayoutManager;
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

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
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
import tv.elvodex.elvodex.ui.user.adapter.SubscribeRoomAdapter;
import tv.elvodex.elvodex.ui.user.api.SubscribeRepository;
import tv.elvodex.elvodex.ui.user.contract.UserContract;
import tv.elvodex.elvodex.ui.user.presenter.UserDataPresenter;
import tv.elvodex.elvodex.utils.RequestSigner;

/**
 * <pre>
 *      desc   : 订阅、播放列表
 *             :
 * </pre>
 */

public class SubscribeActivity extends BaseActivity<UserDataPresenter, SubscribeRepository>
    implements OnRefreshListener, OnLoadMoreListener, UserContract.View2 {

  private SubscribeRoomAdapter adapter;
  private List<UserSubscribeBean.DataBean> subscribeList = new ArrayList<>();
  private List<HistoryBean.DataBean> historyList = new ArrayList<>();
  private Map<String, String> params;
  private String uid;
  private String cid;
  /**
   * Selects the subscription flow. With "1", initViews loads the subscription list, requestChannel
   * sends the unsubscribe request and buildParams signs either page or the channel fields.
   */
  private String type = "1";
  private String channelId;
  private String channelUid;
  private String expiresTime;
  private String accessToken;
  /**
   * Next page to request. onRefresh resets it to 1 and showSubscribeList advances it.
   */
  private int page = 1;
  /**
   * Remembered so showWatchTv can remove the same row when the result arrives.
   */
  private int position;
  private int subscribeCount = 0;
  /**
   * Tracks the adapter's edit mode.
   */
  private boolean editing = false;
  /**
   * Set only while requestChannel builds its request, so buildParams signs channel_id and
   * channel_uid instead of page.
   */
  private boolean signChannel = false;

  @BindView(R.id.ntb) NormalTitleBar ntb;
  @BindView(R.id.irc) IRecyclerView irc;
  @BindView(R.id.loadedTip) LoadingTip loadedTip;
  @BindView(R.id.empty_rl) RelativeLayout empty_rl;
  @BindView(R.id.empty_logo) ImageView emptyLogo;
  @BindView(R.id.empty_title) TextView emptyTitle;

  public static void launch(Context context) {
    context.startActivity(new Intent(context, SubscribeActivity.class));
  }

  @Override
  public void initPresenter() {
    mPresenter.setVM(this, mModel);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_game_channel_list;
  }

  @Override
  public void initViews() {
    initListView();
    ntb.setTvLeftVisiable(true);
    ntb.setRightTitleVisibility(true);
    ntb.setRightTitleColor(getResources().getColor(R.color.main_blue));
    ntb.setRightTitle("EDIT");
    if (type.equals("1")) {
      // 加载订阅列表
      ntb.setTitleText(getString(R.string.users_subscribe));
      mPresenter.loadSubscribeList("android", accessToken, expiresTime, RequestSigner.getInstance().getToken(mContext),
          "" + page, "android", buildParams(), RequestSigner.getInstance().getTime(), uid);
    }

    ntb.setOnRightTextListener(new NoDoubleClickListener() {
      @Override protected void onNoDoubleClick(View view) {
        // Each tap flips edit mode and switches the right title between EDIT and DONE. Outside the
        // subscription flow, editing also decides whether buildParams adds cid.
        if(!editing) {
          adapter.setActivity(SubscribeActivity.this, true);
          ntb.setRightTitle("DONE");
          editing = true;
        }else{
          adapter.setActivity(SubscribeActivity.this, false);
          ntb.setRightTitle("EDIT");
          editing = false;
        }
      }
    });


    ntb.setLeftImagSrc(R.drawable.back_icon);
    ntb.setOnLeftImagListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
  }

  private void initListView() {
    uid = SpUtils.getString(mContext, "uid");
    expiresTime = SpUtils.getString(mContext, "Expires_time");
    accessToken = SpUtils.getString(mContext, "Access_token");
    subscribeList.clear();
    historyList.clear();
    adapter = new SubscribeRoomAdapter(this, subscribeList);
    irc.setAdapter(adapter);
    irc.setOnRefreshListener(this);
    irc.setOnLoadMoreListener(this);


    // Two columns, laid out vertically.
    irc.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
  }

  // 订阅 or 取消订阅
  public void requestChannel(String channelId, String channelUid, String cid, int position) {

    // Stored first, because buildParams and the response callbacks read these fields and not the
    // arguments.
    this.position = position;
    this.channelId = channelId;
    this.channelUid = channelUid;
    this.cid = cid;

    // buildParams runs as an argument before each presenter call below, so signChannel is true
    // only while this request's parameters are built, and later list requests go back to signing
    // page.
    signChannel = true;
    if (type.equals("1")) {
      // 取消订阅
      mPresenter.loadUnSub("android", accessToken, channelId, channelUid, expiresTime,
          RequestSigner.getInstance().getToken(mContext), "android", buildParams(),
          RequestSigner.getInstance().getTime(), uid);
    } else {
      // 关注
      mPresenter.loadWatchTv("android", accessToken, cid, expiresTime, RequestSigner.getInstance().getToken(mContext),
          "android", RequestSigner.getInstance().getTime(), buildParams(), uid);
    }
    signChannel = false;
  }

  // post参数
  public String buildParams() {
    // The TreeMap passes the parameters to signParamsWithSeconds sorted by key, whatever order
    // they are put in.
    params = new TreeMap<>();
    params.put("uid", SpUtils.getString(mContext, "uid"));
    params.put("mp_openid", RequestSigner.getInstance().getToken(mContext));
    // For list requests, the page is signed, e.g. page=2 on the second load. For a channel
    // request, the channel fields are signed in place of the page.
    if (type.equals("1")) {
      if (!signChannel) {
        Log.v("Ellis", "page is ishow value : " + page);
        params.put("page", page + "");
      }else {
        // 点击订阅或者取消订阅
        params.put("channel_id", channelId);
        params.put("channel_uid", channelUid);
      }
    }
    else {
      // 关注或取消关注
      if(editing)
      params.put("cid", cid);
    }
    return RequestSigner.getInstance().signParamsWithSeconds(mContext, params);
  }



  @Override public void showLoading(String msg) {
  }

  @Override public void stopLoading() {
    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
  }

  @Override public void showErrorTip(String msg) {
    irc.setRefreshing(false);
    // The refresh flag, set by onRefresh and cleared by onLoadMore, tells which request failed. A
    // failed refresh shows the error tip, and a failed load-more only marks the footer, so the
    // rows already loaded stay.
    if (adapter.getPageBean().isRefresh()) {
      loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
      loadedTip.setTips(msg);
      irc.setRefreshing(false);
    }else {
      irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

  }

  @Override public void showHistory(List<HistoryBean.DataBean> historyData) {

  }

  @Override public void showSubscribeList(List<UserSubscribeBean.DataBean> subscribeData) {
    irc.setRefreshing(false);
    if (subscribeData != null) {

      // Any non-null response advances the page, even an empty one. For example, onRefresh sends
      // page 1, this makes it 2, and the next load-more asks for page 2.
      page++;

      if (adapter.getPageBean().isRefresh()) {
        if (subscribeData.size() > 0) {
          // A non-empty refresh replaces the rows and hides the empty view. An empty refresh
          // clears the rows, shows the sub_empty text and marks the footer as the end, so
          // load-more stops asking.
          subscribeList = subscribeData;
          irc.setRefreshing(false);
          empty_rl.setVisibility(View.GONE);
          irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
          adapter.replaceAll(subscribeData);
        }else {
          adapter.replaceAll(subscribeData);
          emptyTitle.setText(R.string.sub_empty);
          emptyTitle.setVisibility(View.VISIBLE);
          empty_rl.setVisibility(View.VISIBLE);
          irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
      }else {
        // On load-more, new rows are appended. An empty page marks the footer as the end and shows
        // a toast.
        if (subscribeData.size() > 0 ) {
          empty_rl.setVisibility(View.GONE);
          emptyTitle.setVisibility(View.GONE);
          irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
          adapter.addAll(subscribeData);
        }else {
          irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
          ToastUtils.show((CharSequence) "No data more", 1500);
        }
      }
    }
  }

  @Override public void showHistoryPage(List<HistoryBean.DataBean> historyData) {

  }


  @Override public void showUnSub(UnSubDataBean unSubData) {
    if(unSubData != null){
      // Only status 1 removes the row of the room the request named. Any other status changes
      // nothing on screen. The row is looked up by that id, because other rows may have been
      // tapped or removed since this request was sent.
      if(unSubData.getStatus() == 1){
        irc.setRefreshing(false);
        showShortToast(unSubData.getMessage());
        for (int i = 0; i < adapter.getSize(); i++) {
          if (adapter.get(i).getId().equals(unSubData.getChannelId())) {
            adapter.removeAt(i);
            break;
          }
        }
        stopLoading();
      }
    }
  }

  @Override public void showWatchTv(WatchTvReturnBean watchtvData) {
    if(watchtvData != null){
      if(watchtvData.getStatus() == 1){
        irc.setRefreshing(false);
        showShortToast(watchtvData.getMessage());
        adapter.removeAt(position);
        stopLoading();
      }
    }
  }

  @Override public void showToken(BaseTokenBean tokenBean) {

  }

  @Override public void handleMessage(Message msg) {

  }

  @Override public void showLogin(LoginBean loginBean) {

  }

  @Override public void showPlayerInfo(PlayerInfo playerInfo) {

  }

  @Override public void showReturn(ReturnBean returnBean) {

  }

  @Override public void showPasswordUpdate(UpdatePasswordBean updatebean) {

  }

  @Override public void showPasswordReset(UpdatePasswordBean updateBean) {

  }

  // 下拉刷新
  @Override public void onRefresh() {
    // The flag is set first so that showSubscribeList and showErrorTip treat the response as a
    // replacement, and paging restarts at 1.
    adapter.getPageBean().setRefresh(true);
    page = 1;
    irc.setRefreshing(true);
    mPresenter.loadSubscribeList("android", accessToken, expiresTime, RequestSigner.getInstance().getToken(mContext),
            ""+page, "android", buildParams(), RequestSigner.getInstance().getTime(), uid);
  }

  @Override public void onLoadMore(View view) {
    // Load-more sends the current page value, which the last successful response already advanced.
    // Once the footer reads THE_END, only a refresh asks again.
    if (((LoadMoreFooterView) view).getStatus() == LoadMoreFooterView.Status.THE_END) {
      return;
    }
    // Cleared so the response is appended instead of replacing the rows.
    adapter.getPageBean().setRefresh(false);
    irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
    Log.v("Ellis","page is value : "+page);
    mPresenter.loadSubscribeList("android", accessToken, expiresTime, RequestSigner.getInstance().getToken(mContext),
                  ""+page, "android", buildParams(), RequestSigner.getInstance().getTime(), uid);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }
}

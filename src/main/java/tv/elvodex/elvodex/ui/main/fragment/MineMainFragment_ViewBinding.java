/*
 * Connects a MineMainFragment to the views of its layout. The constructor finds each view by
 * resource id under a source root and stores a typed reference in a fragment field. For clickable
 * views it also attaches a debounced listener that forwards to the fragment's one onClick handler.
 * Those clickable views are kept in private fields here so that unbind can later detach their
 * listeners. Construct once per inflated layout and call unbind once when the views go away; a
 * second unbind throws.
 */
package tv.elvodex.elvodex.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.MineWaveView;

/**
 * Implements Butter Knife's Unbinder, so the fragment can hold this object only as an Unbinder and
 * release all of its bindings with one call.
 */
public class MineMainFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, and the guard for unbind: it is non-null from construction until the first
   * unbind call, which sets it to null.
   */
  private MineMainFragment target;

  /**
   * Each ...ViewRef field holds one view that received a click listener, 15 in all, so unbind can
   * remove the listener even from the two views with no matching fragment field.
   */
  private View tvUserCenterLoginViewRef;
  private View tvUserCenterRegisterViewRef;
  private View subscribeLayoutViewRef;
  private View lastplayerLayoutViewRef;
  private View accountInfoViewRef;
  private View avatarLayoutViewRef;
  private View rechargeLayoutViewRef;
  private View rlHelpSuggestionViewRef;
  private View rlSettingViewRef;
  private View accountRlViewRef;
  private View rlMyTaskViewRef;
  private View hostRlViewRef;
  private View messageImgViewRef;
  private View broadcastDetailRlViewRef;
  private View rlVipViewRef;

  /**
   * Must run on the UI thread, because it reads and changes views. The source argument is the root
   * to search, normally the fragment's inflated layout.
   */
  @UiThread
  public MineMainFragment_ViewBinding(final MineMainFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is found, cast into the fragment field,
    // saved in its ViewRef field, then given its listener.
    View view;
    // findRequiredView throws an IllegalStateException when no view with this id is under source;
    // the quoted text names the field and method in that error. Every lookup here is required, so
    // one missing id stops binding of all views that follow.
    view = Utils.findRequiredView(source, R.id.tv_user_center_login, "field 'tvUserCenterLogin' and method 'onClick'");
    // castView throws if the found view is not a TextView, so a layout that changes the view's
    // type fails here at bind time rather than later at use.
    target.tvUserCenterLogin = Utils.castView(view, R.id.tv_user_center_login, "field 'tvUserCenterLogin'", TextView.class);
    tvUserCenterLoginViewRef = view;
    // The debouncing listener drops a click that arrives while an earlier click from any debounced
    // view is still being handled, until the main thread re-enables clicks. This stops a fast
    // double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share this one handler, so the fragment's onClick must tell them
        // apart from the passed view, normally by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_center_register, "field 'tvUserCenterRegister' and method 'onClick'");
    target.tvUserCenterRegister = Utils.castView(view, R.id.tv_user_center_register, "field 'tvUserCenterRegister'", TextView.class);
    tvUserCenterRegisterViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe_layout, "field 'subscribeLayout' and method 'onClick'");
    target.subscribeLayout = Utils.castView(view, R.id.subscribe_layout, "field 'subscribeLayout'", LinearLayout.class);
    subscribeLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which does the lookup and the type
    // check in one step and keeps no ViewRef.
    target.redDotImgTask = Utils.findRequiredViewAsType(source, R.id.red_dot_img_task, "field 'redDotImgTask'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lastplayer_layout, "field 'lastplayerLayout' and method 'onClick'");
    target.lastplayerLayout = Utils.castView(view, R.id.lastplayer_layout, "field 'lastplayerLayout'", LinearLayout.class);
    lastplayerLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This and the next two views are only displayed or toggled by the fragment, so no listener is
    // attached and unbind only nulls their fields.
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", RelativeLayout.class);
    target.maobiTv = Utils.findRequiredViewAsType(source, R.id.maobi_tv, "field 'maobiTv'", TextView.class);
    target.maodouTv = Utils.findRequiredViewAsType(source, R.id.maodou_tv, "field 'maodouTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_info, "field 'accountInfo' and method 'onClick'");
    target.accountInfo = Utils.castView(view, R.id.account_info, "field 'accountInfo'", RelativeLayout.class);
    accountInfoViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // userBg must be a MineWaveView in the layout; a plain View or other widget with this id makes
    // the cast throw.
    target.userBg = Utils.findRequiredViewAsType(source, R.id.user_bg, "field 'userBg'", MineWaveView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.avatar_image, "field 'avatarImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.avatar_layout, "field 'avatarLayout' and method 'onClick'");
    target.avatarLayout = Utils.castView(view, R.id.avatar_layout, "field 'avatarLayout'", RelativeLayout.class);
    avatarLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userTxt = Utils.findRequiredViewAsType(source, R.id.user_txt, "field 'userTxt'", TextView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.userInfo_layout, "field 'userInfoLayout'", RelativeLayout.class);
    target.userBgLayout = Utils.findRequiredViewAsType(source, R.id.user_bg_layout, "field 'userBgLayout'", RelativeLayout.class);
    target.msgUnreadDot = Utils.findRequiredViewAsType(source, R.id.msg_unread_dot, "field 'msgUnreadDot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_layout, "field 'rechargeLayout' and method 'onClick'");
    target.rechargeLayout = Utils.castView(view, R.id.recharge_layout, "field 'rechargeLayout'", LinearLayout.class);
    rechargeLayoutViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.relMenu = Utils.findRequiredViewAsType(source, R.id.rel_menu, "field 'relMenu'", RelativeLayout.class);
    target.ivIconHelp = Utils.findRequiredViewAsType(source, R.id.iv_icon_help, "field 'ivIconHelp'", ImageView.class);
    target.tvTitleHelp = Utils.findRequiredViewAsType(source, R.id.tv_title_help, "field 'tvTitleHelp'", TextView.class);
    target.tvItemHelp = Utils.findRequiredViewAsType(source, R.id.tv_item_help, "field 'tvItemHelp'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_help_suggestion, "field 'rlHelpSuggestion' and method 'onClick'");
    target.rlHelpSuggestion = Utils.castView(view, R.id.rl_help_suggestion, "field 'rlHelpSuggestion'", RelativeLayout.class);
    rlHelpSuggestionViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivIconSetting = Utils.findRequiredViewAsType(source, R.id.iv_icon_setting, "field 'ivIconSetting'", ImageView.class);
    target.tvTitleSetting = Utils.findRequiredViewAsType(source, R.id.tv_title_setting, "field 'tvTitleSetting'", TextView.class);
    target.tvItemSetting = Utils.findRequiredViewAsType(source, R.id.tv_item_setting, "field 'tvItemSetting'", TextView.class);
    // hlv_advert must be the project's HorizontalListView type; the field name is kept as the
    // fragment declares it.
    target.hlv_advert = Utils.findRequiredViewAsType(source, R.id.hlv_advert, "field 'hlv_advert'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.account_rl, "field 'accountRl' and method 'onClick'");
    target.accountRl = Utils.castView(view, R.id.account_rl, "field 'accountRl'", RelativeLayout.class);
    accountRlViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_task, "field 'rlMyTask' and method 'onClick'");
    target.rlMyTask = Utils.castView(view, R.id.rl_my_task, "field 'rlMyTask'", RelativeLayout.class);
    rlMyTaskViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.host_rl, "field 'hostRl' and method 'onClick'");
    target.hostRl = Utils.castView(view, R.id.host_rl, "field 'hostRl'", RelativeLayout.class);
    hostRlViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The error text uses 'message_img' because that is the fragment's own field name, unlike the
    // camel-case names above.
    view = Utils.findRequiredView(source, R.id.message_img, "field 'message_img' and method 'onClick'");
    target.message_img = Utils.castView(view, R.id.message_img, "field 'message_img'", ImageView.class);
    messageImgViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the click is bound here, with no fragment field, so the view is reachable later only
    // through broadcastDetailRlViewRef.
    view = Utils.findRequiredView(source, R.id.broadcast_detail_rl, "method 'onClick'");
    broadcastDetailRlViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like broadcast_detail_rl, this view has a click binding and no field; it is the last
    // required lookup, so by this point all ids have been found.
    view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onClick'");
    rlVipViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // unbind hits the null check.
    MineMainFragment target = this.target;
    // Fails loudly on a repeated unbind instead of quietly doing nothing, so a double release in
    // the fragment's lifecycle shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field keeps the fragment from holding the old view tree after it is
    // destroyed, and makes any later field use fail with a NullPointerException.
    target.tvUserCenterLogin = null;
    target.tvUserCenterRegister = null;
    target.subscribeLayout = null;
    target.redDotImgTask = null;
    target.lastplayerLayout = null;
    target.loginLayout = null;
    target.maobiTv = null;
    target.maodouTv = null;
    target.accountInfo = null;
    target.userBg = null;
    target.avatarImage = null;
    target.avatarLayout = null;
    target.userTxt = null;
    target.userInfoLayout = null;
    target.userBgLayout = null;
    target.msgUnreadDot = null;
    target.rechargeLayout = null;
    target.relMenu = null;
    target.ivIconHelp = null;
    target.tvTitleHelp = null;
    target.tvItemHelp = null;
    target.mainLayout = null;
    target.rlHelpSuggestion = null;
    target.rlSetting = null;
    target.ivIconSetting = null;
    target.tvTitleSetting = null;
    target.tvItemSetting = null;
    target.hlv_advert = null;
    target.accountRl = null;
    target.rlMyTask = null;
    target.hostRl = null;
    target.message_img = null;

    // Removing each listener drops the anonymous listener, which captures the fragment, so the
    // views can no longer reach or keep alive the fragment. Each ViewRef is nulled right after.
    tvUserCenterLoginViewRef.setOnClickListener(null);
    tvUserCenterLoginViewRef = null;
    tvUserCenterRegisterViewRef.setOnClickListener(null);
    tvUserCenterRegisterViewRef = null;
    subscribeLayoutViewRef.setOnClickListener(null);
    subscribeLayoutViewRef = null;
    lastplayerLayoutViewRef.setOnClickListener(null);
    lastplayerLayoutViewRef = null;
    accountInfoViewRef.setOnClickListener(null);
    accountInfoViewRef = null;
    avatarLayoutViewRef.setOnClickListener(null);
    avatarLayoutViewRef = null;
    rechargeLayoutViewRef.setOnClickListener(null);
    rechargeLayoutViewRef = null;
    rlHelpSuggestionViewRef.setOnClickListener(null);
    rlHelpSuggestionViewRef = null;
    rlSettingViewRef.setOnClickListener(null);
    rlSettingViewRef = null;
    accountRlViewRef.setOnClickListener(null);
    accountRlViewRef = null;
    rlMyTaskViewRef.setOnClickListener(null);
    rlMyTaskViewRef = null;
    hostRlViewRef.setOnClickListener(null);
    hostRlViewRef = null;
    messageImgViewRef.setOnClickListener(null);
    messageImgViewRef = null;
    // The two click-only views are cleared the same way, since unbind can reach them only through
    // these saved references.
    broadcastDetailRlViewRef.setOnClickListener(null);
    broadcastDetailRlViewRef = null;
    // After this last step no field of the binding refers to a view or to the fragment.
    rlVipViewRef.setOnClickListener(null);
    rlVipViewRef = null;
  }
}

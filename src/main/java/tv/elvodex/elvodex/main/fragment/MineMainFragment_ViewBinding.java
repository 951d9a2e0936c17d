/*
 * Binds the views of the fragment's layout to fields of a MineMainFragment, routes clicks on
 * fifteen of those views to the fragment's single onClick(View) method, and undoes both in unbind.
 * The constructor finds each view by id in the source view, casts it to the field's type and
 * stores it on the target. Each clickable view is also kept in a field of this class so that
 * unbind can remove its listener later. The target field is the only state that shows whether the
 * binding is live: the constructor sets it and unbind clears it first, so each binding can be
 * unbound only once.
 */
package tv.elvodex.elvodex.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.CircleImageView;
import tv.elvodex.elvodex.widget.MineWaveView;

public class MineMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; it becomes null in unbind, which is how a repeated
   * unbind is detected.
   */
  private MineMainFragment target;

  /**
   * These views carry click listeners and are held here only so unbind can detach those listeners;
   * broadcastDetailView and rlVipView have no matching field on the target.
   */
  private View registerView;
  private View lastplayerView;
  private View discoveryView;
  private View loginView;
  private View accountInfoView;
  private View avatarView;
  private View rechargeView;
  private View rlHelpSuggestionView;
  private View rlSettingView;
  private View accountRlView;
  private View rlMyTaskView;
  private View hostRlView;
  private View messageImgView;
  private View broadcastDetailView;
  private View rlVipView;

  @UiThread
  public MineMainFragment_ViewBinding(final MineMainFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between its lookup and the point where its
    // listener is attached.
    View view;
    target.tvUserCenterLogin = Utils.findRequiredViewAsType(source, R.id.tv_user_center_login, "field 'tvUserCenterLogin'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field; the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_user_center_register, "field 'tvUserCenterRegister' and method 'onClick'");
    target.tvUserCenterRegister = Utils.castView(view, R.id.tv_user_center_register, "field 'tvUserCenterRegister'", TextView.class);
    registerView = view;
    // Every listener forwards to the same target.onClick, so the fragment has to tell views apart
    // by id. The debouncing base class drops further clicks on any bound view until its posted
    // re-enable task has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter, not this.target, so clearing the field in unbind
        // does not affect this call; unbind removes the listener instead.
        target.onClick(v);
      }
    });
    target.redDotImgTask = Utils.findRequiredViewAsType(source, R.id.red_dot_img_task, "field 'redDotImgTask'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lastplayer_layout, "field 'lastplayerLayout' and method 'onClick'");
    target.lastplayerLayout = Utils.castView(view, R.id.lastplayer_layout, "field 'lastplayerLayout'", LinearLayout.class);
    lastplayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.discovery_layout, "field 'discoveryLayout' and method 'onClick'");
    target.discoveryLayout = Utils.castView(view, R.id.discovery_layout, "field 'discoveryLayout'", LinearLayout.class);
    discoveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_layout, "field 'loginLayout' and method 'onClick'");
    target.loginLayout = Utils.castView(view, R.id.login_layout, "field 'loginLayout'", RelativeLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handlers only get the combined find-and-cast lookup and are not tracked
    // here.
    target.maobiTv = Utils.findRequiredViewAsType(source, R.id.maobi_tv, "field 'maobiTv'", TextView.class);
    target.maodouTv = Utils.findRequiredViewAsType(source, R.id.maodou_tv, "field 'maodouTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_info, "field 'accountInfo' and method 'onClick'");
    target.accountInfo = Utils.castView(view, R.id.account_info, "field 'accountInfo'", RelativeLayout.class);
    accountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Custom widget types such as MineWaveView and CircleImageView must be the exact or a subclass
    // type in the layout, otherwise the cast fails at bind time.
    target.userBg = Utils.findRequiredViewAsType(source, R.id.user_bg, "field 'userBg'", MineWaveView.class);
    view = Utils.findRequiredView(source, R.id.avatar_image, "field 'avatarImage' and method 'onClick'");
    target.avatarImage = Utils.castView(view, R.id.avatar_image, "field 'avatarImage'", CircleImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userTxt = Utils.findRequiredViewAsType(source, R.id.user_txt, "field 'userTxt'", TextView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.userInfo_layout, "field 'userInfoLayout'", RelativeLayout.class);
    target.userBgLayout = Utils.findRequiredViewAsType(source, R.id.user_bg_layout, "field 'userBgLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.recharge_layout, "field 'rechargeLayout' and method 'onClick'");
    target.rechargeLayout = Utils.castView(view, R.id.recharge_layout, "field 'rechargeLayout'", LinearLayout.class);
    rechargeView = view;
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
    rlHelpSuggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivIconSetting = Utils.findRequiredViewAsType(source, R.id.iv_icon_setting, "field 'ivIconSetting'", ImageView.class);
    target.tvTitleSetting = Utils.findRequiredViewAsType(source, R.id.tv_title_setting, "field 'tvTitleSetting'", TextView.class);
    target.tvItemSetting = Utils.findRequiredViewAsType(source, R.id.tv_item_setting, "field 'tvItemSetting'", TextView.class);
    // The advert strip is bound as the shared HorizontalListView widget, so the layout must
    // declare that class for this id.
    target.hlv_advert = Utils.findRequiredViewAsType(source, R.id.hlv_advert, "field 'hlv_advert'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.account_rl, "field 'accountRl' and method 'onClick'");
    target.accountRl = Utils.castView(view, R.id.account_rl, "field 'accountRl'", RelativeLayout.class);
    accountRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_task, "field 'rlMyTask' and method 'onClick'");
    target.rlMyTask = Utils.castView(view, R.id.rl_my_task, "field 'rlMyTask'", RelativeLayout.class);
    rlMyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.host_rl, "field 'hostRl' and method 'onClick'");
    target.hostRl = Utils.castView(view, R.id.host_rl, "field 'hostRl'", RelativeLayout.class);
    hostRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_img, "field 'message_img' and method 'onClick'");
    target.message_img = Utils.castView(view, R.id.message_img, "field 'message_img'", ImageView.class);
    messageImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The debug row and the environment spinner are required lookups too, so the layout has to
    // contain them even when they are never shown.
    target.ll_debug = Utils.findRequiredViewAsType(source, R.id.ll_debug, "field 'll_debug'", LinearLayout.class);
    target.spinner_environment = Utils.findRequiredViewAsType(source, R.id.spinner_environment, "field 'spinner_environment'", Spinner.class);
    // These two views have no field on the target; the description names only the method, and only
    // this class's listener fields keep a reference to them.
    view = Utils.findRequiredView(source, R.id.broadcast_detail_rl, "method 'onClick'");
    broadcastDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last listener set up; the same debouncing and forwarding rules apply as for the
    // views above.
    view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onClick'");
    rlVipView = view;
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
    // A local copy lets the field be cleared right away while the target's own fields are still
    // reachable through it.
    MineMainFragment target = this.target;
    // A second unbind, or an unbind after the bindings were cleared, fails here before touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its view references, so the fragment must not use these
    // fields after unbind until a new binding is made.
    target.tvUserCenterLogin = null;
    target.tvUserCenterRegister = null;
    target.redDotImgTask = null;
    target.lastplayerLayout = null;
    target.discoveryLayout = null;
    target.loginLayout = null;
    target.maobiTv = null;
    target.maodouTv = null;
    target.accountInfo = null;
    target.userBg = null;
    target.avatarImage = null;
    target.userTxt = null;
    target.userInfoLayout = null;
    target.userBgLayout = null;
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
    target.ll_debug = null;
    target.spinner_environment = null;

    // Each listener is removed before its reference is dropped because the anonymous listener
    // holds the fragment. Without this, a view that outlives the binding could still call onClick
    // on a fragment whose fields are now null.
    registerView.setOnClickListener(null);
    registerView = null;
    lastplayerView.setOnClickListener(null);
    lastplayerView = null;
    discoveryView.setOnClickListener(null);
    discoveryView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    accountInfoView.setOnClickListener(null);
    accountInfoView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    rlHelpSuggestionView.setOnClickListener(null);
    rlHelpSuggestionView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    accountRlView.setOnClickListener(null);
    accountRlView = null;
    rlMyTaskView.setOnClickListener(null);
    rlMyTaskView = null;
    hostRlView.setOnClickListener(null);
    hostRlView = null;
    messageImgView.setOnClickListener(null);
    messageImgView = null;
    broadcastDetailView.setOnClickListener(null);
    broadcastDetailView = null;
    // The VIP row is the last of the fifteen tracked views, and this step ends the teardown.
    rlVipView.setOnClickListener(null);
    rlVipView = null;
  }
}

/*
 * Binds the views of a PlayerBackActivity's layout into its fields and wires three of them (the
 * voice playback text, the voice media text and the send button) to the activity's onClick. Each
 * view is found by id under a root view, the window's decor view by default. A missing view, or
 * one of the wrong type, makes the constructor throw. The clickable views are also kept in this
 * binding's own fields, so that unbind can remove their listeners after nulling the activity's
 * fields; unbind may run only once.
 */
package tv.elvodex.elvodex.ui.player.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import tv.elvodex.elvodex.R;

public class PlayerBackActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked there to refuse a second call.
   */
  private PlayerBackActivity target;

  /**
   * References to the clickable views, held separately because the activity's own fields are
   * cleared before the listeners are removed.
   */
  private View playerVoicePlaybackTvView;
  private View palyerVioceMediaTvView;
  private View sendMesssageBtnView;

  @UiThread
  public PlayerBackActivity_ViewBinding(PlayerBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerBackActivity_ViewBinding(final PlayerBackActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llRoomChat = Utils.findRequiredViewAsType(source, R.id.llRoomChat, "field 'llRoomChat'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    target.push_ll = Utils.findRequiredViewAsType(source, R.id.push_ll, "field 'push_ll'", LinearLayout.class);
    target.surfaceLayout = Utils.findRequiredViewAsType(source, R.id.surfaceLayout, "field 'surfaceLayout'", FrameLayout.class);
    target.roomNumberTv = Utils.findRequiredViewAsType(source, R.id.room_number_tv, "field 'roomNumberTv'", TextView.class);
    target.horTopbarShadowView = Utils.findRequiredView(source, R.id.hor_topbar_shadow_bg, "field 'horTopbarShadowView'");
    target.anchorIsLive = Utils.findRequiredViewAsType(source, R.id.anchor_is_live, "field 'anchorIsLive'", TextView.class);
    target.anchorIsLiveContext = Utils.findRequiredViewAsType(source, R.id.anchor_is_live_context, "field 'anchorIsLiveContext'", TextView.class);
    target.verVoiceIvAnim = Utils.findRequiredViewAsType(source, R.id.ver_voice_iv_anim, "field 'verVoiceIvAnim'", ImageView.class);
    target.verVoiceCenterRl = Utils.findRequiredViewAsType(source, R.id.ver_voice_center_rl, "field 'verVoiceCenterRl'", RelativeLayout.class);
    View view;
    // Found as a plain View first, so the same reference can be cast into the field and also given
    // a listener.
    view = Utils.findRequiredView(source, R.id.player_voice_playback_tv, "field 'playerVoicePlaybackTv' and method 'onClick'");
    target.playerVoicePlaybackTv = Utils.castView(view, R.id.player_voice_playback_tv, "field 'playerVoicePlaybackTv'", TextView.class);
    playerVoicePlaybackTvView = view;
    // DebouncingOnClickListener ignores a click that follows the previous one too closely, so a
    // quick double tap reaches onClick once; all three views share the activity's single onClick,
    // which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.palyer_vioce_media_tv, "field 'palyerVioceMediaTv' and method 'onClick'");
    target.palyerVioceMediaTv = Utils.castView(view, R.id.palyer_vioce_media_tv, "field 'palyerVioceMediaTv'", TextView.class);
    palyerVioceMediaTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name and the id differ here (guard_ver_danmu_parent against guard_danmu_ver_rl);
    // the error message uses the field name.
    target.guard_ver_danmu_parent = Utils.findRequiredViewAsType(source, R.id.guard_danmu_ver_rl, "field 'guard_ver_danmu_parent'", RelativeLayout.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.etChat, "field 'etChat'", EditText.class);
    target.playerAppbar = Utils.findRequiredViewAsType(source, R.id.player_appbar, "field 'playerAppbar'", AppBarLayout.class);
    // The send button follows the same find, cast, keep and listen pattern as the two voice views
    // above.
    view = Utils.findRequiredView(source, R.id.send_messsage_btn, "field 'sendMesssageBtn' and method 'onClick'");
    target.sendMesssageBtn = Utils.castView(view, R.id.send_messsage_btn, "field 'sendMesssageBtn'", TextView.class);
    sendMesssageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerBackActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llRoomChat = null;
    target.tabs = null;
    target.push_ll = null;
    target.surfaceLayout = null;
    target.roomNumberTv = null;
    target.horTopbarShadowView = null;
    target.anchorIsLive = null;
    target.anchorIsLiveContext = null;
    target.verVoiceIvAnim = null;
    target.verVoiceCenterRl = null;
    target.playerVoicePlaybackTv = null;
    target.palyerVioceMediaTv = null;
    target.guard_ver_danmu_parent = null;
    target.etChat = null;
    target.playerAppbar = null;
    target.sendMesssageBtn = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer keep it reachable.
    playerVoicePlaybackTvView.setOnClickListener(null);
    playerVoicePlaybackTvView = null;
    palyerVioceMediaTvView.setOnClickListener(null);
    palyerVioceMediaTvView = null;
    sendMesssageBtnView.setOnClickListener(null);
    sendMesssageBtnView = null;
  }
}

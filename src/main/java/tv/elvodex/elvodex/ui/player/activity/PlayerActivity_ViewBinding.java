/*
 * Binds the views of a PlayerActivity's layout into its fields and clears them again. The
 * constructor looks up each view by id under a root view, by default the window's decor view, and
 * casts it to the field's type. Utils.findRequiredViewAsType throws if a view is missing or has
 * another type, and names the field in the message. unbind nulls every field the constructor set
 * and works only once.
 */
package tv.elvodex.elvodex.ui.player.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.DanMuColorPickerWindow;

public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here marks the binding as already cleared.
   */
  private PlayerActivity target;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Uses the whole window as the search root, so the ids may sit anywhere in the activity's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llRoomChat = Utils.findRequiredViewAsType(source, R.id.llRoomChat, "field 'llRoomChat'", LinearLayout.class);
    target.ll_gift_container = Utils.findRequiredViewAsType(source, R.id.ll_gift_container, "field 'll_gift_container'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    target.quanzhan_anim_land_rl = Utils.findRequiredViewAsType(source, R.id.quanzhan_anim_land_rl, "field 'quanzhan_anim_land_rl'", RelativeLayout.class);
    target.push_ll = Utils.findRequiredViewAsType(source, R.id.push_ll, "field 'push_ll'", LinearLayout.class);
    target.surfaceLayout = Utils.findRequiredViewAsType(source, R.id.surfaceLayout, "field 'surfaceLayout'", FrameLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.horTopbarShadowView = Utils.findRequiredView(source, R.id.hor_topbar_shadow_bg, "field 'horTopbarShadowView'");
    target.mHudView = Utils.findRequiredViewAsType(source, R.id.hud_view, "field 'mHudView'", TableLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.anchorIsLive = Utils.findRequiredViewAsType(source, R.id.anchor_is_live, "field 'anchorIsLive'", TextView.class);
    target.anchorIsLiveContext = Utils.findRequiredViewAsType(source, R.id.anchor_is_live_context, "field 'anchorIsLiveContext'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.danMuColorPickerWindow = Utils.findRequiredViewAsType(source, R.id.danmu_color_picker, "field 'danMuColorPickerWindow'", DanMuColorPickerWindow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the target.
    this.target = null;

    // After these assignments the activity's view fields are null and must not be used.
    target.viewPager = null;
    target.llRoomChat = null;
    target.ll_gift_container = null;
    target.tabs = null;
    target.quanzhan_anim_land_rl = null;
    target.push_ll = null;
    target.surfaceLayout = null;
    target.horTopbarShadowView = null;
    target.mHudView = null;
    target.surfaceView = null;
    target.anchorIsLive = null;
    target.anchorIsLiveContext = null;
    target.tvRoom = null;
    target.danMuColorPickerWindow = null;
  }
}

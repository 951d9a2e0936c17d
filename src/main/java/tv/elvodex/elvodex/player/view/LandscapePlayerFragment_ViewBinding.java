/*
 * Fills a LandscapePlayerFragment's view fields from its inflated layout. The constructor looks up
 * thirty-four views by resource id. These include the surface layout and its touch overlay, the
 * danmaku and gift areas, the pager and tabs, both media control views, the offline panels, the
 * rl_vod panel, the animation views, and the loading and status bar views. No click listeners are
 * set, so this binding only assigns fields. unbind runs once and sets every one of those fields
 * back to null, so the fragment stops referencing the views of a destroyed layout.
 */
package tv.elvodex.elvodex.player.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.cxmax.danmakuview.library.danmaku.DanmakuView;
import com.flyco.tablayout.SlidingTabLayout;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.player.view.mediacontroll.HorMediaControllView;
import tv.elvodex.elvodex.player.view.mediacontroll.VerticalMediaControlView;
import tv.elvodex.elvodex.widget.DanMuColorPickerWindow;

public class LandscapePlayerFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which also makes it the guard against clearing twice.
   */
  private LandscapePlayerFragment target;

  /**
   * target is not final here because no listener captures it, unlike bindings that wire click
   * handlers.
   */
  @UiThread
  public LandscapePlayerFragment_ViewBinding(LandscapePlayerFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, so once binding
    // succeeds none of these fields is null.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llRoomChat = Utils.findRequiredViewAsType(source, R.id.llRoomChat, "field 'llRoomChat'", LinearLayout.class);
    // Field names do not always match ids (danmaku fills danmakuView, anchor_user_img fills
    // offline_user_img), so renaming an id in the layout means changing the id here, not the field
    // name.
    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku, "field 'danmakuView'", DanmakuView.class);
    target.ll_gift_container = Utils.findRequiredViewAsType(source, R.id.ll_gift_container, "field 'll_gift_container'", LinearLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    target.quanzhan_anim_land_rl = Utils.findRequiredViewAsType(source, R.id.quanzhan_anim_land_rl, "field 'quanzhan_anim_land_rl'", RelativeLayout.class);
    target.push_ll = Utils.findRequiredViewAsType(source, R.id.push_ll, "field 'push_ll'", LinearLayout.class);
    target.surfaceLayout = Utils.findRequiredViewAsType(source, R.id.surfaceLayout, "field 'surfaceLayout'", FrameLayout.class);
    // The four views bound without a type (this one, horTopbarShadowView, mLoadingView and
    // mStatusbar) are stored as plain View, so the fragment can only call View methods on them
    // unless it casts.
    target.surfaceLayout_onTouchView = Utils.findRequiredView(source, R.id.surfaceLayout_onTouchView, "field 'surfaceLayout_onTouchView'");
    target.horTopbarShadowView = Utils.findRequiredView(source, R.id.hor_topbar_shadow_bg, "field 'horTopbarShadowView'");
    target.mHudView = Utils.findRequiredViewAsType(source, R.id.hud_view, "field 'mHudView'", TableLayout.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.glideAnimationView = Utils.findRequiredViewAsType(source, R.id.glideAnimationView, "field 'glideAnimationView'", ImageView.class);
    target.offlineContainer = Utils.findRequiredViewAsType(source, R.id.offline_container, "field 'offlineContainer'", RelativeLayout.class);
    target.offlineContainer_normal = Utils.findRequiredViewAsType(source, R.id.offline_container_normal, "field 'offlineContainer_normal'", RelativeLayout.class);
    // The three anchor_ ids fill offline_ fields, while the offline_container_vod ids fill
    // offlineContainer_ fields.
    target.offline_user_img = Utils.findRequiredViewAsType(source, R.id.anchor_user_img, "field 'offline_user_img'", ImageView.class);
    target.offline_prompt = Utils.findRequiredViewAsType(source, R.id.anchor_prompt, "field 'offline_prompt'", TextView.class);
    target.offline_username = Utils.findRequiredViewAsType(source, R.id.anchor_username, "field 'offline_username'", TextView.class);
    target.offlineContainer_vod = Utils.findRequiredViewAsType(source, R.id.offline_container_vod, "field 'offlineContainer_vod'", LinearLayout.class);
    target.offlineContainer_prompt = Utils.findRequiredViewAsType(source, R.id.offline_container_vod_prompt, "field 'offlineContainer_prompt'", TextView.class);
    target.offlineContainer_username = Utils.findRequiredViewAsType(source, R.id.offline_container_vod_username, "field 'offlineContainer_username'", TextView.class);
    target.rl_vod = Utils.findRequiredViewAsType(source, R.id.rl_vod, "field 'rl_vod'", RelativeLayout.class);
    target.img_vodCover = Utils.findRequiredViewAsType(source, R.id.img_vodCover, "field 'img_vodCover'", ImageView.class);
    target.tv_vod_views = Utils.findRequiredViewAsType(source, R.id.vod_views, "field 'tv_vod_views'", TextView.class);
    target.tv_vod_channel_name = Utils.findRequiredViewAsType(source, R.id.vod_channel_name, "field 'tv_vod_channel_name'", TextView.class);
    target.tv_vod_streamer_name = Utils.findRequiredViewAsType(source, R.id.vod_streamer_name, "field 'tv_vod_streamer_name'", TextView.class);
    target.tv_vod_country = Utils.findRequiredViewAsType(source, R.id.vod_country, "field 'tv_vod_country'", TextView.class);
    // The follow control is typed as a RelativeLayout rather than a button, so the layout must
    // declare a RelativeLayout (or a subclass) under this id.
    target.followButton_horizontal = Utils.findRequiredViewAsType(source, R.id.anchor_follow_horizontal, "field 'followButton_horizontal'", RelativeLayout.class);
    // Custom widget types such as DanMuColorPickerWindow and the two media control views are cast
    // to their own classes, so the layout must use exactly those classes or subclasses under these
    // ids.
    target.danMuColorPickerWindow = Utils.findRequiredViewAsType(source, R.id.danmu_color_picker, "field 'danMuColorPickerWindow'", DanMuColorPickerWindow.class);
    target.verticalControl = Utils.findRequiredViewAsType(source, R.id.verticalControll, "field 'verticalControl'", VerticalMediaControlView.class);
    target.horizontalControl = Utils.findRequiredViewAsType(source, R.id.horizontalControll, "field 'horizontalControl'", HorMediaControllView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImg, "field 'bgImage'", ImageView.class);
    target.mStatusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'mStatusbar'");
  }

  /**
   * Marked CallSuper so that a subclass overriding unbind must still call this one and get the
   * fields cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    LandscapePlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above reject any later call.
    this.target = null;

    // Each field assigned in the constructor is nulled here in the same order; a field added to
    // the constructor needs a matching line here, or the fragment keeps holding that view after
    // unbind.
    target.viewPager = null;
    target.llRoomChat = null;
    target.danmakuView = null;
    target.ll_gift_container = null;
    target.tabs = null;
    target.quanzhan_anim_land_rl = null;
    target.push_ll = null;
    target.surfaceLayout = null;
    target.surfaceLayout_onTouchView = null;
    target.horTopbarShadowView = null;
    target.mHudView = null;
    target.lottieAnimationView = null;
    target.glideAnimationView = null;
    target.offlineContainer = null;
    target.offlineContainer_normal = null;
    target.offline_user_img = null;
    target.offline_prompt = null;
    target.offline_username = null;
    target.offlineContainer_vod = null;
    target.offlineContainer_prompt = null;
    target.offlineContainer_username = null;
    target.rl_vod = null;
    target.img_vodCover = null;
    target.tv_vod_views = null;
    target.tv_vod_channel_name = null;
    target.tv_vod_streamer_name = null;
    target.tv_vod_country = null;
    target.followButton_horizontal = null;
    target.danMuColorPickerWindow = null;
    target.verticalControl = null;
    target.horizontalControl = null;
    target.mLoadingView = null;
    target.bgImage = null;
    target.mStatusbar = null;
  }
}

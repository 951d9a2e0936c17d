/*
 * Connects SettingActivity's annotated fields to the views of its layout and routes clicks on the
 * clear-cache, about-us and update rows to SettingActivity.onClick. The constructor looks up each
 * id under the given root and fails if a required view is missing or of the wrong type. unbind
 * reverses every assignment. Views that carry a listener are also kept here so unbind can detach
 * their listeners.
 */
package tv.elvodex.elvodex.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the clear-cache row's listener; view2131361838 and
   * view2131363625 do the same for the about-us and update rows.
   */
  private View view2131362091;

  private View view2131361838;

  private View view2131363625;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.clear_cache_ll, "field 'clear_cache_ll' and method 'onClick'");
    target.clear_cache_ll = Utils.castView(view, R.id.clear_cache_ll, "field 'clear_cache_ll'", LinearLayout.class);
    view2131362091 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread has
    // re-enabled it after the first, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_ll, "field 'about_us_ll' and method 'onClick'");
    target.about_us_ll = Utils.castView(view, R.id.about_us_ll, "field 'about_us_ll'", LinearLayout.class);
    view2131361838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cache_size_txt = Utils.findRequiredViewAsType(source, R.id.cache_size_txt, "field 'cache_size_txt'", TextView.class);
    target.version_txt = Utils.findRequiredViewAsType(source, R.id.version_txt, "field 'version_txt'", TextView.class);
    target.is_need = Utils.findRequiredViewAsType(source, R.id.is_need, "field 'is_need'", ImageView.class);
    target.danmu_switch = Utils.findRequiredViewAsType(source, R.id.danmu_switch, "field 'danmu_switch'", SwitchButton.class);
    target.ll_developerMode = Utils.findRequiredViewAsType(source, R.id.ll_developer, "field 'll_developerMode'", LinearLayout.class);
    target.switchDebugMode = Utils.findRequiredViewAsType(source, R.id.switch_debug_mode, "field 'switchDebugMode'", SwitchButton.class);
    target.switchUniversalPlayer = Utils.findRequiredViewAsType(source, R.id.switch_universal_player, "field 'switchUniversalPlayer'", SwitchButton.class);
    target.ll_animationTester = Utils.findRequiredViewAsType(source, R.id.animation_tester_ll, "field 'll_animationTester'", LinearLayout.class);
    // The update row has no field in the activity and only its listener is bound, so it is looked
    // up with findRequiredView and stored just for unbind.
    view = Utils.findRequiredView(source, R.id.update_ll, "method 'onClick'");
    view2131363625 = view;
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
    SettingActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.clear_cache_ll = null;
    target.about_us_ll = null;
    target.cache_size_txt = null;
    target.version_txt = null;
    target.is_need = null;
    target.danmu_switch = null;
    target.ll_developerMode = null;
    target.switchDebugMode = null;
    target.switchUniversalPlayer = null;
    target.ll_animationTester = null;

    // The listeners are removed so the views no longer hold references back to the activity
    // through the anonymous listener classes.
    view2131362091.setOnClickListener(null);
    view2131362091 = null;
    view2131361838.setOnClickListener(null);
    view2131361838 = null;
    view2131363625.setOnClickListener(null);
    view2131363625 = null;
  }
}

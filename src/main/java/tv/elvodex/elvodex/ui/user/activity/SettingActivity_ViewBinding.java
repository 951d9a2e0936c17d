/*
 * Connects SettingActivity's annotated fields and click handler to its layout. The constructor
 * finds each view by id, failing if a required one is missing, and stores it in the activity's
 * field. For the clear-cache, about and update rows it also attaches a DebouncingOnClickListener
 * that forwards to SettingActivity.onClick. unbind undoes all of this once and throws if called a
 * second time.
 */
package tv.elvodex.elvodex.ui.user.activity;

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
   * The three view fields keep the clickable rows so unbind can detach their listeners.
   */
  private View view2131362043;

  private View view2131361837;

  private View view2131363325;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the whole activity hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.clear_cache_ll, "field 'clear_cache_ll' and method 'onClick'");
    target.clear_cache_ll = Utils.castView(view, R.id.clear_cache_ll, "field 'clear_cache_ll'", LinearLayout.class);
    view2131362043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_ll, "field 'about_us_ll' and method 'onClick'");
    target.about_us_ll = Utils.castView(view, R.id.about_us_ll, "field 'about_us_ll'", LinearLayout.class);
    view2131361837 = view;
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
    target.switchDebugMode = Utils.findRequiredViewAsType(source, R.id.switch_debug_mode, "field 'switchDebugMode'", SwitchButton.class);
    // The update row gets only a click listener. The activity has no field for it.
    view = Utils.findRequiredView(source, R.id.update_ll, "method 'onClick'");
    view2131363325 = view;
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
    // target is cleared before anything else, so a second unbind call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.clear_cache_ll = null;
    target.about_us_ll = null;
    target.cache_size_txt = null;
    target.version_txt = null;
    target.is_need = null;
    target.danmu_switch = null;
    target.switchDebugMode = null;

    // Listeners are detached from the stored views so the rows stop calling into the released
    // activity.
    view2131362043.setOnClickListener(null);
    view2131362043 = null;
    view2131361837.setOnClickListener(null);
    view2131361837 = null;
    view2131363325.setOnClickListener(null);
    view2131363325 = null;
  }
}

/*
 * Binds MainActivity's tab bar field to the view with id tab_layout, found under the given root
 * or, by default, the window's decor view, and clears that field again on unbind. The lookup is
 * required, so a layout without that id makes construction fail.
 */
package tv.elvodex.elvodex.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.common.commonutils.NavigateTabBar;
import tv.elvodex.elvodex.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mNavigateTabBar = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mNavigateTabBar'", NavigateTabBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of passing quietly, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTabBar = null;
  }
}

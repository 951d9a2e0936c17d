/*
 * Fills ClassifySetListActivity's four bound fields from a view tree and clears them on unbind.
 * Passing only the activity searches its window's decor view; the two-argument form searches the
 * given view. Each lookup is required and throws if the id is missing or the view has another
 * type, so the layout must contain all four ids.
 */
package tv.elvodex.elvodex.ui.games.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class ClassifySetListActivity_ViewBinding implements Unbinder {
  private ClassifySetListActivity target;

  @UiThread
  public ClassifySetListActivity_ViewBinding(ClassifySetListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifySetListActivity_ViewBinding(ClassifySetListActivity target, View source) {
    this.target = target;

    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifySetListActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadedTip = null;
    target.ntb = null;
    target.viewPager = null;
    target.tabs = null;
  }
}

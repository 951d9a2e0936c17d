/*
 * Looks up the four views by id, stores them in the activity's bound fields and clears them again
 * on unbind. findRequiredViewAsType fails when an id is missing or the view has another type. Each
 * binding can be unbound once; a second unbind throws IllegalStateException because target is
 * already null.
 */
package tv.elvodex.elvodex.ui.love.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class LoveChannlFragment_ViewBinding implements Unbinder {
  private LoveChannlFragment target;

  @UiThread
  public LoveChannlFragment_ViewBinding(LoveChannlFragment target) {
    // Searches the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoveChannlFragment_ViewBinding(LoveChannlFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    target.tabTop = Utils.findRequiredViewAsType(source, R.id.tab_top, "field 'tabTop'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveChannlFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabs = null;
    target.tabTop = null;
    target.viewPager = null;
  }
}

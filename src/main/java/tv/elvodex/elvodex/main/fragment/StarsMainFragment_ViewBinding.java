/*
 * Binds StarsMainFragment's pager and sliding tabs from the inflated view, and sends clicks on the
 * search icon to the fragment's onClick through a debouncing listener. unbind clears both fields
 * and the listener, and a second call throws.
 */
package tv.elvodex.elvodex.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import tv.elvodex.elvodex.R;

public class StarsMainFragment_ViewBinding implements Unbinder {
  private StarsMainFragment target;

  /**
   * The search icon has no field on the fragment; it is kept here only so unbind can remove its
   * listener.
   */
  private View viewSearchIcon;

  @UiThread
  public StarsMainFragment_ViewBinding(final StarsMainFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onClick'");
    viewSearchIcon = view;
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
    // The target is read into a local and then cleared, so a repeated unbind reaches the null
    // check and throws.
    StarsMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    viewSearchIcon.setOnClickListener(null);
    viewSearchIcon = null;
  }
}

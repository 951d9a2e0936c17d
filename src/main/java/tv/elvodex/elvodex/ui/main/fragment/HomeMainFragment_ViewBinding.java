/*
 * Wires HomeMainFragment's views: the constructor finds the pager and pill strip by id and puts
 * them into the fragment's fields, then routes taps on the search icon to onClick. unbind reverses
 * this, clearing the fields and the click listener. The required-view lookups throw if the layout
 * lacks an id.
 */
package tv.elvodex.elvodex.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.HorizontalFillPillStrip;

public class HomeMainFragment_ViewBinding implements Unbinder {
  private HomeMainFragment target;

  /**
   * Held so unbind can remove the click listener from the search icon.
   */
  private View view2131362977;

  @UiThread
  public HomeMainFragment_ViewBinding(final HomeMainFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.horizontalFillPillStrip = Utils.findRequiredViewAsType(source, R.id.horizontalPillStrip, "field 'horizontalFillPillStrip'", HorizontalFillPillStrip.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onClick'");
    view2131362977 = view;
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
    HomeMainFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.horizontalFillPillStrip = null;

    view2131362977.setOnClickListener(null);
    view2131362977 = null;
  }
}

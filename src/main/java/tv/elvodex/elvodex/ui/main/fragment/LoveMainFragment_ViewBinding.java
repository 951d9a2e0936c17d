/*
 * Wires LoveMainFragment's views: the constructor finds the tab layout, pager and both icons by id
 * and puts them into the fragment's fields. It routes taps on the search and history icons to the
 * same onClick method. unbind clears the fields and listeners, and throws if called a second time.
 */
package tv.elvodex.elvodex.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import tv.elvodex.elvodex.R;

public class LoveMainFragment_ViewBinding implements Unbinder {
  private LoveMainFragment target;

  /**
   * The search and history icon views are kept here so unbind can detach their listeners.
   */
  private View view2131362977;

  private View view2131362372;

  @UiThread
  public LoveMainFragment_ViewBinding(final LoveMainFragment target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onClick'");
    target.searchIv = Utils.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    view2131362977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_img, "field 'historyImg' and method 'onClick'");
    target.historyImg = Utils.castView(view, R.id.history_img, "field 'historyImg'", ImageView.class);
    view2131362372 = view;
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
    LoveMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
    target.searchIv = null;
    target.historyImg = null;

    // Both listeners are removed, so the icons no longer call into a fragment whose bindings are
    // cleared.
    view2131362977.setOnClickListener(null);
    view2131362977 = null;
    view2131362372.setOnClickListener(null);
    view2131362372 = null;
  }
}

/*
 * Binds StarFragment's view fields from an inflated view hierarchy and sends clicks on the filter
 * icon, the status layout and the search item to the fragment's single onClick method. The
 * constructor looks up each required view, casts it to its field's type and, for the clickable
 * ones, attaches a debouncing listener while keeping the view so the listener can be removed
 * later. unbind reverses this by clearing every bound field and every listener, and it may run
 * only once per binding.
 */
package tv.elvodex.elvodex.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.elvodex.R;

public class StarFragment_ViewBinding implements Unbinder {
  private StarFragment target;

  /**
   * Kept only so unbind can detach the click listener; the fragment's own field is cleared
   * separately.
   */
  private View viewFilterIcon;

  private View viewStatusLayout;

  /**
   * The search item has no field on the fragment, so this reference is the only handle for
   * removing its listener.
   */
  private View viewSearchItem;

  @UiThread
  public StarFragment_ViewBinding(final StarFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, before it is stored in
    // its own member.
    View view;
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coord_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.viewLoader = Utils.findRequiredViewAsType(source, R.id.layout_star_loading_view, "field 'viewLoader'", LinearLayout.class);
    // A missing id makes ButterKnife throw, with a message built from the given description.
    view = Utils.findRequiredView(source, R.id.filter_icon, "field 'filterIcon' and method 'onClick'");
    target.filterIcon = Utils.castView(view, R.id.filter_icon, "field 'filterIcon'", ImageView.class);
    viewFilterIcon = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive close together before
    // passing one on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.status_layout, "field 'emptyLayout' and method 'onClick'");
    target.emptyLayout = Utils.castView(view, R.id.status_layout, "field 'emptyLayout'", LinearLayout.class);
    viewStatusLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.status_title, "field 'emptyTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.status_subtitle, "field 'subTitle'", TextView.class);
    target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.red_dot_img, "field 'notificationIcon'", ImageView.class);
    // Only the click is bound here; no fragment field is assigned for this view.
    view = Utils.findRequiredView(source, R.id.ll_home_search_item, "method 'onClick'");
    viewSearchItem = view;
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
    // The target is read into a local and then cleared, so a second unbind call reaches the null
    // check and throws.
    StarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.irc = null;
    target.coordinatorLayout = null;
    target.viewLoader = null;
    target.filterIcon = null;
    target.inputLayout = null;
    target.emptyLayout = null;
    target.emptyTitle = null;
    target.subTitle = null;
    target.notificationIcon = null;

    // Removing the listeners drops the anonymous classes' references to the old target.
    viewFilterIcon.setOnClickListener(null);
    viewFilterIcon = null;
    viewStatusLayout.setOnClickListener(null);
    viewStatusLayout = null;
    viewSearchItem.setOnClickListener(null);
    viewSearchItem = null;
  }
}

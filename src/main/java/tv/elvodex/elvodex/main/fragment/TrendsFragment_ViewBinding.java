/*
 * Connects a TrendsFragment to the views of its inflated layout and later detaches it, as a
 * ButterKnife Unbinder. The constructor looks up each required view by id in source and casts it
 * into the matching target field. It also attaches debounced click listeners that all forward to
 * the fragment's single onClick(View). It keeps its own references to the three clickable views so
 * that unbind can remove their listeners after the fragment fields are nulled, and unbind may run
 * only once per instance.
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

public class TrendsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here marks the bindings as already
   * cleared.
   */
  private TrendsFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment's filterIcon field is cleared
   * separately.
   */
  private View filterIconView;

  private View emptyLayoutView;

  private View llHomeSearchItemView;

  @UiThread
  public TrendsFragment_ViewBinding(final TrendsFragment target, View source) {
    this.target = target;

    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.viewLoader = Utils.findRequiredViewAsType(source, R.id.layout_home_loading_view, "field 'viewLoader'", LinearLayout.class);
    View view;
    // findRequiredView throws with this description when the id is missing, so a layout without
    // filter_icon stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.filter_icon, "field 'filterIcon' and method 'onClick'");
    target.filterIcon = Utils.castView(view, R.id.filter_icon, "field 'filterIcon'", ImageView.class);
    filterIconView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.status_layout, "field 'emptyLayout' and method 'onClick'");
    target.emptyLayout = Utils.castView(view, R.id.status_layout, "field 'emptyLayout'", LinearLayout.class);
    emptyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.status_title, "field 'emptyTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.status_subtitle, "field 'subTitle'", TextView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.red_dot_img, "field 'notificationIcon'", ImageView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coord_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // This view has no fragment field; only its click is bound, and the reference is kept solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_home_search_item, "method 'onClick'");
    llHomeSearchItemView = view;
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
    TrendsFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.irc = null;
    target.viewLoader = null;
    target.filterIcon = null;
    target.emptyLayout = null;
    target.emptyTitle = null;
    target.subTitle = null;
    target.inputLayout = null;
    target.notificationIcon = null;
    target.coordinatorLayout = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the fragment reachable.
    filterIconView.setOnClickListener(null);
    filterIconView = null;
    emptyLayoutView.setOnClickListener(null);
    emptyLayoutView = null;
    llHomeSearchItemView.setOnClickListener(null);
    llHomeSearchItemView = null;
  }
}

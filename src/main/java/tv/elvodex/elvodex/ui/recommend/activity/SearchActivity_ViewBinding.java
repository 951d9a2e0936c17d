/*
 * Wires SearchActivity's annotated fields to views found by ID in a root view, and sends clicks
 * from the search button, flow layout, delete icon and back area to onViewClicked through
 * debouncing listeners. The one-argument constructor uses the window's decor view as root. Each
 * lookup goes through Utils and fails fast if a required ID is missing or has the wrong type.
 * unbind reverses this: it nulls the fields, detaches the four listeners, and throws if it is
 * called twice.
 */
package tv.elvodex.elvodex.ui.recommend.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

import tv.elvodex.elvodex.R;

/**
 * Holds the activity until unbind; this reference being null marks the bindings as already
 * cleared.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The clickable views are kept here as well as in the activity fields, so unbind can remove
   * their listeners after the fields are nulled.
   */
  private View viewSearchBtn;

  private View viewSearchFlowlayout;

  private View viewDeleteData;

  private View viewSearchBackRl;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the root of the whole activity window, so every bound ID is looked up
    // within it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the ID is absent or the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    viewSearchBtn = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
    target.searchHistoryHeadRl = Utils.findRequiredViewAsType(source, R.id.search_history_head_rl, "field 'searchHistoryHeadRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_flowlayout, "field 'searchFlowlayout' and method 'onViewClicked'");
    target.searchFlowlayout = Utils.castView(view, R.id.search_flowlayout, "field 'searchFlowlayout'", TagFlowLayout.class);
    viewSearchFlowlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridRecycler = Utils.findRequiredViewAsType(source, R.id.grid_recycler, "field 'gridRecycler'", RecyclerView.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.searchHistoryRl = Utils.findRequiredViewAsType(source, R.id.search_history_rl, "field 'searchHistoryRl'", RelativeLayout.class);
    target.searchResultRl = Utils.findRequiredViewAsType(source, R.id.search_result_rl, "field 'searchResultRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_data, "field 'deleteData' and method 'onViewClicked'");
    target.deleteData = Utils.castView(view, R.id.delete_data, "field 'deleteData'", ImageView.class);
    viewDeleteData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back_rl, "field 'searchBackRl' and method 'onViewClicked'");
    target.searchBackRl = Utils.castView(view, R.id.search_back_rl, "field 'searchBackRl'", RelativeLayout.class);
    viewSearchBackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'searchEmpty'", RelativeLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBtn = null;
    target.searchContent = null;
    target.searchHistoryHeadRl = null;
    target.searchFlowlayout = null;
    target.gridRecycler = null;
    target.irc = null;
    target.searchHistoryRl = null;
    target.searchResultRl = null;
    target.deleteData = null;
    target.searchBackRl = null;
    target.searchEmpty = null;
    target.loadingView = null;

    // Listeners are removed so the views no longer hold references back to the activity after
    // unbinding.
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
    viewSearchFlowlayout.setOnClickListener(null);
    viewSearchFlowlayout = null;
    viewDeleteData.setOnClickListener(null);
    viewDeleteData = null;
    viewSearchBackRl.setOnClickListener(null);
    viewSearchBackRl = null;
  }
}

/*
 * Binds SearchActivity's layout views into its fields and sends clicks on five of them to the
 * activity's single onViewClicked method. The constructor looks up each view by id and casts it,
 * and for clickable views it also stores the view locally and attaches a debouncing listener.
 * unbind reverses this by clearing the activity's fields, then detaching every listener it
 * attached. The binding can be unbound only once, because the cleared target doubles as the
 * "already unbound" marker.
 */
package tv.elvodex.elvodex.search.ui;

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

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private SearchActivity target;

  /**
   * The five View fields exist only so unbind can remove the click listeners it attached; views
   * without listeners are not kept here.
   */
  private View searchBtnView;

  private View searchFlowlayoutView;

  private View deleteDataView;

  private View searchBackRlView;

  private View btnMoreView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, so a layout type change surfaces at
    // bind time rather than at first use.
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    // Every clickable view here calls the same onViewClicked, so that method must tell them apart
    // by the clicked view's id; the Butter Knife debouncing listener drops a repeat click that
    // arrives before its queued reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType combines lookup and cast; no listener is attached, so the view is not
    // stored locally.
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
    target.searchHistoryHeadRl = Utils.findRequiredViewAsType(source, R.id.search_history_head_rl, "field 'searchHistoryHeadRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_flowlayout, "field 'searchFlowlayout' and method 'onViewClicked'");
    target.searchFlowlayout = Utils.castView(view, R.id.search_flowlayout, "field 'searchFlowlayout'", TagFlowLayout.class);
    searchFlowlayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.gridRecycler = Utils.findRequiredViewAsType(source, R.id.grid_recycler, "field 'gridRecycler'", RecyclerView.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.searchHistoryRl = Utils.findRequiredViewAsType(source, R.id.search_history_rl, "field 'searchHistoryRl'", LinearLayout.class);
    target.searchResultRl = Utils.findRequiredViewAsType(source, R.id.search_result_rl, "field 'searchResultRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_data, "field 'deleteData' and method 'onViewClicked'");
    target.deleteData = Utils.castView(view, R.id.delete_data, "field 'deleteData'", ImageView.class);
    deleteDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back_rl, "field 'searchBackRl' and method 'onViewClicked'");
    target.searchBackRl = Utils.castView(view, R.id.search_back_rl, "field 'searchBackRl'", RelativeLayout.class);
    searchBackRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.searchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'searchEmpty'", RelativeLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
    target.rvGames = Utils.findRequiredViewAsType(source, R.id.game_recycler, "field 'rvGames'", RecyclerView.class);
    target.gameLayout = Utils.findRequiredViewAsType(source, R.id.game_layout, "field 'gameLayout'", LinearLayout.class);
    target.layoutRecommendations = Utils.findRequiredViewAsType(source, R.id.layout_recommendations, "field 'layoutRecommendations'", LinearLayout.class);
    target.rvRecommendations = Utils.findRequiredViewAsType(source, R.id.rv_recommendations, "field 'rvRecommendations'", RecyclerView.class);
    // btn_more is bound only for its click, so the activity has no field for it and unbind clears
    // just its listener.
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onViewClicked'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the marker is set even though the rest of the method only
    // touches the local copy.
    this.target = null;

    // Nulling the fields stops the activity from holding view references after unbinding.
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
    target.rvGames = null;
    target.gameLayout = null;
    target.layoutRecommendations = null;
    target.rvRecommendations = null;

    // Each anonymous listener captures the activity, so removing it breaks the reference chain
    // from the view back to the activity.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    searchFlowlayoutView.setOnClickListener(null);
    searchFlowlayoutView = null;
    deleteDataView.setOnClickListener(null);
    deleteDataView = null;
    searchBackRlView.setOnClickListener(null);
    searchBackRlView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
  }
}

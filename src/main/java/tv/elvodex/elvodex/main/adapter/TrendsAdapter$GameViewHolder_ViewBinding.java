/*
 * Fills a GameViewHolder's nested list, title, separator and header from its row view. The
 * separator and header are kept as plain Views with no cast. unbind clears all four and can run
 * only once.
 */
package tv.elvodex.elvodex.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class TrendsAdapter$GameViewHolder_ViewBinding implements Unbinder {
  private TrendsAdapter.GameViewHolder target;

  @UiThread
  public TrendsAdapter$GameViewHolder_ViewBinding(TrendsAdapter.GameViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_hotstreamers, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text, "field 'title'", TextView.class);
    // findRequiredView is used for the two fields typed as View, where no cast is needed.
    target.separator = Utils.findRequiredView(source, R.id.view, "field 'separator'");
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendsAdapter.GameViewHolder target = this.target;
    // The first unbind nulls target, so any later call fails here before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.separator = null;
    target.headerView = null;
  }
}

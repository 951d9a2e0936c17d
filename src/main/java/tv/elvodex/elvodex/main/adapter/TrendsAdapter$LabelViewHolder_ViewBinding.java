/*
 * Fills a LabelViewHolder's horizontal list, title and header view from its row view. unbind nulls
 * the three fields again and may be called only once, because it clears target first and throws if
 * it is already null.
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

public class TrendsAdapter$LabelViewHolder_ViewBinding implements Unbinder {
  private TrendsAdapter.LabelViewHolder target;

  @UiThread
  public TrendsAdapter$LabelViewHolder_ViewBinding(TrendsAdapter.LabelViewHolder target,
      View source) {
    this.target = target;

    // rcv_lbl must exist and be a RecyclerView; the title uses the same text id as the game row
    // layout.
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rcv_lbl, "field 'rvLabel'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text, "field 'title'", TextView.class);
    target.headerView = Utils.findRequiredView(source, R.id.headerView, "field 'headerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendsAdapter.LabelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLabel = null;
    target.title = null;
    target.headerView = null;
  }
}

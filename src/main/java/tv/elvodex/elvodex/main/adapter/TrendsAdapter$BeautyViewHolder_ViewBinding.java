/*
 * Binds a BeautyViewHolder's nested RecyclerView and its "more" text view from the row layout.
 * unbind releases both, so the holder no longer refers to them.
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

public class TrendsAdapter$BeautyViewHolder_ViewBinding implements Unbinder {
  private TrendsAdapter.BeautyViewHolder target;

  @UiThread
  public TrendsAdapter$BeautyViewHolder_ViewBinding(TrendsAdapter.BeautyViewHolder target,
      View source) {
    this.target = target;

    target.rvStars = Utils.findRequiredViewAsType(source, R.id.rvBeauty, "field 'rvStars'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMoreBeauty, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendsAdapter.BeautyViewHolder target = this.target;
    // Target is nulled before the fields, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStars = null;
    target.tvMore = null;
  }
}

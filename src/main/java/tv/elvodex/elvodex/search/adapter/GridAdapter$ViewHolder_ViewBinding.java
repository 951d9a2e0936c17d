/*
 * Fills the two views of a GridAdapter.ViewHolder from its item layout and releases them again.
 * unbind may run once per binding, because it clears its target and throws IllegalStateException
 * on a second call.
 */
package tv.elvodex.elvodex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class GridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GridAdapter.ViewHolder target;

  @UiThread
  public GridAdapter$ViewHolder_ViewBinding(GridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails with the quoted field name in its message if the layout lacks ivThumb or that view is
    // not an ImageView.
    target.thumbNail = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'thumbNail'", ImageView.class);
    target.tvGame = Utils.findRequiredViewAsType(source, R.id.tvGame, "field 'tvGame'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbNail = null;
    target.tvGame = null;
  }
}

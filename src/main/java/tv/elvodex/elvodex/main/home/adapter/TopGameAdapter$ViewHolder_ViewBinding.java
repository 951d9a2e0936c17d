/*
 * Binds a TopGameAdapter holder's thumbnail ImageView and game-name TextView from the item view by
 * id, and clears both fields on unbind, which throws if the bindings were already cleared.
 */
package tv.elvodex.elvodex.main.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class TopGameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopGameAdapter.ViewHolder target;

  @UiThread
  public TopGameAdapter$ViewHolder_ViewBinding(TopGameAdapter.ViewHolder target, View source) {
    this.target = target;

    target.thumbNail = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'thumbNail'", ImageView.class);
    target.tvGame = Utils.findRequiredViewAsType(source, R.id.tvGame, "field 'tvGame'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopGameAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.thumbNail = null;
    target.tvGame = null;
  }
}

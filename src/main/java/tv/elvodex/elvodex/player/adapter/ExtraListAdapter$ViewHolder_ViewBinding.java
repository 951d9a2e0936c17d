/*
 * Fills the four view fields of an ExtraListAdapter.ViewHolder from its row view by id, and clears
 * them again on unbind.
 */
package tv.elvodex.elvodex.player.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class ExtraListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExtraListAdapter.ViewHolder target;

  @UiThread
  public ExtraListAdapter$ViewHolder_ViewBinding(ExtraListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.live_bg = Utils.findRequiredViewAsType(source, R.id.player_extra_bg, "field 'live_bg'", ImageView.class);
    target.live_type = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'live_type'", TextView.class);
    target.viewer = Utils.findRequiredViewAsType(source, R.id.viewers, "field 'viewer'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraListAdapter.ViewHolder target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views.
    target.live_bg = null;
    target.live_type = null;
    target.viewer = null;
    target.title = null;
  }
}

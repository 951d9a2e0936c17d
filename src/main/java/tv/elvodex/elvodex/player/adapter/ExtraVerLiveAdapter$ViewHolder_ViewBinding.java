/*
 * Binds the four view fields of an ExtraVerLiveAdapter row holder to child views of a row and
 * clears them again on unbind. The constructor does every lookup at once, so the row layout must
 * already be inflated when it runs.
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

public class ExtraVerLiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExtraVerLiveAdapter.ViewHolder target;

  @UiThread
  public ExtraVerLiveAdapter$ViewHolder_ViewBinding(ExtraVerLiveAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another class, so the layout must contain all four ids with these types.
    target.live_bg = Utils.findRequiredViewAsType(source, R.id.player_extra_bg, "field 'live_bg'", ImageView.class);
    target.live_type = Utils.findRequiredViewAsType(source, R.id.video_type, "field 'live_type'", TextView.class);
    target.viewer = Utils.findRequiredViewAsType(source, R.id.viewers, "field 'viewer'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraVerLiveAdapter.ViewHolder target = this.target;
    // A null target marks a binding that was already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_bg = null;
    target.live_type = null;
    target.viewer = null;
    target.title = null;
  }
}

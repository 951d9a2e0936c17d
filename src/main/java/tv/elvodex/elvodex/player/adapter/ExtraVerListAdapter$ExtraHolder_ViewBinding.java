/*
 * Fills the five view fields of an ExtraVerListAdapter.ExtraHolder from its row view by id, and
 * clears them again on unbind.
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

public class ExtraVerListAdapter$ExtraHolder_ViewBinding implements Unbinder {
  private ExtraVerListAdapter.ExtraHolder target;

  @UiThread
  public ExtraVerListAdapter$ExtraHolder_ViewBinding(ExtraVerListAdapter.ExtraHolder target,
      View source) {
    this.target = target;

    target.extra_bg = Utils.findRequiredViewAsType(source, R.id.player_extra_bg, "field 'extra_bg'", ImageView.class);
    target.viewers = Utils.findRequiredViewAsType(source, R.id.viewers, "field 'viewers'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.video_duration_extra, "field 'duration'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.playback_lable = Utils.findRequiredViewAsType(source, R.id.playback_lable, "field 'playback_lable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraVerListAdapter.ExtraHolder target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are nulled, so the holder keeps no references to the row's views.
    target.extra_bg = null;
    target.viewers = null;
    target.duration = null;
    target.title = null;
    target.playback_lable = null;
  }
}

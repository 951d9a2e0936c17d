/*
 * Looks up each of the six views of a recommendation row by resource id and assigns it to the
 * holder's fields, then clears those fields on unbind. Construction throws if any id is missing or
 * a view has another type. Unbind works once: a second call finds the target already cleared and
 * throws.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class PlayerBackInfoRecAdapter$RecHolder_ViewBinding implements Unbinder {
  private PlayerBackInfoRecAdapter.RecHolder target;

  @UiThread
  public PlayerBackInfoRecAdapter$RecHolder_ViewBinding(PlayerBackInfoRecAdapter.RecHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent under the source view; the quoted field name only
    // appears in that failure message.
    target.cover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.rec_title, "field 'title'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.danmu_number = Utils.findRequiredViewAsType(source, R.id.danmu_number, "field 'danmu_number'", TextView.class);
    target.viewer = Utils.findRequiredViewAsType(source, R.id.viewer, "field 'viewer'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerBackInfoRecAdapter.RecHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so any repeat call sees null and throws.
    this.target = null;

    target.cover = null;
    target.title = null;
    target.nickname = null;
    target.danmu_number = null;
    target.viewer = null;
    target.duration = null;
  }
}

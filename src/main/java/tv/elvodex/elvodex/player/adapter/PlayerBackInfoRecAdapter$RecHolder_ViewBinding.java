/*
 * Connects the six view fields of a PlayerBackInfoRecAdapter row holder to the child views of its
 * row and releases them on unbind. Every lookup happens in the constructor, so the row must
 * already be inflated and must contain each id with the expected view class.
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

public class PlayerBackInfoRecAdapter$RecHolder_ViewBinding implements Unbinder {
  private PlayerBackInfoRecAdapter.RecHolder target;

  @UiThread
  public PlayerBackInfoRecAdapter$RecHolder_ViewBinding(PlayerBackInfoRecAdapter.RecHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws an exception naming the field, so dropping
    // one of these ids from the layout fails when the row is bound.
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
    // Clearing target first means unbind works once, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.nickname = null;
    target.danmu_number = null;
    target.viewer = null;
    target.duration = null;
  }
}

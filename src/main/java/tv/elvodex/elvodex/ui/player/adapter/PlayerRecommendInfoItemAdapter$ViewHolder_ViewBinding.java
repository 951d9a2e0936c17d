/*
 * Looks up the four views of a recommended-room row by resource id, assigns them to the holder,
 * and clears them on unbind. A missing id or a mismatched view type makes construction throw. A
 * second unbind throws because the target reference is already null.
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

public class PlayerRecommendInfoItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayerRecommendInfoItemAdapter.ViewHolder target;

  @UiThread
  public PlayerRecommendInfoItemAdapter$ViewHolder_ViewBinding(PlayerRecommendInfoItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when a lookup fails.
    target.roomTitle = Utils.findRequiredViewAsType(source, R.id.room_title, "field 'roomTitle'", TextView.class);
    target.peopleImg = Utils.findRequiredViewAsType(source, R.id.people_img, "field 'peopleImg'", ImageView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerRecommendInfoItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind fails fast instead of nulling the fields a second time.
    this.target = null;

    target.roomTitle = null;
    target.peopleImg = null;
    target.roomName = null;
    target.views = null;
  }
}

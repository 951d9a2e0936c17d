/*
 * Wires a FollowingAdapter.ViewHolder to the views of one inflated row. The constructor looks up
 * eight views by id in the row and stores each in the holder's matching field. Later, unbind
 * clears those fields and the stored holder, so it can run only once per binding.
 */
package tv.elvodex.elvodex.main.following.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class FollowingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null once unbind has run, which is how a second unbind is
   * caught.
   */
  private FollowingAdapter.ViewHolder target;

  @UiThread
  public FollowingAdapter$ViewHolder_ViewBinding(FollowingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view is not of the given
    // class. The quoted text names the field in that error.
    target.roomImageView = Utils.findRequiredViewAsType(source, R.id.room_picture_iv, "field 'roomImageView'", ImageView.class);
    target.channelLbl = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'channelLbl'", TextView.class);
    target.anchorNameLbl = Utils.findRequiredViewAsType(source, R.id.anchor_name_tv, "field 'anchorNameLbl'", TextView.class);
    target.viewLbl = Utils.findRequiredViewAsType(source, R.id.views_tv, "field 'viewLbl'", TextView.class);
    target.channelType = Utils.findRequiredViewAsType(source, R.id.channel_tv, "field 'channelType'", TextView.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.recently_watched_iv, "field 'deleteIcon'", ImageView.class);
    target.isLive = Utils.findRequiredViewAsType(source, R.id.iv_live_flag, "field 'isLive'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingAdapter.ViewHolder target = this.target;
    // Calling unbind twice fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomImageView = null;
    target.channelLbl = null;
    target.anchorNameLbl = null;
    target.viewLbl = null;
    target.channelType = null;
    target.deleteIcon = null;
    target.isLive = null;
    target.root = null;
  }
}

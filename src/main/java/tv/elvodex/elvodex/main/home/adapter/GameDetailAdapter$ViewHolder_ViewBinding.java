/*
 * Binds the two views of a GameDetailAdapter row holder, the image and the label, to its fields by
 * looking each up by id in the item view, and sets them back to null on unbind. The constructor
 * must run first, and unbind may be called only once.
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

public class GameDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameDetailAdapter.ViewHolder target;

  @UiThread
  public GameDetailAdapter$ViewHolder_ViewBinding(GameDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.roomImageView = Utils.findRequiredViewAsType(source, R.id.room_picture_iv, "field 'roomImageView'", ImageView.class);
    target.channelLbl = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'channelLbl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomImageView = null;
    target.channelLbl = null;
  }
}

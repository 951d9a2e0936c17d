/*
 * Connects the five views of a StarAdapter row holder (thumbnail, channel, anchor name, view count
 * and VOD flag) to the holder's fields by id lookup in the source view. It sets all five back to
 * null on unbind, which may run once per binding.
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

public class StarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StarAdapter.ViewHolder target;

  @UiThread
  public StarAdapter$ViewHolder_ViewBinding(StarAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view is not of
    // the stated class, and the message names the field.
    target.roomImageView = Utils.findRequiredViewAsType(source, R.id.room_picture_iv, "field 'roomImageView'", ImageView.class);
    target.channelLbl = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'channelLbl'", TextView.class);
    target.anchorNameLbl = Utils.findRequiredViewAsType(source, R.id.anchor_name_tv, "field 'anchorNameLbl'", TextView.class);
    target.viewLbl = Utils.findRequiredViewAsType(source, R.id.views_tv, "field 'viewLbl'", TextView.class);
    target.ivVodFlag = Utils.findRequiredViewAsType(source, R.id.ivVodFlag, "field 'ivVodFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to its views after unbinding.
    target.roomImageView = null;
    target.channelLbl = null;
    target.anchorNameLbl = null;
    target.viewLbl = null;
    target.ivVodFlag = null;
  }
}

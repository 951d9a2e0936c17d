/*
 * Butter Knife binding for the row holder: it finds seven views under the item view and assigns
 * them to the holder's fields. unbind nulls all seven and may be called only once.
 */
package tv.elvodex.elvodex.main.stars.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class StarViewHolder_ViewBinding implements Unbinder {
  private StarViewHolder target;

  /**
   * There is no single-argument constructor because a view holder has no window;
   * ButterKnife.bind(this, view) in StarViewHolder reaches this one with the row view as the
   * source.
   */
  @UiThread
  public StarViewHolder_ViewBinding(StarViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a row layout
    // lacking any of these ids fails at bind time rather than in a setter.
    target.roomImageView = Utils.findRequiredViewAsType(source, R.id.room_picture_iv, "field 'roomImageView'", ImageView.class);
    target.channelLbl = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'channelLbl'", TextView.class);
    target.anchorNameLbl = Utils.findRequiredViewAsType(source, R.id.anchor_name_tv, "field 'anchorNameLbl'", TextView.class);
    target.viewLbl = Utils.findRequiredViewAsType(source, R.id.views_tv, "field 'viewLbl'", TextView.class);
    target.ivVodFlag = Utils.findRequiredViewAsType(source, R.id.ivVodFlag, "field 'ivVodFlag'", ImageView.class);
    target.flagImg = Utils.findRequiredViewAsType(source, R.id.flag_img, "field 'flagImg'", ImageView.class);
    target.flagCardView = Utils.findRequiredViewAsType(source, R.id.card_view_flag, "field 'flagCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even while the holder object itself stays
    // alive.
    target.roomImageView = null;
    target.channelLbl = null;
    target.anchorNameLbl = null;
    target.viewLbl = null;
    target.ivVodFlag = null;
    target.flagImg = null;
    target.flagCardView = null;
  }
}

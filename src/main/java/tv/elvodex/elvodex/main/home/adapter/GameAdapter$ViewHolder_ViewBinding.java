/*
 * Binds the image, text, card and layout views of a GameAdapter.ViewHolder row to the holder's
 * fields by id and clears them again on unbind, as a ButterKnife Unbinder. Every lookup is
 * required, so a row layout missing any of these ids fails when the holder is created, and only
 * one unbind is allowed per instance.
 */
package tv.elvodex.elvodex.main.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class GameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GameAdapter.ViewHolder target;

  @UiThread
  public GameAdapter$ViewHolder_ViewBinding(GameAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType both looks up and casts the view, so a view of the wrong type under
    // this id also fails here, with the field name in the message.
    target.roomImageView = Utils.findRequiredViewAsType(source, R.id.room_picture_iv, "field 'roomImageView'", ImageView.class);
    target.channelLbl = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'channelLbl'", TextView.class);
    target.anchorNameLbl = Utils.findRequiredViewAsType(source, R.id.anchor_name_tv, "field 'anchorNameLbl'", TextView.class);
    target.viewLbl = Utils.findRequiredViewAsType(source, R.id.views_tv, "field 'viewLbl'", TextView.class);
    target.ivVodFlag = Utils.findRequiredViewAsType(source, R.id.ivVodFlag, "field 'ivVodFlag'", ImageView.class);
    target.flagIcon = Utils.findRequiredViewAsType(source, R.id.flag_img, "field 'flagIcon'", ImageView.class);
    target.flagCardView = Utils.findRequiredViewAsType(source, R.id.card_view_flag, "field 'flagCardView'", CardView.class);
    target.gameLblLayout = Utils.findRequiredViewAsType(source, R.id.game_lbl_layout, "field 'gameLblLayout'", LinearLayout.class);
    target.gameLbl = Utils.findRequiredViewAsType(source, R.id.game_lbl, "field 'gameLbl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomImageView = null;
    target.channelLbl = null;
    target.anchorNameLbl = null;
    target.viewLbl = null;
    target.ivVodFlag = null;
    target.flagIcon = null;
    target.flagCardView = null;
    target.gameLblLayout = null;
    target.gameLbl = null;
  }
}

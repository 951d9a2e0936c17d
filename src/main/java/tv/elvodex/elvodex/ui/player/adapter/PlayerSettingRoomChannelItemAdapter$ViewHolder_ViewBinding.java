/*
 * Looks up the six views of a stream-line row by resource id and assigns them to the holder: the
 * radio group, the line label, three quality radio buttons and an indicator image. Construction
 * throws if any view is missing or has another type. Unbind clears all six fields once and throws
 * on a second call.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class PlayerSettingRoomChannelItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayerSettingRoomChannelItemAdapter.ViewHolder target;

  @UiThread
  public PlayerSettingRoomChannelItemAdapter$ViewHolder_ViewBinding(PlayerSettingRoomChannelItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each call looks up the id under the row root and casts the view to the given class; the
    // quoted string only appears in the failure message.
    target.channleTvradoi = Utils.findRequiredViewAsType(source, R.id.channel_tv_radio, "field 'channleTvradoi'", RadioGroup.class);
    target.channelTv = Utils.findRequiredViewAsType(source, R.id.channel_tv, "field 'channelTv'", TextView.class);
    target.scTx = Utils.findRequiredViewAsType(source, R.id.sc_tx, "field 'scTx'", RadioButton.class);
    target.hdTx = Utils.findRequiredViewAsType(source, R.id.hd_tx, "field 'hdTx'", RadioButton.class);
    target.sdTx = Utils.findRequiredViewAsType(source, R.id.sd_tx, "field 'sdTx'", RadioButton.class);
    target.img_isDawangKa= Utils.findRequiredViewAsType(source, R.id.img_isDawangKa, "field 'img_isDawangKa'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerSettingRoomChannelItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeat call throw rather than silently succeed.
    this.target = null;

    target.channleTvradoi = null;
    target.channelTv = null;
    target.scTx = null;
    target.hdTx = null;
    target.sdTx = null;
    target.img_isDawangKa= null;
  }
}

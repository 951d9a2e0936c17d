/*
 * Binds and clears the view fields of a RankListAdapter.ViewHolder for ButterKnife: the
 * constructor looks up each required view by id in the item view and casts it to its field type,
 * and unbind nulls those fields again. unbind can run only once, because it clears the stored
 * target and throws on a second call.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class RankListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RankListAdapter.ViewHolder target;

  @UiThread
  public RankListAdapter$ViewHolder_ViewBinding(RankListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type,
    // naming the field in the message.
    target.rank_rl = Utils.findRequiredViewAsType(source, R.id.rank_rl, "field 'rank_rl'", RelativeLayout.class);
    target.rank_txt = Utils.findRequiredViewAsType(source, R.id.rank_txt, "field 'rank_txt'", TextView.class);
    target.fense_rl = Utils.findRequiredViewAsType(source, R.id.fense_rl, "field 'fense_rl'", RelativeLayout.class);
    target.fense_txt = Utils.findRequiredViewAsType(source, R.id.fense_txt, "field 'fense_txt'", TextView.class);
    target.name_txt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name_txt'", TextView.class);
    target.imgRankStatus = Utils.findRequiredViewAsType(source, R.id.img_rankStatus, "field 'imgRankStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rank_rl = null;
    target.rank_txt = null;
    target.fense_rl = null;
    target.fense_txt = null;
    target.name_txt = null;
    target.imgRankStatus = null;
  }
}

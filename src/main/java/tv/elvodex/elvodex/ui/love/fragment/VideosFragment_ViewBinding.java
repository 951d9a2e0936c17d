/*
 * Connects VideosFragment's seven annotated view fields to the views under a given root and
 * releases them again. The constructor looks up each view by id and expected type with
 * findRequiredViewAsType, which throws when a view is missing or has another type, and unbind sets
 * every field back to null. The binding keeps a reference to the fragment only until unbind runs,
 * and unbind can run once.
 */
package tv.elvodex.elvodex.ui.love.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonutils.MarqueeView;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;

public class VideosFragment_ViewBinding implements Unbinder {
  private VideosFragment target;

  @UiThread
  public VideosFragment_ViewBinding(VideosFragment target, View source) {
    this.target = target;

    // Lookups run in field order, so a failed lookup stops binding at that view and leaves the
    // later fields unset.
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.ivLoudspeaker1 = Utils.findRequiredViewAsType(source, R.id.iv_loudspeaker1, "field 'ivLoudspeaker1'", ImageView.class);
    target.mainSubPlayer = Utils.findRequiredViewAsType(source, R.id.main_sub_player, "field 'mainSubPlayer'", MarqueeView.class);
    target.subMore = Utils.findRequiredViewAsType(source, R.id.sub_more, "field 'subMore'", TextView.class);
    target.subStartplayerRl = Utils.findRequiredViewAsType(source, R.id.sub_startplayer_rl, "field 'subStartplayerRl'", RelativeLayout.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.framePlayerLayout = Utils.findRequiredViewAsType(source, R.id.frame_player_layout, "field 'framePlayerLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosFragment target = this.target;
    // Clearing target first makes any second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.irc = null;
    target.ivLoudspeaker1 = null;
    target.mainSubPlayer = null;
    target.subMore = null;
    target.subStartplayerRl = null;
    target.loadedTip = null;
    target.framePlayerLayout = null;
  }
}

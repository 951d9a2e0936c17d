/*
 * Wires a VideosFragment's seven view fields to views found under a given root view, and clears
 * them again on unbind. The constructor looks up each id in the source view and casts the result
 * to the field's declared type. Utils.findRequiredViewAsType throws if an id is missing or maps to
 * a view of another class, so the fragment's layout must contain all seven. unbind may run only
 * once: it drops the target reference first and then nulls every field, so the fragment stops
 * holding views after its view is gone.
 */
package tv.elvodex.elvodex.love.fragment;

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
  /**
   * Held only between construction and unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private VideosFragment target;

  @UiThread
  public VideosFragment_ViewBinding(VideosFragment target, View source) {
    this.target = target;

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
    // A second unbind fails loudly here instead of doing nothing.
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

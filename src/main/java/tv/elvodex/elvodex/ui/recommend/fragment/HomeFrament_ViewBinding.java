/*
 * Looks up the fragment's views in a source view by id, stores them in HomeFrament's fields, and
 * attaches click listeners to the marquee and the "more" view that forward to the fragment's
 * onClick. The constructor has to run before the fragment reads those fields. unbind undoes all of
 * it: it clears each field and detaches both listeners, and it works only once, because a second
 * call throws.
 */
package tv.elvodex.elvodex.ui.recommend.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonutils.MarqueeView;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  /**
   * The raw view is kept so unbind can still remove its listener after the fragment's typed field
   * has been set to null.
   */
  private View mainSubPlayerView;

  private View subMoreView;

  @UiThread
  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error that the required lookup raises when the id is
    // absent from source.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    // One lookup serves both the field and the click binding, so the view is fetched as a plain
    // View first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.main_sub_player, "field 'mainSubPlayer' and method 'onClick'");
    target.mainSubPlayer = Utils.castView(view, R.id.main_sub_player, "field 'mainSubPlayer'", MarqueeView.class);
    mainSubPlayerView = view;
    // The debouncing listener drops rapid repeat clicks and forwards only the first to the
    // fragment's single onClick, which receives the view to tell the two sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.framePlayerLayout = Utils.findRequiredViewAsType(source, R.id.frame_player_layout, "field 'framePlayerLayout'", FrameLayout.class);
    target.subStartplayerRl = Utils.findRequiredViewAsType(source, R.id.sub_startplayer_rl, "field 'subStartplayerRl'", RelativeLayout.class);
    target.ivLoudspeaker1 = Utils.findRequiredViewAsType(source, R.id.iv_loudspeaker1, "field 'ivLoudspeaker1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sub_more, "field 'subMore' and method 'onClick'");
    target.subMore = Utils.castView(view, R.id.sub_more, "field 'subMore'", TextView.class);
    subMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFrament target = this.target;
    // target being null means unbind already ran, so a second call fails here instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadedTip = null;
    target.mainSubPlayer = null;
    target.framePlayerLayout = null;
    target.subStartplayerRl = null;
    target.ivLoudspeaker1 = null;
    target.subMore = null;

    // The saved views are used because the fragment's fields were nulled just above.
    mainSubPlayerView.setOnClickListener(null);
    mainSubPlayerView = null;
    subMoreView.setOnClickListener(null);
    subMoreView = null;
  }
}

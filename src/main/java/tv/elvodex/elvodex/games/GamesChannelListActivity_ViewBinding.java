/*
 * Assigns GamesChannelListActivity's three bound view fields by looking up their ids under a root
 * view, which defaults to the window's decor view, and sets them back to null on unbind.
 */
package tv.elvodex.elvodex.games;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class GamesChannelListActivity_ViewBinding implements Unbinder {
  private GamesChannelListActivity target;

  @UiThread
  public GamesChannelListActivity_ViewBinding(GamesChannelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamesChannelListActivity_ViewBinding(GamesChannelListActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view is of a different type.
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamesChannelListActivity target = this.target;
    // A second unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.irc = null;
    target.loadedTip = null;
    target.ntb = null;
  }
}

/*
 * Wires the three views of a GamesLoveChannelListActivity into its irc, loadedTip and ntb fields,
 * and clears them again on unbind. The one-argument constructor searches the activity's window
 * decor view, so it only works once the content view is in place; the two-argument one searches
 * any given root. unbind may run once, and a second call finds target null and throws.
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

public class GamesLoveChannelListActivity_ViewBinding implements Unbinder {
  private GamesLoveChannelListActivity target;

  @UiThread
  public GamesLoveChannelListActivity_ViewBinding(GamesLoveChannelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamesLoveChannelListActivity_ViewBinding(GamesLoveChannelListActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view is not of
    // the requested class.
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamesLoveChannelListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.irc = null;
    target.loadedTip = null;
    target.ntb = null;
  }
}

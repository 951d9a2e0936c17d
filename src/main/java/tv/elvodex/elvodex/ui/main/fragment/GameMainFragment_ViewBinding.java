/*
 * Fills and clears the two view fields of a GameMainFragment. The constructor finds the recycler
 * with id irc and the LoadingTip with id loadedTip under the given root, and unbind sets both
 * fields to null.
 */
package tv.elvodex.elvodex.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;

public class GameMainFragment_ViewBinding implements Unbinder {
  private GameMainFragment target;

  @UiThread
  public GameMainFragment_ViewBinding(GameMainFragment target, View source) {
    this.target = target;

    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameMainFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.irc = null;
    target.loadedTip = null;
  }
}

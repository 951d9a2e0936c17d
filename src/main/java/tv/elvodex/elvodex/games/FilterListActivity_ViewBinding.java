/*
 * Assigns FilterListActivity's four bound view fields by looking up their ids under a root view,
 * which defaults to the window's decor view, and sets them back to null on unbind.
 */
package tv.elvodex.elvodex.games;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class FilterListActivity_ViewBinding implements Unbinder {
  private FilterListActivity target;

  @UiThread
  public FilterListActivity_ViewBinding(FilterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterListActivity_ViewBinding(FilterListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if an id is missing from the layout or the view
    // has a different type.
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterListActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.irc = null;
    target.loadedTip = null;
    target.ntb = null;
    target.empty_rl = null;
  }
}

/*
 * Looks up the fan-list screen's title bar, loading tip, list, empty logo, empty title and empty
 * container by id and assigns them to the activity's fields as ButterKnife bindings. unbind sets
 * the same fields back to null and may be called only once.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class HostActivity_ViewBinding implements Unbinder {
  private HostActivity target;

  @UiThread
  public HostActivity_ViewBinding(HostActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostActivity_ViewBinding(HostActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.emptyLogo = Utils.findRequiredViewAsType(source, R.id.empty_logo, "field 'emptyLogo'", ImageView.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    // host_empty must be a RelativeLayout in the layout, or binding throws with the name
    // host_Empty.
    target.host_Empty = Utils.findRequiredViewAsType(source, R.id.host_empty, "field 'host_Empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.loadedTip = null;
    target.irc = null;
    target.emptyLogo = null;
    target.emptyTitle = null;
    target.host_Empty = null;
  }
}

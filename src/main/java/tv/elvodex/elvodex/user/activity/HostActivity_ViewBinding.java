/*
 * Connects HostActivity's six @BindView fields to views in its layout and clears them again in
 * unbind. The one-argument constructor searches from the activity's decor view, and the
 * two-argument one searches from any given root view.
 */
package tv.elvodex.elvodex.user.activity;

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
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostActivity_ViewBinding(HostActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The text names the field for that error.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.emptyLogo = Utils.findRequiredViewAsType(source, R.id.empty_logo, "field 'emptyLogo'", ImageView.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.host_Empty = Utils.findRequiredViewAsType(source, R.id.host_empty, "field 'host_Empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostActivity target = this.target;
    // unbind works once only. target is set to null first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ntb = null;
    target.loadedTip = null;
    target.irc = null;
    target.emptyLogo = null;
    target.emptyTitle = null;
    target.host_Empty = null;
  }
}

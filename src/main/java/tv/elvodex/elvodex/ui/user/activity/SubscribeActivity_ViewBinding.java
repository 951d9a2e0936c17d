/*
 * Connects SubscribeActivity's view fields to the views with matching ids, and releases them
 * again. The one-argument constructor searches the activity window's decor view. Each lookup casts
 * the view to the field's type and names the field in its error when the view is absent.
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

public class SubscribeActivity_ViewBinding implements Unbinder {
  private SubscribeActivity target;

  @UiThread
  public SubscribeActivity_ViewBinding(SubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeActivity_ViewBinding(SubscribeActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.emptyLogo = Utils.findRequiredViewAsType(source, R.id.empty_logo, "field 'emptyLogo'", ImageView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeActivity target = this.target;
    // The target is dropped first, so a second unbind finds null and throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.loadedTip = null;
    target.irc = null;
    target.emptyLogo = null;
    target.empty_rl = null;
    target.emptyTitle = null;
  }
}

/*
 * Binds and releases DiscoveryActivity's web view and title bar. The one-argument constructor
 * delegates with the window's decor view; the two-argument form throws if either id is missing or
 * of another type. unbind nulls both fields and throws on a second call.
 */
package tv.elvodex.elvodex.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.Webview.BridgeWebView;

public class DiscoveryActivity_ViewBinding implements Unbinder {
  private DiscoveryActivity target;

  @UiThread
  public DiscoveryActivity_ViewBinding(DiscoveryActivity target) {
    // The decor view is the root of the window, so ids from the activity's content layout are
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoveryActivity_ViewBinding(DiscoveryActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.weview, "field 'mWebView'", BridgeWebView.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.ntb = null;
  }
}

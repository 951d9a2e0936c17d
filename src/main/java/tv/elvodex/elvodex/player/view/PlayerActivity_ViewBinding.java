/*
 * Binds PlayerActivity's four view fields by resource id, each lookup required and type-checked,
 * and clears them again in unbind. The one-argument constructor searches the window's decor view,
 * so the ids can sit anywhere in the activity layout.
 */
package tv.elvodex.elvodex.player.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Delegates with the decor view as the search root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    target.loadingView_vertical = Utils.findRequiredViewAsType(source, R.id.loadingView_vertical, "field 'loadingView_vertical'", RelativeLayout.class);
    target.loadingView_horizontal = Utils.findRequiredViewAsType(source, R.id.loadingView_horizontal, "field 'loadingView_horizontal'", RelativeLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'loadingView'", LinearLayout.class);
    // loadingBackground starts as the vertical overlay image; PlayerActivity.showLoading repoints
    // it later.
    target.loadingBackground = Utils.findRequiredViewAsType(source, R.id.loadingViewBackground_vertical, "field 'loadingBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fade listeners in PlayerActivity.hideLoading find null fields and skip
    // changing visibility.
    target.loadingView_vertical = null;
    target.loadingView_horizontal = null;
    target.loadingView = null;
    target.loadingBackground = null;
  }
}

/*
 * Looks up and clears FollowingActivity's six annotated views: title bar, loading tip, list, and
 * the empty-state logo, container and title. The one-argument constructor searches the window's
 * decor view, while the two-argument one binds against any root and throws if an id is missing or
 * maps to a view of another class. unbind releases the target first and then nulls every field, so
 * a second call throws instead of repeating the work.
 */
package tv.elvodex.elvodex.main.activity;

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

public class FollowingActivity_ViewBinding implements Unbinder {
  private FollowingActivity target;

  @UiThread
  public FollowingActivity_ViewBinding(FollowingActivity target) {
    // Delegates with the window's root view so ids from the activity's content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowingActivity_ViewBinding(FollowingActivity target, View source) {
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
    FollowingActivity target = this.target;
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

/*
 * Copies the views of GuardInfoActivity's layout into its fields, and clears them again. The
 * one-argument constructor searches the activity's whole decor view. Each lookup uses
 * findRequiredViewAsType, which throws when the id is absent or the view has another type, and
 * names the field in the message. unbind nulls every field and the stored target, so a second call
 * throws.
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

public class GuardInfoActivity_ViewBinding implements Unbinder {
  private GuardInfoActivity target;

  @UiThread
  public GuardInfoActivity_ViewBinding(GuardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuardInfoActivity_ViewBinding(GuardInfoActivity target, View source) {
    this.target = target;

    // The quoted text is used only in the error message raised when ntb is missing or has the
    // wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.emptyLogo = Utils.findRequiredViewAsType(source, R.id.empty_logo, "field 'emptyLogo'", ImageView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.loadedTip = null;
    target.recyclerView = null;
    target.emptyLogo = null;
    target.empty_rl = null;
    target.emptyTitle = null;
  }
}

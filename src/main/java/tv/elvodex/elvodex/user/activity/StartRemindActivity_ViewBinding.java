/*
 * Finds each @BindView view of StartRemindActivity in the layout by its id and type, and assigns
 * it to the matching field. unbind sets those fields back to null. findRequiredViewAsType fails
 * when a view is missing or has another type, and the quoted field name identifies the field in
 * that error. Construction binds immediately, so the layout must already be inflated.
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
import com.suke.widget.SwitchButton;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class StartRemindActivity_ViewBinding implements Unbinder {
  private StartRemindActivity target;

  @UiThread
  public StartRemindActivity_ViewBinding(StartRemindActivity target) {
    // Uses the window's decor view as the root of the search, so the activity's content view must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartRemindActivity_ViewBinding(StartRemindActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.startRemindTotalToggleBtn = Utils.findRequiredViewAsType(source, R.id.start_remind_total_toggle_btn, "field 'startRemindTotalToggleBtn'", SwitchButton.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.emptyLogo = Utils.findRequiredViewAsType(source, R.id.empty_logo, "field 'emptyLogo'", ImageView.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartRemindActivity target = this.target;
    // A second unbind throws because target is cleared on the first call. Clearing it before the
    // fields marks the binding as finished even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.loadedTip = null;
    target.irc = null;
    target.startRemindTotalToggleBtn = null;
    target.empty_rl = null;
    target.emptyLogo = null;
    target.emptyTitle = null;
  }
}

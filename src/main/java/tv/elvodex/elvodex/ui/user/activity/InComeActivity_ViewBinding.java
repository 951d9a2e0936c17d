/*
 * Binds the income screen's title bar, list, loading tip, month label and total label to the
 * activity's fields with ButterKnife, and routes clicks on the month label to the activity's
 * onClick. The month label is kept in a field so unbind can remove its listener; unbind may run
 * only once.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class InComeActivity_ViewBinding implements Unbinder {
  private InComeActivity target;

  /**
   * The month label, held only so unbind can detach its click listener.
   */
  private View view2131363121;

  @UiThread
  public InComeActivity_ViewBinding(InComeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InComeActivity_ViewBinding(final InComeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    View view = Utils.findRequiredView(source, R.id.timePicker, "field 'timePicker' and method 'onClick'");
    target.timePicker = Utils.castView(view, R.id.timePicker, "field 'timePicker'", TextView.class);
    view2131363121 = view;
    // DebouncingOnClickListener passes on one click from a rapid burst and drops the repeats until
    // it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InComeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.irc = null;
    target.loadedTip = null;
    target.timePicker = null;
    target.total = null;

    // Removing the listener stops later clicks from calling into the released activity.
    view2131363121.setOnClickListener(null);
    view2131363121 = null;
  }
}

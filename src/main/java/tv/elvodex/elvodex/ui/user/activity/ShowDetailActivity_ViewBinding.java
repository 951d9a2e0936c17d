/*
 * Binds ShowDetailActivity's five annotated fields to views found by id under the given root,
 * failing if any is missing. Clicks on the month label go through a DebouncingOnClickListener to
 * ShowDetailActivity.onClick. unbind clears those fields and the listener, and it may run only
 * once.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class ShowDetailActivity_ViewBinding implements Unbinder {
  private ShowDetailActivity target;

  /**
   * Keeps the month label view so unbind can remove its click listener.
   */
  private View view2131363121;

  @UiThread
  public ShowDetailActivity_ViewBinding(ShowDetailActivity target) {
    // Searches from the window's decor view, which covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowDetailActivity_ViewBinding(final ShowDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.timePicker, "field 'timePicker' and method 'onClick'");
    target.timePicker = Utils.castView(view, R.id.timePicker, "field 'timePicker'", TextView.class);
    view2131363121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", RecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowDetailActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.radioGroup = null;
    target.timePicker = null;
    target.irc = null;
    target.loadedTip = null;

    view2131363121.setOnClickListener(null);
    view2131363121 = null;
  }
}

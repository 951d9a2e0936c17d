/*
 * Connects InComeActivity's five @BindView fields to layout views and routes clicks on the
 * timePicker view to the activity's onClick. unbind reverses both.
 */
package tv.elvodex.elvodex.user.activity;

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
   * Kept separately because unbind nulls target.timePicker but still has to detach the click
   * listener from this view.
   */
  private View timePickerView;

  @UiThread
  public InComeActivity_ViewBinding(InComeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InComeActivity_ViewBinding(final InComeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    // The view is looked up once and used both for the timePicker field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.timePicker, "field 'timePicker' and method 'onClick'");
    target.timePicker = Utils.castView(view, R.id.timePicker, "field 'timePicker'", TextView.class);
    timePickerView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InComeActivity target = this.target;
    // unbind works once only. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.irc = null;
    target.loadedTip = null;
    target.timePicker = null;
    target.total = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    timePickerView.setOnClickListener(null);
    timePickerView = null;
  }
}

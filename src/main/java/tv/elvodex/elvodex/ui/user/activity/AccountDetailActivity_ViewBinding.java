/*
 * Connects AccountDetailActivity's annotated fields and its click handler to the views of a
 * layout, using ButterKnife's Utils helpers. The constructor finds each view by id under the
 * source view, casts it and stores it on the target. The date label, type picker and query button
 * also get a DebouncingOnClickListener that forwards to target.onClick. Those three views are kept
 * here so unbind can detach their listeners. unbind then nulls every bound field and may run only
 * once.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  private View view2131362117;

  private View view2131363315;

  private View view2131361988;

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailActivity_ViewBinding(final AccountDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.datePicker, "field 'datePicker' and method 'onClick'");
    target.datePicker = Utils.castView(view, R.id.datePicker, "field 'datePicker'", TextView.class);
    // Stored so unbind can remove this listener. The type picker and query button below are stored
    // the same way.
    view2131362117 = view;
    // Drops repeat clicks in quick succession, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_picker, "field 'type_picker' and method 'onClick'");
    target.type_picker = Utils.castView(view, R.id.type_picker, "field 'type_picker'", LinearLayout.class);
    view2131363315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btn_query' and method 'onClick'");
    target.btn_query = Utils.castView(view, R.id.btn_query, "field 'btn_query'", TextView.class);
    view2131361988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailActivity target = this.target;
    // A second unbind throws instead of acting on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.radioGroup = null;
    target.datePicker = null;
    target.type_picker = null;
    target.txt_type = null;
    target.btn_query = null;
    target.irc = null;
    target.loadedTip = null;

    // Removing the listeners stops these views from keeping the activity reachable after unbind.
    view2131362117.setOnClickListener(null);
    view2131362117 = null;
    view2131363315.setOnClickListener(null);
    view2131363315 = null;
    view2131361988.setOnClickListener(null);
    view2131361988 = null;
  }
}

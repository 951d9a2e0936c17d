/*
 * Binds AccountDetailActivity's annotated fields to views found by id under a root view, and sends
 * clicks on the date picker, type picker and query button to the activity's onClick. The three
 * clickable views are kept in fields so unbind can detach their listeners later. unbind also nulls
 * every bound field and can succeed only once.
 */
package tv.elvodex.elvodex.user.activity;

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

  private View view2131362177;

  private View view2131363615;

  private View view2131362003;

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    // When only the activity is given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailActivity_ViewBinding(final AccountDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // Required lookups throw if the id is absent, so the layout must contain every view bound
    // here.
    view = Utils.findRequiredView(source, R.id.datePicker, "field 'datePicker' and method 'onClick'");
    target.datePicker = Utils.castView(view, R.id.datePicker, "field 'datePicker'", TextView.class);
    view2131362177 = view;
    // The click is passed on with the clicked view, so onClick tells the three sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_picker, "field 'type_picker' and method 'onClick'");
    target.type_picker = Utils.castView(view, R.id.type_picker, "field 'type_picker'", LinearLayout.class);
    view2131363615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btn_query' and method 'onClick'");
    target.btn_query = Utils.castView(view, R.id.btn_query, "field 'btn_query'", TextView.class);
    view2131362003 = view;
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
    // A second call fails here, because the first one cleared target.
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

    // Listeners are removed through the saved views rather than the target's fields, which were
    // nulled just above.
    view2131362177.setOnClickListener(null);
    view2131362177 = null;
    view2131363615.setOnClickListener(null);
    view2131363615 = null;
    view2131362003.setOnClickListener(null);
    view2131362003 = null;
  }
}

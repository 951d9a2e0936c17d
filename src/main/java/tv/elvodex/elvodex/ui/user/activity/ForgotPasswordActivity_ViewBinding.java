/*
 * Connects ForgotPasswordActivity's title bar, area label, phone, SMS code and password inputs,
 * code button and root layout to their views. Clicks on the reset text and the area row are routed
 * to the activity's single onClick, which tells them apart by id. unbind nulls every field and
 * detaches both click listeners.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.HourglassView;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * The two click targets are kept here because they are not fields of the activity, and unbind
   * needs them to remove the listeners.
   */
  private View viewPhoneFind;

  private View viewAreaLl;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // With no root view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing from the layout or the
    // view has a different type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NormalTitleBar.class);
    target.mCountryCodeTv = Utils.findRequiredViewAsType(source, R.id.area_txt, "field 'mCountryCodeTv'", TextView.class);
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'mPhoneNumTv'", CleanableEditText.class);
    target.mGetCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'mGetCodeBtn'", HourglassView.class);
    target.mSMSCodeTv = Utils.findRequiredViewAsType(source, R.id.code_txt, "field 'mSMSCodeTv'", CleanableEditText.class);
    target.mPasswordTv = Utils.findRequiredViewAsType(source, R.id.pass_txt_1, "field 'mPasswordTv'", CleanableEditText.class);
    target.mPasswordConfirmTv = Utils.findRequiredViewAsType(source, R.id.pass_txt_2, "field 'mPasswordConfirmTv'", CleanableEditText.class);
    target.mRootViewLl = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootViewLl'", LinearLayout.class);
    // This view has no field on the activity. It is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.phone_find_tx, "method 'onClick'");
    viewPhoneFind = view;
    // Debouncing drops a tap that arrives before the listener has reset after a handled one, so a
    // double tap does not submit the reset twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same onClick method serves the area row. The activity tells the two views apart by their
    // id.
    view = Utils.findRequiredView(source, R.id.area_ll, "method 'onClick'");
    viewAreaLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCountryCodeTv = null;
    target.mPhoneNumTv = null;
    target.mGetCodeBtn = null;
    target.mSMSCodeTv = null;
    target.mPasswordTv = null;
    target.mPasswordConfirmTv = null;
    target.mRootViewLl = null;

    // Listeners are removed after the fields are cleared, so these views no longer call into the
    // unbound activity.
    viewPhoneFind.setOnClickListener(null);
    viewPhoneFind = null;
    viewAreaLl.setOnClickListener(null);
    viewAreaLl = null;
  }
}

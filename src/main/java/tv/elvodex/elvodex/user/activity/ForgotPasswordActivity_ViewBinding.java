/*
 * Connects ForgotPasswordActivity's annotated fields to views in its layout and sends clicks from
 * the submit and country-picker views to its single onClick, which tells them apart by id. Both
 * clickable views are kept so unbind can remove their listeners. unbind clears every field and may
 * run only once.
 */
package tv.elvodex.elvodex.user.activity;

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
   * Holds the submit view so its click listener can be removed in unbind.
   */
  private View view2131362954;

  /**
   * Holds the country-picker view so its click listener can be removed in unbind.
   */
  private View view2131361925;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Searches the activity's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has another type, so a mismatch between layout and
    // field shows up as soon as the activity binds.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NormalTitleBar.class);
    target.mCountryCodeTv = Utils.findRequiredViewAsType(source, R.id.area_txt, "field 'mCountryCodeTv'", TextView.class);
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'mPhoneNumTv'", CleanableEditText.class);
    target.mGetCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'mGetCodeBtn'", HourglassView.class);
    target.mSMSCodeTv = Utils.findRequiredViewAsType(source, R.id.code_txt, "field 'mSMSCodeTv'", CleanableEditText.class);
    target.mPasswordTv = Utils.findRequiredViewAsType(source, R.id.pass_txt_1, "field 'mPasswordTv'", CleanableEditText.class);
    target.mPasswordConfirmTv = Utils.findRequiredViewAsType(source, R.id.pass_txt_2, "field 'mPasswordConfirmTv'", CleanableEditText.class);
    target.mRootViewLl = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootViewLl'", LinearLayout.class);
    // This view binds only the click method, not a field, because the activity has no field for
    // it.
    view = Utils.findRequiredView(source, R.id.phone_find_tx, "method 'onClick'");
    view2131362954 = view;
    // The debouncing listener ignores a click that comes too soon after the last one, so a quick
    // double tap does not send two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The country picker goes to the same onClick, which tells it apart by its view id.
    view = Utils.findRequiredView(source, R.id.area_ll, "method 'onClick'");
    view2131361925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Calling unbind a second time fails here, because target was cleared on the first call.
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

    // Detaching both listeners stops released views from calling back into the finished activity.
    view2131362954.setOnClickListener(null);
    view2131362954 = null;
    view2131361925.setOnClickListener(null);
    view2131361925 = null;
  }
}

/*
 * Looks up each bound view in the source view, assigns it to the matching RegisterActivity field,
 * and wires debounced click listeners for area_code and register_tx to target.onClick. The
 * constructor must run before the activity uses those fields. unbind clears the fields and
 * detaches both listeners, and it can run only once.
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

/**
 * Butter Knife binding for RegisterActivity: its fields, and the clicks of register_tx and
 * area_code sent to target.onClick.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View registerView;

  private View areaCodeView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the source, so the ids are looked up across the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The Required lookups throw when an id is not found or the view has another type, naming the
    // field in the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NormalTitleBar.class);
    // area_code is both a field and a click source, so the one view is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.area_code, "field 'mCountryCodeTv' and method 'onClick'");
    target.mCountryCodeTv = Utils.castView(view, R.id.area_code, "field 'mCountryCodeTv'", TextView.class);
    // Kept so that unbind can detach this listener later.
    areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'mPhoneNumTv'", CleanableEditText.class);
    target.mGetCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'mGetCodeBtn'", HourglassView.class);
    target.mSMSCodeTv = Utils.findRequiredViewAsType(source, R.id.code_txt, "field 'mSMSCodeTv'", CleanableEditText.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nick_txt, "field 'mNicknameTv'", CleanableEditText.class);
    target.mPasswordTv = Utils.findRequiredViewAsType(source, R.id.pass_txt_1, "field 'mPasswordTv'", CleanableEditText.class);
    target.mPasswordConfirmTv = Utils.findRequiredViewAsType(source, R.id.pass_txt_2, "field 'mPasswordConfirmTv'", CleanableEditText.class);
    target.mRootViewLl = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootViewLl'", LinearLayout.class);
    // register_tx has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.register_tx, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mCountryCodeTv = null;
    target.mPhoneNumTv = null;
    target.mGetCodeBtn = null;
    target.mSMSCodeTv = null;
    target.mNicknameTv = null;
    target.mPasswordTv = null;
    target.mPasswordConfirmTv = null;
    target.mRootViewLl = null;

    // Detaching the listeners drops their captured reference to the activity.
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}

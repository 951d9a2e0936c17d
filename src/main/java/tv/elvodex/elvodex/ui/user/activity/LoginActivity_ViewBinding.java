/*
 * Binds a LoginActivity's views to its fields and sends clicks on five of them to the activity's
 * single onClick method, then reverses all of it in unbind. The constructor looks up each view by
 * id under the source view and casts it where the field's type needs it. Each clickable view is
 * also kept in a private field here, so unbind can detach its listener after the activity's own
 * fields are nulled. unbind may run only once per binding, and a second call throws
 * IllegalStateException.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses null here to detect that bindings were already cleared.
   */
  private LoginActivity target;

  /**
   * Kept separately from the target's fields so unbind can still reach this view to remove its
   * listener after target.mCountryCodeTv is set to null.
   */
  private View areaCodeView;

  private View loginView;

  private View forgotPasswordView;

  private View facebookLoginView;

  private View googleLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Resolves every id against the whole window's decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView variants throw if the id is absent, and the quoted string
    // names the field in that error so a layout mismatch is easy to trace.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.area_code, "field 'mCountryCodeTv' and method 'onClick'");
    target.mCountryCodeTv = Utils.castView(view, R.id.area_code, "field 'mCountryCodeTv'", TextView.class);
    areaCodeView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same onClick, so the activity has to tell the views apart by
        // the clicked view itself.
        target.onClick(clicked);
      }
    });
    target.mPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.user_txt, "field 'mPhoneNumberTv'", CleanableEditText.class);
    target.mPasswordTv = Utils.findRequiredViewAsType(source, R.id.password_txt, "field 'mPasswordTv'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.login_tx, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_tx, "field 'mLoginBtn'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_password_tx, "field 'mForgotPasswordTv' and method 'onClick'");
    target.mForgotPasswordTv = Utils.castView(view, R.id.find_password_tx, "field 'mForgotPasswordTv'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRootViewLl = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootViewLl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.facebook_lg_rl, "field 'mFacebookLoginBtn' and method 'onClick'");
    // Assigned straight from findRequiredView with no castView, so this field takes a plain View.
    target.mFacebookLoginBtn = view;
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.google_sign_rl, "field 'mGoogleLoginBtn' and method 'onClick'");
    target.mGoogleLoginBtn = view;
    googleLoginView = view;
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
    LoginActivity target = this.target;
    // A second unbind, or one after a failed clear, fails loudly here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as unbound before any field is touched.
    this.target = null;

    target.mTitleBar = null;
    target.mCountryCodeTv = null;
    target.mPhoneNumberTv = null;
    target.mPasswordTv = null;
    target.mLoginBtn = null;
    target.mForgotPasswordTv = null;
    target.mRootViewLl = null;
    target.mFacebookLoginBtn = null;
    target.mGoogleLoginBtn = null;

    // Removing each listener drops the anonymous listener that captures the activity, so the view
    // no longer holds a path back to it.
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    googleLoginView.setOnClickListener(null);
    googleLoginView = null;
  }
}

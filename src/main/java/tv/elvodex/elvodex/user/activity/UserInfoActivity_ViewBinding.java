/*
 * Binds the views of a user-info activity by id into fields of that activity and wires their
 * clicks to its onClick, in the Butter Knife style. The constructor looks up each required view
 * under the source root and casts it to the target field's type. For clickable views it attaches a
 * debouncing listener and keeps its own reference to the view. unbind() later uses those
 * references to detach every listener and nulls both the activity's fields and its own. Each
 * instance is built once and unbound once; a second unbind throws.
 */
package tv.elvodex.elvodex.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.commonwidget.CircleImageView;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so it doubles as the flag that detects a repeated unbind.
   */
  private UserInfoActivity target;

  /**
   * The view* fields mirror the clickable views so unbind() can reach them without the activity's
   * fields, which it nulls first; a new clickable binding needs a field here, a listener in the
   * constructor and a clear in unbind().
   */
  private View viewUserinfoExit;

  private View viewNickTxt;

  private View viewGenderBtn;

  private View viewLocationBtn;

  private View viewAvatarImage;

  private View viewBirthdayBtn;

  private View viewUserNumber;

  private View viewCheckUserBtn;

  private View viewMobilePhoneContainer;

  private View viewFacebookEt;

  private View viewGoogleEt;

  private View viewPersonality;

  private View viewResetPassRl;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set,
   * or the required lookups throw.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view between lookup, cast, caching and listener attachment.
    View view;
    // The title bar is bound without a listener, so it has no view* reference to clear later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    // The description string only appears in the exception thrown when the id is absent from the
    // source or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.userinfo_exit, "field 'userinfoExit' and method 'onClick'");
    target.userinfoExit = Utils.castView(view, R.id.userinfo_exit, "field 'userinfoExit'", TextView.class);
    viewUserinfoExit = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one from any such
    // listener is still pending, so fast repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick, which must tell the views apart
        // itself, presumably by the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_image, "field 'avatarImage' and method 'onClick'");
    target.avatarImage = Utils.castView(view, R.id.avatar_image, "field 'avatarImage'", CircleImageView.class);
    viewAvatarImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Although this is an EditText, it gets the same click forwarding as the button-like views.
    view = Utils.findRequiredView(source, R.id.nick_txt, "field 'nickTxt' and method 'onClick'");
    target.nickTxt = Utils.castView(view, R.id.nick_txt, "field 'nickTxt'", EditText.class);
    viewNickTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_btn, "field 'genderBtn' and method 'onClick'");
    target.genderBtn = Utils.castView(view, R.id.gender_btn, "field 'genderBtn'", TextView.class);
    viewGenderBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_btn, "field 'birthdayBtn' and method 'onClick'");
    target.birthdayBtn = Utils.castView(view, R.id.birthday_btn, "field 'birthdayBtn'", TextView.class);
    viewBirthdayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_btn, "field 'locationBtn' and method 'onClick'");
    target.locationBtn = Utils.castView(view, R.id.location_btn, "field 'locationBtn'", TextView.class);
    viewLocationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_number, "field 'userNumber' and method 'onClick'");
    target.userNumber = Utils.castView(view, R.id.user_number, "field 'userNumber'", TextView.class);
    viewUserNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_user_btn, "field 'checkUserBtn' and method 'onClick'");
    target.checkUserBtn = Utils.castView(view, R.id.check_user_btn, "field 'checkUserBtn'", TextView.class);
    viewCheckUserBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobilePhoneContainer, "field 'mobilePhoneContainer' and method 'onClick'");
    target.mobilePhoneContainer = Utils.castView(view, R.id.mobilePhoneContainer, "field 'mobilePhoneContainer'", LinearLayout.class);
    viewMobilePhoneContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The mobile text fields are looked up only to be stored; they get no listener and have no
    // view* reference.
    target.mobileTxt = Utils.findRequiredViewAsType(source, R.id.mobile_txt, "field 'mobileTxt'", TextView.class);
    target.mobileTxt_bind = Utils.findRequiredViewAsType(source, R.id.mobile_txt_bind, "field 'mobileTxt_bind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.facebook_et, "field 'facebookEt' and method 'onClick'");
    target.facebookEt = Utils.castView(view, R.id.facebook_et, "field 'facebookEt'", TextView.class);
    viewFacebookEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.google_et, "field 'googleEt' and method 'onClick'");
    target.googleEt = Utils.castView(view, R.id.google_et, "field 'googleEt'", TextView.class);
    viewGoogleEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The account-name fields are stored only, like the mobile text fields, with no click
    // handling.
    target.facebook_name = Utils.findRequiredViewAsType(source, R.id.facebook_name, "field 'facebook_name'", TextView.class);
    target.google_name = Utils.findRequiredViewAsType(source, R.id.google_name, "field 'google_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personality, "field 'personalityTxt' and method 'onClick'");
    target.personalityTxt = Utils.castView(view, R.id.personality, "field 'personalityTxt'", TextView.class);
    viewPersonality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No activity field exists for this view; only its click is bound, so viewResetPassRl is the
    // sole reference unbind() uses to detach it.
    view = Utils.findRequiredView(source, R.id.reset_pass_rl, "method 'onClick'");
    viewResetPassRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding this must call super so these fields and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before any clearing, so a second
    // call fails fast on the null check.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding on to the old view tree once
    // unbound.
    target.titleBar = null;
    target.userinfoExit = null;
    target.avatarImage = null;
    target.nickTxt = null;
    target.genderBtn = null;
    target.birthdayBtn = null;
    target.locationBtn = null;
    target.userNumber = null;
    target.checkUserBtn = null;
    target.mobilePhoneContainer = null;
    target.mobileTxt = null;
    target.mobileTxt_bind = null;
    target.facebookEt = null;
    target.googleEt = null;
    target.facebook_name = null;
    target.google_name = null;
    target.personalityTxt = null;

    // Each listener is removed before its reference is dropped, so the views can no longer call
    // into the released activity's onClick.
    viewUserinfoExit.setOnClickListener(null);
    viewUserinfoExit = null;
    viewAvatarImage.setOnClickListener(null);
    viewAvatarImage = null;
    viewNickTxt.setOnClickListener(null);
    viewNickTxt = null;
    viewGenderBtn.setOnClickListener(null);
    viewGenderBtn = null;
    viewBirthdayBtn.setOnClickListener(null);
    viewBirthdayBtn = null;
    viewLocationBtn.setOnClickListener(null);
    viewLocationBtn = null;
    viewUserNumber.setOnClickListener(null);
    viewUserNumber = null;
    viewCheckUserBtn.setOnClickListener(null);
    viewCheckUserBtn = null;
    viewMobilePhoneContainer.setOnClickListener(null);
    viewMobilePhoneContainer = null;
    viewFacebookEt.setOnClickListener(null);
    viewFacebookEt = null;
    viewGoogleEt.setOnClickListener(null);
    viewGoogleEt = null;
    viewPersonality.setOnClickListener(null);
    viewPersonality = null;
    viewResetPassRl.setOnClickListener(null);
    viewResetPassRl = null;
  }
}

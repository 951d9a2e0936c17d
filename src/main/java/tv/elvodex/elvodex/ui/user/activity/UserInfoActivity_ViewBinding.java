/*
 * Looks up UserInfoActivity's views by id under one root view and stores them in the activity's
 * fields. It also wires twelve of those views to the activity's onClick through debounced
 * listeners. The constructor does all the binding at once, and unbind undoes it: it clears the
 * fourteen view fields on the activity, removes each listener and drops its own view references.
 * The two steps must run in that order and once each, because unbind throws if the bindings were
 * already cleared.
 */
package tv.elvodex.elvodex.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.commonwidget.CircleImageView;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here marks the bindings as cleared.
   */
  private UserInfoActivity target;

  /**
   * The view* fields keep the clicked views apart from the activity's fields. unbind nulls the
   * activity's fields first but still needs these views to remove their listeners, and the
   * reset_pass_rl view has no activity field at all.
   */
  private View viewUserinfoExit;

  private View viewAvatarImage;

  private View viewNickTxt;

  private View viewGenderBtn;

  private View viewBirthdayBtn;

  private View viewLocationBtn;

  private View viewUserNumber;

  private View viewCheckUserBtn;

  private View viewMobileTxt;

  private View viewFacebookEt;

  private View viewGoogleEt;

  private View viewResetPassRl;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole window. The
    // layout must already be set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing title_bar view, or one that is not a NormalTitleBar, makes
    // binding throw IllegalStateException, with the quoted description in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.userinfo_exit, "field 'userinfoExit' and method 'onClick'");
    target.userinfoExit = Utils.castView(view, R.id.userinfo_exit, "field 'userinfoExit'", TextView.class);
    // Kept so unbind can still reach this view after nulling target.userinfoExit.
    viewUserinfoExit = view;
    // Every listener here calls the single target.onClick(v), so the activity tells controls apart
    // by v. The debouncing base drops a click that arrives before the previous click's re-enable
    // post has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_image, "field 'avatarImage' and method 'onClick'");
    target.avatarImage = Utils.castView(view, R.id.avatar_image, "field 'avatarImage'", CircleImageView.class);
    viewAvatarImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_txt, "field 'nickTxt' and method 'onClick'");
    // nickTxt is an EditText, yet taps on it also go to onClick, the same as the buttons.
    target.nickTxt = Utils.castView(view, R.id.nick_txt, "field 'nickTxt'", EditText.class);
    viewNickTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_btn, "field 'genderBtn' and method 'onClick'");
    target.genderBtn = Utils.castView(view, R.id.gender_btn, "field 'genderBtn'", TextView.class);
    viewGenderBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_btn, "field 'birthdayBtn' and method 'onClick'");
    target.birthdayBtn = Utils.castView(view, R.id.birthday_btn, "field 'birthdayBtn'", TextView.class);
    viewBirthdayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_btn, "field 'locationBtn' and method 'onClick'");
    target.locationBtn = Utils.castView(view, R.id.location_btn, "field 'locationBtn'", TextView.class);
    viewLocationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_number, "field 'userNumber' and method 'onClick'");
    target.userNumber = Utils.castView(view, R.id.user_number, "field 'userNumber'", TextView.class);
    viewUserNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_user_btn, "field 'checkUserBtn' and method 'onClick'");
    target.checkUserBtn = Utils.castView(view, R.id.check_user_btn, "field 'checkUserBtn'", TextView.class);
    viewCheckUserBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_txt, "field 'mobileTxt' and method 'onClick'");
    // The check is against TextView, so an EditText in the layout would also pass here, because
    // EditText extends TextView.
    target.mobileTxt = Utils.castView(view, R.id.mobile_txt, "field 'mobileTxt'", TextView.class);
    viewMobileTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_et, "field 'facebookEt' and method 'onClick'");
    // facebookEt is bound as a TextView, like googleEt below.
    target.facebookEt = Utils.castView(view, R.id.facebook_et, "field 'facebookEt'", TextView.class);
    viewFacebookEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.google_et, "field 'googleEt' and method 'onClick'");
    target.googleEt = Utils.castView(view, R.id.google_et, "field 'googleEt'", TextView.class);
    viewGoogleEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // facebook_name and google_name are bound for display only, with no click listener.
    target.facebook_name = Utils.findRequiredViewAsType(source, R.id.facebook_name, "field 'facebook_name'", TextView.class);
    target.google_name = Utils.findRequiredViewAsType(source, R.id.google_name, "field 'google_name'", TextView.class);
    // reset_pass_rl is bound only for clicks; the activity has no field for it, so viewResetPassRl
    // is its only reference here.
    view = Utils.findRequiredView(source, R.id.reset_pass_rl, "method 'onClick'");
    viewResetPassRl = view;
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
    // Copies the activity to a local, then nulls the field before clearing, so a second unbind
    // throws instead of running twice.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from keeping references to views it no longer
    // uses.
    target.titleBar = null;
    target.userinfoExit = null;
    target.avatarImage = null;
    target.nickTxt = null;
    target.genderBtn = null;
    target.birthdayBtn = null;
    target.locationBtn = null;
    target.userNumber = null;
    target.checkUserBtn = null;
    target.mobileTxt = null;
    target.facebookEt = null;
    target.googleEt = null;
    target.facebook_name = null;
    target.google_name = null;

    // Removes each listener so these views can no longer call back into the activity, then drops
    // the view reference.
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
    viewMobileTxt.setOnClickListener(null);
    viewMobileTxt = null;
    viewFacebookEt.setOnClickListener(null);
    viewFacebookEt = null;
    viewGoogleEt.setOnClickListener(null);
    viewGoogleEt = null;
    viewResetPassRl.setOnClickListener(null);
    viewResetPassRl = null;
  }
}

/*
 * Connects ProfileDialogActivity's bound fields and its onClikc handler to views in the activity's
 * window, and detaches them again in unbind.
 */
package tv.elvodex.elvodex.profile.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class ProfileDialogActivity_ViewBinding implements Unbinder {
  private ProfileDialogActivity target;

  private View viewVipBtn;

  @UiThread
  public ProfileDialogActivity_ViewBinding(ProfileDialogActivity target) {
    // The window's decor view is used as the root, so any id in the content view set in onCreate
    // resolves.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileDialogActivity_ViewBinding(final ProfileDialogActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has another type, so
    // activity_profile_dialog must contain each id below.
    target.prienceLayout = Utils.findRequiredViewAsType(source, R.id.prince_layout, "field 'prienceLayout'", LinearLayout.class);
    target.baronLayout = Utils.findRequiredViewAsType(source, R.id.baron_layout, "field 'baronLayout'", LinearLayout.class);
    target.knightLayout = Utils.findRequiredViewAsType(source, R.id.knight_layout, "field 'knightLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'title'", TextView.class);
    // One lookup serves both the vipButton field and the click handler.
    view = Utils.findRequiredView(source, R.id.vip_btn, "field 'vipButton' and method 'onClikc'");
    target.vipButton = Utils.castView(view, R.id.vip_btn, "field 'vipButton'", ImageView.class);
    viewVipBtn = view;
    // The debouncing listener drops clicks that follow too quickly, so rapid taps reach onClikc
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClikc();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileDialogActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prienceLayout = null;
    target.baronLayout = null;
    target.knightLayout = null;
    target.title = null;
    target.vipButton = null;

    // Removing the listener stops the button from keeping a reference back to the activity.
    viewVipBtn.setOnClickListener(null);
    viewVipBtn = null;
  }
}

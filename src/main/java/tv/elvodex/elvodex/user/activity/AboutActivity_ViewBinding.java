/*
 * Binds AboutActivity's title bar, version label and four clickable rows from its layout, and
 * routes clicks on all four rows to the activity's onClick. The constructor looks up and casts
 * each view, storing the clickable ones locally with a debouncing listener attached. unbind clears
 * the activity's fields and detaches those listeners, and it can run only once.
 */
package tv.elvodex.elvodex.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private AboutActivity target;

  /**
   * Kept only so unbind can detach the listeners from the four rows.
   */
  private View aboutRlView;

  private View aboutTermRlView;

  private View aboutPrivacyRlView;

  private View aboutFaqRlView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Resolves views from the decor view, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The title bar is bound without a click listener; its back action is wired by the activity
    // itself.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titlebar'", NormalTitleBar.class);
    // If the row is missing or is not a RelativeLayout, the lookup or cast throws with this
    // description in the message.
    view = Utils.findRequiredView(source, R.id.about_rl, "field 'aboutRl' and method 'onClick'");
    target.aboutRl = Utils.castView(view, R.id.about_rl, "field 'aboutRl'", RelativeLayout.class);
    aboutRlView = view;
    // All four rows share onClick, which picks the action from the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_term_rl, "field 'aboutTermRl' and method 'onClick'");
    target.aboutTermRl = Utils.castView(view, R.id.about_term_rl, "field 'aboutTermRl'", RelativeLayout.class);
    aboutTermRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_privacy_rl, "field 'aboutPrivacyRl' and method 'onClick'");
    target.aboutPrivacyRl = Utils.castView(view, R.id.about_privacy_rl, "field 'aboutPrivacyRl'", RelativeLayout.class);
    aboutPrivacyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_faq_rl, "field 'aboutFaqRl' and method 'onClick'");
    target.aboutFaqRl = Utils.castView(view, R.id.about_faq_rl, "field 'aboutFaqRl'", RelativeLayout.class);
    aboutFaqRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A repeated unbind call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.aboutRl = null;
    target.aboutTermRl = null;
    target.aboutPrivacyRl = null;
    target.aboutFaqRl = null;
    target.versionTv = null;

    // Removing the listeners drops the views' references to the activity captured by the anonymous
    // listeners.
    aboutRlView.setOnClickListener(null);
    aboutRlView = null;
    aboutTermRlView.setOnClickListener(null);
    aboutTermRlView = null;
    aboutPrivacyRlView.setOnClickListener(null);
    aboutPrivacyRlView = null;
    aboutFaqRlView.setOnClickListener(null);
    aboutFaqRlView = null;
  }
}

/*
 * Connects AboutActivity's annotated fields and its click handler to the views of a layout, using
 * ButterKnife's Utils helpers. The constructor finds each view by id under the source view, casts
 * it to the field's type and stores it on the target. The four clickable rows each get a
 * DebouncingOnClickListener that forwards to target.onClick. Those four views are also kept here
 * so that unbind can detach their listeners and null every field, and unbind may run only once.
 */
package tv.elvodex.elvodex.ui.user.activity;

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
  private AboutActivity target;

  private View view2131361826;

  private View view2131361830;

  private View view2131361832;

  private View view2131361834;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titlebar'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.about_rl, "field 'aboutRl' and method 'onClick'");
    target.aboutRl = Utils.castView(view, R.id.about_rl, "field 'aboutRl'", RelativeLayout.class);
    // Kept here only so unbind can remove this row's listener. The three rows below are handled
    // the same way.
    view2131361832 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_term_rl, "field 'aboutTermRl' and method 'onClick'");
    target.aboutTermRl = Utils.castView(view, R.id.about_term_rl, "field 'aboutTermRl'", RelativeLayout.class);
    view2131361834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_privacy_rl, "field 'aboutPrivacyRl' and method 'onClick'");
    target.aboutPrivacyRl = Utils.castView(view, R.id.about_privacy_rl, "field 'aboutPrivacyRl'", RelativeLayout.class);
    view2131361830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_faq_rl, "field 'aboutFaqRl' and method 'onClick'");
    target.aboutFaqRl = Utils.castView(view, R.id.about_faq_rl, "field 'aboutFaqRl'", RelativeLayout.class);
    view2131361826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call to unbind fails loudly instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.aboutRl = null;
    target.aboutTermRl = null;
    target.aboutPrivacyRl = null;
    target.aboutFaqRl = null;
    target.versionTv = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // the forwarding listeners.
    view2131361832.setOnClickListener(null);
    view2131361832 = null;
    view2131361834.setOnClickListener(null);
    view2131361834 = null;
    view2131361830.setOnClickListener(null);
    view2131361830 = null;
    view2131361826.setOnClickListener(null);
    view2131361826 = null;
  }
}

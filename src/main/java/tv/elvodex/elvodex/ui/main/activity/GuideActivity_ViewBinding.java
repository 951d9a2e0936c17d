/*
 * Connects GuideActivity's fields and its start-button click to the views under a root view, and
 * undoes both on unbind. The one-argument constructor uses the window's decor view as that root,
 * and the second constructor does the actual lookups.
 */
package tv.elvodex.elvodex.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View guideStartView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.guideVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'guideVp'", ViewPager.class);
    // One lookup serves both the field and the click handler; the view is kept in guideStartView
    // so unbind can remove the listener again.
    view = Utils.findRequiredView(source, R.id.guide_start, "field 'guideStart' and method 'onViewClicked'");
    target.guideStart = Utils.castView(view, R.id.guide_start, "field 'guideStart'", ImageView.class);
    guideStartView = view;
    // The debouncing listener filters out rapid repeat taps, so a burst of clicks does not run
    // onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideVp = null;
    target.guideStart = null;

    guideStartView.setOnClickListener(null);
    guideStartView = null;
  }
}

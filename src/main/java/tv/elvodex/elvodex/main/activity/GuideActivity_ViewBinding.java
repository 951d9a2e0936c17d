/*
 * Binds GuideActivity's pager and start button and routes clicks on the button to onViewClicked.
 * The button view is fetched once, cast for the field and kept in guideStartClickView so unbind
 * can remove its listener. DebouncingOnClickListener ignores repeated clicks arriving in quick
 * succession, so a fast double tap does not run onViewClicked twice.
 */
package tv.elvodex.elvodex.main.activity;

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

  private View guideStartClickView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.guideVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'guideVp'", ViewPager.class);
    // The description names both the field and the method so a missing view reports which bindings
    // needed it.
    view = Utils.findRequiredView(source, R.id.guide_start, "field 'guideStart' and method 'onViewClicked'");
    target.guideStart = Utils.castView(view, R.id.guide_start, "field 'guideStart'", ImageView.class);
    guideStartClickView = view;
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

    // Removing the listener cuts the link from the view back to the activity; without it a later
    // click would still call onViewClicked on a finished screen.
    guideStartClickView.setOnClickListener(null);
    guideStartClickView = null;
  }
}

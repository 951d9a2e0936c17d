/*
 * Connects SplashActivity's three view fields to views found by id under a source view and sends
 * clicks on each of them to onViewClicked, which tells them apart by id; unbind reverses both.
 */
package tv.elvodex.elvodex.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Each bound view is kept so unbind can remove the click listener set on it.
   */
  private View startBgView;
  private View startSkipCountDownView;
  private View startSkipView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Without an explicit source, lookups start from the window's decor view, so setContentView
    // must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Lookup fails when the view is missing, and the cast fails when it has another type; the
    // message names the field and method.
    view = Utils.findRequiredView(source, R.id.start_bg, "field 'startBg' and method 'onViewClicked'");
    target.startBg = Utils.castView(view, R.id.start_bg, "field 'startBg'", ImageView.class);
    startBgView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on skip opens
    // the main screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_skip_count_down, "field 'startSkipCountDown' and method 'onViewClicked'");
    target.startSkipCountDown = Utils.castView(view, R.id.start_skip_count_down, "field 'startSkipCountDown'", TextView.class);
    startSkipCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_skip, "field 'startSkip' and method 'onViewClicked'");
    target.startSkip = Utils.castView(view, R.id.start_skip, "field 'startSkip'", FrameLayout.class);
    startSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startBg = null;
    target.startSkipCountDown = null;
    target.startSkip = null;

    // Listeners are removed so the views no longer reference the activity once it is gone.
    startBgView.setOnClickListener(null);
    startBgView = null;
    startSkipCountDownView.setOnClickListener(null);
    startSkipCountDownView = null;
    startSkipView.setOnClickListener(null);
    startSkipView = null;
  }
}

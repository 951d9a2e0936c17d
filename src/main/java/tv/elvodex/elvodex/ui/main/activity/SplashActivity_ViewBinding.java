/*
 * Wires SplashActivity's advert image, countdown text and skip frame to their layout ids, and
 * routes clicks on all three to onViewClicked. Each view is found as required and cast to the
 * field's type. Its click listener is a debouncing one, so rapid repeated taps are dropped. The
 * three views are kept here as well as in the activity's fields, so unbind can detach their
 * listeners after nulling those fields.
 */
package tv.elvodex.elvodex.ui.main.activity;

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

  private View viewStartBg;

  private View viewStartSkipCountDown;

  private View viewStartSkip;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the decor view as the search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws, with a message naming both the field and the click method that need
    // it.
    view = Utils.findRequiredView(source, R.id.start_bg, "field 'startBg' and method 'onViewClicked'");
    target.startBg = Utils.castView(view, R.id.start_bg, "field 'startBg'", ImageView.class);
    viewStartBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_skip_count_down, "field 'startSkipCountDown' and method 'onViewClicked'");
    target.startSkipCountDown = Utils.castView(view, R.id.start_skip_count_down, "field 'startSkipCountDown'", TextView.class);
    viewStartSkipCountDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_skip, "field 'startSkip' and method 'onViewClicked'");
    target.startSkip = Utils.castView(view, R.id.start_skip, "field 'startSkip'", FrameLayout.class);
    viewStartSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startBg = null;
    target.startSkipCountDown = null;
    target.startSkip = null;

    // Listeners are removed through the saved views, because the activity's fields are already
    // null at this point.
    viewStartBg.setOnClickListener(null);
    viewStartBg = null;
    viewStartSkipCountDown.setOnClickListener(null);
    viewStartSkipCountDown = null;
    viewStartSkip.setOnClickListener(null);
    viewStartSkip = null;
  }
}

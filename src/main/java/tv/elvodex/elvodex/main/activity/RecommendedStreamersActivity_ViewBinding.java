/*
 * Connects RecommendedStreamersActivity's view fields and its follow-all click handler to views
 * found by id under a source view, and undoes both in unbind.
 */
package tv.elvodex.elvodex.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class RecommendedStreamersActivity_ViewBinding implements Unbinder {
  private RecommendedStreamersActivity target;

  /**
   * Holds the follow_all view so unbind can remove the click listener it was given.
   */
  private View view2131362305;

  @UiThread
  public RecommendedStreamersActivity_ViewBinding(RecommendedStreamersActivity target) {
    // Without an explicit source, lookups start from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendedStreamersActivity_ViewBinding(final RecommendedStreamersActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is not found or the view has another type, naming the field in
    // the message.
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", FrameLayout.class);
    target.empty_rl=Utils.findRequiredViewAsType(source,R.id.empty_rl,"field 'empty_rl'",RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.follow_all, "method 'onClick'");
    view2131362305 = view;
    // Clicks on follow_all go to the activity's onClick through ButterKnife's debouncing listener,
    // which drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendedStreamersActivity target = this.target;
    // A second unbind throws instead of silently clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.irc = null;
    target.loadedTip = null;
    target.ntb = null;
    target.layoutBottom = null;
    target.empty_rl=null;

    // The listener is removed so the view no longer references the activity.
    view2131362305.setOnClickListener(null);
    view2131362305 = null;
  }
}

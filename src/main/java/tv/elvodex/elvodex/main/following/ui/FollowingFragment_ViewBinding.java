/*
 * Binds the FollowingFragment's view fields to views found by id in its root view. Clicks on the
 * right title label and the status layout are routed to the fragment's onClick. Both clickable
 * views are kept here so unbind can remove their listeners after clearing the fragment's fields.
 * unbind can run only once per binding.
 */
package tv.elvodex.elvodex.main.following.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class FollowingFragment_ViewBinding implements Unbinder {
  private FollowingFragment target;

  /**
   * Kept so unbind can detach the click listener set on this view.
   */
  private View rightLblView;

  private View emptyLayoutView;

  @UiThread
  public FollowingFragment_ViewBinding(final FollowingFragment target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    View view;
    // Found as a plain View first, because the same view backs both the field and the click
    // handler; the typed cast follows.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightLbl' and method 'onClick'");
    target.rightLbl = Utils.castView(view, R.id.tv_right, "field 'rightLbl'", TextView.class);
    rightLblView = view;
    // The debouncing listener ignores clicks that arrive before the next frame after one is
    // handled. It then forwards the tapped view, whose id picks the branch in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
    target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
    target.emptyLogo = Utils.findRequiredViewAsType(source, R.id.empty_logo, "field 'emptyLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.status_layout, "field 'emptyLayout' and method 'onClick'");
    target.emptyLayout = Utils.castView(view, R.id.status_layout, "field 'emptyLayout'", LinearLayout.class);
    emptyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.status_title, "field 'emptyTitle'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coord_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.status_subtitle, "field 'subTitle'", TextView.class);
    target.loaderView = Utils.findRequiredViewAsType(source, R.id.layout_following_loading_view, "field 'loaderView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingFragment target = this.target;
    // A second unbind fails here, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.rightLbl = null;
    target.loadedTip = null;
    target.irc = null;
    target.emptyLogo = null;
    target.emptyLayout = null;
    target.emptyTitle = null;
    target.coordinatorLayout = null;
    target.subTitle = null;
    target.loaderView = null;

    // Listeners are removed through the views held in this class, so this still works after the
    // fragment's own fields have been set to null.
    rightLblView.setOnClickListener(null);
    rightLblView = null;
    emptyLayoutView.setOnClickListener(null);
    emptyLayoutView = null;
  }
}

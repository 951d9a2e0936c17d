/*
 * Butter Knife binding for the active activity. It finds each annotated view under a root, stores
 * it in the activity's fields, and sends clicks on the back, close and right icons to onClick
 * through debouncing listeners. The three clickable views are also kept here, so unbind can remove
 * their listeners after it nulls the activity's fields.
 */
package tv.elvodex.elvodex.ui.active;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.Webview.BridgeWebView;

public class ElvodexActiveActivity_ViewBinding implements Unbinder {
  private ElvodexActiveActivity target;

  /**
   * The three view fields hold the clickable views. They are read only in unbind, to remove their
   * listeners.
   */
  private View view2131362484;

  private View view2131363418;

  private View view2131362414;

  @UiThread
  public ElvodexActiveActivity_ViewBinding(ElvodexActiveActivity target) {
    // With no root given, views are looked up in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElvodexActiveActivity_ViewBinding(final ElvodexActiveActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // mismatch fails while binding rather than leaving a null field.
    target.mWeview = Utils.findRequiredViewAsType(source, R.id.weview, "field 'mWeview'", BridgeWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131362484 = view;
    // The debouncing listener ignores quick repeat clicks, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_close, "field 'webClose' and method 'onClick'");
    target.webClose = Utils.castView(view, R.id.web_close, "field 'webClose'", ImageView.class);
    view2131363418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onClick'");
    target.imageRight = Utils.castView(view, R.id.image_right, "field 'imageRight'", ImageView.class);
    view2131362414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as fields only, with no click handling.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.titleBarlr = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarlr'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElvodexActiveActivity target = this.target;
    // A second unbind throws, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches these fields sees null.
    target.mWeview = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.webClose = null;
    target.imageRight = null;
    target.tvRight = null;
    target.titleBarlr = null;

    // Each anonymous listener holds the activity. Removing it stops the view from keeping the
    // activity reachable, then the kept view is dropped.
    view2131362484.setOnClickListener(null);
    view2131362484 = null;
    view2131363418.setOnClickListener(null);
    view2131363418 = null;
    view2131362414.setOnClickListener(null);
    view2131362414 = null;
  }
}

/*
 * Binds WebViewActivity's views and click handlers for ButterKnife, and undoes both in unbind. The
 * constructor finds each id in the source view and assigns it to the matching activity field. For
 * the four clickable views it also installs a debouncing listener that forwards to the activity's
 * onClick. Those four views are kept in fields so unbind can detach their listeners; unbind clears
 * every field and can run only once.
 */
package tv.elvodex.elvodex.active;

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

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View view2131362617;

  private View view2131363733;

  private View view2131362529;

  private View view2131362096;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // When given only the activity, it searches the window's decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or has another view type, so the layout must
    // contain all eight views.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.weview, "field 'mWebView'", BridgeWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = Utils.castView(view, R.id.iv_back, "field 'mBackIv'", ImageView.class);
    view2131362617 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_close, "field 'mWebCloseIv' and method 'onClick'");
    target.mWebCloseIv = Utils.castView(view, R.id.web_close, "field 'mWebCloseIv'", ImageView.class);
    view2131363733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'onClick'");
    target.imageRight = Utils.castView(view, R.id.image_right, "field 'imageRight'", ImageView.class);
    view2131362529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRightTv'", TextView.class);
    target.mTitleBarLl = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBarLl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_not_title_iv, "field 'mCloseNotTitleIv' and method 'onClick'");
    target.mCloseNotTitleIv = Utils.castView(view, R.id.close_not_title_iv, "field 'mCloseNotTitleIv'", ImageView.class);
    view2131362096 = view;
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
    WebViewActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvTitle = null;
    target.mBackIv = null;
    target.mWebCloseIv = null;
    target.imageRight = null;
    target.mRightTv = null;
    target.mTitleBarLl = null;
    target.mCloseNotTitleIv = null;

    // The listeners are removed from the held views so they no longer reference the activity.
    view2131362617.setOnClickListener(null);
    view2131362617 = null;
    view2131363733.setOnClickListener(null);
    view2131363733 = null;
    view2131362529.setOnClickListener(null);
    view2131362529 = null;
    view2131362096.setOnClickListener(null);
    view2131362096 = null;
  }
}

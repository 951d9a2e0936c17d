/*
 * Butter Knife binding for WebFragment. The constructor finds each required view under the given
 * root and stores it in the fragment's fields. For eleven of those views it also installs a
 * debouncing click listener that calls onViewClicked with the clicked view. The eleven clickable
 * views are kept in this object as well, because unbind needs them to remove those listeners after
 * nulling the fragment's fields. There is no one-argument constructor, so the caller must pass the
 * root view, for example the fragment's inflated layout. A missing id or a wrong view type throws
 * during binding.
 */
package tv.elvodex.elvodex.ui.active;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.BridgeWebView;

public class WebFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private WebFragment target;

    /**
     * Each of these eleven fields keeps one clickable view. They are set in the constructor and
     * read only in unbind.
     */
    private View view2131363429;

    private View view2131363431;

    private View view2131363432;

    private View view2131363433;

    private View view2131363430;

    private View view2131363422;

    private View view2131363417;

    private View view2131363428;

    private View view2131363421;

    private View view2131363425;

    private View view2131363424;

    @UiThread
    public WebFragment_ViewBinding(final WebFragment target, View source) {
        this.target = target;

        View view;
        // Title-bar back icon, bound both as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.web_title_back_iv, "field 'mWebTitleBackIv' and method 'onViewClicked'");
        target.mWebTitleBackIv = Utils.castView(view, R.id.web_title_back_iv, "field 'mWebTitleBackIv'", ImageView.class);
        view2131363429 = view;
        // Every listener forwards to the same onViewClicked, so the passed view is the only thing
        // that tells the clicks apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.web_title_close_iv, "field 'mWebTitleCloseIv' and method 'onViewClicked'");
        target.mWebTitleCloseIv = Utils.castView(view, R.id.web_title_close_iv, "field 'mWebTitleCloseIv'", ImageView.class);
        view2131363431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Title text is bound without a click listener.
        target.mWebTitleTv = Utils.findRequiredViewAsType(source, R.id.web_title_tv, "field 'mWebTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.web_title_right_iv, "field 'mWebTitleRightIv' and method 'onViewClicked'");
        target.mWebTitleRightIv = Utils.castView(view, R.id.web_title_right_iv, "field 'mWebTitleRightIv'", ImageView.class);
        view2131363432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The right-side action is bound both as an icon and as a text view, and each gets its own
        // listener.
        view = Utils.findRequiredView(source, R.id.web_title_right_tv, "field 'mWebTitleRightTv' and method 'onViewClicked'");
        target.mWebTitleRightTv = Utils.castView(view, R.id.web_title_right_tv, "field 'mWebTitleRightTv'", TextView.class);
        view2131363433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Progress bar, bound with no click handling.
        target.mWebProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progress_bar, "field 'mWebProgressBar'", ProgressBar.class);
        // The whole title bar is clickable too. A child with its own listener takes a tap on it,
        // so only taps on the bar's remaining area reach the bar.
        view = Utils.findRequiredView(source, R.id.web_title_bar, "field 'mWebTitleBar' and method 'onViewClicked'");
        target.mWebTitleBar = Utils.castView(view, R.id.web_title_bar, "field 'mWebTitleBar'", RelativeLayout.class);
        view2131363430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The layout must declare this exact web view class, or the typed lookup throws.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BridgeWebView.class);
        // Content container, bound with no click handling.
        target.mWebContentLl = Utils.findRequiredViewAsType(source, R.id.web_content_ll, "field 'mWebContentLl'", LinearLayout.class);
        // Back icon of the second control group, separate from the title-bar back icon.
        view = Utils.findRequiredView(source, R.id.web_back_iv, "field 'mWebBackIv' and method 'onViewClicked'");
        target.mWebBackIv = Utils.castView(view, R.id.web_back_iv, "field 'mWebBackIv'", ImageView.class);
        view2131363417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Scale icon of the half-size control row.
        view = Utils.findRequiredView(source, R.id.web_scale_iv, "field 'mWebScaleIv' and method 'onViewClicked'");
        target.mWebScaleIv = Utils.castView(view, R.id.web_scale_iv, "field 'mWebScaleIv'", ImageView.class);
        view2131363428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Half-size controller row, bound as a plain container.
        target.mWebHalfControllerLl = Utils.findRequiredViewAsType(source, R.id.web_half_controller_ll, "field 'mWebHalfControllerLl'", LinearLayout.class);
        // Full-size controls follow the same pattern: field, kept view, then listener.
        view = Utils.findRequiredView(source, R.id.web_full_scale_iv, "field 'mWebFullScaleIv' and method 'onViewClicked'");
        target.mWebFullScaleIv = Utils.castView(view, R.id.web_full_scale_iv, "field 'mWebFullScaleIv'", ImageView.class);
        view2131363422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.web_full_close_iv, "field 'mWebFullCloseIv' and method 'onViewClicked'");
        target.mWebFullCloseIv = Utils.castView(view, R.id.web_full_close_iv, "field 'mWebFullCloseIv'", ImageView.class);
        view2131363421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Content and root containers are bound for layout work only, with no listeners.
        target.mWebContentFl = Utils.findRequiredViewAsType(source, R.id.web_content_fl, "field 'mWebContentFl'", FrameLayout.class);
        target.mWebRootLl = Utils.findRequiredViewAsType(source, R.id.web_root_ll, "field 'mWebRootLl'", LinearLayout.class);
        // Placeholder views are stored as plain View, so no cast happens, but both still forward
        // clicks.
        view = Utils.findRequiredView(source, R.id.web_placeholder_view, "field 'mWebPlaceholderView' and method 'onViewClicked'");
        target.mWebPlaceholderView = view;
        view2131363425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.web_hor_placeholder_view, "field 'mWebHorPlaceHolderView' and method 'onViewClicked'");
        target.mWebHorPlaceHolderView = view;
        view2131363424 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last lookup. If any earlier lookup throws, the fields before it stay assigned and the
        // rest stay null.
        target.mHMLoadingTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'mHMLoadingTip'", LoadingTip.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local so the field can be cleared before the fragment's fields
        // are.
        WebFragment target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, so fragment code that runs after unbind sees null views.
        target.mWebTitleBackIv = null;
        target.mWebTitleCloseIv = null;
        target.mWebTitleTv = null;
        target.mWebTitleRightIv = null;
        target.mWebTitleRightTv = null;
        target.mWebProgressBar = null;
        target.mWebTitleBar = null;
        target.mWebView = null;
        target.mWebContentLl = null;
        target.mWebBackIv = null;
        target.mWebScaleIv = null;
        target.mWebHalfControllerLl = null;
        target.mWebFullScaleIv = null;
        target.mWebFullCloseIv = null;
        target.mWebContentFl = null;
        target.mWebRootLl = null;
        target.mWebPlaceholderView = null;
        target.mWebHorPlaceHolderView = null;
        target.mHMLoadingTip = null;

        // Each anonymous listener holds the fragment. Removing it stops the view from keeping the
        // fragment reachable, then the kept view is dropped.
        view2131363429.setOnClickListener(null);
        view2131363429 = null;
        view2131363431.setOnClickListener(null);
        view2131363431 = null;
        view2131363432.setOnClickListener(null);
        view2131363432 = null;
        view2131363433.setOnClickListener(null);
        view2131363433 = null;
        view2131363430.setOnClickListener(null);
        view2131363430 = null;
        view2131363417.setOnClickListener(null);
        view2131363417 = null;
        view2131363428.setOnClickListener(null);
        view2131363428 = null;
        view2131363422.setOnClickListener(null);
        view2131363422 = null;
        view2131363421.setOnClickListener(null);
        view2131363421 = null;
        view2131363425.setOnClickListener(null);
        view2131363425 = null;
        view2131363424.setOnClickListener(null);
        view2131363424 = null;
    }
}

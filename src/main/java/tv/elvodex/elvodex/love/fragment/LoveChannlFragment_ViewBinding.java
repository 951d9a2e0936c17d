/*
 * Fills LoveChannlFragment's four view fields from the window's decor view or from a given root,
 * and clears them again on unbind.
 */
package tv.elvodex.elvodex.love.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import tv.elvodex.common.commonwidget.NormalTitleBar;
import tv.elvodex.elvodex.R;

public class LoveChannlFragment_ViewBinding implements Unbinder {
    private LoveChannlFragment target;

    @UiThread
    public LoveChannlFragment_ViewBinding(LoveChannlFragment target) {
        // Uses the window's decor view as the root, so it must run after the content view has been
        // set, or the lookups find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoveChannlFragment_ViewBinding(LoveChannlFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, and the message
        // names the field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTabLayout.class);
        target.tabTop = Utils.findRequiredViewAsType(source, R.id.tab_top, "field 'tabTop'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoveChannlFragment target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tabs = null;
        target.tabTop = null;
        target.viewPager = null;
    }
}

/*
 * Binds the fragment's pager and tab-strip fields and its search click handler to views found in
 * the given root view. unbind reverses this: it nulls the fields and removes the click listener.
 */
package tv.elvodex.elvodex.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.CustomViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import tv.elvodex.elvodex.R;

public class HomeMainFragment_ViewBinding implements Unbinder {
    private HomeMainFragment target;

    private View searchView;

    @UiThread
    public HomeMainFragment_ViewBinding(final HomeMainFragment fragment, View source) {
        target = fragment;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type.
        fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager,
                "field 'viewPager'", CustomViewPager.class);
        fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs,
                "field 'tabLayout'", SlidingTabLayout.class);
        searchView = Utils.findRequiredView(source, R.id.search_iv, "method 'onClick'");
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMainFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}

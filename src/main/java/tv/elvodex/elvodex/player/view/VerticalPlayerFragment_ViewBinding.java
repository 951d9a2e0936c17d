/*
 * Binds the player fragment's surface, background image, loading view and pager from an inflated
 * layout by resource id, and clears those fields again on unbind. A second unbind throws.
 */
package tv.elvodex.elvodex.player.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.common.commonutils.MyViewPager;
import tv.elvodex.elvodex.R;

public class VerticalPlayerFragment_ViewBinding implements Unbinder {
    private VerticalPlayerFragment target;

    @UiThread
    public VerticalPlayerFragment_ViewBinding(VerticalPlayerFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type. The quoted field
        // name appears in that error message.
        this.target.surfaceLayout = Utils.findRequiredViewAsType(source, R.id.surfaceLayout, "field 'surfaceLayout'", FrameLayout.class);
        this.target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImg, "field 'bgImage'", ImageView.class);
        this.target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
        this.target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", MyViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerticalPlayerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so after this the guard above rejects any further call.
        this.target = null;

        target.surfaceLayout = null;
        target.bgImage = null;
        target.loadingView = null;
        target.viewpager = null;
    }
}

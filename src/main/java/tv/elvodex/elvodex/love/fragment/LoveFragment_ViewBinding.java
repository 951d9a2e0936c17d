/*
 * Fills LoveFragment's recycler view, loading tip and bottom player bar from the given root view,
 * and nulls them on unbind.
 */
package tv.elvodex.elvodex.love.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;

public class LoveFragment_ViewBinding implements Unbinder {
    private LoveFragment target;

    @UiThread
    public LoveFragment_ViewBinding(LoveFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from the root or the view has another type,
        // naming the field in the message.
        target.irc = Utils.findRequiredViewAsType(source, R.id.irc, "field 'irc'", IRecyclerView.class);
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
        target.subStartplayerRl = Utils.findRequiredViewAsType(source, R.id.sub_startplayer_rl, "field 'subStartplayerRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoveFragment target = this.target;
        // The target is cleared first, so calling unbind a second time throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.irc = null;
        target.loadedTip = null;
        target.subStartplayerRl = null;
    }
}

/*
 * Copies views out of an inflated layout into the fields of a LiveViewFullVerFragment, and later
 * clears them again. The constructor looks up each view by id and casts it to the field's type, so
 * the layout must contain every listed id with a matching view class. unbind nulls the same seven
 * fields and drops the stored fragment reference. After that, a second unbind throws.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.player.video.VideoView;

public class LiveViewFullVerFragment_ViewBinding implements Unbinder {
    private LiveViewFullVerFragment target;

    @UiThread
    public LiveViewFullVerFragment_ViewBinding(LiveViewFullVerFragment target, View source) {
        this.target = target;

        // statusbar is fetched as a plain View with no type check, unlike the typed lookups that
        // follow.
        target.statusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
        target.videoView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'videoView'", VideoView.class);
        target.txCloudVideoView = Utils.findRequiredViewAsType(source, R.id.txSurfaceView, "field 'txCloudVideoView'", TXCloudVideoView.class);
        target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImg, "field 'bgImage'", ImageView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
        target.mHudView = Utils.findRequiredViewAsType(source, R.id.hud_view, "field 'mHudView'", TableLayout.class);
        target.surfaceLayout = Utils.findRequiredViewAsType(source, R.id.surfaceLayout, "field 'surfaceLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveViewFullVerFragment target = this.target;
        // This guard makes unbind single-use: the target reference is cleared before the fields,
        // so a repeat call always lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.statusbar = null;
        target.videoView = null;
        target.txCloudVideoView = null;
        target.bgImage = null;
        target.loadingView = null;
        target.mHudView = null;
        target.surfaceLayout = null;
    }
}

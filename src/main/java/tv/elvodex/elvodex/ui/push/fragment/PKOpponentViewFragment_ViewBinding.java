/*
 * Looks up seven views by id inside a given root view, stores them in the fragment's fields, and
 * clears those fields again on request. The constructor must run after the fragment's view exists.
 * Each lookup is required and fails if the id is absent. All but the status bar also fail if the
 * view is not of the declared class. unbind ends the pairing, and a second call throws instead of
 * passing silently.
 */
package tv.elvodex.elvodex.ui.push.fragment;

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

public class PKOpponentViewFragment_ViewBinding implements Unbinder {
  private PKOpponentViewFragment target;

  @UiThread
  public PKOpponentViewFragment_ViewBinding(PKOpponentViewFragment target, View source) {
    // Stored so unbind can reach the same fragment later; it also serves as the bound or unbound
    // flag.
    this.target = target;

    // Taken without a type check, so any view class under this id is accepted.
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
    PKOpponentViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

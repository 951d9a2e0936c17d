/*
 * Assigns five views from the horizontal live layout to LiveViewFullHorFragment's fields. With no
 * click handlers to wire, unbind only clears those fields, and it throws if called a second time.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.player.video.VideoView;

public class LiveViewFullHorFragment_ViewBinding implements Unbinder {
  private LiveViewFullHorFragment target;

  @UiThread
  public LiveViewFullHorFragment_ViewBinding(LiveViewFullHorFragment target, View source) {
    this.target = target;

    // statusbar is looked up untyped, so any View class is accepted. The other four lookups throw
    // if the view found has a different class, and all five throw if the id is missing.
    target.statusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
    target.videoView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'videoView'", VideoView.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImg, "field 'bgImage'", ImageView.class);
    target.LoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'LoadingView'", LinearLayout.class);
    target.surfaceLayout = Utils.findRequiredViewAsType(source, R.id.surfaceLayout, "field 'surfaceLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveViewFullHorFragment target = this.target;
    // target is cleared first, so a repeated unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusbar = null;
    target.videoView = null;
    target.bgImage = null;
    target.LoadingView = null;
    target.surfaceLayout = null;
  }
}

/*
 * Binds LiveFinishFragment's twelve view fields to views found by id under the given root and
 * routes clicks on the close text to onViewClicked; unbind reverses both. Every lookup is a
 * required one, so a layout missing any of these ids fails while binding, which means both the
 * portrait and landscape layouts must carry all of them.
 */
package tv.elvodex.elvodex.ui.push.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class LiveFinishFragment_ViewBinding implements Unbinder {
  private LiveFinishFragment target;

  /**
   * Held only so unbind can detach the close view's click listener.
   */
  private View view2131362576;

  @UiThread
  public LiveFinishFragment_ViewBinding(final LiveFinishFragment target, View source) {
    this.target = target;

    View view;
    // The close view is looked up once and serves both the field and the click wiring.
    view = Utils.findRequiredView(source, R.id.live_finish_close_tv, "field 'mLiveFinishCloseTv' and method 'onViewClicked'");
    target.mLiveFinishCloseTv = Utils.castView(view, R.id.live_finish_close_tv, "field 'mLiveFinishCloseTv'", TextView.class);
    view2131362576 = view;
    // The debouncing listener drops repeat clicks that land before it re-enables itself, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.liveStartTime = Utils.findRequiredViewAsType(source, R.id.live_start_time, "field 'liveStartTime'", TextView.class);
    target.liveStartDate = Utils.findRequiredViewAsType(source, R.id.live_start_date, "field 'liveStartDate'", TextView.class);
    target.livePushFinishShare = Utils.findRequiredViewAsType(source, R.id.live_push_finis_share, "field 'livePushFinishShare'", ImageView.class);
    target.live_finish_viewers_tv_sum = Utils.findRequiredViewAsType(source, R.id.live_finish_viewers_tv_sum, "field 'live_finish_viewers_tv_sum'", TextView.class);
    target.liveFinishNewFollowerTv = Utils.findRequiredViewAsType(source, R.id.live_finish_new_follower_tv, "field 'liveFinishNewFollowerTv'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    target.eggs = Utils.findRequiredViewAsType(source, R.id.eggs, "field 'eggs'", TextView.class);
    target.title_reason = Utils.findRequiredViewAsType(source, R.id.title_reason, "field 'title_reason'", TextView.class);
    target.finish_head = Utils.findRequiredViewAsType(source, R.id.finish_head, "field 'finish_head'", ImageView.class);
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException; every bound field is
   * then set to null and the close listener removed, so the fragment must not touch its views
   * after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveFinishCloseTv = null;
    target.titleTv = null;
    target.liveStartTime = null;
    target.liveStartDate = null;
    target.livePushFinishShare = null;
    target.live_finish_viewers_tv_sum = null;
    target.liveFinishNewFollowerTv = null;
    target.name_tv = null;
    target.coin = null;
    target.eggs = null;
    target.title_reason = null;
    target.finish_head = null;

    view2131362576.setOnClickListener(null);
    view2131362576 = null;
  }
}

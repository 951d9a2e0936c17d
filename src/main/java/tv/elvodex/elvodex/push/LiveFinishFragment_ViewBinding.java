/*
 * Binds LiveFinishFragment's bound fields and its onViewClicked handler to the views under a given
 * root, and clears them again in unbind. There is only a two-argument constructor, so binding
 * needs an explicit root, as in the ButterKnife.bind(this, view) call in the fragment's
 * onCreateView. After unbind, late timer ticks and network answers find these fields null, which
 * dispatchHandler, updateStartTime and fetchTotalStreamTime check for.
 */
package tv.elvodex.elvodex.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.CircleImageView;

public class LiveFinishFragment_ViewBinding implements Unbinder {
  private LiveFinishFragment target;

  private View viewLiveFinishClose;

  @UiThread
  public LiveFinishFragment_ViewBinding(final LiveFinishFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the close field and its click listener.
    view = Utils.findRequiredView(source, R.id.live_finish_close_tv, "field 'mLiveFinishCloseTv' and method 'onViewClicked'");
    target.mLiveFinishCloseTv = Utils.castView(view, R.id.live_finish_close_tv, "field 'mLiveFinishCloseTv'", TextView.class);
    viewLiveFinishClose = view;
    // The debouncing listener drops clicks that follow too quickly; the clicked view is passed on
    // so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each required lookup throws if the id is absent or the view has another type, so whichever
    // layout getLayoutId returns must contain every id bound here.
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
    target.rlCloseLiveLoading = Utils.findRequiredViewAsType(source, R.id.rl_close_live_loading, "field 'rlCloseLiveLoading'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvStreamerName = Utils.findRequiredViewAsType(source, R.id.tv_streamer_name, "field 'tvStreamerName'", TextView.class);
    target.circleImageHead = Utils.findRequiredViewAsType(source, R.id.circle_image_head, "field 'circleImageHead'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFinishFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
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
    target.rlCloseLiveLoading = null;
    target.progress = null;
    target.tvStreamerName = null;
    // After these are nulled, fragment code still running from ticks or responses must check the
    // fields before use.
    target.circleImageHead = null;

    // Removing the listener stops the close view from keeping a reference back to the fragment.
    viewLiveFinishClose.setOnClickListener(null);
    viewLiveFinishClose = null;
  }
}

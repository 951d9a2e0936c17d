/*
 * Binds the grid card's view holder fields to the views in an inflated room card and clears them
 * again. Each of the eleven fields is looked up by id as a required view. A layout that lacks any
 * of these ids fails at bind time, and the nine typed lookups also fail on a view of the wrong
 * type. The two mask fields are taken as plain views with no type check. unbind nulls every field
 * and throws if it is called again, so it must run at most once per binding.
 */
package tv.elvodex.elvodex.ui.recommend.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class RecommendGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendGridAdapter.ViewHolder target;

  @UiThread
  public RecommendGridAdapter$ViewHolder_ViewBinding(RecommendGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookups are the same whichever card layout was inflated, so the square layout and the
    // wide layout must both contain every one of these ids.
    target.roomPictureIv = Utils.findRequiredViewAsType(source, R.id.room_picture_iv, "field 'roomPictureIv'", ImageView.class);
    target.viewsTv = Utils.findRequiredViewAsType(source, R.id.views_tv, "field 'viewsTv'", TextView.class);
    target.imgNickname = Utils.findRequiredViewAsType(source, R.id.img_nickname, "field 'imgNickname'", ImageView.class);
    target.anchorNameTv = Utils.findRequiredViewAsType(source, R.id.anchor_name_tv, "field 'anchorNameTv'", TextView.class);
    target.isLiveIv = Utils.findRequiredViewAsType(source, R.id.is_live_iv, "field 'isLiveIv'", ImageView.class);
    target.recentlyWatchedIv = Utils.findRequiredViewAsType(source, R.id.recently_watched_iv, "field 'recentlyWatchedIv'", ImageView.class);
    target.channelTv = Utils.findRequiredViewAsType(source, R.id.channel_tv, "field 'channelTv'", TextView.class);
    target.labelImg = Utils.findRequiredViewAsType(source, R.id.label_img, "field 'labelImg'", ImageView.class);
    target.labelTxt = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'labelTxt'", TextView.class);
    target.coverMask = Utils.findRequiredView(source, R.id.room_cover_mask, "field 'coverMask'");
    target.offlineMask = Utils.findRequiredView(source, R.id.room_offline_mask, "field 'offlineMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeated unbind throw at the null check.
    this.target = null;

    target.roomPictureIv = null;
    target.viewsTv = null;
    target.imgNickname = null;
    target.anchorNameTv = null;
    target.isLiveIv = null;
    target.recentlyWatchedIv = null;
    target.channelTv = null;
    target.labelImg = null;
    target.labelTxt = null;
    target.coverMask = null;
    target.offlineMask = null;
  }
}

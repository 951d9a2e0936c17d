/*
 * Binds the grid cell holder's fields to views found under a given root, and later clears them.
 * The constructor looks up twelve views by id: ten are cast to ImageView, TextView or
 * LinearLayout, and the two masks stay plain View. Butter Knife's required lookups throw if an id
 * is missing or the view has the wrong type. unbind may run once per binding and drops every view
 * reference.
 */
package tv.elvodex.elvodex.ui.love.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;

public class LoveRecommendGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null once unbind has run, which marks the
   * bindings as cleared.
   */
  private LoveRecommendGridAdapter.ViewHolder target;

  @UiThread
  public LoveRecommendGridAdapter$ViewHolder_ViewBinding(LoveRecommendGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when this id is missing or the
    // view is not an ImageView.
    target.roomPictureIv = Utils.findRequiredViewAsType(source, R.id.room_picture_iv, "field 'roomPictureIv'", ImageView.class);
    target.viewsTv = Utils.findRequiredViewAsType(source, R.id.views_tv, "field 'viewsTv'", TextView.class);
    target.imgNickname = Utils.findRequiredViewAsType(source, R.id.img_nickname, "field 'imgNickname'", ImageView.class);
    target.anchorNameTv = Utils.findRequiredViewAsType(source, R.id.anchor_name_tv, "field 'anchorNameTv'", TextView.class);
    target.isLiveIv = Utils.findRequiredViewAsType(source, R.id.is_live_iv, "field 'isLiveIv'", ImageView.class);
    target.recentlyWatchedIv = Utils.findRequiredViewAsType(source, R.id.recently_watched_iv, "field 'recentlyWatchedIv'", ImageView.class);
    target.channelTv = Utils.findRequiredViewAsType(source, R.id.channel_tv, "field 'channelTv'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.labelImg = Utils.findRequiredViewAsType(source, R.id.label_img, "field 'labelImg'", ImageView.class);
    target.labelTxt = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'labelTxt'", TextView.class);
    // The two masks are looked up without a cast, so the layout may use any View subclass for
    // them.
    target.coverMask = Utils.findRequiredView(source, R.id.room_cover_mask, "field 'coverMask'");
    target.offlineMask = Utils.findRequiredView(source, R.id.room_offline_mask, "field 'offlineMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveRecommendGridAdapter.ViewHolder target = this.target;
    // A second call to unbind lands here and throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call fails at the check above
    // instead of touching the holder again.
    this.target = null;

    // Nulling each field stops the holder from keeping the inflated views reachable after
    // unbinding.
    target.roomPictureIv = null;
    target.viewsTv = null;
    target.imgNickname = null;
    target.anchorNameTv = null;
    target.isLiveIv = null;
    target.recentlyWatchedIv = null;
    target.channelTv = null;
    target.root = null;
    target.labelImg = null;
    target.labelTxt = null;
    target.coverMask = null;
    target.offlineMask = null;
  }
}

/*
 * Fills the nine view fields of a LoveRecommendGridAdapter.ViewHolder from one inflated item view,
 * and unbind nulls the same nine. The holder's constructor reaches this class through
 * ButterKnife.bind, so its fields are set as soon as it is built. Both layouts the adapter
 * inflates must therefore contain every id used here, or building the holder fails.
 */
package tv.elvodex.elvodex.love.adapter;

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
  private LoveRecommendGridAdapter.ViewHolder target;

  @UiThread
  public LoveRecommendGridAdapter$ViewHolder_ViewBinding(LoveRecommendGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when its id is absent from the
    // item view or the view has another class.
    target.roomPictureIv = Utils.findRequiredViewAsType(source, R.id.room_picture_iv, "field 'roomPictureIv'", ImageView.class);
    target.viewsTv = Utils.findRequiredViewAsType(source, R.id.views_tv, "field 'viewsTv'", TextView.class);
    target.anchorNameTv = Utils.findRequiredViewAsType(source, R.id.anchor_name_tv, "field 'anchorNameTv'", TextView.class);
    target.recentlyWatchedIv = Utils.findRequiredViewAsType(source, R.id.recently_watched_iv, "field 'recentlyWatchedIv'", ImageView.class);
    target.channelTv = Utils.findRequiredViewAsType(source, R.id.channel_tv, "field 'channelTv'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.labelImg = Utils.findRequiredViewAsType(source, R.id.label_img, "field 'labelImg'", ImageView.class);
    target.labelTxt = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'labelTxt'", TextView.class);
    // coverMask is typed as a plain View, so it is fetched without the class check the other eight
    // get.
    target.coverMask = Utils.findRequiredView(source, R.id.room_cover_mask, "field 'coverMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveRecommendGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeat call throws rather than clearing an already released
    // holder.
    this.target = null;

    target.roomPictureIv = null;
    target.viewsTv = null;
    target.anchorNameTv = null;
    target.recentlyWatchedIv = null;
    target.channelTv = null;
    target.root = null;
    target.labelImg = null;
    target.labelTxt = null;
    target.coverMask = null;
  }
}

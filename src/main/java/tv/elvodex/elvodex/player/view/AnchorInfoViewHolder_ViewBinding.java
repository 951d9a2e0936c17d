/*
 * Looks up each view field of AnchorInfoViewHolder in a root view by id and expected type, and
 * puts each field back to null on unbind. It attaches no click listeners; the holder sets its own
 * in bindData. The constructor must run on the UI thread, and unbind can succeed only once.
 */
package tv.elvodex.elvodex.player.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.ReadMoreTextView;

public final class AnchorInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null during unbind; a later unbind then finds it null and fails.
   */
  private AnchorInfoViewHolder target;

  @UiThread
  public AnchorInfoViewHolder_ViewBinding(AnchorInfoViewHolder target, View source) {
    this.target = target;

    // Each description string is used only in the error raised when the id is missing or the view
    // has a different type.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civAvatar, "field 'mCivAvatar'", ImageView.class);
    target.mAnchorNameTv = Utils.findRequiredViewAsType(source, R.id.tvAnchorName, "field 'mAnchorNameTv'", TextView.class);
    target.tvRoomNo = Utils.findRequiredViewAsType(source, R.id.tvRoomNo, "field 'tvRoomNo'", TextView.class);
    target.mIsSubImg = Utils.findRequiredViewAsType(source, R.id.iv_is_sub, "field 'mIsSubImg'", LinearLayout.class);
    target.mAnchorNoticeLl = Utils.findRequiredViewAsType(source, R.id.anchor_notice_ll, "field 'mAnchorNoticeLl'", LinearLayout.class);
    target.mAnchorDetails = Utils.findRequiredViewAsType(source, R.id.anchor_details_layout, "field 'mAnchorDetails'", LinearLayout.class);
    target.mAnchorNoticeTv = Utils.findRequiredViewAsType(source, R.id.anchor_notice, "field 'mAnchorNoticeTv'", TextView.class);
    target.mVideoRecommendLl = Utils.findRequiredViewAsType(source, R.id.video_recommend_ll, "field 'mVideoRecommendLl'", LinearLayout.class);
    target.countryLbl = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'countryLbl'", TextView.class);
    target.icLevel = Utils.findRequiredViewAsType(source, R.id.ic_level, "field 'icLevel'", ImageView.class);
    target.followersLbl = Utils.findRequiredViewAsType(source, R.id.tv_followers, "field 'followersLbl'", TextView.class);
    target.vipView = Utils.findRequiredViewAsType(source, R.id.vip_view, "field 'vipView'", ImageView.class);
    // anchor_details is cast to ReadMoreTextView, so the layout must use that widget at this id or
    // the lookup fails.
    target.mExpandableTv = Utils.findRequiredViewAsType(source, R.id.anchor_details, "field 'mExpandableTv'", ReadMoreTextView.class);
    target.rankLbl = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'rankLbl'", TextView.class);
    target.badgeLayout = Utils.findRequiredViewAsType(source, R.id.badge_layout, "field 'badgeLayout'", LinearLayout.class);
    target.eggLbl = Utils.findRequiredViewAsType(source, R.id.tv_egg, "field 'eggLbl'", TextView.class);
    target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'rankLayout'", LinearLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnchorInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its references to the view hierarchy once the views
    // are destroyed.
    target.mCivAvatar = null;
    target.mAnchorNameTv = null;
    target.tvRoomNo = null;
    target.mIsSubImg = null;
    target.mAnchorNoticeLl = null;
    target.mAnchorDetails = null;
    target.mAnchorNoticeTv = null;
    target.mVideoRecommendLl = null;
    target.countryLbl = null;
    target.icLevel = null;
    target.followersLbl = null;
    target.vipView = null;
    target.mExpandableTv = null;
    target.rankLbl = null;
    target.badgeLayout = null;
    target.eggLbl = null;
    target.rankLayout = null;
    target.headerLayout = null;
  }
}

/*
 * Connects each @BindView field of AnchorInfoFragment to its view. The constructor looks up every
 * id inside the source view, checks the view's type and assigns it, and unbind later clears the
 * same fields. ButterKnife.bind in the fragment's onCreateView returns an instance of this class,
 * which the fragment keeps as its Unbinder. Construction must happen on the UI thread after
 * inflation, and unbind may succeed only once.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.ExpandableTextView;

public class AnchorInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; it also serves as the flag that detects a second
     * unbind.
     */
    private AnchorInfoFragment target;

    @UiThread
    public AnchorInfoFragment_ViewBinding(AnchorInfoFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class, and the quoted field name goes into that error text. A layout lacking any of
        // these fourteen ids therefore fails here rather than later.
        target.mVideoBoutique = Utils.findRequiredViewAsType(source, R.id.video_boutique, "field 'mVideoBoutique'", IRecyclerView.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civAvatar, "field 'mCivAvatar'", ImageView.class);
        target.mAnchorNameTv = Utils.findRequiredViewAsType(source, R.id.tvAnchorName, "field 'mAnchorNameTv'", TextView.class);
        target.mChannelTv = Utils.findRequiredViewAsType(source, R.id.tvchannle, "field 'mChannelTv'", TextView.class);
        target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'mAccountTv'", TextView.class);
        target.mFansTv = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'mFansTv'", TextView.class);
        target.mIsSubImg = Utils.findRequiredViewAsType(source, R.id.iv_is_sub, "field 'mIsSubImg'", ImageView.class);
        target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevelTv'", TextView.class);
        target.mAnchorNoticeLl = Utils.findRequiredViewAsType(source, R.id.anchor_notice_ll, "field 'mAnchorNoticeLl'", LinearLayout.class);
        target.mAnchorDetails = Utils.findRequiredViewAsType(source, R.id.anchor_details, "field 'mAnchorDetails'", LinearLayout.class);
        target.mRoomIntroduceTv = Utils.findRequiredViewAsType(source, R.id.room_introduce_tv, "field 'mRoomIntroduceTv'", TextView.class);
        target.mAnchorNoticeTv = Utils.findRequiredViewAsType(source, R.id.anchor_notice, "field 'mAnchorNoticeTv'", TextView.class);
        target.mVideoRecommendLl = Utils.findRequiredViewAsType(source, R.id.video_recommend_ll, "field 'mVideoRecommendLl'", LinearLayout.class);
        target.mExpandableTv = Utils.findRequiredViewAsType(source, R.id.expandableTextView, "field 'mExpandableTv'", ExpandableTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AnchorInfoFragment target = this.target;
        // A second call finds target already null and throws instead of clearing twice; clearing
        // target before the fields marks the binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the destroyed view hierarchy be released while the fragment
        // lives on, so no view field may be used after this.
        target.mVideoBoutique = null;
        target.mCivAvatar = null;
        target.mAnchorNameTv = null;
        target.mChannelTv = null;
        target.mAccountTv = null;
        target.mFansTv = null;
        target.mIsSubImg = null;
        target.mLevelTv = null;
        target.mAnchorNoticeLl = null;
        target.mAnchorDetails = null;
        target.mRoomIntroduceTv = null;
        target.mAnchorNoticeTv = null;
        target.mVideoRecommendLl = null;
        target.mExpandableTv = null;
    }
}

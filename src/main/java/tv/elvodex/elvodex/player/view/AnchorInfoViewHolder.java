/*
 * Fills a streamer profile header from a PlayerInfo: name, room number, followers, eggs, country,
 * level icon, fan badges, notice and description. The constructor binds the views with ButterKnife
 * and attaches a PlayerInfoPresenter with this holder as its AnchorView, so the presenter can
 * answer through callbacks such as showRank. Each setPlayerInfo call rebinds every view and asks
 * the presenter to load anchor info for the channel uid. Taps on the avatar or header open the
 * profile detail screen. The subscribe control hides itself and forwards the tap to a listener set
 * with setSubClickListener.
 */
package tv.elvodex.elvodex.player.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.PlayerInfo;
import tv.elvodex.elvodex.model.bean.ProfileRankbean;
import tv.elvodex.elvodex.player.contract.view.AnchorView;
import tv.elvodex.elvodex.player.model.AnchorModel;
import tv.elvodex.elvodex.player.presenter.PlayerInfoPresenter;
import tv.elvodex.elvodex.presenter.ImageLoader;
import tv.elvodex.elvodex.profile.ui.ProfileDetailActivity;
import tv.elvodex.elvodex.widget.ReadMoreTextView;

public final class AnchorInfoViewHolder implements View.OnClickListener, com.aspsine.irecyclerview.f, AnchorView {

    /**
     * Returned by ButterKnife.bind and released in unbind.
     */
    private Unbinder unbinder;
    @BindView(R.id.civAvatar)
    ImageView mCivAvatar;
    @BindView(R.id.tvAnchorName)
    TextView mAnchorNameTv;
    @BindView(R.id.tvRoomNo)
    TextView tvRoomNo;
    /**
     * The subscribe control, a LinearLayout: it shows only while the user is not subscribed, and
     * its selected state marks a subscription.
     */
    @BindView(R.id.iv_is_sub)
    LinearLayout mIsSubImg;
    @BindView(R.id.anchor_notice_ll)
    LinearLayout mAnchorNoticeLl;
    @BindView(R.id.anchor_details_layout)
    LinearLayout mAnchorDetails;
    @BindView(R.id.anchor_notice)
    TextView mAnchorNoticeTv;
    @BindView(R.id.video_recommend_ll)
    LinearLayout mVideoRecommendLl;
    @BindView(R.id.tvCountry)
    TextView countryLbl;
    @BindView(R.id.ic_level)
    ImageView icLevel;
    @BindView(R.id.tv_followers)
    TextView followersLbl;
    @BindView(R.id.vip_view)
    ImageView vipView;
    @BindView(R.id.anchor_details)
    ReadMoreTextView mExpandableTv;
    @BindView(R.id.tvRank)
    TextView rankLbl;
    @BindView(R.id.badge_layout)
    LinearLayout badgeLayout;
    @BindView(R.id.tv_egg)
    TextView eggLbl;
    @BindView(R.id.rank_layout)
    LinearLayout rankLayout;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;

    /**
     * Stays null until setSubClickListener is called, and until then taps on the subscribe control
     * do nothing.
     */
    private View.OnClickListener subClickListener;
    private int count = 0;

    private PlayerInfoPresenter presenter;
    private Activity activity;
    private String cid;
    private PlayerInfo playerInfo;

    /**
     * Views are bound before the presenter is attached, so its callbacks find the fields set;
     * presenter.context is assigned before attachView.
     */
    AnchorInfoViewHolder(Activity activity, View rootView, String cid) {
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new PlayerInfoPresenter();
        presenter.context = activity;
        presenter.attachView(this, new AnchorModel());
        this.activity = activity;
        this.cid = cid;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Triggers a full rebind right away; passing null leaves the views as they were.
     */
    public void setPlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
        bindData();
    }

    public void setSubClickListener(View.OnClickListener onClickListener) {
        this.subClickListener = onClickListener;
    }

    private void bindData() {
        // Returns without touching any view when either the info or the activity is missing.
        if (playerInfo == null || getActivity() == null)
            return;
        // An is_desrc value of exactly 1 counts as subscribed and hides the control.
        setSubVisible(playerInfo.getIs_desrc() == 1);
        // Listeners are set again on each bind; setting one replaces the previous listener instead
        // of adding to it.
        mIsSubImg.setOnClickListener(this);
        mCivAvatar.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        countryLbl.setText(playerInfo.getCountry());
        // Each bind issues a new presenter request keyed by the channel uid.
        requestAnchorInfo(playerInfo.getChannel_uid());

        // The drawable is resolved by name at runtime, e.g. level 12 gives "level_12" in the app's
        // package; a null level leaves icLevel as it was.
        if (playerInfo.getLevel() != null) {
            icLevel.setVisibility(View.VISIBLE);
            icLevel.setImageDrawable(getActivity().getResources().getDrawable(getActivity().getResources().getIdentifier("level_" + playerInfo.getLevel(), "drawable", getActivity().getPackageName())));
        }

        mAnchorNameTv.setText(playerInfo.getUsername());

        // Only an is_guard value of 1 shows the VIP mark; any other value hides it.
        if (playerInfo.getIs_guard() == 1) {
            vipView.setVisibility(View.VISIBLE);
        } else {
            vipView.setVisibility(View.GONE);
        }
        // Label and value are joined with ": ", e.g. room number 1234 shows as "<label>: 1234".
        tvRoomNo.setText(getActivity().getResources()
                .getString(R.string.mobile_newprofile_room_number) +
                ": " +
                playerInfo.getRoom_number());

        followersLbl.setText(getActivity().getResources()
                .getString(R.string.mobile_newprofile_followers) +
                ": " +
                String.valueOf(playerInfo.getDesrc_count()));

        eggLbl.setText(getActivity().getResources()
                .getString(R.string.eggs_received) +
                ": " + String.valueOf(playerInfo.getExperience()));

        ImageLoader.load(playerInfo.getHeadimg(), mCivAvatar, getActivity());

        // Each bind clears badgeLayout and adds one badge per fans_info entry.
        badgeLayout.removeAllViews();
        // A null or empty fans_info list leaves badgeLayout empty after the clear.
        if (playerInfo.getFans_info() != null && playerInfo.getFans_info().size() > 0) {
            for (int i = 0; i < playerInfo.getFans_info().size(); i++) {
                addFanBadge(playerInfo.getFans_info().get(i).getNote(), String.valueOf(playerInfo.getFans_info().get(i).getLv()));
            }
        }

        // A null or empty notice hides the whole notice row, not just its text.
        if (playerInfo.getNotice() != null && !"".equals(playerInfo.getNotice())) {
            mAnchorNoticeTv.setText(playerInfo.getNotice());
            mAnchorNoticeLl.setVisibility(View.VISIBLE);
        } else {
            mAnchorNoticeLl.setVisibility(View.GONE);
        }

        if (playerInfo.getContent() != null && !"".equals(playerInfo.getContent())) {
            // Newlines become <br> so Html.fromHtml keeps the line breaks; the plain-text result
            // replaces the content stored in playerInfo.
            playerInfo.setContent(Html.fromHtml(playerInfo.getContent().replace("\n", "<br>")).toString());
            mExpandableTv.setText(playerInfo.getContent());
            mAnchorDetails.setVisibility(View.VISIBLE);
        } else {
            mAnchorDetails.setVisibility(View.GONE);
        }

        // The cid given to the constructor is replaced by the one in the bound info.
        cid = playerInfo.getCid();

    }

    /**
     * Inflates one badge with a null parent, so the item root's layout_ attributes are not
     * applied; the icon is found by name, e.g. level 3 gives "fans_level_icon_3".
     */
    private void addFanBadge(String anchorName, String level) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View badgeView = inflater.inflate(R.layout.fan_badge_layout_item, null);
        TextView fanTitle = (TextView) badgeView.findViewById(R.id.fan_badge_title);
        ImageView fanBadge = (ImageView) badgeView.findViewById(R.id.fan_badge);
        fanTitle.setText(anchorName);
        fanBadge.setImageDrawable(getActivity().getResources().getDrawable(getActivity().getResources().getIdentifier("fans_level_icon_" + level, "drawable", getActivity().getPackageName())));
        badgeLayout.addView(badgeView);
    }

    private void requestAnchorInfo(String channelId) {
        presenter.loadAnchorInfo(channelId, true);
    }


    /**
     * Changes only the selected state; visibility is set separately by setSubVisible and onClick.
     */
    public void setSubscribed(boolean subscribed) {
        mIsSubImg.setSelected(subscribed);
    }

    /**
     * Delegates to the binding's unbind, which nulls every view field and fails if called a second
     * time.
     */
    public void unbind() {
        unbinder.unbind();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void showRank(ProfileRankbean date) {
        // Shows the rank row only once a result arrives; the response must carry a data object, or
        // getRanking is called on null.
        rankLayout.setVisibility(View.VISIBLE);
        rankLbl.setText(date.getData().getRanking());
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the avatar and the header both open the profile using the
        // player's uid as a string.
        switch (view.getId()) {
            case R.id.civAvatar:
                ProfileDetailActivity.startWithUid(getActivity(), playerInfo.getUid() + "");
                break;
            case R.id.iv_is_sub:
                // With a listener set, the control hides before the listener runs, so it
                // disappears at once; without one, the tap leaves it visible.
                if (subClickListener != null) {
                    mIsSubImg.setVisibility(View.GONE);
                    subClickListener.onClick(view);
                }
                break;
            case R.id.header_layout:
                ProfileDetailActivity.startWithUid(getActivity(), playerInfo.getUid() + "");
                break;
            default:
                break;

        }
    }

    /**
     * Subscribed gives INVISIBLE, which keeps the control's layout space, while not subscribed
     * gives VISIBLE.
     */
    public void setSubVisible(boolean isSubed) {
        mIsSubImg.setVisibility(isSubed ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void g() {
    }
}

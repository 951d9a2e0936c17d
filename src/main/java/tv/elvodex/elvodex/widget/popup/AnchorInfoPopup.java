/*
 * Shows a full-screen popup with a streamer's profile taken from a PlayerInfo: avatar, name, room
 * number, channel, counts, signature and level. Each constructor stores its arguments first and
 * then builds the views and attaches click handlers, because initViews reads mode and playerInfo.
 * The follow button's look is set at build time from mode and the player data, and the host can
 * change it later through updateFollowState. Follow and report clicks reach the LayerVerFragment
 * singleton only when sourceType is 1, and a report click also sends an analytics event.
 */
package tv.elvodex.elvodex.widget.popup;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

import tv.elvodex.common.commonutils.AvatarTransform;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.ui.player.fragment.LayerVerFragment;

/**
 * 用户信息的popupwindow
 */

public class AnchorInfoPopup extends PopupWindow implements View.OnClickListener {
    private TextView followButton;
    private TextView experienceView; // 仙能
    private TextView roomIdView;
    /**
     * Defaults to 1. Only the value 1 lets follow and report clicks call into LayerVerFragment;
     * with any other value a follow click does nothing, or only dismisses when no uid is stored.
     */
    private int sourceType = 1;
    /**
     * Chooses how the follow button starts: 0 follows the player's subscription flag, 2 forces the
     * followed look, and any other value forces the follow look. Only the six-argument constructor
     * sets it; the five-argument one leaves it at 0.
     */
    private int mode = 0;
    private Context context;
    private PlayerInfo playerInfo;
    private ImageView avatarView;
    private TextView nicknameView, channelView, subscribeCountView;
    private ImageView closeView, reportView;
    private String roomTag;
    private Activity activity;
    private EditText personalityView; // 签名
    private TextView levelView;

    public AnchorInfoPopup(Context context, PlayerInfo playerInfo, int sourceType, String roomTag, Activity activity) {
        super(context);
        this.context = context;
        this.roomTag = roomTag;
        this.sourceType = sourceType;
        this.playerInfo = playerInfo;
        this.activity = activity;
        initViews();
        bindListeners();
    }

    public AnchorInfoPopup(Context context, PlayerInfo playerInfo, int mode, int sourceType, String roomTag, Activity activity) {
        super(context);
        this.context = context;
        this.roomTag = roomTag;
        this.sourceType = sourceType;
        this.mode = mode;
        this.playerInfo = playerInfo;
        this.activity = activity;
        initViews();
        bindListeners();
    }

    private void initViews() {
        // Inflated without a parent, so the popup's size comes from the setWidth and setHeight
        // calls below rather than from layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.userinfo_by_anchor_pw, null);
        avatarView = (ImageView) view.findViewById(R.id.userinfo_by_uid_user_headimg);
        nicknameView = (TextView) view.findViewById(R.id.userinfo_anchor_nickname);
        closeView = (ImageView) view.findViewById(R.id.userinfo_by_uid_closepw);
        followButton = (TextView) view.findViewById(R.id.userinfo_anchor_sub_iv);
        reportView = (ImageView) view.findViewById(R.id.userinfo_anchor_report);
        roomIdView = (TextView) view.findViewById(R.id.userinfo_anchor_room_id);
        channelView = (TextView) view.findViewById(R.id.userinfo_by_uid_channel);
        subscribeCountView = (TextView) view.findViewById(R.id.anchor_tv_DingyueNum);
        experienceView = (TextView) view.findViewById(R.id.anchor_tv_XianNeng);
        personalityView = (EditText) view.findViewById(R.id.personality);
        levelView = (TextView) view.findViewById(R.id.anchor_level);

        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        this.setFocusable(true);// 设置PopupWindow可获得焦点
        this.setTouchable(true);// 设置PopupWindow可触摸
        this.setBackgroundDrawable(new BitmapDrawable());

        // The default avatar drawable is shown while loading and also when the load fails, and
        // AvatarTransform is applied to the loaded bitmap.
        Glide.with(context).load(playerInfo.getHeadimg())
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new AvatarTransform(context)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(avatarView);
        nicknameView.setText(playerInfo.getUsername());
        roomIdView.setText(context.getString(R.string.room_number, playerInfo.getRoom_number()));
        channelView.setText(playerInfo.getChannel());
        // Appending "" turns the numeric values into text; a null reference turns into the text
        // "null" the same way.
        experienceView.setText(playerInfo.getExperience() + "");
        subscribeCountView.setText(playerInfo.getDesrc_count() + "");
        personalityView.setText(playerInfo.getContent() + "");
        // Turning off single-line mode and horizontal scrolling lets a long signature wrap over
        // several lines inside the EditText.
        personalityView.setSingleLine(false);
        personalityView.setHorizontallyScrolling(false);
        levelView.setText("Lv: " + playerInfo.getLevel());
        // Example: mode 0 with getIs_desrc() equal to 1 gives "followed", and with 0 gives
        // "follow"; mode 2 gives "followed" whatever the flag is; mode 1 gives "follow".
        if (mode == 0) {
            if (playerInfo.getIs_desrc() == 1) {
                updateFollowState(true);
            } else {
                updateFollowState(false);
            }
        } else if (mode == 2) {
            updateFollowState(true);
        } else {
            updateFollowState(false);
        }
    }

    /**
     * Changes the selected state, label and background together so the button's look stays
     * consistent. Every call sends an analytics event, including the call made from initViews
     * while the popup is being built.
     */
    public void updateFollowState(boolean isFollowed) {
        if (isFollowed) {
            followButton.setSelected(true);
            followButton.setText(R.string.followed);
            followButton.setBackground(context.getDrawable(R.drawable.shape_anchor_bottom_gray));
        } else {
            followButton.setSelected(false);
            followButton.setText(R.string.follow);
            followButton.setBackground(context.getDrawable(R.drawable.shape_anchor_bottom_blue));
        }
        // Carries the stored uid and the player id; the event name is chosen by isFollowed, and
        // the event goes to three platform ids.
        Map<String, Object> properties = new HashMap<>();
        properties.put("uid", SpUtils.getString(context, "uid"));
        properties.put("player id", playerInfo.getId());
        Analytics.getInstance().track(new Event.Builder().setName(isFollowed ? "Clicked Follow" : "Clicked Followed (to unfollow)")
                        .putProperties(properties).build(),
                AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());
    }

    private void bindListeners() {
        closeView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userinfo_by_uid_closepw:
                dismiss();
                break;
            case R.id.userinfo_anchor_sub_iv:
                // An empty stored uid takes the login branch: the popup closes and, for sourceType
                // 1, the fragment shows its login prompt. Otherwise the fragment subscribes and
                // this popup stays open.
                if (!SpUtils.getString(context, "uid").equals("")) {
                    if (sourceType == 1) {
                        LayerVerFragment.getInstance().subscribeChannel();
                    }
                } else {
                    this.dismiss();
                    if (sourceType == 1) {
                        LayerVerFragment.getInstance().showSubscribeLogin();
                    }
                }
                break;
            case R.id.userinfo_anchor_report:
                // Opens the fragment's report popup only for sourceType 1. The popup closes and
                // the event is sent for every sourceType, with the player id as a String under
                // "playerId".
                if (sourceType == 1)
                    LayerVerFragment.getInstance().showReportPopup();
                dismiss();
                Map properties = new HashMap<String, String>();
                properties.put("uid", SpUtils.getString(context, "uid"));
                properties.put("playerId", "" + playerInfo.getId());
                Analytics.getInstance().track(new Event.Builder().setName("Clicked Report Button")
                                .putProperties(properties)
                                .build(), AppConstant.PlatformIds.CT.name(),
                        AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.GA.name());
                break;
            default:
                break;
        }
    }
}

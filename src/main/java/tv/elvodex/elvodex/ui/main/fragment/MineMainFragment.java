/*
 * Keeps the Me tab in step with the stored login. Each time the tab resumes or is shown again,
 * refresh reads the uid and tokens from SpUtils, switches between the account and login layouts,
 * and asks the presenter for the profile, the first page of messages and the tab's advert, each
 * with a parameter map signed through RequestSigner. The presenter answers through the
 * UserDataView callbacks: showUserInfo copies profile fields back into SpUtils for other screens
 * and fills the views, and showMessage turns the message page into a badge count. A click on a
 * login-gated entry sends a signed-out user to LoginActivity, and the wave background runs only
 * while the tab is started and not hidden.
 */
package tv.elvodex.elvodex.ui.main.fragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.common.commonutils.CircleTransform;
import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.analytics.core.Event;
import tv.elvodex.elvodex.analytics.core.Screen;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.bean.LiveFinishBean;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.bean.MineFragmentAdvertBean;
import tv.elvodex.elvodex.bean.UserInfoData;
import tv.elvodex.elvodex.ui.main.contract.UserDataContract;
import tv.elvodex.elvodex.ui.main.presenter.UserInfoPresenter;
import tv.elvodex.elvodex.ui.main.repository.UserRepository;
import tv.elvodex.elvodex.ui.user.activity.AccountDetailActivity;
import tv.elvodex.elvodex.ui.user.activity.AnchorDetailActivity;
import tv.elvodex.elvodex.ui.user.activity.GuardInfoActivity;
import tv.elvodex.elvodex.ui.user.activity.HelpSuggestionActivity;
import tv.elvodex.elvodex.ui.user.activity.HistoryActivity;
import tv.elvodex.elvodex.ui.user.activity.HostActivity;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.ui.user.activity.MessageActivity;
import tv.elvodex.elvodex.ui.user.activity.RegisterActivity;
import tv.elvodex.elvodex.ui.user.activity.SettingActivity;
import tv.elvodex.elvodex.ui.user.activity.SubscribeActivity;
import tv.elvodex.elvodex.ui.user.activity.TaskActivity;
import tv.elvodex.elvodex.ui.user.activity.UserInfoActivity;
import tv.elvodex.elvodex.utils.NavigationHelper;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.widget.BadgeDrawable;
import tv.elvodex.elvodex.widget.MineWaveView;

/**
 * The Me tab. It shows the signed-in user's avatar, name, balances and unread-message badge, or
 * the login and sign-up entries when no uid is stored. Its entries lead to login whenever the
 * stored uid is empty.
 */
public class MineMainFragment extends BaseMvpFragment2<UserInfoPresenter, UserRepository> implements UserDataContract.UserDataView {

    /**
     * Views from the layout that the methods below read and change; nothing in this class assigns
     * them, so they must be bound before initView, refresh or a click touches them.
     */
    TextView tvUserCenterLogin;
    TextView tvUserCenterRegister;
    LinearLayout subscribeLayout;
    ImageView redDotImgTask;
    LinearLayout lastplayerLayout;
    RelativeLayout loginLayout;
    TextView maobiTv;
    TextView maodouTv;
    RelativeLayout accountInfo;
    MineWaveView userBg;
    ImageView avatarImage;
    RelativeLayout avatarLayout;
    TextView userTxt;
    RelativeLayout userInfoLayout;
    RelativeLayout userBgLayout;
    TextView msgUnreadDot;
    LinearLayout rechargeLayout;
    RelativeLayout relMenu;
    ImageView ivIconHelp;
    TextView tvTitleHelp;
    TextView tvItemHelp;
    RelativeLayout mainLayout;
    RelativeLayout rlHelpSuggestion;
    RelativeLayout rlSetting;
    ImageView ivIconSetting;
    TextView tvTitleSetting;
    TextView tvItemSetting;
    HorizontalListView hlv_advert;
    RelativeLayout accountRl;
    RelativeLayout rlMyTask;
    RelativeLayout hostRl;
    ImageView message_img;

    /**
     * Login values read from SpUtils by refresh. expiresTime and accessToken are read again only
     * when a uid is stored, so after a logout they keep the last signed-in values; uid is also
     * what the top-up click passes on.
     */
    private String uid, expiresTime, accessToken;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initPresenter() {
        // Binds this fragment as the presenter's view and the repository as its model, so the load
        // calls in refresh answer through showUserInfo, showMessage and the other UserDataView
        // methods below.
        presenter.attach(this, model);
    }

    @Override
    protected void initView() {
        // Reports a screen view named Profile to the three platform ids in
        // AppConstant.PlatformIds; track sends every click event to the same three.
        Analytics.getInstance().trackScreen(getContext(), new Screen.Builder().setName("Profile").build(),
                AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The wave is started here and again when the tab is shown, and is stopped only when the
        // tab is hidden.
        userBg.startWave();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show/hide transactions call this instead of onPause/onResume.
        if (hidden) {
            userBg.stopWave();
        } else {
            userBg.startWave();
            refresh();
        }
    }

    /** Runs on every return to the tab, so balances and messages are fresh after login, top-up or logout. */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Rebuilds the tab from the stored login. With a uid it shows the account layout and sends two
     * signed requests, one for the profile and one for page 1 of 10 messages. Without a uid it
     * sends neither and resets the views to the signed-out look: name hidden, both balances 0,
     * default avatar, no unread count. The advert request goes out in both cases.
     */
    private void refresh() {
        uid = SpUtils.getString(getContext(), "uid");
        // One timestamp is taken for all three requests, so they all carry the same time.
        String time = RequestSigner.getInstance().getTime();
        if (!"".equals(uid)) {
            expiresTime = SpUtils.getString(getContext(), "Expires_time");
            accessToken = SpUtils.getString(getContext(), "Access_token");
            accountInfo.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            String openId = RequestSigner.getInstance().getToken(getContext());
            // A TreeMap iterates its keys in sorted order, so the map given to
            // signParamsWithSeconds always lists access_token, expires_time, mp_openid, uid,
            // whatever order they were put in.
            Map<String, String> params = new TreeMap<>();
            params.put("uid", uid);
            params.put("access_token", accessToken);
            params.put("expires_time", expiresTime);
            params.put("mp_openid", openId);
            // openId goes out both inside the signed map and as its own argument, together with
            // the time taken above.
            presenter.loadUserInfo(openId, RequestSigner.getInstance().signParamsWithSeconds(getContext(), params), uid, time, expiresTime, accessToken);
            Map<String, String> pageParams = new TreeMap<>();
            pageParams.put("uid", uid);
            pageParams.put("mp_openid", openId);
            pageParams.put("page", "1");
            pageParams.put("page_size", "10");
            // The page "1" and size "10" sent are the ones signed.
            presenter.loadMessages("android", accessToken, expiresTime, openId, "1", "10", "android",
                    RequestSigner.getInstance().signParamsWithSeconds(getContext(), pageParams), time, uid);
        } else {
            accountInfo.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            userTxt.setVisibility(View.GONE);
            maobiTv.setText("0");
            maodouTv.setText("0");
            avatarImage.setImageResource(R.drawable.avatar_default);
            msgUnreadDot.setVisibility(View.GONE);
        }
        // Sent whether or not a uid is stored, with uid as the only signed key, so a signed-out
        // user signs whatever value was read.
        Map<String, String> advertParams = new TreeMap<>();
        advertParams.put("uid", uid);
        presenter.loadMineAdvert(uid, RequestSigner.getInstance().signParamsWithSeconds(getContext(), advertParams), time);
    }

    /**
     * Click handler for the tab's entries. Login, sign-up, top-up, settings and help open for
     * anyone. Every other id falls to the default branch, which opens LoginActivity when no uid is
     * stored and otherwise passes the id to openLoggedIn.
     */
    public void onClick(View view) {
        // Login-gated entries read the uid from preferences on each click, so a login or logout
        // done on another screen is seen without reloading this one.
        boolean loggedIn = !"".equals(SpUtils.getString(getContext(), "uid"));
        switch (view.getId()) {
            case R.id.tv_user_center_login:
                LoginActivity.start(getContext());
                break;
            case R.id.tv_user_center_register:
                RegisterActivity.start(getContext(), "None");
                break;
            // Top-up passes the uid field set by the last refresh, not the value read at the top
            // of this method.
            case R.id.recharge_layout:
                // Not logged in leads to login, no bound phone to the bind prompt.
                NavigationHelper.openPayment(getActivity(), uid);
                track("Top Up");
                break;
            case R.id.rl_setting:
                SettingActivity.start(getContext());
                track("Settings");
                break;
            case R.id.rl_help_suggestion:
                HelpSuggestionActivity.start(getContext());
                track("Help and Support");
                break;
            default:
                if (!loggedIn) {
                    LoginActivity.start(getContext());
                } else {
                    openLoggedIn(view.getId());
                }
                break;
        }
    }

    /**
     * Opens the screen for a login-gated id and is reached only from onClick once a uid is stored.
     * Most entries also send a named track event, but the VIP, message and profile entries send
     * none, and an id not listed here does nothing.
     */
    private void openLoggedIn(int id) {
        switch (id) {
            case R.id.lastplayer_layout:
                HistoryActivity.start(getContext());
                track("History");
                break;
            case R.id.subscribe_layout:
                SubscribeActivity.launch(getContext());
                track("Following");
                break;
            case R.id.host_rl:
                HostActivity.launch(getContext());
                track("My Favourite Streamers");
                break;
            case R.id.account_rl:
                // The account screen gets the uid read now from preferences, not the uid field.
                AccountDetailActivity.start(getContext(), SpUtils.getString(getContext(), "uid"));
                track("Transaction History");
                break;
            case R.id.broadcast_detail_rl:
                AnchorDetailActivity.launch(getContext());
                track("broadcast_detail");
                break;
            case R.id.rl_my_task:
                TaskActivity.start(getContext());
                track("My Tasks");
                break;
            case R.id.rl_vip:
                GuardInfoActivity.start(getContext(), 0);
                break;
            case R.id.message_img:
                MessageActivity.start(getContext());
                break;
            // The account block and the avatar share one target.
            case R.id.account_info:
            case R.id.avatar_layout:
                UserInfoActivity.start(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Sends one named event to the same three platforms as the screen view in initView.
     */
    private void track(String name) {
        Analytics.getInstance().trackEvent(new Event.Builder().setName(name).build(),
                AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.CT.name(), AppConstant.PlatformIds.GA.name());
    }

    @Override
    public void showUserInfo(UserInfoData info) {
        // Ignores an empty answer, and also one that arrives after the fragment has left its
        // activity, when getContext would give SpUtils and Glide no context.
        if (info == null || info.getData() == null || getActivity() == null) return;
        UserInfoData.DataBean data = info.getData();
        // The profile screens read these keys.
        SpUtils.put(getContext(), "nickname", data.getUsername());
        SpUtils.put(getContext(), "avatar", data.getAvatar());
        // The broadcaster panel (AnchorDetailActivity) reads these; log-out clears them.
        SpUtils.put(getContext(), "Anchor_room_id", data.getRoom_number());
        SpUtils.put(getContext(), "Anchor_Subscriber_count", data.getSubscriber_count());
        SpUtils.put(getContext(), "Anchor_experience", data.getAnchor_experience());
        SpUtils.put(getContext(), "Anchor_fannick", data.getFansName());
        SpUtils.put(getContext(), "allDay", data.getAllDay());
        // Loads the avatar as a circle and shows the default avatar while loading and on failure.
        // DiskCacheStrategy.ALL keeps both the downloaded and the transformed image on disk, so
        // later visits skip the download.
        Glide.with(this)
                .load(data.getAvatar())
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .bitmapTransform(new CircleTransform(getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(avatarImage);
        // Concatenating "" keeps a number from being read as a string resource id.
        maobiTv.setText(data.getMoney_one() + "");
        maodouTv.setText(data.getYe() + "");
        // Shown again here because a signed-out refresh hides it.
        userTxt.setVisibility(View.VISIBLE);
        userTxt.setText(data.getUsername());
    }

    @Override
    public void showMessage(MessageBean messageBean) {
        // Same guard as showUserInfo, so an empty answer or a detached fragment leaves the badge
        // as it is.
        if (messageBean == null || messageBean.getData() == null || getActivity() == null) return;
        List<MessageBean.DataBean.MessageListBean> list = messageBean.getData().getMessageList();
        int unread = 0;
        // Only unread entries that are not deleted count toward the badge.
        for (MessageBean.DataBean.MessageListBean message : list) {
            if ("no".equalsIgnoreCase(message.getReadStatus()) && !message.isDeleted()) {
                unread++;
            }
        }
        // The count already seen is subtracted, so the badge shows only new ones.
        unread -= SpUtils.getInt(getContext(), "message_count");
        // mutate gives this view its own drawable state, so swapping the badge layer does not
        // change other views that share the same background resource.
        LayerDrawable layerDrawable = (LayerDrawable) message_img.getBackground().mutate();
        // For example, 7 unread, undeleted messages with 4 stored as seen gives 3, which goes on
        // both the badge and the dot. A stored count of 7 or more gives zero or less, and both are
        // cleared.
        if (unread > 0) {
            Drawable drawable = layerDrawable.findDrawableByLayerId(R.id.ic_badge);
            // Reuses the badge already in the layer when there is one, so a repeated answer only
            // changes its count.
            BadgeDrawable badgeDrawable = drawable instanceof BadgeDrawable ? (BadgeDrawable) drawable : new BadgeDrawable(getContext());
            badgeDrawable.setCount(unread);
            layerDrawable.setDrawableByLayerId(R.id.ic_badge, badgeDrawable);
            msgUnreadDot.setVisibility(View.VISIBLE);
            msgUnreadDot.setText(String.valueOf(unread));
        } else {
            // A transparent drawable takes the badge layer's place instead of removing the layer,
            // so the layer id is still there for the next count.
            layerDrawable.setDrawableByLayerId(R.id.ic_badge, ContextCompat.getDrawable(getContext(), android.R.color.transparent));
            msgUnreadDot.setVisibility(View.GONE);
        }
        // Redraws the icon, since its background layers were changed in place.
        message_img.invalidate();
    }

    @Override
    public void showMineAdvert(MineFragmentAdvertBean advertBean) {
    }

    @Override
    public void showLiveFinish(LiveFinishBean liveFinish) {
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
    }
}

/*
 * Runs the signed-in user's profile screen. The stored "uid" decides whether the account panel or
 * the login panel is shown. On start and resume it asks the presenter for user info, messages and
 * adverts, each with a signed request. When the user info comes back, showUserInfo stores it and
 * posts a message to a main-thread handler, which fills in the avatar, balances and name.
 * showMessages sets a badge for unread messages, clicks open other screens (most of them only when
 * signed in), and logout clears the session and restarts the app.
 */
package tv.elvodex.elvodex.main.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.CircleTransform;
import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.ElvodexConstant;
import tv.elvodex.elvodex.analytics.core.ActionEvent;
import tv.elvodex.elvodex.analytics.core.Analytics2;
import tv.elvodex.elvodex.contract.BaseMvpFragment2;
import tv.elvodex.elvodex.main.activity.DiscoveryActivity;
import tv.elvodex.elvodex.main.activity.SplashActivity;
import tv.elvodex.elvodex.main.contract.MineMainContract;
import tv.elvodex.elvodex.main.presenter.MineMainPresenter;
import tv.elvodex.elvodex.main.model.MineMainModel;
import tv.elvodex.elvodex.model.bean.LiveFinishBean;
import tv.elvodex.elvodex.model.bean.MessageBean;
import tv.elvodex.elvodex.model.bean.MineFragmentAdvertBean;
import tv.elvodex.elvodex.model.bean.UserInfoData;
import tv.elvodex.elvodex.profile.ui.ProfileDetailActivity;
import tv.elvodex.elvodex.user.activity.AccountDetailActivity;
import tv.elvodex.elvodex.user.activity.AnchorDetailActivity;
import tv.elvodex.elvodex.user.activity.GuardInfoActivity;
import tv.elvodex.elvodex.user.activity.HelpSuggestionActivity;
import tv.elvodex.elvodex.user.activity.HistoryActivity;
import tv.elvodex.elvodex.user.activity.HostActivity;
import tv.elvodex.elvodex.user.activity.LoginActivity;
import tv.elvodex.elvodex.user.activity.MessageActivity;
import tv.elvodex.elvodex.user.activity.PayActivity;
import tv.elvodex.elvodex.user.activity.RegisterActivity;
import tv.elvodex.elvodex.user.activity.SettingActivity;
import tv.elvodex.elvodex.user.activity.TaskActivity;
import tv.elvodex.elvodex.user.activity.UserInfoActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.widget.ActionDialog;
import tv.elvodex.elvodex.widget.BadgeDrawable;
import tv.elvodex.elvodex.widget.CircleImageView;
import tv.elvodex.elvodex.widget.MineWaveView;

/**
 * MVP view for MineMainPresenter and MineMainModel. The presenter reports results back through the
 * MineView callbacks below, and the signing helpers share the credential and token fields declared
 * further down.
 */
public class MineMainFragment extends BaseMvpFragment2<MineMainPresenter, MineMainModel> implements MineMainContract.MineView {

    @BindView(R.id.user_txt)
    TextView userTxt;
    @BindView(R.id.maobi_tv)
    TextView maobiTv;
    @BindView(R.id.maodou_tv)
    TextView maodouTv;
    @BindView(R.id.lastplayer_layout)
    LinearLayout lastplayerLayout;
    @BindView(R.id.host_rl)
    RelativeLayout hostRl;
    @BindView(R.id.account_rl)
    RelativeLayout accountRl;
    @BindView(R.id.discovery_layout)
    LinearLayout discoveryLayout;
    @BindView(R.id.hlv_advert)
    HorizontalListView hlv_advert;
    @BindView(R.id.rel_menu)
    RelativeLayout relMenu;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.avatar_image)
    CircleImageView avatarImage;
    @BindView(R.id.account_info)
    RelativeLayout accountInfo;
    @BindView(R.id.user_bg)
    MineWaveView userBg;
    @BindView(R.id.user_bg_layout)
    RelativeLayout userBgLayout;
    @BindView(R.id.message_img)
    ImageView message_img;
    @BindView(R.id.userInfo_layout)
    RelativeLayout userInfoLayout;
    @BindView(R.id.login_layout)
    RelativeLayout loginLayout;

    @BindView(R.id.recharge_layout)
    LinearLayout rechargeLayout;
    @BindView(R.id.spinner_environment)
    Spinner spinner_environment;


    @BindView(R.id.ll_debug)
    LinearLayout ll_debug;
    @BindView(R.id.tv_user_center_login)
    TextView tvUserCenterLogin;
    @BindView(R.id.tv_user_center_register)
    TextView tvUserCenterRegister;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.iv_icon_setting)
    ImageView ivIconSetting;
    @BindView(R.id.tv_title_setting)
    TextView tvTitleSetting;
    @BindView(R.id.tv_item_setting)
    TextView tvItemSetting;
    @BindView(R.id.rl_help_suggestion)
    RelativeLayout rlHelpSuggestion;
    @BindView(R.id.iv_icon_help)
    ImageView ivIconHelp;
    @BindView(R.id.tv_title_help)
    TextView tvTitleHelp;
    @BindView(R.id.tv_item_help)
    TextView tvItemHelp;
    @BindView(R.id.rl_my_task)
    RelativeLayout rlMyTask;
    @BindView(R.id.red_dot_img_task)
    ImageView redDotImgTask;

    /**
     * Created the first time the phone-binding prompt is needed, then reused for later prompts.
     */
    private ActionDialog actionDialog;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Copies of the stored credentials, refreshed by loadUserInfo and onResume. The handler and
     * the recharge click read uid from here, not from preferences, so it is only as fresh as the
     * last refresh.
     */
    private String uid, expiresTime, accessToken;

    /**
     * Minutes since the epoch as a decimal string, set by buildOpenId and read by
     * buildSignedParams. For example, 1,700,000,000,000 ms / 60000 gives "28333333".
     */
    String timeToken;

    /**
     * Set by buildOpenId and signed as mp_openid by buildSignedParams, so those two calls must run
     * as a pair in that order.
     */
    String openId;

    /**
     * Null until the first showUserInfo callback; the handler skips the field fill while it is
     * null.
     */
    UserInfoData userInfo;

    /**
     * Logs a "Profile" event to three analytics platforms, then shows the account panel or the
     * login panel depending on whether a uid is stored. User info is requested only when signed
     * in, and the debug panel is always hidden.
     */
    @Override
    protected void initView() {
        Analytics2.getInstance().logEvent(getContext(),
                new ActionEvent.Builder().setEventName("Profile").build(),
                ElvodexConstant.PlatformIds.AF.name(),
                ElvodexConstant.PlatformIds.CT.name(),
                ElvodexConstant.PlatformIds.GA.name());

        uid = SpUtils.getString(getActivity(), "uid");
        // An empty stored uid means signed out; every login check in this class uses that same
        // test.
        if (!uid.equals("")) {
            accountInfo.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            loadUserInfo();
        } else {
            accountInfo.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }

        ll_debug.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // Connects the presenter to this view and the model; the presenter's request methods are
        // called on it afterwards.
        presenter.attach(this, model);
    }

    /**
     * Resets every session key by writing empty, zero or false values, so later empty-uid checks
     * anywhere read as signed out. It then schedules SplashActivity through AlarmManager and ends
     * the process, so the app comes back up with no in-memory session state.
     */
    public void logout() {
        SpUtils.putString(getContext(), "uid", "");
        SpUtils.putString(getContext(), "Access_token", "");
        SpUtils.putString(getContext(), "Expires_time", "");

        SpUtils.putString(getContext(), "Anchor_stream_address", "");
        SpUtils.putBoolean(getContext(), "Player_Bean_Recive_status", false);
        SpUtils.putLong(getContext(), "Player_Bean_Time", 0L);

        SpUtils.putString(getContext(), "gid", "");
        SpUtils.putString(getContext(), "id", "");
        SpUtils.putString(getContext(), "avatar", "");
        SpUtils.putString(getContext(), "phone", "");
        SpUtils.putString(getContext(), "nickname", "");
        SpUtils.putString(getContext(), "name", "");
        SpUtils.putString(getContext(), "Anchor_channel_img", "");
        SpUtils.putString(getContext(), "Anchor_room_id", "");
        SpUtils.putString(getContext(), "Anchor_channel", "");
        SpUtils.putString(getContext(), "Anchor_Subscriber_count", "");
        SpUtils.putString(getContext(), "Anchor_experience", "");
        SpUtils.putString(getContext(), "Anchor_fannick", "");
        SpUtils.putString(getContext(), "LiveKind", "");
        SpUtils.putString(getContext(), "LiveKindGid", "");
        SpUtils.putInt(getContext(), "Eggs", 0);
        SpUtils.putInt(getContext(), "is_entertainment", 0);
        SpUtils.putString(getContext(), "ORDER_NUM", "");
        SpUtils.putString(getContext(), "user_google_id", "");
        SpUtils.putString(getContext(), "user_facebook_id", "");
        SpUtils.putString(getContext(), "user_facebook_name", "");
        SpUtils.putString(getContext(), "user_google_name", "");
        // Resetting the seen-message count makes the next badge count start from zero.
        SpUtils.putInt(getContext(), "message_count", 0);

        Intent intent = new Intent(getContext(), SplashActivity.class);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 123456 before
        // creating this one, so only this restart is scheduled.
        PendingIntent restartIntent = PendingIntent.getActivity(getContext(), 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); // 100毫秒钟后重启应用

        // Must come after the alarm is set; the restart then happens in a new process when the
        // alarm fires.
        System.exit(0);
    }

    /**
     * Used both as the handler message code and as the request code when PayActivity is opened.
     */
    protected static final int NO_CODE = 0;

    /**
     * Bound to the main looper so view updates from presenter callbacks run on the UI thread.
     * Pending messages are removed in onDestroyView.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NO_CODE:
                    // Even when no user info has arrived, the panel visibility below is still
                    // synced with the cached uid.
                    if (userInfo != null) {
                        RequestOptions options = new RequestOptions()
                                .error(R.drawable.avatar_default)
                                .placeholder(R.drawable.avatar_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new CircleTransform());
                        Glide.with(getActivity())
                                .load(userInfo.getData().getAvatar())
                                .apply(options)
                                .into(avatarImage);
                        // Appending "" turns the balance values into text for setText.
                        maobiTv.setText(userInfo.getData().getMoney_one() + "");
                        maodouTv.setText(userInfo.getData().getYe() + "");
                        userTxt.setVisibility(View.VISIBLE);
                        userTxt.setText(userInfo.getData().getUsername());
                    }
                    // Uses the cached uid field, so the panels reflect the uid as of the last
                    // loadUserInfo or onResume.
                    if (!"".equals(uid)) {
                        accountInfo.setVisibility(View.VISIBLE);
                        loginLayout.setVisibility(View.GONE);
                    } else {
                        accountInfo.setVisibility(View.GONE);
                        loginLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    // Any message code other than NO_CODE is only logged.
                    Log.v("Nancy", "Invalid message");
                    break;
            }
        }
    };

    /**
     * Reloads the credentials from preferences before building signatures, because
     * buildSignedParams reads the accessToken and expiresTime fields. It then requests user info
     * and page 1 (10 items) of messages.
     */
    private void loadUserInfo() {
        uid = SpUtils.getString(getContext(), "uid");
        expiresTime = SpUtils.getString(getContext(), "Expires_time");
        accessToken = SpUtils.getString(getContext(), "Access_token");

        // Java evaluates arguments left to right. buildOpenId (whose result buildSignedParams
        // reuses) sets timeToken before it is passed as the fourth argument.
        presenter.requestUserInfo(buildOpenId(uid), buildSignedParams(uid), uid, timeToken, expiresTime, accessToken);
        // The page "1" and size "10" sent here must match the values hashed in buildPageSignature,
        // or the request and its signature disagree.
        presenter.requestMessages("android", accessToken, expiresTime, SignUtils.getInstance().getOpenId(getContext()), 1 + "", 10 + "", "android", buildPageSignature(), SignUtils.getInstance().getClientId(), uid);
        String time = System.currentTimeMillis() / 60000 + "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the header wave animation each time the fragment becomes visible; onHiddenChanged
        // stops and restarts it when the fragment is hidden or shown.
        userBg.startWave();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            userBg.stopWave();
        } else {
            Log.v("Nancy","onHiddenChanged is value : " + hidden);
            userBg.startWave();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the bound view references, and clearing the handler keeps a pending
        // delayed NO_CODE message from touching views that are no longer bound.
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * One handler for every bound click. Most cases read uid from preferences at click time: if it
     * is non-empty they open the target screen (usually logging an analytics event), otherwise
     * they open LoginActivity. Discovery, settings, help, register and login open without a login
     * check.
     */
    @OnClick({R.id.login_layout, R.id.tv_user_center_register, R.id.rl_my_task, R.id.account_rl, R.id.rl_vip,
            R.id.broadcast_detail_rl, R.id.recharge_layout, R.id.discovery_layout, R.id.lastplayer_layout,
            R.id.host_rl, R.id.rl_setting, R.id.rl_help_suggestion, R.id.message_img, R.id.account_info, R.id.avatar_image
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lastplayer_layout:
                if (!SpUtils.getString(getContext(), "uid").equals("")) {
                    HistoryActivity.start(getContext());
                    Analytics2.getInstance().logEvent(getContext(), new ActionEvent.Builder().setEventName("History").build(),
                            ElvodexConstant.PlatformIds.AF.name(),
                            ElvodexConstant.PlatformIds.CT.name(),
                            ElvodexConstant.PlatformIds.GA.name());
                } else {
                    LoginActivity.start(getContext());
                }
                break;
            case R.id.discovery_layout:
                DiscoveryActivity.start(getContext());
                Analytics2.getInstance().logEvent(getContext(), new ActionEvent.Builder().setEventName("Discovery").build(),
                        ElvodexConstant.PlatformIds.AF.name(),
                        ElvodexConstant.PlatformIds.CT.name(),
                        ElvodexConstant.PlatformIds.GA.name());
                break;
            case R.id.host_rl:
                if (!SpUtils.getString(getContext(), "uid").equals("")) {
                    HostActivity.start(getContext());
                    Analytics2.getInstance().logEvent(getContext(), new ActionEvent.Builder().setEventName("My Favourite Streamers").build(),
                            ElvodexConstant.PlatformIds.AF.name(),
                            ElvodexConstant.PlatformIds.CT.name(),
                            ElvodexConstant.PlatformIds.GA.name());
                } else {
                    LoginActivity.start(getContext());
                }
                break;
            case R.id.account_rl:
                if (!SpUtils.getString(getContext(), "uid").equals("")) {
                    AccountDetailActivity.start(getContext(), SpUtils.getString(getContext(), "uid"));
                    Analytics2.getInstance().logEvent(getContext(), new ActionEvent.Builder().setEventName("Transaction History").build(),
                            ElvodexConstant.PlatformIds.AF.name(),
                            ElvodexConstant.PlatformIds.CT.name(),
                            ElvodexConstant.PlatformIds.GA.name());
                } else {
                    LoginActivity.start(getContext());
                }
                break;
            case R.id.broadcast_detail_rl:
                if (!SpUtils.getString(getContext(), "uid").equals("")) {
                    AnchorDetailActivity.start(getContext());
                    Analytics2.getInstance().logEvent(getContext(), new ActionEvent.Builder().setEventName("broadcast_detail").build(),
                            ElvodexConstant.PlatformIds.AF.name(),
                            ElvodexConstant.PlatformIds.CT.name(),
                            ElvodexConstant.PlatformIds.GA.name());
                } else {
                    LoginActivity.start(getContext());
                }
                break;
            case R.id.rl_my_task:
                if (!SpUtils.getString(getContext(), "uid").equals("")) {
                    TaskActivity.start(getContext());
                    Analytics2.getInstance().logEvent(getContext(), new ActionEvent.Builder().setEventName("My Tasks").build(),
                            ElvodexConstant.PlatformIds.AF.name(),
                            ElvodexConstant.PlatformIds.CT.name(),
                            ElvodexConstant.PlatformIds.GA.name());
                } else {
                    LoginActivity.start(getContext());
                }
                break;
            case R.id.rl_vip:
                if (!SpUtils.getString(getContext(), "uid").equals("")) {
                    // Opens the guard info screen with argument 0; unlike the other gated cases,
                    // no analytics event is logged here.
                    GuardInfoActivity.start(getContext(), 0);
                } else {
                    LoginActivity.start(getContext());
                }
                break;
            case R.id.rl_setting:
                SettingActivity.start(getContext());
                Analytics2.getInstance().logEvent(getContext(), new ActionEvent.Builder().setEventName("Settings").build(),
                        ElvodexConstant.PlatformIds.AF.name(),
                        ElvodexConstant.PlatformIds.CT.name(),
                        ElvodexConstant.PlatformIds.GA.name());
                break;
            case R.id.rl_help_suggestion:
                HelpSuggestionActivity.start(getContext());
                Analytics2.getInstance().logEvent(getContext(), new ActionEvent.Builder().setEventName("Help and Support").build(),
                        ElvodexConstant.PlatformIds.AF.name(),
                        ElvodexConstant.PlatformIds.CT.name(),
                        ElvodexConstant.PlatformIds.GA.name());
                break;
            case R.id.recharge_layout:
                // Top-up needs both a stored uid and a stored phone. With no phone, a dialog
                // offers to go to UserInfoActivity to bind one.
                if ("".equals(SpUtils.getString(getContext(), "uid"))) {
                    LoginActivity.start(getContext());
                } else {
                    if ("".equals(SpUtils.getString(getContext(), "phone"))) {
                        if (actionDialog == null) {
                            actionDialog = new ActionDialog(getActivity(), R.style.DialogStyle);
                        }
                        actionDialog.setContent("请先绑定手机", UserInfoActivity.class, "立即绑定");
                        actionDialog.show();
                    } else {
                        Bundle bundle = new Bundle();
                        // Passes the cached uid field, not the value just read from preferences.
                        bundle.putString("uid", uid);
                        bundle.putString("paySource", "个人中心");
                        // Opened for a result with request code NO_CODE (0).
                        AppUtils.startActivityForResult(getActivity(), PayActivity.class, bundle, NO_CODE);
                        Analytics2.getInstance().logEvent(getContext(), new ActionEvent.Builder().setEventName("Top Up").build(),
                                ElvodexConstant.PlatformIds.AF.name(),
                                ElvodexConstant.PlatformIds.CT.name(),
                                ElvodexConstant.PlatformIds.GA.name());
                    }
                }
                break;
            case R.id.tv_user_center_register:
                RegisterActivity.start(getContext(), "None");
                break;
            case R.id.message_img:
                if (!SpUtils.getString(getContext(), "uid").equals("")) {
                    MessageActivity.start(getContext());
                } else {
                    LoginActivity.start(getContext());
                }
                break;
            case R.id.account_info:
                if (!SpUtils.getString(getContext(), "uid").equals("")) {
                    ProfileDetailActivity.start(getContext());
                } else {
                    LoginActivity.start(getContext());
                }
                break;
            case R.id.avatar_image:
                if (!SpUtils.getString(getContext(), "uid").equals("")) {
                    ProfileDetailActivity.start(getContext());
                } else {
                    LoginActivity.start(getContext());
                }
                break;
            case R.id.login_layout:
                LoginActivity.start(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When signed in, reloads the credentials and refreshes user info, adverts and messages.
        // When signed out, resets the header to the login state and still requests adverts with an
        // empty uid.
        if (!SpUtils.getString(getContext(), "uid").equals("")) {
            uid = SpUtils.getString(getContext(), "uid");
            expiresTime = SpUtils.getString(getContext(), "Expires_time");
            accessToken = SpUtils.getString(getContext(), "Access_token");

            // Argument order matters: buildOpenId runs first and sets timeToken and openId, which
            // buildSignedParams and the fourth argument then use.
            presenter.requestUserInfo(buildOpenId(uid), buildSignedParams(uid), uid, timeToken, expiresTime, accessToken);
            String time = System.currentTimeMillis() / 60000 + "";
            // The same time string is both signed and sent, so signature and request agree. The
            // advert request signs the literal uid "0", not the user's uid.
            presenter.requestAdvert("0", buildSignature("0", time), time);

            presenter.requestMessages("android", accessToken, expiresTime, SignUtils.getInstance().getOpenId(getContext()), 1 + "", 10 + "", "android", buildPageSignature(), SignUtils.getInstance().getClientId(), uid);

        } else {
            accountInfo.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            userTxt.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.avatar_default)
                    .placeholder(R.drawable.avatar_default)
                    .transform(new CircleTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Loading an empty model with these options leaves the default avatar in place of any
            // previous user's picture.
            Glide.with(getContext())
                    .load("")
                    .apply(options)
                    .into(avatarImage);
            String time = System.currentTimeMillis() / 60000 + "";
            // In this branch the stored uid is empty, so the advert request and its signature both
            // use "".
            presenter.requestAdvert("" + SpUtils.getString(getContext(), "uid"), buildSignature(SpUtils.getString(getContext(), "uid"), time), time);
        }

    }

    @Override
    public void showUserInfo(UserInfoData info) {
        userInfo = info;
        handler.sendMessageDelayed(handler.obtainMessage(NO_CODE), 50);
    }

    /**
     * Counts messages whose read status is "no" (any case) and that are not deleted, then
     * subtracts the stored seen count. For example, 5 unread with 2 seen gives a badge of 3, while
     * 2 unread with 4 seen gives -2 and clears the badge. Only the list returned by this response
     * is counted.
     */
    @Override
    public void showMessages(MessageBean messageBean) {
        // Requires the icon's background to be a LayerDrawable with an ic_badge layer; any other
        // background fails this cast.
        LayerDrawable layerDrawable = (LayerDrawable) message_img.getBackground();
        List<MessageBean.DataBean.MessageListBean> messageBeanList = messageBean.getData().getMessageList();
        int totalMessage = messageBeanList.size();
        int seenCount = SpUtils.getInt(getContext(), "message_count");
        int diff = 0;

        for (int i = 0; i < totalMessage; i++) {
            if (messageBeanList.get(i).getReadStatus().equalsIgnoreCase("no") && !messageBeanList.get(i).isDeleted()) {
                diff++;
            }
        }
        diff = diff - seenCount;
        if (diff > 0) {
            Drawable drawable = layerDrawable.findDrawableByLayerId(R.id.ic_badge);
            BadgeDrawable badgeDrawable;
            // Reuses the badge layer if it is already a BadgeDrawable, so repeated updates change
            // its count instead of adding another drawable.
            if (drawable != null && drawable instanceof BadgeDrawable) {
                badgeDrawable = (BadgeDrawable) drawable;
            } else {
                badgeDrawable = new BadgeDrawable(getContext());
            }
            badgeDrawable.setCount(diff);
            // mutate keeps the layer change from reaching other views that share this drawable's
            // state.
            layerDrawable.mutate();
            layerDrawable.setDrawableByLayerId(R.id.ic_badge, badgeDrawable);
        } else {
            // When there is nothing new to show, a transparent drawable replaces the badge layer.
            layerDrawable.setDrawableByLayerId(R.id.ic_badge, ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        }
        // Requests a redraw so the swapped layer appears.
        message_img.postInvalidate();
    }

    @Override
    public void showNotice(String noticeBean) {


    }

    @Override
    public void showAdvert(MineFragmentAdvertBean advertBean) {
    }

    @Override
    public void showLiveFinish(LiveFinishBean liveFinishBean) {

    }

    @Override
    public void showToast(String message) {
        // Shows presenter messages as a long toast.
        ToastUtils.show(getActivity(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Stores the current minute as timeToken, then hashes uid, a fixed salt and the current time
     * in seconds into openId. For example, at 1,700,000,000,000 ms, timeToken is "28333333" and
     * the seconds part is 1700000000. The two clock reads are separate calls.
     */
    public String buildOpenId(String uid) {
        timeToken = System.currentTimeMillis() / 60000 + "";
        openId = AppUtils.hash(uid + "YOUR_SIGN_SALT" + (System.currentTimeMillis() / 1000));
        return openId;
    }

    /**
     * TreeMap sorts keys alphabetically, so they are always joined in the same order:
     * access_token, an, expires_time, mp_openid, refer, time, uid, ver. It reads the accessToken,
     * expiresTime, timeToken and openId fields, so credentials must be loaded and buildOpenId
     * called first.
     */
    public String buildSignedParams(String uid) {
        Map<String, String> params = new TreeMap<>();
        params.put("time", timeToken);
        params.put("uid", uid);
        params.put("access_token", accessToken);
        params.put("expires_time", expiresTime);
        params.put("an", ElvodexApplication.appChannel);
        params.put("ver", ElvodexApplication.appVersionCode);
        params.put("refer", "android");
        // Reuses the openid from the last buildOpenId call, the same call that set timeToken.
        params.put("mp_openid", openId);

        // The joined parameters plus the same fixed salt are hashed into the signature string.
        String signData = AppUtils.hash(AppUtils.joinParams(params) + "YOUR_SIGN_SALT");
        return signData;
    }

    /**
     * Signs the message-list request through SignUtils, using the stored uid, its openid, page 1
     * and page size 10. Keys are sorted as mp_openid, page, page_size, uid.
     */
    public String buildPageSignature() {
        Map<String, String> params = new TreeMap<>();
        params.put("uid", SpUtils.getString(getContext(), "uid"));
        params.put("mp_openid", SignUtils.getInstance().getOpenId(getContext()));
        params.put("page", 1 + "");
        params.put("page_size", 10 + "");

        String signData = SignUtils.getInstance().sign(getContext(), params);
        return signData;
    }

    /**
     * The timeToken parameter hides the field of the same name, so the caller must pass the exact
     * time string it also sends. Keys are sorted as an, refer, time, uid, ver before the salted
     * hash.
     */
    public String buildSignature(String uid, String timeToken) {
        Map<String, String> params = new TreeMap<>();
        params.put("time", timeToken);
        params.put("uid", uid);
        params.put("an", ElvodexApplication.appChannel);
        params.put("ver", ElvodexApplication.appVersionCode);
        params.put("refer", "android");

        String signData = AppUtils.hash(AppUtils.joinParams(params) + "YOUR_SIGN_SALT");

        return signData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout; binding afterwards fills the view fields and click
        // handler, and this must finish before any of those views are used.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}

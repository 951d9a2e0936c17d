/*
 * A chat-user dialog opened from a chat message: it shows the speaker's avatar, name, message,
 * level, fan badge, country, room and moderator/VIP marks. The string passed as "who" works as a
 * role ("owner", "admin" or "user") that decides which of the three bottom buttons appear and what
 * they say. Clicks are dispatched by comparing each button's current label text, and they call
 * presenter requests to add or remove room admins, mute, unmute or report, each signed over a
 * sorted parameter map. Presenter callbacks update the shared speak bean (is_fg, gag type) and
 * rebuild the buttons, so the labels always reflect the last successful result.
 */
package tv.elvodex.elvodex.player.view;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.contract.BaseMvpFragment;
import tv.elvodex.elvodex.model.bean.BaseBean;
import tv.elvodex.elvodex.model.bean.ChatMessageBean;
import tv.elvodex.elvodex.model.bean.DelRoomAdminBean;
import tv.elvodex.elvodex.model.bean.MessageEvent;
import tv.elvodex.elvodex.model.bean.ModeratorsBean;
import tv.elvodex.elvodex.model.bean.ModeratorsListBean;
import tv.elvodex.elvodex.player.contract.ModeratorsContract.ModeratorsView;
import tv.elvodex.elvodex.player.presenter.ModeratorsPresenter;
import tv.elvodex.elvodex.profile.ui.ProfileDetailActivity;
import tv.elvodex.elvodex.user.presenter.ModerationApi;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.utils.UserLevelConfig;

public class AlertDialogFragment extends BaseMvpFragment<ModeratorsPresenter, ModerationApi> implements ModeratorsView {

    /**
     * The title argument is stored under "who" and is later read back as the role string that
     * selects the button layout.
     */
    public static AlertDialogFragment newInstance(String title, ChatMessageBean.Speak speak) {
        Bundle args = new Bundle();
        args.putString("who", title);
        args.putSerializable("speak", speak);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        presenter.attach(this, model);
    }

    /**
     * Loads the user id, access token and expiry from shared preferences. Every presenter request
     * in this dialog sends these values.
     */
    @Override
    protected void loadUserInfo() {
        myUid = SpUtils.getString(getContext(), "uid");
        accessToken = SpUtils.getString(getContext(), "Access_token");
        expiresTime = SpUtils.getString(getContext(), "Expires_time");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alert_dialog_fragment3;
    }

    @BindView(R.id.btn_report)
    TextView btnReport;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.img_mod)
    ImageView imgMod;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.img_level)
    ImageView imgLevel ;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_msg)
    TextView txt_msg;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.btn_1)
    Button btn_1;
    @BindView(R.id.btn_2)
    Button btn_2;
    @BindView(R.id.btn_3)
    Button btn_3;

    @BindView(R.id.btn_rl_1)
    RelativeLayout btn_rl_1;
    @BindView(R.id.btn_rl_2)
    RelativeLayout btn_rl_2;
    @BindView(R.id.btn_rl_3)
    RelativeLayout btn_rl_3;

    @BindView(R.id.fan_level)
    RelativeLayout fan_level;
    @BindView(R.id.fans_nick)
    TextView fans_nick;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.room_id)
    TextView room_id;

    @BindView(R.id.image_country_flag)
    ImageView image_country_flag;

    /**
     * Credentials of the viewing user that loadUserInfo fills in. They are sent with every
     * presenter request.
     */
    private String myUid;
    private String accessToken;
    private String expiresTime;
    /**
     * Holds the "who" argument. It is passed as the role to setupButtonsForRole, both at first
     * bind and after each mute or unmute result.
     */
    private String speakerUid = "";
    private String role;
    /**
     * Records the mute type just requested ("24" or "0") so that onMuteResult can copy it into
     * speak once the server reports success.
     */
    private String gagType = "";
    private String roomCid;
    ChatMessageBean.Speak speak;


    /**
     * Everything below depends on the "speak" argument. Without it, the text, buttons and badges
     * keep the values defined in the layout.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        Bundle bundle = getArguments();
        if (bundle != null) {
            speakerUid = bundle.getString("who");
            speak = (ChatMessageBean.Speak) bundle.getSerializable("speak");
        }

        if (speak != null) {
            roomCid = speak.getChannel().getCid();
            txt_msg.setText(speak.getBarrage().getMsg() + "");
            txt_name.setText(speak.getUser().getName() + "");
            setupButtonsForRole(speakerUid);
            bindSpeak();
        }
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * Fills the badges from the speak bean. The level icon and fan-level block are shown only when
     * the fan level is positive, and the country flag is shown only when the lower-cased country
     * is a key in the flag map.
     */
    private void bindSpeak() {
        if (speak.getFans().getLevel() > 0) {
            try {
                imgLevel.setImageResource(UserLevelConfig.getInstance().getUserLevelIcons().get(speak.getUser().getLevel()));
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            // A fan level up to the size of the backgrounds list indexes it directly; a larger
            // level falls back to index 25. For example, with 30 backgrounds and level 12, item 12
            // is used.
            if (UserLevelConfig.getInstance().getFanLevelBackgrounds().size() >= speak.getFans().getLevel()) {
                fan_level.setBackgroundResource(UserLevelConfig.getInstance().getFanLevelBackgrounds().get(speak.getFans().getLevel()));
            } else {
                fan_level.setBackgroundResource(UserLevelConfig.getInstance().getFanLevelBackgrounds().get(25));
            }

            if (speak.getFans() != null && !TextUtils.isEmpty(speak.getFans().getName())) {
                fans_nick.setText(speak.getFans().getName());
                fan_level.setVisibility(View.VISIBLE);
            } else {
                fan_level.setVisibility(View.GONE);
            }
        } else {
            fan_level.setVisibility(View.GONE);
            imgLevel.setVisibility(View.GONE);
        }

        if (speak.getChannel() != null)
            room_id.setText("Room: " + speak.getChannel().getRid());

        image_country_flag.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(speak.getUser().getCountry())) {
            country.setText(speak.getUser().getCountry());
            if (UserLevelConfig.getInstance().getCountryFlags().containsKey(speak.getUser().getCountry().toLowerCase())) {
                image_country_flag.setVisibility(View.VISIBLE);
                image_country_flag.setImageResource(UserLevelConfig.getInstance().getCountryFlags().get(speak.getUser().getCountry().toLowerCase()));
            }

        } else {
            country.setVisibility(View.GONE);
        }

        if (speak.getExtend() != null) {
            if (speak.getExtend().getIs_fg() == 1) {
                imgMod.setVisibility(View.VISIBLE);
            }
            // An is_guard value of 1, 2 or 3 shows the VIP icon and switches the card to the
            // vip_profile background. Any other value leaves both as they are.
            if (speak.getExtend().getIs_guard() == 1 || speak.getExtend().getIs_guard() == 2 || speak.getExtend().getIs_guard() == 3) {
                imgVip.setVisibility(View.VISIBLE);
                parent.setBackground(getContext().getResources().getDrawable(R.drawable.vip_profile));
            }
        }
    }

    /**
     * Positive buttons are main_blue with white text. The others are white with txt_press_selector
     * text.
     */
    private void styleButton(Button button, boolean positive) {
        button.setBackgroundColor(positive ? getContext().getResources().getColor(R.color.main_blue) : getContext().getResources().getColor(R.color.white));
        button.setTextColor(positive ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.txt_press_selector));
    }

    /**
     * Rebuilds the avatar and button set for a role and returns early if the activity is missing
     * or finishing. It is safe to call again after a mute or unmute result, because it resets the
     * report button and relabels the buttons.
     */
    private void setupButtonsForRole(final String role) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        this.role = role;
        btnReport.setVisibility(View.GONE);

        RequestOptions requestOptions = new RequestOptions()
                .f(R.drawable.head_other);

        // The listener puts the loaded drawable into head only while the view is still bound.
        // Returning false from both callbacks leaves the normal handling of the request in place.
        Glide.with(getActivity()).load(speak.getUser().getAvatar()).apply(
                requestOptions
        ).a(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                if (head != null)
                    head.setImageDrawable(resource);

                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        }).c();

        // A role outside these three cases leaves the button visibility and labels as they were,
        // apart from the report button being hidden above.
        switch (role) {
            case "owner":
                btn_rl_1.setVisibility(View.VISIBLE);
                btn_rl_2.setVisibility(View.VISIBLE);
                btn_rl_3.setVisibility(View.VISIBLE);
                ll_bottom.setWeightSum(3);

                // btn_1 shows the action opposite to the speaker's current is_fg state: is_fg 0
                // offers to set them as manager, and any other value offers to remove them.
                if (speak.getExtend().getIs_fg() == 0) {
                    btn_1.setText(getResources().getString(R.string.set_room_manager));

                } else {
                    btn_1.setText(getResources().getString(R.string.dis_room_manager));
                }

                styleButton(btn_1, false);

                // The owner's mute buttons follow the stored gag type. "0" relabels btn_3 to allow
                // chat, "24" relabels btn_2 to allow chat, and null or any other value, including
                // the "" set after an unmute, shows both mute options.
                if (speak.getGagType() != null) {
                    if (speak.getGagType().equals("0")) { //永久禁言
                        btn_3.setText(getResources().getString(R.string.allow_chat));
                    } else if (speak.getGagType().equals("24")) { //禁言24小时
                        btn_2.setText(getResources().getString(R.string.allow_chat));
                    } else {
                        btn_2.setText(getResources().getString(R.string.silence24));
                        btn_3.setText(getResources().getString(R.string.silence_forver));
                    }
                } else {
                    btn_2.setText(getResources().getString(R.string.silence24));
                    btn_3.setText(getResources().getString(R.string.silence_forver));
                }

                break;
            case "admin":
                btn_rl_1.setVisibility(View.VISIBLE);
                btn_rl_2.setVisibility(View.VISIBLE);
                btn_rl_3.setVisibility(View.VISIBLE);
                btn_1.setHorizontallyScrolling(true);
                btn_1.setLines(2);
                btn_1.setText("@REPLY");
                styleButton(btn_1, true);
                btn_3.setText(getResources().getString(R.string.profile));
                ll_bottom.setWeightSum(3);

                // Admins get only the 24-hour mute on btn_2, which is relabelled to allow chat
                // while the gag type is "24". btn_3 opens the profile instead.
                if (speak.getGagType() != null) {
                    if (speak.getGagType().equals("24")) { //禁言24小时
                        btn_2.setText(getResources().getString(R.string.allow_chat));
                    } else {
                        btn_2.setText(getResources().getString(R.string.silence24));
                    }
                } else {
                    btn_2.setText(getResources().getString(R.string.silence24));
                }
                break;
            // Plain users see the report button, a reply button and a profile button. The third
            // slot is hidden and the weight sum drops to 2 so the two remaining buttons fill the
            // row.
            case "user":
                btnReport.setVisibility(View.VISIBLE);
                btn_rl_1.setVisibility(View.VISIBLE);
                btn_rl_2.setVisibility(View.VISIBLE);
                btn_rl_3.setVisibility(View.GONE);
                btn_1.setLines(2);
                btn_1.setText("@REPLY");
                styleButton(btn_1, true);
                btn_2.setText(getResources().getString(R.string.profile));
                btn_2.setAllCaps(true);
                ll_bottom.setWeightSum(2);
                break;
        }
    }

    /**
     * Dispatches on the clicked view and then on the button's current label. The actions therefore
     * depend on the label text matching these literals exactly, and a changed label string falls
     * through to the next branch.
     */
    @OnClick({R.id.img_close, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_report})
    public void onClick(View view) {
        // A TreeMap keeps its keys sorted, so the signed parameters always iterate alphabetically,
        // for example cid, msg, uid, user_uid for a report.
        Map<String, String> reportParams = new TreeMap<>();
        switch (view.getId()) {
            case R.id.btn_report:
                reportParams.put("uid", myUid);
                reportParams.put("cid", roomCid);
                reportParams.put("user_uid", speak.getUser().getUid());
                reportParams.put("msg", speak.getBarrage().getMsg());
                presenter.reportMessage(myUid, roomCid, speak.getUser().getUid(), speak.getBarrage().getMsg(), accessToken, expiresTime, SignUtils.getInstance().getSign(getContext(), reportParams), SignUtils.getInstance().getTimestamp());
                break;
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn_1:
                Map<String, String> paramsMap = new TreeMap<>();
                paramsMap.put("uid", myUid);
                paramsMap.put("user_id", speak.getUser().getUid());

                // Any btn_1 label that matches none of the literals, such as "@REPLY", posts event
                // 12345 carrying "@name- " so the chat input can prefill a mention, and then
                // closes the dialog.
                if ("+ Admin".equals(btn_1.getText().toString())) {
                    presenter.addRoomAdmin(myUid, speak.getUser().getUid(), accessToken, expiresTime, SignUtils.getInstance().getSign(getContext(), paramsMap), SignUtils.getInstance().getTimestamp());
                } else if ("- Admin".equals(btn_1.getText().toString())) {
                    presenter.removeRoomAdmin(myUid, speak.getUser().getUid(), accessToken, expiresTime, SignUtils.getInstance().getSign(getContext(), paramsMap), SignUtils.getInstance().getTimestamp());
                } else if ("Mute 24h".equals(btn_1.getText().toString())) {
                    gagType = "24";
                    setGagStatus(gagType); //禁言24小时
                } else if ("Allow Chat".equals(btn_1.getText().toString())) {
                    allowChat();
                } else {
                    MessageEvent messageEvent = new MessageEvent(12345, "@" + speak.getUser().getName() + "- ");
                    EventBus.getDefault().post(messageEvent);
                    dismiss();
                }
                break;
            case R.id.btn_2:
                // gagType is set to "24" before the label check, so it holds that value even when
                // btn_2 ends up opening the profile.
                gagType = "24";
                if ("Mute 24h".equals(btn_2.getText().toString())) {
                    setGagStatus(gagType); //禁言24小时
                }  else if ("Allow Chat".equals(btn_2.getText().toString())) {
                    allowChat();
                } else if (getResources().getString(R.string.profile).equals(btn_2.getText().toString())) {
                    dismiss();
                    openProfile();
                }
                break;
            case R.id.btn_3:
                // btn_3 sets gagType to "0" for the permanent mute. A label matching none of the
                // earlier checks falls through to the unmute request.
                gagType = "0";
                if ("Always Mute".equals(btn_3.getText().toString())) {
                    setGagStatus(gagType);
                } else if ("Report".equals(btn_2.getText().toString())) {
                    reportParams.put("uid", myUid);
                    reportParams.put("cid", roomCid);
                    reportParams.put("user_uid", speak.getUser().getUid());
                    reportParams.put("msg", speak.getBarrage().getMsg());
                    presenter.reportMessage(myUid, roomCid, speak.getUser().getUid(), speak.getBarrage().getMsg(), accessToken, expiresTime, SignUtils.getInstance().getSign(getContext(), reportParams), SignUtils.getInstance().getTimestamp());
                } else if (getResources().getString(R.string.profile).equals(btn_3.getText().toString())) {
                    dismiss();
                    openProfile();
                } else {
                    allowChat();
                }
                break;
        }
    }

    private void openProfile() {
        ProfileDetailActivity.startWithUid(getContext(), speak.getUser().getUid());
    }

    /**
     * Sends a mute request with the given status ("24" or "0"). The signature covers uid, cid,
     * user_id and status, and the result arrives in onMuteResult.
     */
    private void setGagStatus(String gagType) {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("uid", myUid);
        paramsMap.put("cid", roomCid);
        paramsMap.put("user_id", speak.getUser().getUid());
        paramsMap.put("status", gagType);
        presenter.gagUser(myUid, roomCid, speak.getUser().getUid(), gagType, accessToken, expiresTime, SignUtils.getInstance().getSign(getContext(), paramsMap), SignUtils.getInstance().getTimestamp());
    }

    /**
     * Same as a mute request but without a status key. The result arrives in onUnmuteResult.
     */
    private void allowChat() {
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("uid", myUid);
        paramsMap.put("cid", roomCid);
        paramsMap.put("user_id", speak.getUser().getUid());
        presenter.ungagUser(myUid, roomCid, speak.getUser().getUid(), accessToken, expiresTime, SignUtils.getInstance().getSign(getContext(), paramsMap), SignUtils.getInstance().getTimestamp());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog with the MainDialog style. The back-press override only defers to the
        // default behaviour.
        return new Dialog(getActivity(), R.style.MainDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }
        };
    }

    /**
     * ModeratorsView callbacks that this dialog does not act on.
     */
    @Override
    public void onDelAdminLoaded(DelRoomAdminBean data) {

    }

    @Override
    public void onModeratorLoaded(ModeratorsBean data) {

    }

    @Override
    public void onModeratorListLoaded(ModeratorsListBean data) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * A toast is shown for any non-null result. Only status 1 flips btn_1 to the remove label and
     * sets is_fg to 1, so a later rebuild keeps showing the same state.
     */
    @Override
    public void onAddAdminResult(BaseBean data) {
        if (data != null) {
            AppUtils.showToast(getContext(), data.getMessage());
            if (data.getStatus() == 1) {
                btn_1.setText(getResources().getString(R.string.dis_room_manager));
                speak.getExtend().setIs_fg(1);
            }
        }
    }

    /**
     * The mirror of onAddAdminResult: status 1 restores the "set manager" label and clears is_fg
     * before the toast is shown.
     */
    @Override
    public void onRemoveAdminResult(BaseBean data) {
        if (data != null) {
            if (data.getStatus() == 1) {
                btn_1.setText(getResources().getString(R.string.set_room_manager));
                speak.getExtend().setIs_fg(0);
            }
            AppUtils.showToast(getContext(), data.getMessage());
        }
    }

    @Override
    public void onDismissResult(BaseBean data) {
        if (data != null) {
            AppUtils.showToast(getContext(), data.getMessage());
            dismiss();
        }
    }

    /**
     * On success, the requested gag type is stored in speak and the buttons are rebuilt. For
     * example, after a "24" mute by the owner, btn_2 reads allow chat.
     */
    @Override
    public void onMuteResult(BaseBean data) {
        if (data != null) {
            AppUtils.showToast(getContext(), data.getMessage());
            if (data.getStatus() == 1) {
                speak.setGagType(gagType);
                setupButtonsForRole(speakerUid);
            }
        }
    }

    /**
     * On success, the gag type is set to "". Because that is neither "0" nor "24", the rebuild
     * offers both mute options again.
     */
    @Override
    public void onUnmuteResult(BaseBean data) {
        if (data != null) {
            AppUtils.showToast(getContext(), data.getMessage());
            if (data.getStatus() == 1) {
                speak.setGagType("");
                setupButtonsForRole(speakerUid);
            }
        }
    }
}

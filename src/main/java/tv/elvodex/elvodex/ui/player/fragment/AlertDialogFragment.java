/*
 * Shows a chat user's profile card in a dialog, opened from one chat message together with the
 * viewer's role ("owner", "admin" or "user"), and offers moderation actions on that user.
 * onViewCreated reads the message from the arguments, then fills in the name, avatar, level badge,
 * fan badge, room and country. It also labels up to three buttons from the role and from the
 * user's current manager and mute state. A click picks its action from the button's current label,
 * builds a sorted parameter map, signs it with RequestSigner and sends it through the presenter
 * with the uid and token loaded in initData. The presenter's callbacks show the server message
 * and, on status 1, update speak and relabel the buttons, so speak and gagType carry state between
 * clicks and replies.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseMvpFragment;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.bean.DelRoomAdminBean;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.bean.ModeratorsBean;
import tv.elvodex.elvodex.bean.ModeratorsListBean;
import tv.elvodex.elvodex.ui.player.api.RoomAdminApi;
import tv.elvodex.elvodex.ui.player.contract.ModeratorContract;
import tv.elvodex.elvodex.ui.player.presenter.ModeratorPresenter;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.IconResourceMaps;
import tv.elvodex.elvodex.utils.RequestSigner;

/**
 * The view fields below are assigned by AlertDialogFragment_ViewBinding and set back to null by
 * its unbind, so they can only be touched between view creation and unbinding.
 */
public class AlertDialogFragment extends BaseMvpFragment<ModeratorPresenter,RoomAdminApi> implements ModeratorContract.ModeratorView {
    @BindView(R.id.txt_msg)
    TextView txt_msg;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.btn_rl_1)
    RelativeLayout btn_rl_1;
    @BindView(R.id.btn_rl_2)
    RelativeLayout btn_rl_2;
    @BindView(R.id.btn_rl_3)
    RelativeLayout btn_rl_3;
    @BindView(R.id.btn_1)
    Button btn_1;
    @BindView(R.id.btn_2)
    Button btn_2;
    @BindView(R.id.btn_3)
    Button btn_3;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.lid_rl)
    RelativeLayout lid_rl;
    @BindView(R.id.fan_level)
    RelativeLayout fan_level;
    @BindView(R.id.fans_nick)
    TextView fans_nick;
    @BindView(R.id.lid)
    TextView lid;
    @BindView(R.id.room_id)
    TextView room_id;
    @BindView(R.id.country)
    TextView country;


    /**
     * Caller identity and credentials, read in initData and passed with every moderation request.
     */
    private String uid;
    private String accessToken;
    private String expiresTime;
    /**
     * Channel id of the clicked message, set in onViewCreated and sent as "cid" in mute, unmute
     * and report requests.
     */
    private String channelId;

    /**
     * Viewer's role, which picks the button layout in setupButtons; it is kept so the buttons can
     * be relabelled after a mute or unmute reply.
     */
    private String who = "";
    /**
     * Mute type chosen by the last btn_2 or btn_3 click, "24" or "0". onMuteDone copies it into
     * speak, so it must be set before muteUser sends the request.
     */
    private String gagType = "";

    /**
     * The chat message being acted on. Its manager flag and mute type are changed in place by the
     * callbacks so the labels follow the server's answer.
     */
    ChatMessageBean.Speak speak;

    /**
     * Passes role and message through the fragment arguments rather than fields, so the framework
     * can restore them when it recreates the fragment; speak must therefore be Serializable.
     */
    public static AlertDialogFragment newInstance(String who, ChatMessageBean.Speak speak) {
        Bundle bundle = new Bundle();
        bundle.putString("who", who);
        bundle.putSerializable("speak", speak);

        AlertDialogFragment newDialog = new AlertDialogFragment();
        newDialog.setArguments(bundle);
        return newDialog;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and to the model supplied by the base class, so
        // presenter replies reach the callback methods below.
        presenter.attachView(this,model);
    }

    @Override
    protected void initData() {
        // Values are read by these fixed keys once per fragment and are reused unchanged for every
        // request the dialog sends.
        uid = SpUtils.getString(getContext(),"uid");
        accessToken = SpUtils.getString(getContext(),"Access_token");
        expiresTime = SpUtils.getString(getContext(),"Expires_time");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments can be absent; who then stays "" and speak stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            who = bundle.getString("who");
            speak = (ChatMessageBean.Speak) bundle.getSerializable("speak");
        }
        // Without a message nothing is filled in and no buttons are relabelled, so the dialog
        // shows its layout defaults.
        if (speak != null) {
            channelId = speak.getChannel().getCid();
            txt_msg.setText("" + speak.getBarrage().getMsg());
            txt_name.setText("" + speak.getUser().getName());

            // The avatar path is appended to a fixed host. head_other appears while the image
            // loads and if loading fails, and SOURCE caches the downloaded original on disk.
            Glide.with(getContext()).load("http://api-v2.example/" + speak.getUser().getAvatar()).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.head_other).error(R.drawable.head_other).into(head);

            // Both helpers dereference speak, so they run only inside this null check.
            setupButtons(who);
            setupLevelInfo();
        }
        // Lets the dialog window resize when the soft keyboard opens, instead of being covered by
        // it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void setupLevelInfo() {
        // Checks tiers from the top down: above 30, 21–30, 11–20 and 2–10 each choose a
        // background, and level 1 or below hides the badge. For example, level 25 gives
        // level_21_30 with "25", and level 7 gives level_1_10 with "07".
        if (speak.getUser().getLevel() > 30) {
            lid.setText("" + speak.getUser().getLevel());
            lid_rl.setBackgroundResource(R.drawable.level_31_40);
        } else if (speak.getUser().getLevel() > 20) {
            lid_rl.setBackgroundResource(R.drawable.level_21_30);
            lid.setText("" + speak.getUser().getLevel());
        } else if (speak.getUser().getLevel() > 10) {
            lid_rl.setBackgroundResource(R.drawable.level_11_20);
            lid.setText("" + speak.getUser().getLevel());
        } else if (speak.getUser().getLevel() > 1) {
            lid_rl.setBackgroundResource(R.drawable.level_1_10);
            // single-digit levels are shown zero-padded
            if (speak.getUser().getLevel() != 10) {
                lid.setText("0" + speak.getUser().getLevel());
            } else {
                lid.setText("" + speak.getUser().getLevel());
            }
        } else {
            lid_rl.setVisibility(View.GONE);
        }

        // The fan badge is shown only for a positive fan level; otherwise it keeps its layout
        // visibility.
        if (speak.getFans().getLevel() > 0) {
            // levels beyond the known icons fall back to icon 25
            if (IconResourceMaps.getInstance().getFansLevelIcons().size() >= speak.getFans().getLevel()) {
                fan_level.setBackgroundResource(IconResourceMaps.getInstance().getFansLevelIcons().get(speak.getFans().getLevel()));
            } else {
                fan_level.setBackgroundResource(IconResourceMaps.getInstance().getFansLevelIcons().get(25));
            }
            fans_nick.setText(speak.getFans().getName());
            fan_level.setVisibility(View.VISIBLE);
        }

        // An empty room number leaves room_id with its layout text.
        if (!"".equals(speak.getUser().getRoom_number())) {
            room_id.setText("Room: " + speak.getUser().getRoom_number());
        }
        country.setText(speak.getUser().getCountry());
    }

    // the available actions depend on the viewer's role in the room
    private void setupButtons(String who) {
        // Also called again from onMuteDone and onUnmuteDone to relabel after a change. A role
        // other than the three cases leaves the buttons as they are.
        switch (who) {
            case "owner":
                btn_rl_1.setVisibility(View.VISIBLE);
                btn_rl_2.setVisibility(View.VISIBLE);
                btn_rl_3.setVisibility(View.VISIBLE);
                // The weight sum matches the number of visible cells: three here, two for "user".
                ll_bottom.setWeightSum(3);

                // is_fg 0 offers making the user a room manager; any other value offers removing
                // that role.
                if (speak.getExtend().getIs_fg() == 0) {
                    btn_1.setText(getResources().getString(R.string.set_room_manager));
                }else{
                    btn_1.setText(getResources().getString(R.string.dis_room_manager));
                }
                // Mute type "0" puts the allow-chat action on btn_3 and "24" puts it on btn_2. Any
                // other value, including the "" set by onUnmuteDone, shows both mute options.
                if (speak.getGagType() != null) {
                    if (speak.getGagType().equals("0")) {
                        btn_3.setText(getResources().getString(R.string.allow_chat));
                    } else if (speak.getGagType().equals("24")) {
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
                // btn_1 carries an "@name " mention here, so it is allowed two lines.
                btn_1.setHorizontallyScrolling(true);
                btn_1.setLines(2);
                btn_1.setText("@" + speak.getUser().getName() + " ");
                btn_3.setText(getResources().getString(R.string.jubao));
                ll_bottom.setWeightSum(3);

                if (speak.getGagType() != null) {

                    // An admin gets only the 24-hour mute toggle on btn_2; btn_3 is the report
                    // action.
                    if (speak.getGagType().equals("24")) {
                        btn_2.setText(getResources().getString(R.string.allow_chat));
                    } else {
                        btn_2.setText(getResources().getString(R.string.silence24));
                    }

                } else {
                    btn_2.setText(getResources().getString(R.string.silence24));
                }

                break;

            case "user":
                btn_rl_1.setVisibility(View.VISIBLE);
                btn_rl_2.setVisibility(View.VISIBLE);
                // A plain user gets only the mention and report actions, so the third cell is
                // hidden.
                btn_rl_3.setVisibility(View.GONE);
                btn_1.setLines(2);
                btn_1.setText("@" + speak.getUser().getName() + " ");
                btn_2.setText(getResources().getString(R.string.jubao));
                ll_bottom.setWeightSum(2);
                break;
        }

    }

    @OnClick({R.id.img_close, R.id.btn_1, R.id.btn_2, R.id.btn_3})
    public void onClick(View view) {
        // The action is chosen by the button's current label, not by the role. The labels set from
        // resources in setupButtons and the callbacks must therefore equal the literal strings
        // compared here.
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn_1:
                // TreeMap keeps the keys sorted, so the parameters reach the signer in a fixed
                // order. The map carries the same values as the request arguments.
                Map<String, String> beadError = new TreeMap<>();
                beadError.put("uid", uid);
                beadError.put("user_id", speak.getUser().getUid());
                // The signature is computed before getTime is called, because Java evaluates the
                // arguments left to right.
                if ("+ Admin".equals(btn_1.getText().toString())) {
                    presenter.sendModeratorAction
                            (uid,
                                    speak.getUser().getUid(),
                                    accessToken,
                                    expiresTime,
                                    RequestSigner.getInstance().signParamsWithSeconds(getContext(), beadError),
                                    RequestSigner.getInstance().getTime());
                } else if ("- Admin".equals(btn_1.getText().toString())) {
                    presenter.removeModerator
                            (uid,
                                    speak.getUser().getUid(),
                                    accessToken,
                                    expiresTime,
                                    RequestSigner.getInstance().signParamsWithSeconds(getContext(), beadError),
                                    RequestSigner.getInstance().getTime());
                } else if ("Mute 24h".equals(btn_1.getText().toString())) {
                    gagType = "24";
                    muteUser(gagType);
                } else if ("Allow Chat".equals(btn_1.getText().toString())) {
                    allowChat();
                } else {
                    // Any other label on btn_1 is the "@name " mention. It is posted on the
                    // default EventBus as a MessageEvent with code 12345, and the dialog then
                    // closes.
                    EventBus.getDefault().post(new MessageEvent(12345, "" + btn_1.getText().toString()));
                    dismiss();
                }
                break;
            case R.id.btn_2:
                // gagType is set before the label check, so a report or allow-chat click also
                // overwrites it; only onMuteDone reads it.
                gagType = "24";
                if ("Mute 24h".equals(btn_2.getText().toString())) {
                    muteUser(gagType);
                } else if ("Allow Chat".equals(btn_2.getText().toString())) {
                    allowChat();
                } else if ("Report".equals(btn_2.getText().toString())) {
                    // The report signs uid, cid, user_uid and msg: the message text itself is part
                    // of the signed parameters.
                    beadError = new TreeMap<>();
                    beadError.put("uid", uid);
                    beadError.put("cid", channelId);
                    beadError.put("user_uid", speak.getUser().getUid());
                    beadError.put("msg", speak.getBarrage().getMsg());

                    presenter.sendModeratorActionExtended(uid,
                            channelId,
                            speak.getUser().getUid(),
                            speak.getBarrage().getMsg(),
                            accessToken,
                            expiresTime,
                            RequestSigner.getInstance().signParamsWithSeconds(getContext(), beadError),
                            RequestSigner.getInstance().getTime());
                }
                break;
            case R.id.btn_3:
                // btn_3 carries "Always Mute", the report label, or the allow-chat label shown
                // when the mute type is "0"; the last case falls through to allowChat.
                gagType = "0";
                if ("Always Mute".equals(btn_3.getText().toString())) {
                    muteUser(gagType);
                } else {
                    if ("Report".equals(btn_3.getText().toString())) {
                        beadError = new TreeMap<>();
                        beadError.put("uid", uid);
                        beadError.put("cid", channelId);
                        beadError.put("user_uid", speak.getUser().getUid());
                        beadError.put("msg", speak.getBarrage().getMsg());
                        presenter.sendModeratorActionExtended(uid,
                                channelId,
                                speak.getUser().getUid(),
                                speak.getBarrage().getMsg(),
                                accessToken,
                                expiresTime,
                                RequestSigner.getInstance().signParamsWithSeconds(getContext(), beadError),
                                RequestSigner.getInstance().getTime());
                    } else {
                        // Any btn_3 label other than "Always Mute" or "Report" lifts the mute.
                        allowChat();
                    }
                }
                break;
        }
    }

    /**
     * Sends a mute with status "24" for the 24-hour mute or "0" for the permanent one. Its result
     * is expected in onMuteDone, which reads gagType rather than this argument.
     */
    private void muteUser(String status) {
        Map<String, String> beadError = new TreeMap<>();
        beadError.put("uid", uid);
        beadError.put("cid", channelId);
        beadError.put("user_id", speak.getUser().getUid());
        beadError.put("status", status);
        presenter.removeModeratorExtended(uid,
                channelId,
                speak.getUser().getUid(),
                status,
                accessToken,
                expiresTime,
                RequestSigner.getInstance().signParamsWithSeconds(getContext(), beadError),
                RequestSigner.getInstance().getTime());
    }

    /**
     * Lifts a mute for the message's user in this channel; the signed map differs from muteUser
     * only by having no status.
     */
    private void allowChat() {
        Map<String, String> beadError = new TreeMap<>();
        beadError.put("uid", uid);
        beadError.put("cid", channelId);
        beadError.put("user_id", speak.getUser().getUid());
        presenter.sendModeratorActionWithId
                (uid,
                        channelId,
                        speak.getUser().getUid(),
                        accessToken,
                        expiresTime,
                        RequestSigner.getInstance().signParamsWithSeconds(getContext(), beadError),
                        RequestSigner.getInstance().getTime());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the MainDialog style for the window. onBackPressed only calls the default, so Back
        // closes the dialog as usual.
        return new Dialog(getActivity(), R.style.MainDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();

            }

        };
    }

    public void onStringResult(String result) {

    }

    @Override
    public void onModeratorsLoaded(ModeratorsBean moderatorsBean) {

    }

    @Override
    public void onModeratorsListLoaded(ModeratorsListBean moderatorsListBean) {

    }

    @Override
    public void onActionSucceeded(BaseBean baseBean) {
        // Status 1 marks the user as a manager in both the button label and speak, so the next
        // btn_1 click is handled as removal.
        if (null != baseBean) {
            AppUtils.showMessage(getContext(), baseBean.getMessage());
            if (baseBean.getStatus() == 1) {
                btn_1.setText(getResources().getString(R.string.dis_room_manager));
                speak.getExtend().setIs_fg(1);
            }
        }
    }

    @Override
    public void onRoomAdminDeleted(DelRoomAdminBean result) {

    }

    @Override
    public void onRemoveModeratorDone(BaseBean baseBean) {
        // A non-null reply closes the dialog after showing the message, whatever its status.
        if (null != baseBean) {
            AppUtils.showMessage(getContext(), baseBean.getMessage());
            dismiss();
        }
    }

    public void onErrorMessage(String errorMessage) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.alert_dialog_fragment;
    }

    @Override
    public void onMuteDone(BaseBean baseBean) {
        // On status 1 the chosen mute type is stored in speak and the buttons relabelled. For
        // example, an owner muting for 24 hours then sees the allow-chat action on btn_2.
        if (baseBean != null) {
            AppUtils.showMessage(getContext(), baseBean.getMessage());
            if (baseBean.getStatus() == 1) {
                speak.setGagType(gagType);
                setupButtons(who);
            }
        }
    }

    @Override
    public void onUnmuteDone(BaseBean baseBean) {
        if (baseBean != null) {
            AppUtils.showMessage(getContext(), baseBean.getMessage());
            // Clearing the mute type to "" sends setupButtons to its default branch, so both mute
            // options are offered again.
            if (baseBean.getStatus() == 1) {
                speak.setGagType("");
                setupButtons(who);
            }
        }
    }

    @Override
    public void onBanDone(BaseBean baseBean) {
        if (null != baseBean) {
            // Status 1 returns the user to non-manager in both the label and speak. Unlike the
            // other callbacks, the message is shown after the state update.
            if (baseBean.getStatus() == 1) {
                btn_1.setText(getResources().getString(R.string.set_room_manager));
                speak.getExtend().setIs_fg(0);
            }
            AppUtils.showMessage(getContext(), baseBean.getMessage());
        }
    }

    /**
     * Kept empty: the dialog shows no loading indicator to hide.
     */
    public void onHideLoading() {
    }
}

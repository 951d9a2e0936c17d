/*
 * Runs the chat tab of the live player screen. It shows the room's chat list and notice bar, takes
 * danmu input, and opens the bean and gift dialogs, the treasure-chest countdown, the activity
 * banners, the fan badge and the guard popups. Room info, the gift list and live chat messages
 * arrive on the main thread through EventBus, and the presenter's results come back through the
 * PlayerContract.PlayerView callbacks. Outgoing requests are built as TreeMaps, so the keys are
 * sorted before RequestSigner signs them, and they carry the session fields that onResume and
 * room-info events copy out of SpUtils. Chat entries go into two capped lists: the shown one and a
 * backup that keeps growing in landscape, and the backup is copied back when the screen returns to
 * vertical. ButterKnife views are bound in onCreateView, and both they and the EventBus
 * registration are released in onDestroyView.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.elvodex.common.base.BaseMvpFragment2;
import tv.elvodex.common.keyboard.DanmuPickerHelper;
import tv.elvodex.common.commonutils.NetworkUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.NoDoubleClickListener;
import tv.elvodex.common.countDownView.CountdownView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.BackpackBean;
import tv.elvodex.elvodex.bean.BaseBean;
import tv.elvodex.elvodex.bean.ChatMessageBean;
import tv.elvodex.elvodex.bean.CheckGuardBean;
import tv.elvodex.elvodex.bean.ChestBeanInfo;
import tv.elvodex.elvodex.bean.DanmuColorBean;
import tv.elvodex.elvodex.bean.DanmuColorInfo;
import tv.elvodex.elvodex.bean.FansInfo;
import tv.elvodex.elvodex.bean.GetBeanBean;
import tv.elvodex.elvodex.bean.GiftBeans;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.ImPort;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.bean.MoneyBean;
import tv.elvodex.elvodex.bean.MyLeaderBoardPosition;
import tv.elvodex.elvodex.bean.PersonCountBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.SendBean;
import tv.elvodex.elvodex.bean.SendGiftBean;
import tv.elvodex.elvodex.bean.SendMsgBackBean;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.bean.UserChestBean;
import tv.elvodex.elvodex.im.socket.ImSocketManager;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.player.adapter.ChatMessageAdapter;
import tv.elvodex.elvodex.ui.player.api.PlayerApi;
import tv.elvodex.elvodex.ui.player.contract.PlayerContract;
import tv.elvodex.elvodex.ui.player.presenter.PlayerInteractionPresenter;
import tv.elvodex.elvodex.ui.user.activity.BindActivity;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.ui.user.activity.PayActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.NavigationHelper;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.view.mediacontroll.HorMediaControllView;
import tv.elvodex.elvodex.widget.DanMuColorPickerWindow;
import tv.elvodex.elvodex.widget.Emoji.EmojiPicker;
import tv.elvodex.elvodex.widget.Emoji.JazzyViewPager;
import tv.elvodex.elvodex.widget.FansWearDialog;
import tv.elvodex.elvodex.widget.GuardDialog;
import tv.elvodex.elvodex.widget.LoginPromptDialog;
import tv.elvodex.elvodex.widget.SendBeanDialog;
import tv.elvodex.elvodex.widget.SendGiftDialog;
import tv.elvodex.elvodex.widget.popup.GuardBannerPopup;
import tv.elvodex.elvodex.widget.popup.GuardCallback;
import tv.elvodex.elvodex.widget.popup.GuardOpenPopup;
import tv.elvodex.elvodex.widget.popup.GuardOpenPopup2;
import tv.elvodex.elvodex.widget.popup.GuardSelectPopup;
import tv.elvodex.elvodex.widget.popup.NormalTipDialog;
import tv.elvodex.elvodex.widget.popup.TipDialogPopup;
import tv.elvodex.elvodex.widget.popup.TipPopup;

/**
 * The fragment is its own click, touch, scroll, danmu-picker, presenter-view, fan-dialog and
 * message-click listener. Its own GuardCallback overrides do nothing; the guard behaviour that
 * popups trigger lives in the anonymous callback that initActionListener stores in actionListener.
 */
public class ChatFragment extends BaseMvpFragment2<PlayerInteractionPresenter, PlayerApi>
        implements View.OnClickListener,
        View.OnTouchListener, AbsListView.OnScrollListener, DanmuPickerHelper.DanmuPickerListener, PlayerContract.PlayerView,
        FansWearDialog.FansWearListener, ChatMessageAdapter.OnMessageClickListener, GuardCallback {

    // ==================== Views ====================

    @BindView(R.id.face_dots_container)
    LinearLayout faceDotsContainer;
    @BindView(R.id.hor_face_dots)
    LinearLayout horFaceDots;
    @BindView(R.id.edit_bottom_rl)
    LinearLayout editBottomRl;
    @BindView(R.id.lvMessage)
    ListView lvMessage;
    @BindView(R.id.ivGif)
    ImageView ivGif;
    @BindView(R.id.ivDanmu)
    ImageView ivDanmu;
    @BindView(R.id.etChat)
    EditText etChat;
    @BindView(R.id.send_messsage_btn)
    TextView sendMesssageBtn;
    @BindView(R.id.giftLayout)
    LinearLayout giftLayout;

    @BindView(R.id.bottom_sendMessage)
    LinearLayout bottomSendMessage;

    @BindView(R.id.bottom_gift_lr)
    LinearLayout bottomGiftLr;
    @BindView(R.id.ll_portrait)
    LinearLayout llPortrait;
    @BindView(R.id.ll_landscape)
    LinearLayout llLandscape;
    @BindView(R.id.has_message)
    ImageView has_message;

    @BindView(R.id.rv_gift)
    RecyclerView rvGift;


    @BindView(R.id.chat_zhaocaimao_iv)
    ImageView chatZhaocaimaoIv;

    @BindView(R.id.chat_zhaocaimao_rl)
    RelativeLayout chatZhaocaimaoRl;

    @BindView(R.id.chat_baoxiang_tv_sum)
    TextView chatBaoxiangTvSum;

    @BindView(R.id.chat_baoxiang_tv_status)
    TextView chatBaoxiangTvStatus;

    @BindView(R.id.chat_baocxiang_tv_time)
    CountdownView chatBaocxiangTvTime;

    @BindView(R.id.notice_fl)
    FrameLayout notice_fl;

    @BindView(R.id.img_notice_type)
    ImageView img_notice_type;

    @BindView(R.id.text_notice_content)
    TextView text_notice_content;

    @BindView(R.id.img_notice_close)
    ImageView img_notice_close;

    /**
     * Built in code rather than bound, then added as the list's header row. It shows the
     * connecting text in red until the first chat message arrives after room info is known, when
     * onReceiveMessage turns it into the welcome line.
     */
    TextView connectHeader;

    @BindView(R.id.gitf_maotvb_num)
    TextView gitfMaotvbNum;
    @BindView(R.id.gift_maotvb)
    TextView giftMaotvb;
    @BindView(R.id.gitf_maotd_num)
    TextView gitfMaotdNum;
    @BindView(R.id.gitf_maotd)
    TextView gitfMaotd;
    @BindView(R.id.giftToolBox)
    RelativeLayout giftToolBox;
    @BindView(R.id.toolbox_tv_gift_num)
    TextView toolboxTvGiftNum;
    @BindView(R.id.toolbox_tv_gift_num_dsc)
    TextView toolboxTvGiftNumDsc;
    @BindView(R.id.toolbox_tv_recharge)
    TextView toolboxTvRecharge;
    @BindView(R.id.toolbox_iv_face)
    ImageView toolboxIvFace;
    @BindView(R.id.toolbox_pagers_face)
    ViewPager toolboxPagersFace;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_is_sub)
    ImageView ivIsSub;

    @BindView(R.id.rl_danmu_send)
    RelativeLayout rlDanmuSend;
    @BindView(R.id.danmu_color_picker)
    DanMuColorPickerWindow danMuColorPickerWindow;
    @BindView(R.id.fans)
    ImageView fans;
    @BindView(R.id.fans_name)
    TextView fans_name;
    @BindView(R.id.fans_root)
    LinearLayout fans_root;
    @BindView(R.id.active_first_iv)
    ImageView activeFirstIv;
    @BindView(R.id.active_first_tv)
    TextView activeFirstTv;
    @BindView(R.id.active_first_rl)
    RelativeLayout activeFirstRl;
    @BindView(R.id.active_second_iv)
    ImageView activeSecondIv;
    @BindView(R.id.active_second_tv)
    TextView activeSecondTv;
    @BindView(R.id.active_second_rl)
    RelativeLayout activeSecondRl;

    @BindView(R.id.chat_active_iv)
    ImageView chatActiveIv;
    @BindView(R.id.chat_active_close)
    ImageView chatActiveClose;
    @BindView(R.id.chat_active_rl)
    RelativeLayout chatActiveRl;

    // ==================== State ====================

    private ChatMessageAdapter messageAdapter;
    /**
     * The list the adapter renders. addMessage keeps it at no more than 150 entries, and in
     * landscape it stops growing until the backup is copied back into it.
     */
    private List<ChatMessageBean> messages = new ArrayList<>();
    /**
     * Receives every accepted message in both screen modes, with the same 150-entry cap. When
     * event type 4 switches back to vertical, its contents replace messages, so chat received in
     * landscape is not lost from the list.
     */
    private List<ChatMessageBean> backupMessages = new ArrayList<>();

    private Unbinder unbinder;
    HorMediaControllView mediaController;

    /**
     * Set by event type 4. A value of "vertical" makes onReceiveMessage fill both lists; any other
     * value fills only the backup. Dialogs and popups receive !"vertical" as their landscape flag.
     */
    private String screenMode = "vertical";
    private boolean danmuPickerShown = false;
    private int hotWordFlag;

    private TipPopup treasureDialog = null;
    private NormalTipDialog balanceDialog;
    private TipDialogPopup tipDialog;
    GuardDialog guardListDialog;
    FansWearDialog fanDialog;
    SendBeanDialog douDialog;
    SendGiftDialog sendGiftDialog;

    /**
     * True only once the chest countdown has ended or the chest had no countdown. Until then the
     * chest click shows a wait toast instead of opening it.
     */
    public boolean chestReady = false;
    /**
     * Cleared when the user scrolls away from the bottom of the chat, so new messages stop pulling
     * the list down. Set again on reaching the bottom or tapping has_message.
     */
    private boolean autoScroll = true;

    /**
     * Timestamp of the last chat-row tap, used by onMessageClick for its one-second debounce.
     */
    private long lastClickTime = 0L;

    String cid;
    String userId;
    private String sendTag = "";
    /**
     * Color code sent with a danmu. Plain sends reload it from etChat's tag; color sends set it
     * from the event before calling sendDanmu.
     */
    private String barrageColor = "";
    String accessToken;
    String expiresTime;
    /**
     * Key of the first chest in the latest chest info. It is used when opening the chest and is
     * compared with the key saved in preferences after a successful open.
     */
    private String treasureKey;

    /**
     * The parameter map of the last danmu send. It is rebuilt on every send and is what
     * RequestSigner signs.
     */
    Map<String, String> requestParams;
    GiftBeans giftBeans;
    PlayerInfo playerInfo;
    FansInfo.FansData fansData;

    /**
     * Balance and poor value come from room info, from the preferences in onResume, and from send
     * results, and are written back to the preferences so the bean dialog can read them.
     */
    private int balance;
    private int poorValue;
    private int chestTotal;
    /**
     * Chest state from the first entry of the latest chest info, passed to showChestCountdown and
     * to the media controller.
     */
    private int countdownSeconds;
    private int lostSeconds;
    private int chestReceived;

    /**
     * Puts the channel id into the arguments under the same key that initView reads it back from.
     */
    public static ChatFragment newInstance(String cid) {
        Bundle args = new Bundle();
        args.putString("", cid);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindPresenter() {
        presenter.attachView(this, model);
    }

    /**
     * Wires the input, the message list and the listeners. It registers for EventBus last, after
     * initDanmuColors has run, so on first creation playerInfo is still null while the color list
     * is built.
     */
    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            cid = args.getString("");
        }

        connectHeader = new TextView(getContext());

        this.initActionListener();

        // etChat's tag is read as the color code for plain sends (flag 0). Starting it at "0"
        // means danmu go out with code "0" until something else sets the tag; the color picker is
        // given this EditText at setDanmuEdit.
        etChat.setTag("0");
        etChat.setOnTouchListener(this);
        etChat.setSingleLine();
        // The keyboard's send action sends the raw text, without the trim the send button applies.
        // Returning false lets the editor's default action handling run as well.
        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendDanmu(etChat.getText().toString(), 0);
                }
                return false;
            }
        });

        this.ivDanmu.setSelected(true);
        // The cast requires a PlayerActivity host. The horizontal media controller is kept so that
        // chest info can be mirrored onto it in onChestInfoLoaded.
        this.mediaController = ((PlayerActivity) this.getActivity()).getHorControl();

        this.initDanmuColors();

        this.connectHeader.setPadding(8, 0, 0, 0);
        this.connectHeader.setId(R.id.my_view);
        this.connectHeader.setTextColor(Color.RED);
        this.connectHeader.setText(this.getText(R.string.chat_connect));

        // The header is added before setAdapter, which older ListView versions require. Because
        // the header takes position 0, getCount and the visible positions used in
        // onScrollStateChanged include it.
        this.lvMessage.addHeaderView(this.connectHeader);
        this.messageAdapter = new ChatMessageAdapter(this.getContext(), this.messages);
        this.messageAdapter.setOnMessageClickListener(this);
        this.lvMessage.setAdapter(this.messageAdapter);
        this.messageAdapter.notifyDataSetChanged();

        this.lvMessage.setOnScrollListener(this);
        this.lvMessage.setOnTouchListener(this);

        if (this.autoScroll) {
            this.lvMessage.setSelection(this.messages.size() - 1);
        }

        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice. This can happen when the view is recreated while the fragment object
        // lives on. On registration, EventBus delivers the stored sticky room info and gift list
        // at once.
        DanmuPickerHelper.register(this.getActivity(), this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ((PlayerActivity) this.getActivity()).setDanmuEdit(this.etChat);
        ((PlayerActivity) this.getActivity()).setInputContainer(this.editBottomRl);
        this.setupTreasureClick();
        this.setupFacePicker();
    }

    /** The face button opens and closes the emoji pager; a picked emoji goes into the input as its token. */
    private void setupFacePicker() {
        new EmojiPicker(this.rootView, this.getActivity(), this.etChat)
                .setupPager(this.faceDotsContainer, (JazzyViewPager) this.toolboxPagersFace, R.id.hor_face_dots);
        this.toolboxIvFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the emoji dots container between visible and gone on every tap of the
                // face button.
                faceDotsContainer.setVisibility(faceDotsContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    // ==================== Danmu Colors ====================

    private void initDanmuColors() {
        List<DanmuColorInfo> colors = new ArrayList<>();

        DanmuColorInfo white = new DanmuColorInfo();
        white.setColor_css("#2a2a2a");
        white.setKey(0);
        colors.add(white);

        if (this.playerInfo != null) {
            DanmuColorInfo custom = new DanmuColorInfo();
            custom.setColor_css("#2a2a2a");
            custom.setKey(0);
            colors.add(custom);
        }

        // The picker receives the fragment as its listener and the current playerInfo, which may
        // still be null here.
        this.danMuColorPickerWindow.initPicker(colors, this.getContext(), this.playerInfo, this);

        this.danMuColorPickerWindow.setDanmuEdit(this.etChat);
        this.danMuColorPickerWindow.setDanmuBackgroud(false);
    }

    // ==================== Treasure ====================

    public void setupTreasureClick() {
        this.chatZhaocaimaoRl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (chestReady) {
                    openTreasure(treasureKey);
                } else {
                    ToastUtils.show("Please wait a little longer！");
                }
            }
        });
    }

    /**
     * Does nothing when the stored uid is empty, that is, when the user is logged out. It signs
     * uid and mp_openid together, so the map must hold exactly the values passed to the presenter.
     * It is triggered from room info (event type 24).
     */
    private void syncMpOpenId() {
        if ("".equals(SpUtils.getString(this.getContext(), "uid"))) {
            return;
        }

        TreeMap<String, String> params = new TreeMap<>();
        params.put("uid", SpUtils.getString(this.getContext(), "uid"));

        String mpOpenId = RequestSigner.getInstance().getOpenId(this.getContext());
        params.put("mp_openid", mpOpenId);

        this.presenter.syncMpOpenId(this.accessToken, this.expiresTime, mpOpenId,
                RequestSigner.getInstance().sign(this.getContext(), params),
                RequestSigner.getInstance().getTimestamp(),
                SpUtils.getString(this.getContext(), "uid"));
    }

    // ==================== EventBus ====================

    // sticky: the room's info (24) usually arrives before this tab registers
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMoonEvent(MessageEvent event) {
        if (event == null) {
            return;
        }

        // Dispatches on the event's type code: 32 clears the chat, 1 sends a colored danmu, 2 and
        // 3 open the gift and bean dialogs, 12345 fills the input, 4 changes screen mode, 22 and
        // 23 refresh or open the chest, 24 carries room info and 40 updates the subscribe button.
        switch (event.getMessage_type()) {
            // Type 32 is also posted by this fragment just before it switches channel. Because
            // both posting and delivery run on the main thread, the clear happens before the
            // socket is disconnected.
            case 32:
                if (this.has_message != null) {
                    this.has_message.setVisibility(View.GONE);
                }
                if (this.messages != null && this.messageAdapter != null) {
                    this.messages.clear();
                    this.backupMessages.clear();
                    this.messageAdapter.notifyDataSetChanged();
                }
                break;

            case 1:
                // The event carries a TextView whose text is the content and whose tag is the
                // chosen color code.
                this.sendColorDanmu(event.getView().getText().toString(), event.getView().getTag().toString());
                break;

            case 2:
                this.showGiftDialog(this.getContext());
                break;

            case 3:
                this.showDouDialog(this.getContext());
                break;

            case 12345:
                // Puts the event's text into the input and asks the activity to show the danmu
                // input, so the user can edit the text before sending it.
                this.etChat.setText(event.getMessage());
                ((PlayerActivity) this.getActivity()).showDanmuInput();

                break;

            case 4:
                // Entering landscape changes only the mode, so messages freezes while the backup
                // keeps growing. Returning to vertical copies the backup over the shown list and
                // gives the input views back to the activity.
                this.screenMode = event.getMessage();

                if (this.screenMode.equals("vertical")) {
                    if (this.lvMessage != null) {
                        this.messages.clear();
                        this.messages.addAll(this.backupMessages);
                        this.messageAdapter.notifyDataSetChanged();
                    }

                    ((PlayerActivity) this.getActivity()).setDanmuEdit(this.etChat);
                    ((PlayerActivity) this.getActivity()).setInputContainer(this.editBottomRl);
                }
                break;

            case 22:
                this.requestChestInfo();
                break;

            case 23:
                this.openTreasure(this.treasureKey);
                break;

            case 24:
                if (event.getPlayerInfo() != null) {
                    this.playerInfo = event.getPlayerInfo();
                    // The (sticky) room info can come before onResume: the requests below need the session now.
                    this.userId = SpUtils.getString(this.getContext(), "uid");
                    this.accessToken = SpUtils.getString(this.getContext(), "Access_token");
                    this.expiresTime = SpUtils.getString(this.getContext(), "Expires_time");
                    // Balance and poor value are written to the preferences because onResume and
                    // showDouDialog read them from there, not from playerInfo.
                    this.balance = this.playerInfo.getYe();
                    this.poorValue = this.playerInfo.getPoor();
                    // 公告
                    this.showNotice(this.playerInfo);

                    SpUtils.putInt(this.getContext(), "", this.balance);
                    SpUtils.putInt(this.getContext(), "poor", this.poorValue);

                    // From here on, cid follows the room info rather than the fragment argument,
                    // so later signed requests target the room the activity loaded.
                    this.cid = this.playerInfo.getCid();

                    // An Is_desrc of 1 hides the subscribe button, keeping its layout space
                    // (INVISIBLE).
                    this.ivIsSub.setVisibility(this.playerInfo.getIs_desrc() == 1 ? View.INVISIBLE : View.VISIBLE);

                    this.updateActiveViews(this.playerInfo);
                    this.showActiveBanner(this.playerInfo);
                    // The chest, channel and open-id requests all run after the session fields
                    // above are set, since each reads accessToken and expiresTime.
                    this.requestChestInfo();

                    this.requestChannelInfo();

                    this.syncMpOpenId();
                }
                break;

            case 40:
                // Type 40 carries only the subscription flag, so the button can update without
                // fresh room info.
                this.ivIsSub.setVisibility(event.is_sub ? View.INVISIBLE : View.VISIBLE);
                break;

            default:
                break;
        }
    }

    // sticky: the room's gift list usually arrives before this tab registers
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGiftsInfo(GiftBeans gifts) {
        if (gifts != null) {
            this.giftBeans = gifts;
        }
    }

    /**
     * Skipped when logged out. It is called after room info and, in vertical mode, after a message
     * reports a fans upgrade, so the request is repeated whenever the user's fan standing may have
     * changed.
     */
    private void requestChannelInfo() {
        if ("".equals(SpUtils.getString(this.getContext(), "uid"))) {
            return;
        }

        TreeMap<String, String> params = new TreeMap<>();
        params.put("", cid);
        params.put("uid", this.userId);

        this.presenter.requestChannelInfo(this.accessToken, this.expiresTime,
                this.userId, this.cid,
                RequestSigner.getInstance().sign(this.getContext(), params),
                RequestSigner.getInstance().getTimestamp());
    }

    // ==================== PlayerInfo ====================

    public void updateActiveViews(PlayerInfo playerInfo) {
        this.activeFirstRl.setVisibility(View.INVISIBLE);
        this.activeSecondRl.setVisibility(View.INVISIBLE);

        if (playerInfo.getActiveExist() != 1) {
            this.activeFirstRl.setVisibility(View.INVISIBLE);
            this.activeFirstRl.setVisibility(View.INVISIBLE);
            return;
        }

        if (playerInfo.getActiveList() == null) {
            return;
        }

        if (playerInfo.getActiveList().size() == 1) {
            this.activeFirstRl.setVisibility(View.VISIBLE);
            this.activeSecondRl.setVisibility(View.INVISIBLE);

            // DiskCacheStrategy.SOURCE caches the downloaded original, so redraws of the banner do
            // not fetch it again.
            Glide.with(this.getContext())
                    .load(playerInfo.getActiveList().get(0).getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(this.activeFirstIv);

            if (TextUtils.isEmpty(playerInfo.getActiveList().get(0).getActiveText())) {
                this.activeFirstTv.setVisibility(View.GONE);
            } else {
                this.activeFirstTv.setText(playerInfo.getActiveList().get(0).getActiveText());
            }
        } else if (playerInfo.getActiveList().size() == 2) {
            this.activeFirstRl.setVisibility(View.VISIBLE);
            this.activeSecondRl.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(playerInfo.getActiveList().get(0).getActiveText())) {
                this.activeFirstTv.setVisibility(View.GONE);
            } else {
                this.activeFirstTv.setText(playerInfo.getActiveList().get(0).getActiveText());
            }

            if (TextUtils.isEmpty(playerInfo.getActiveList().get(1).getActiveText())) {
                this.activeSecondTv.setVisibility(View.GONE);
            } else {
                this.activeSecondTv.setText(playerInfo.getActiveList().get(1).getActiveText());
            }

            Glide.with(this.getContext())
                    .load(playerInfo.getActiveList().get(0).getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(this.activeFirstIv);

            Glide.with(this.getContext())
                    .load(playerInfo.getActiveList().get(1).getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(this.activeSecondIv);
        } else {
            this.activeFirstRl.setVisibility(View.INVISIBLE);
            this.activeFirstRl.setVisibility(View.INVISIBLE);
        }
    }

    // ==================== ChatMessage ====================

    private void addMessage(ChatMessageBean msg) {
        if (this.messages == null) {
            return;
        }
        this.messages.add(msg);
        if (this.messages.size() > 150) {
            this.messages.remove(0);
        }
    }

    private void addBackupMessage(ChatMessageBean msg) {
        if (this.backupMessages == null) {
            return;
        }
        this.backupMessages.add(msg);
        if (this.backupMessages.size() > 150) {
            this.backupMessages.remove(0);
        }
    }

    /**
     * Not sticky, so messages posted before registration are not replayed. Whenever room info is
     * known, each message also refreshes the header to the welcome text in blue, even if the
     * message itself is rejected below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(ChatMessageBean message) {
        if (this.playerInfo != null) {
            this.connectHeader.setText(this.getString(R.string.welcome_to_users_live_have_fun_chatting, this.playerInfo.getUsername()));
            this.connectHeader.setTextColor(this.getResources().getColor(R.color.main_blue));
        }

        // Drops messages with no method payload or an empty code. Codes not named in the switches
        // below are dropped as well.
        if (message == null || message.getMethod() == null || "".equals(message.getCode())) {
            return;
        }

        if (this.screenMode.equals("vertical")) {
            switch (message.getCode()) {
                // Code 100001 is the plain speak message; onMessageClick later casts its method to
                // Speak.
                case "100001": {
                    this.addMessage(message);
                    this.addBackupMessage(message);
                    break;
                }

                case "300004":
                case "400001":
                case "900001": {
                    this.addMessage(message);
                    this.addBackupMessage(message);
                    break;
                }

                // Gift messages are kept only when their channel's rid matches this room's number,
                // which makes playerInfo a precondition here. A gift that carries an upgrade adds
                // synthetic entries after it: upType 1 for a fans upgrade and upType 2 for a
                // platform upgrade. The sender's name is copied into the upgrade first, so the
                // synthetic rows can show it.
                case "300001":
                case "300002": {
                    ChatMessageBean.Gift chat = (ChatMessageBean.Gift) message.getMethod();
                    if (chat.getChannel().getRid().equals(this.playerInfo.getRoom_number())) {
                        this.addMessage(message);
                        this.addBackupMessage(message);

                        if (chat.getUpgrade() != null) {
                            chat.getUpgrade().setuName(chat.getUser().getName());

                            if (chat.getUpgrade().getFans() != null) {
                                ChatMessageBean fansChat = new ChatMessageBean("", chat.getUpgrade());
                                fansChat.setUpType(1);

                                this.addMessage(fansChat);
                                this.addBackupMessage(fansChat);
                                // A fans upgrade re-requests channel info so the fan badge can
                                // catch up; the landscape branch below does not do this.
                                this.requestChannelInfo();
                            }

                            if (chat.getUpgrade().getPlatform() != null) {
                                ChatMessageBean platChat = new ChatMessageBean("", chat.getUpgrade());
                                platChat.setUpType(2);

                                this.addMessage(platChat);
                                this.addBackupMessage(platChat);
                            }
                        }
                    }
                    break;
                }

                // Bean messages are added without the room check that gifts get, and then spawn
                // the same upgrade entries as gifts.
                case "300005": {
                    this.addMessage(message);
                    this.addBackupMessage(message);
                    ChatMessageBean.Beans beansMsg = (ChatMessageBean.Beans) message.getMethod();

                    if (beansMsg.getUpgrade() != null) {
                        beansMsg.getUpgrade().setuName(beansMsg.getUser().getName());

                        if (beansMsg.getUpgrade().getFans() != null) {
                            ChatMessageBean fansChat = new ChatMessageBean("", beansMsg.getUpgrade());
                            fansChat.setUpType(1);

                            this.addMessage(fansChat);
                            this.addBackupMessage(fansChat);
                            this.requestChannelInfo();
                        }

                        if (beansMsg.getUpgrade().getPlatform() != null) {
                            ChatMessageBean platChat = new ChatMessageBean("", beansMsg.getUpgrade());
                            platChat.setUpType(2);

                            this.addMessage(platChat);
                            this.addBackupMessage(platChat);
                        }
                    }
                    break;
                }

                // For guard messages, only the synthetic upgrade entries are added; the guard
                // message itself is not placed in either list.
                case "500001":
                case "500002": {
                    ChatMessageBean.Guard guardMsg = (ChatMessageBean.Guard) message.getMethod();
                    if (guardMsg.getUpgrade() != null) {
                        guardMsg.getUpgrade().setuName(guardMsg.getUser().getName());

                        if (guardMsg.getUpgrade().getFans() != null) {
                            ChatMessageBean fansChat = new ChatMessageBean("", guardMsg.getUpgrade());
                            fansChat.setUpType(1);

                            this.addMessage(fansChat);
                            this.addBackupMessage(fansChat);
                            this.requestChannelInfo();
                        }

                        if (guardMsg.getUpgrade().getPlatform() != null) {
                            ChatMessageBean platChat = new ChatMessageBean("", guardMsg.getUpgrade());
                            platChat.setUpType(2);

                            this.addMessage(platChat);
                            this.addBackupMessage(platChat);
                        }
                    }
                    break;
                }

                default:
                    break;
            }

            // The adapter is refreshed even when the switch added nothing. Auto-scroll moves to
            // the end unless the user has scrolled up.
            this.messageAdapter.notifyDataSetChanged();
            if (this.autoScroll) {
                this.lvMessage.setSelection(this.messages.size() - 1);
            }
        } else {
            // In landscape the same filtering runs, but only the backup list grows, and there is
            // neither an adapter refresh nor a channel-info request.
            switch (message.getCode()) {
                case "100001": {
                    this.addBackupMessage(message);
                    break;
                }

                case "300004":
                case "400001":
                case "900001": {
                    this.addBackupMessage(message);
                    break;
                }

                case "300001":
                case "300002": {
                    ChatMessageBean.Gift chat = (ChatMessageBean.Gift) message.getMethod();
                    if (chat.getChannel().getRid().equals(this.playerInfo.getRoom_number())) {
                        this.addBackupMessage(message);

                        if (chat.getUpgrade() != null) {
                            chat.getUpgrade().setuName(chat.getUser().getName());

                            if (chat.getUpgrade().getFans() != null) {
                                ChatMessageBean fansChat = new ChatMessageBean("", chat.getUpgrade());
                                fansChat.setUpType(1);

                                this.addBackupMessage(fansChat);
                            }

                            if (chat.getUpgrade().getPlatform() != null) {
                                ChatMessageBean platChat = new ChatMessageBean("", chat.getUpgrade());
                                platChat.setUpType(2);

                                this.addBackupMessage(platChat);
                            }
                        }
                    }
                    break;
                }

                case "300005": {
                    this.addBackupMessage(message);
                    ChatMessageBean.Beans beansMsg = (ChatMessageBean.Beans) message.getMethod();

                    if (beansMsg.getUpgrade() != null) {
                        beansMsg.getUpgrade().setuName(beansMsg.getUser().getName());

                        if (beansMsg.getUpgrade().getFans() != null) {
                            ChatMessageBean fansChat = new ChatMessageBean("", beansMsg.getUpgrade());
                            fansChat.setUpType(1);

                            this.addBackupMessage(fansChat);
                        }

                        if (beansMsg.getUpgrade().getPlatform() != null) {
                            ChatMessageBean platChat = new ChatMessageBean("", beansMsg.getUpgrade());
                            platChat.setUpType(2);

                            this.addBackupMessage(platChat);
                        }
                    }
                    break;
                }

                case "500001":
                case "500002": {
                    ChatMessageBean.Guard guardMsg = (ChatMessageBean.Guard) message.getMethod();
                    if (guardMsg.getUpgrade() != null) {
                        guardMsg.getUpgrade().setuName(guardMsg.getUser().getName());

                        if (guardMsg.getUpgrade().getFans() != null) {
                            ChatMessageBean fansChat = new ChatMessageBean("", guardMsg.getUpgrade());
                            fansChat.setUpType(1);

                            this.addBackupMessage(fansChat);
                        }

                        if (guardMsg.getUpgrade().getPlatform() != null) {
                            ChatMessageBean platChat = new ChatMessageBean("", guardMsg.getUpgrade());
                            platChat.setUpType(2);

                            this.addBackupMessage(platChat);
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    // ==================== Dialogs ====================

    private void showLoginTip(String message) {
        if (this.tipDialog == null) {
            this.tipDialog = new TipDialogPopup(
                    this.getContext(),
                    message,
                    !"vertical".equals(this.screenMode));
            this.tipDialog.setListener(new TipDialogPopup.OnTipActionListener() {
                @Override
                public void onNowLoginClick() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PLAYER_INTENT_KEY", 7);
                    AppUtils.startActivityForResult(getActivity(), LoginActivity.class, bundle, 8);
                }
            });
        }

        this.tipDialog.setTipText(message);
        this.tipDialog.showAtLocation(((Activity) this.getContext()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Reloads the session on every resume, so a login or recharge done in another activity takes
     * effect when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();

        this.userId = SpUtils.getString(this.getContext(), "uid");
        this.balance = SpUtils.getInt(this.getContext(), "");
        this.poorValue = SpUtils.getInt(this.getContext(), "poor");
        this.accessToken = SpUtils.getString(this.getContext(), "Access_token");
        this.expiresTime = SpUtils.getString(this.getContext(), "Expires_time");
    }

    // ==================== GuardCallback ====================

    public void initActionListener() {
        this.actionListener = new GuardCallback() {
            @Override
            public void onGuardListShow() {
                // When logged out, this builds a new tip and stores it in tipDialog. Later
                // showLoginTip calls then reuse this popup, with its openLogin listener and its
                // orientation.
                if (SpUtils.getString(ChatFragment.this.getContext(), "uid").equals("")) {
                    ChatFragment.this.tipDialog = new TipDialogPopup(
                            ChatFragment.this.getContext(),
                            ChatFragment.this.getContext().getResources().getString(R.string.txt_notlogin_guard_open_tip),
                            !"vertical".equals(ChatFragment.this.screenMode));

                    ChatFragment.this.tipDialog.showAtLocation(ChatFragment.this.getView(), Gravity.CENTER, 0, 0);
                    ChatFragment.this.tipDialog.setListener(new TipDialogPopup.OnTipActionListener() {
                        @Override
                        public void onNowLoginClick() {
                            ChatFragment.this.openLogin();
                        }
                    });
                } else {
                    // When logged in, it opens the guard purchase page in WebViewActivity with the
                    // anchor and room details; it needs playerInfo to be set.
                    Bundle bundle = new Bundle();
                    bundle.putString("activename", "");
                    bundle.putString("weburl", "www.google.com/mobile/guardBuy");
                    bundle.putString("anchor_id", "" + ChatFragment.this.playerInfo.getUid());
                    bundle.putString("headImage", ChatFragment.this.playerInfo.getHeadimg());
                    bundle.putString("", ChatFragment.this.cid);
                    bundle.putString("roomid", ChatFragment.this.playerInfo.getRoom_number());
                    bundle.putString("", "" + ChatFragment.this.playerInfo.getId());
                    bundle.putString("actype", "2");
                    bundle.putString("isShowShare", "hidden");
                    bundle.putString("guard_frompage", "");
                    AppUtils.startActivity(ChatFragment.this.getActivity(), WebViewActivity.class, bundle);
                }
            }

            @Override
            public void onGuardListHide() {
                // Closes any open guard info popup before opening a new GuardOpenPopup2 in the
                // current orientation, so two such popups are not stacked.
                ChatFragment.this.hideKeyboard();

                if (ChatFragment.this.guardInfoDialog != null && ChatFragment.this.guardInfoDialog.isShowing()) {
                    ChatFragment.this.guardInfoDialog.dismiss();
                }

                new GuardOpenPopup2(
                        ChatFragment.this.getContext(),
                        ChatFragment.this.getActivity(),
                        ChatFragment.this.playerInfo,
                        !"vertical".equals(ChatFragment.this.screenMode))
                        .showAtLocation(ChatFragment.this.getView(), Gravity.CENTER, 0, 0);
            }

            @Override
            public void onGuardRefresh() {
            }

            @Override
            public void onGuardClose() {
            }

            @Override
            public void onGuardMessage(ChatMessageBean.Guard guard) {
            }

            @Override
            public void onGuardListInfo(GuardListBean.GuardListInfo guardListInfo) {
                // Nothing happens when the picked guard entry is the current channel.
                if (ChatFragment.this.cid.equals("" + guardListInfo.getCid())) {
                    return;
                }

                // A live type of 1 clears both chat lists and switches channel inside the same
                // activity. The socket is disconnected first, so the old room stops feeding
                // messages before the new room is loaded.
                if (guardListInfo.getLiveType() == 1) {
                    if (ChatFragment.this.messages != null && ChatFragment.this.messageAdapter != null) {
                        ChatFragment.this.messages.clear();
                        ChatFragment.this.backupMessages.clear();
                        ChatFragment.this.messageAdapter.notifyDataSetChanged();
                    }

                    if (ChatFragment.this.getActivity() != null) {
                        ImSocketManager.getInstance().disconnect();
                        ((PlayerActivity) ChatFragment.this.getActivity()).changeChannel("" + guardListInfo.getCid());
                        ((PlayerActivity) ChatFragment.this.getActivity()).requestPlayerInfo();
                    }
                } else {
                    // Otherwise the screen type decides: 1 switches inside the activity without
                    // clearing the chat, and 2 finishes this activity and starts the vertical
                    // player. Any other value does nothing.
                    if (guardListInfo.getScreenType() == 1) {
                        ImSocketManager.getInstance().disconnect();
                        ((PlayerActivity) ChatFragment.this.getActivity()).changeChannel("" + guardListInfo.getCid());
                        ((PlayerActivity) ChatFragment.this.getActivity()).requestPlayerInfo();
                    } else if (guardListInfo.getScreenType() == 2) {
                        ImSocketManager.getInstance().disconnect();
                        ChatFragment.this.getActivity().finish();
                        VerticalScreenPlayerActivity.finishPlayerAndStart(ChatFragment.this.getContext(), "", "" + guardListInfo.getCid(), "" + ChatFragment.this.userId);
                    }
                }
            }

            @Override
            public void onSpeakMessage(ChatMessageBean.Speak message) {
            }

            @Override
            public void onGuardBuyClick() {
            }
        };
    }

    /**
     * Once a notice has been shown, this fragment instance never shows one again, even for room
     * info from a later channel. A room without a notice does not set it.
     */
    private boolean noticeShown = false;

    /**
     * With Is_notice 1, the bar slides in and its close button slides it out. Tapping the content
     * opens the notice page only when is_click is 1. The listeners read the playerInfo parameter,
     * not the field, so they keep the room that showed the notice.
     */
    public void showNotice(PlayerInfo playerInfo) {
        if (this.noticeShown) {
            return;
        }

        if (playerInfo.getIs_notice() == 1) {
            this.notice_fl.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.giftbox_in));
            this.notice_fl.setVisibility(View.VISIBLE);

            this.img_notice_type.setBackgroundResource("".equals(playerInfo.getNoticeInfo().getNotice_title()) ? R.drawable.notice_txt : R.drawable.notice_active);
            this.text_notice_content.setText(playerInfo.getNoticeInfo().getNotice_content());

            this.img_notice_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notice_fl.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.giftbox_out));
                    notice_fl.setVisibility(View.GONE);
                }
            });
            this.text_notice_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playerInfo.getNoticeInfo().getIs_click() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("activename", playerInfo.getNoticeInfo().getNotice_h5_title());
                        bundle.putString("weburl", playerInfo.getNoticeInfo().getNotice_url());
                        bundle.putString("anchor_id", "" + playerInfo.getUid());
                        bundle.putString("headImage", playerInfo.getHeadimg());
                        bundle.putString("", cid);
                        bundle.putString("roomid", playerInfo.getRoom_number());
                        bundle.putString("", "" + playerInfo.getId());
                        bundle.putString("actype", "2");
                        AppUtils.startActivity(getActivity(), WebViewActivity.class, bundle);
                    }
                }
            });
            this.noticeShown = true;
        } else {
            this.notice_fl.setVisibility(View.GONE);
        }
    }

    /**
     * There is no login check here, so logged-out users also request chest info, with their empty
     * stored uid. The result reaches onChestInfoLoaded. It is called on event types 22 and 24,
     * after every open result, and from showChestCountdown when the chest was already opened and
     * more remain.
     */
    public void requestChestInfo() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("", this.cid);
        params.put("uid", SpUtils.getString(this.getContext(), "uid"));
        params.put("mp_token", RequestSigner.getInstance().getOpenId(this.getContext()));

        this.presenter.requestChestInfo(
                SpUtils.getString(this.getContext(), "uid"),
                this.cid,
                RequestSigner.getInstance().getOpenId(this.getContext()),
                this.accessToken,
                this.expiresTime,
                RequestSigner.getInstance().sign(this.getContext(), params),
                RequestSigner.getInstance().getTimestamp());
    }

    /**
     * Requires login and a non-null playerInfo. The request passes playerInfo's cid while the
     * signature uses this.cid; the two agree once room info has set cid. Logged-out users get the
     * chest login tip.
     */
    public void openTreasure(String key) {
        boolean isLogged = !SpUtils.getString(this.getContext(), "uid").equals("");
        if (isLogged) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("", this.cid);
            params.put("uid", SpUtils.getString(this.getContext(), "uid"));
            params.put("treasure_key", key);

            String mpOpenId = RequestSigner.getInstance().getOpenId(this.getContext());
            params.put("mp_openid", mpOpenId);

            this.presenter.openTreasure("android",
                    SpUtils.getString(this.getContext(), "uid"),
                    this.playerInfo.getCid(),
                    key,
                    RequestSigner.getInstance().getOpenId(this.getContext()),
                    this.accessToken,
                    this.expiresTime,
                    RequestSigner.getInstance().sign(this.getContext(), params),
                    RequestSigner.getInstance().getTimestamp());
        } else {
            this.showLoginTip(this.getResources().getString(R.string.txt_notlogin_baoxiang_tip));
        }
    }

    /**
     * Checks run in order: network, then socket, and finally content. A dropped socket starts a
     * reconnect, and that message is not sent. The signed map must carry the same values the
     * presenter sends, including is_hotWord "0".
     */
    private void sendDanmu(String content, int flag) {
        if (!NetworkUtils.isNetConnected(this.getContext())) {
            ToastUtils.showWithDuration(this.getContext().getResources().getString(R.string.no_net), 1000);
        } else if (!ImSocketManager.getInstance().isConnected()) {
            ToastUtils.showWithDuration(this.getContext().getResources().getString(R.string.chat_reconnect), 1000);
            ((PlayerActivity) this.getActivity()).reconnectSocket();
        } else {
            if (!content.isEmpty()) {
                // Flag 0 is a plain send, which reads the color from etChat's tag. Flag 1 keeps
                // the barrageColor that sendColorDanmu has just set.
                if (flag == 0) {
                    this.barrageColor = (String) this.etChat.getTag();
                }
                if (this.barrageColor.equals("0")) {
                    this.sendTag = "";
                } else if (SpUtils.getInt(this.getContext(), "cardNum") > 0) {
                    this.sendTag = "";
                } else {
                    this.sendTag = "";
                }
                this.requestParams = new TreeMap<>();
                this.requestParams.put("", this.cid);
                this.requestParams.put("uid", this.userId);
                this.requestParams.put("data", content);
                this.requestParams.put("color_barrage", this.barrageColor);
                this.requestParams.put("is_hotWord", "0");
                this.requestParams.put("guard_barrage", "" + SpUtils.getInt(this.getContext(), "guard_barrage"));

                this.presenter.sendDanmu(this.accessToken, this.expiresTime,
                        this.cid, this.barrageColor, content, "0",
                        "" + SpUtils.getInt(this.getContext(), "guard_barrage"),
                        RequestSigner.getInstance().sign(this.getContext(), this.requestParams),
                        RequestSigner.getInstance().getTimestamp(), this.userId);

                // The input is cleared and the keyboard hidden as soon as the request is issued,
                // before any reply. A server rejection is reported later by onMessageSent.
                this.etChat.setText("");
                this.hideKeyboard();
            } else {
                AppUtils.showToast(this.getActivity(), "Say something to the broadcaster~");
            }
        }
    }

    private String buildDanmuParams(String content) {
        this.requestParams = new TreeMap<>();
        this.requestParams.put("", this.cid);
        this.requestParams.put("uid", this.userId);
        this.requestParams.put("data", content);
        this.requestParams.put("color_barrage", this.barrageColor);
        this.requestParams.put("is_hotWord", "" + this.hotWordFlag);
        this.requestParams.put("guard_barrage", "" + SpUtils.getInt(this.getContext(), "guard_barrage"));
        return RequestSigner.getInstance().sign(this.getContext(), this.requestParams);
    }

    /**
     * Sets the color first, then sends with flag 1, so sendDanmu does not overwrite the color from
     * etChat's tag. The next plain send reloads the tag.
     */
    private void sendColorDanmu(String content, String colorCode) {
        if (!content.isEmpty()) {
            this.barrageColor = colorCode;
            this.sendDanmu(content, 1);
        } else {
            AppUtils.showToast(this.getActivity(), "Say something to the broadcaster~");
        }
    }

    /**
     * This is the bean dialog's give action. It needs a cid and a non-empty userId, and otherwise
     * only logs.
     */
    private void requestRoomAuth() {
        if (this.cid != null && !"".equals(this.userId)) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("uid", this.userId);
            params.put("", this.cid);
            String mpOpenId = RequestSigner.getInstance().getOpenId(this.getContext());
            params.put("mp_openid", mpOpenId);

            this.presenter.sendBean(this.accessToken, this.expiresTime, this.cid,
                    mpOpenId,
                    RequestSigner.getInstance().sign(this.getContext(), params),
                    RequestSigner.getInstance().getTimestamp(), this.userId);
        } else {
            Log.e("", "channel id==null");
        }
    }

    /**
     * Runs the same network and socket checks as sending, then reloads the balance and poor value
     * from the preferences. The dialog is reused unless its orientation differs from screenMode,
     * in which case a new one is built with the landscape flags.
     */
    public void showDouDialog(Context context) {
        if (!NetworkUtils.isNetConnected(this.getContext())) {
            ToastUtils.showWithDuration(this.getContext().getResources().getString(R.string.no_net), 1000);
            return;
        }
        if (!ImSocketManager.getInstance().isConnected()) {
            ToastUtils.showWithDuration(this.getContext().getResources().getString(R.string.chat_reconnect), 1000);
            ((PlayerActivity) this.getActivity()).reconnectSocket();
            return;
        }

        this.balance = SpUtils.getInt(this.getContext(), "");
        this.poorValue = SpUtils.getInt(this.getContext(), "poor");

        boolean isLogged = !SpUtils.getString(this.getContext(), "uid").equals("");

        if (isLogged) {
            if (this.douDialog == null) {
                if (this.screenMode.equals("vertical")) {
                    this.douDialog = new SendBeanDialog(
                            context, this.poorValue, this.balance, this.screenMode, false);
                } else {
                    this.douDialog = new SendBeanDialog(
                            context, this.poorValue, this.balance, this.screenMode, true, true);
                }
            } else {
                if (!this.douDialog.getOrientation().equals(this.screenMode)) {
                    if (this.screenMode.equals("vertical")) {
                        this.douDialog = new SendBeanDialog(
                                context, this.poorValue, this.balance, this.screenMode, false);
                    } else {
                        this.douDialog = new SendBeanDialog(
                                context, this.poorValue, this.balance, this.screenMode, true, true);
                    }
                }
            }

            // The give listener is attached again on every call, including on a reused dialog, so
            // it always refers to this fragment.
            this.douDialog.setGiveListener(new SendBeanDialog.OnGiveClickListener() {
                @Override
                public void onGiveClicked() {
                    ChatFragment.this.requestRoomAuth();
                }
            });

            this.douDialog.updateBeanTexts(this.balance, this.poorValue);
            this.douDialog.show();
        } else {
            this.showLoginTip(this.getResources().getString(R.string.txt_notlogin_dou_tip));
        }
    }

    private void showGiftDialog(Context context) {
        // Clearing the field first means every call builds a new dialog from the current giftBeans
        // and screen mode.
        this.sendGiftDialog = null;

        if (!NetworkUtils.isNetConnected(this.getContext())) {
            ToastUtils.showWithDuration(context.getResources().getString(R.string.net_error), 1000);
            return;
        }
        if (!ImSocketManager.getInstance().isConnected()) {
            ToastUtils.showWithDuration(this.getContext().getResources().getString(R.string.chat_reconnect), 1000);
            ((PlayerActivity) this.getActivity()).reconnectSocket();
            return;
        }

        boolean isLogged = !SpUtils.getString(this.getContext(), "uid").equals("");
        if (isLogged) {
            this.hideKeyboard();

            if (this.sendGiftDialog == null) {
                if (this.screenMode.equals("vertical")) {
                    this.sendGiftDialog = new SendGiftDialog(context, this.giftBeans, this.screenMode, false);
                } else {
                    this.sendGiftDialog = new SendGiftDialog(context, this.giftBeans, this.screenMode, true);
                }
            } else {
                if (!this.sendGiftDialog.getOrientation().equals(this.screenMode)) {
                    if (this.screenMode.equals("vertical")) {
                        this.sendGiftDialog = new SendGiftDialog(context, this.giftBeans, this.screenMode, false);
                    } else {
                        this.sendGiftDialog = new SendGiftDialog(context, this.giftBeans, this.screenMode, true);
                    }
                }
            }

            this.sendGiftDialog.setOnGiftActionListener(new SendGiftDialog.OnGiftActionListener() {
                @Override
                public void onSendGift(String giftId, int position, String giftCount, boolean isBag, String gridPosition, String giftType) {
                    // A user with no stored phone is sent to BindActivity first. A backpack pick
                    // with no gift id closes the dialog and opens the danmu input.
                    if ("".equals(SpUtils.getString(getActivity(), "phone"))) {
                        Intent intent = new Intent();
                        intent.setClass(ChatFragment.this.getActivity(), BindActivity.class);
                        ChatFragment.this.startActivity(intent);
                    } else if (isBag && "".equals(giftId)) {
                        ChatFragment.this.sendGiftDialog.close();
                        ((PlayerActivity) getActivity()).showDanmuInput();
                    } else {
                        // Sending also needs a stored channelID. The signed map holds uid,
                        // t_count, cid, gift, isbag and mp_openid, matching the values passed to
                        // sendGift.
                        String channelId = SpUtils.getString(ChatFragment.this.getContext(), "channelID");
                        if (channelId == null || "".equals(channelId)) {
                            Log.e("", "channel id==null");
                        } else {
                            TreeMap<String, String> params = new TreeMap<>();
                            params.put("uid", SpUtils.getString(ChatFragment.this.getContext(), "uid"));
                            params.put("t_count", "" + giftCount);
                            params.put("", ChatFragment.this.cid);
                            params.put("gift", giftId);
                            String isBagStr = isBag ? "1" : "0";
                            params.put("isbag", isBagStr);

                            String mpOpenId = RequestSigner.getInstance().getOpenId(ChatFragment.this.getContext());
                            params.put("mp_openid", mpOpenId);

                            ChatFragment.this.presenter.sendGift(ChatFragment.this.accessToken, ChatFragment.this.expiresTime,
                                    ChatFragment.this.cid, giftId, "" + giftCount, isBagStr,
                                    mpOpenId,
                                    RequestSigner.getInstance().sign(ChatFragment.this.getContext(), params),
                                    RequestSigner.getInstance().getTimestamp(),
                                    SpUtils.getString(ChatFragment.this.getContext(), "uid"));
                        }
                    }
                }

                @Override
                public void onRecharge(GiftBeans.DataBean dataBean, String selectedNum, String buttonText) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", ChatFragment.this.userId);
                    if (buttonText.contains("")) {
                        bundle.putString("paySource", buttonText);
                    } else {
                        bundle.putString("paySource", "");
                    }
                    if (dataBean != null) {
                        try {
                            bundle.putInt(
                                    "CHARGE_REQUIRE_MONEY",
                                    (int) Math.ceil(Integer.valueOf(selectedNum) * Double.valueOf(dataBean.getPrice1())));
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    AppUtils.startActivityForResult(getActivity(), PayActivity.class, bundle, 0);
                }

                @Override
                public void onHide() {
                }

                @Override
                public void onBackpackRequest() {
                    String uid = SpUtils.getString(getContext(), "uid");
                    if (!"".equals(uid)) {
                        TreeMap<String, String> params = new TreeMap<>();
                        params.put("uid", uid);

                        presenter.requestBackpack(accessToken, expiresTime,
                                RequestSigner.getInstance().sign(getContext(), params),
                                RequestSigner.getInstance().getTimestamp(), uid);
                    }
                }

                @Override
                public void onBalanceRefresh() {
                    requestUserBalance();
                }
            });

            this.sendGiftDialog.showDialog();
        } else {
            this.showLoginTip(this.getResources().getString(R.string.txt_notlogin_gift_tip));
        }
    }

    // ==================== API Callbacks ====================

    public void requestGuardInfo() {
        if (this.playerInfo != null) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("uid", this.playerInfo.getChannel_uid());

            this.presenter.requestGuardList(this.playerInfo.getChannel_uid(),
                    RequestSigner.getInstance().signPublic(this.getContext(), params),
                    RequestSigner.getInstance().getTimestamp());
        }
    }

    /**
     * Only a reply whose code is not "200" is shown, as a toast of the server's message; success
     * and a null reply are silent.
     */
    @Override
    public void onMessageSent(SendMsgBackBean messageBack) {
        if (messageBack != null && !"200".equals(messageBack.getCode())) {
            AppUtils.showToast(this.getContext(), messageBack.getMessage());
        }
    }

    /**
     * ButterKnife routes the listed ids here, and the method also serves as the
     * View.OnClickListener implementation.
     */
    @Override
    @OnClick({R.id.fans_root, R.id.chat_active_iv, R.id.guard_open, R.id.chat_active_close,
            R.id.active_first_rl, R.id.has_message, R.id.active_second_rl, R.id.send_messsage_btn,
            R.id.ivDanmu, R.id.ivGif, R.id.iv_is_sub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_messsage_btn:
                this.sendDanmu(this.etChat.getText().toString().trim(), 0);
                break;

            // The first activity slot opens a web page when is_channel is 0. Otherwise it switches
            // to the activity's channel, unless that channel is already open.
            case R.id.active_first_rl:
                if (this.playerInfo.getActiveList() == null || this.playerInfo.getActiveList().size() == 0) {
                    return;
                }
                if (this.playerInfo.getActiveList().get(0).getIs_channel() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activename", this.playerInfo.getActiveList().get(0).getActivename());
                    bundle.putString("weburl", this.playerInfo.getActiveList().get(0).getUrl());
                    bundle.putInt("uid", this.playerInfo.getUid());
                    bundle.putString("headImage", this.playerInfo.getHeadimg());
                    bundle.putString("", this.cid);
                    bundle.putString("roomid", this.playerInfo.getRoom_number());
                    bundle.putString("", this.playerInfo.getActiveList().get(0).getId());
                    bundle.putString("actype", "2");
                    AppUtils.startActivity(this.getContext(), WebViewActivity.class, bundle);
                } else {
                    if (this.cid.equals(this.playerInfo.getActiveList().get(0).getCid())) {
                        return;
                    }
                    // Plat types 0 and 1 clear the chat with event 32, drop the socket and switch
                    // channel in place.
                    boolean isRenzhen = this.playerInfo.getActiveList().get(0).getPlatType() == 0 || this.playerInfo.getActiveList().get(0).getPlatType() == 1;

                    if (isRenzhen) {
                        EventBus.getDefault().post(new MessageEvent(32));

                        ImSocketManager.getInstance().disconnect();
                        ((PlayerActivity) this.getActivity()).changeChannel(this.playerInfo.getActiveList().get(0).getCid());
                        ((PlayerActivity) this.getActivity()).requestPlayerInfo();
                    } else {
                        // Plat types 2 and 3 branch on screen type: 0 and 1 switch in place like
                        // above, and 2 finishes this activity and opens the vertical player. Other
                        // values do nothing.
                        boolean isPubOrTk = this.playerInfo.getActiveList().get(0).getPlatType() == 2 || this.playerInfo.getActiveList().get(0).getPlatType() == 3;
                        if (isPubOrTk) {
                            int platform = this.playerInfo.getActiveList().get(0).getScreenType();
                            if (platform == 0) {
                                EventBus.getDefault().post(new MessageEvent(32));

                                ImSocketManager.getInstance().disconnect();
                                ((PlayerActivity) this.getActivity()).changeChannel(this.playerInfo.getActiveList().get(0).getCid());
                                ((PlayerActivity) this.getActivity()).requestPlayerInfo();
                            } else if (platform == 1) {
                                EventBus.getDefault().post(new MessageEvent(32));

                                ImSocketManager.getInstance().disconnect();
                                ((PlayerActivity) this.getActivity()).changeChannel(this.playerInfo.getActiveList().get(0).getCid());
                                ((PlayerActivity) this.getActivity()).requestPlayerInfo();
                            } else if (platform == 2) {
                                ImSocketManager.getInstance().disconnect();
                                this.getActivity().finish();
                                VerticalScreenPlayerActivity.launchFromPage(this.getActivity(), "", this.playerInfo.getActiveList().get(0).getCid(), this.userId, "", "");
                            }
                        }
                    }
                }
                break;

            // The second slot needs exactly two entries and otherwise follows the same rules as
            // the first, using index 1.
            case R.id.active_second_rl:
                if (this.playerInfo.getActiveList() == null || this.playerInfo.getActiveList().size() != 2) {
                    return;
                }
                if (this.playerInfo.getActiveList().get(1).getIs_channel() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activename", this.playerInfo.getActiveList().get(1).getActivename());
                    bundle.putString("weburl", this.playerInfo.getActiveList().get(1).getUrl());
                    bundle.putInt("uid", this.playerInfo.getUid());
                    bundle.putString("headImage", this.playerInfo.getHeadimg());
                    bundle.putString("", this.cid);
                    bundle.putString("roomid", this.playerInfo.getRoom_number());
                    bundle.putString("", this.playerInfo.getActiveList().get(1).getId());
                    bundle.putString("actype", "2");
                    AppUtils.startActivity(this.getContext(), WebViewActivity.class, bundle);
                } else {
                    if (this.cid.equals(this.playerInfo.getActiveList().get(1).getCid())) {
                        return;
                    }
                    boolean isRenzhen = this.playerInfo.getActiveList().get(1).getPlatType() == 0 || this.playerInfo.getActiveList().get(1).getPlatType() == 1;
                    if (isRenzhen) {
                        EventBus.getDefault().post(new MessageEvent(32));

                        ImSocketManager.getInstance().disconnect();
                        ((PlayerActivity) this.getActivity()).changeChannel(this.playerInfo.getActiveList().get(1).getCid());
                        ((PlayerActivity) this.getActivity()).requestPlayerInfo();
                    } else {
                        boolean isPubOrTk = this.playerInfo.getActiveList().get(1).getPlatType() == 2 || this.playerInfo.getActiveList().get(1).getPlatType() == 3;
                        if (isPubOrTk) {
                            int platform = this.playerInfo.getActiveList().get(1).getScreenType();
                            if (platform == 0) {
                                EventBus.getDefault().post(new MessageEvent(32));

                                ImSocketManager.getInstance().disconnect();
                                ((PlayerActivity) this.getActivity()).changeChannel(this.playerInfo.getActiveList().get(1).getCid());
                                ((PlayerActivity) this.getActivity()).requestPlayerInfo();
                            } else if (platform == 1) {
                                EventBus.getDefault().post(new MessageEvent(32));

                                ImSocketManager.getInstance().disconnect();
                                ((PlayerActivity) this.getActivity()).changeChannel(this.playerInfo.getActiveList().get(1).getCid());
                                ((PlayerActivity) this.getActivity()).requestPlayerInfo();
                            } else if (platform == 2) {
                                ImSocketManager.getInstance().disconnect();
                                this.getActivity().finish();
                                VerticalScreenPlayerActivity.launchFromPage(this.getActivity(), "", this.playerInfo.getActiveList().get(1).getCid(), this.userId, "", "");
                            }
                        }
                    }
                }
                break;

            // The chat banner opens its activity page with actype "1", where the slot banners use
            // "2"; it requires an activity URL.
            case R.id.chat_active_iv:
                if (this.playerInfo != null && !TextUtils.isEmpty(this.playerInfo.getActivity_url())) {
                    Bundle activeBundle = new Bundle();
                    activeBundle.putString("activename", this.playerInfo.getActivity_title());
                    activeBundle.putString("weburl", this.playerInfo.getActivity_url());
                    activeBundle.putInt("uid", this.playerInfo.getUid());
                    activeBundle.putString("headImage", this.playerInfo.getHeadimg());
                    activeBundle.putString("", this.cid);
                    activeBundle.putString("roomid", this.playerInfo.getRoom_number());
                    activeBundle.putString("", this.playerInfo.getActivityid());
                    activeBundle.putString("actype", "1");
                    AppUtils.startActivity(this.getContext(), WebViewActivity.class, activeBundle);
                }
                break;

            case R.id.chat_active_close:
                if (this.chatActiveRl.getVisibility() == View.VISIBLE) {
                    this.chatActiveRl.setVisibility(View.GONE);
                }
                break;

            // Logged-out users get the wear tip. The fan dialog is built once, in vertical form,
            // with this fragment as its listener; after that it is reused and updated by the
            // fan-info callbacks. Without fan data a toast is shown for 3 seconds.
            case R.id.fans_root:
                if ("".equals(SpUtils.getString(this.getContext(), "uid"))) {
                    this.showLoginTip(this.getResources().getString(R.string.txt_notlogin_wear_tip));
                } else {
                    if (this.fansData != null) {
                        if (this.fanDialog == null) {
                            this.fanDialog = new FansWearDialog(
                                    this.getContext(), "vertical",
                                    this.fansData.getFanStatus(), this.fansData);
                            this.fanDialog.setListener(this);
                            this.hideKeyboard();
                        }
                        this.fanDialog.show();
                    } else {
                        ToastUtils.showWithDuration("No Fan Level Data", 3000);
                    }
                }
                break;

            // Tapping the new-message marker jumps to the end and turns auto-scroll back on.
            case R.id.has_message:
                this.has_message.setVisibility(View.GONE);
                this.autoScroll = true;
                this.lvMessage.setSelection(this.messages.size() - 1);
                break;

            // The danmu icon opens the bean dialog, the same as event type 3.
            case R.id.ivDanmu:
                this.showDouDialog(this.getContext());
                break;

            case R.id.ivGif:
                this.showGiftDialog(this.getContext());
                break;

            case R.id.guard_open:
                this.requestGuardInfo();
                break;

            case R.id.iv_is_sub:
                if (this.getActivity() != null) {
                    ((PlayerActivity) this.getActivity()).handleSubscribeClick();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds the color list with the same starting entries as initDanmuColors, appends the
     * server's configured colors, and saves card_num as "cardNum", which sendDanmu reads.
     */
    @Override
    public void onDanmuColorsLoaded(DanmuColorBean colorBean) {
        if (colorBean != null) {
            List<DanmuColorInfo> colors = new ArrayList<>();

            DanmuColorInfo white = new DanmuColorInfo();
            white.setColor_css("#2a2a2a");
            white.setKey(0);
            colors.add(white);

            if (this.playerInfo != null) {
                DanmuColorInfo custom = new DanmuColorInfo();
                custom.setColor_css("#2a2a2a");
                custom.setKey(0);
                colors.add(custom);
            }

            colors.addAll(colorBean.getData().getColor_cfg());

            this.danMuColorPickerWindow.setmList(colors);
            this.danMuColorPickerWindow.setPlayerInfo(this.playerInfo);

            SpUtils.putInt(this.getContext(), "cardNum", colorBean.getData().getCard_num());
        }
    }

    /**
     * On success, the dialog shows the new balance and poor value from the reply, and both are
     * written to the preferences. A reply without data or with a false status toasts "Failed".
     */
    @Override
    public void onGiftSent(SendBean sendBean) {
        if (sendBean != null) {
            if (sendBean.getData() == null || !sendBean.isStatus()) {
                AppUtils.showToast(this.getActivity(), "Failed");
            } else {
                AppUtils.showToast(this.getActivity(), this.getResources().getString(R.string.success));
                this.balance = sendBean.getData().getMoney().getYe();
                this.poorValue = sendBean.getData().getMoney().getPoor();
                SpUtils.putInt(this.getContext(), "", this.balance);
                SpUtils.putInt(this.getContext(), "poor", this.poorValue);
                this.douDialog.updateBeanTexts(this.balance, this.poorValue);
            }
        }
    }

    /**
     * Code 200 stores the coin amount as "money_one", updates the gift dialog's coin and bean
     * values and the saved balance.
     */
    @Override
    public void onGiftDetailsSent(SendGiftBean sendGiftBean) {
        if (sendGiftBean != null) {
            if (sendGiftBean.getCode() == 200) {
                SpUtils.putString(this.getActivity(), "money_one", "" + sendGiftBean.getData().getMoney().getCoin());

                this.sendGiftDialog.setMoney(
                        sendGiftBean.getData().getMoney().getCoin(),
                        sendGiftBean.getData().getMoney().getBean());
                this.sendGiftDialog.refreshAfterSend();

                this.balance = sendGiftBean.getData().getMoney().getYe();
                this.poorValue = sendGiftBean.getData().getMoney().getPoor();
                SpUtils.putInt(this.getContext(), "", this.balance);
                SpUtils.putInt(this.getContext(), "poor", this.poorValue);
            } else if ("".equals(sendGiftBean.getMessage())) {
                if (this.balanceDialog == null || !this.balanceDialog.isShowing()) {
                    this.balanceDialog =
                            new NormalTipDialog(
                                    this.getActivity(),
                                    this.getString(R.string.txt_balance_insufficient),
                                    this.getString(R.string.txt_remind_later),
                                    this.getString(R.string.txt_recharge_now),
                                    !"vertical".equals(this.screenMode));
                    this.balanceDialog.setListener(new NormalTipDialog.OnNormalTipListener() {
                        @Override
                        public void onPositiveClick() {
                            balanceDialog.dismiss();
                            if (sendGiftDialog != null && sendGiftDialog.isDialogShowing()) {
                                sendGiftDialog.openRecharge("");
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                            if (sendGiftDialog != null && sendGiftDialog.isDialogShowing()) {
                                sendGiftDialog.dismissDialog();
                            }
                        }
                    });
                    this.balanceDialog.show();
                }
            } else {
                ToastUtils.showWithDuration(sendGiftBean.getMessage(), 1000);
            }
        }
    }

    /**
     * Updates whichever dialogs exist. The bean dialog's first figure becomes freebean while the
     * poor value stays as held.
     */
    @Override
    public void onMoneyLoaded(MoneyBean moneyBean) {
        if (moneyBean != null) {
            SpUtils.putString(this.getActivity(), "money_one", "" + moneyBean.getData().getCoin());
            SpUtils.putInt(this.getActivity(), "", moneyBean.getData().getFreebean());
            if (this.sendGiftDialog != null) {
                this.sendGiftDialog.setMoney(moneyBean.getData().getCoin(), moneyBean.getData().getBean());
            }

            if (this.douDialog != null) {
                this.douDialog.updateBeanTexts(moneyBean.getData().getFreebean(), this.poorValue);
            }
        }
    }

    @Override
    public void onBackpackLoaded(BackpackBean backpackBean) {
        if (backpackBean != null) {
            this.sendGiftDialog.setBackpack(backpackBean);
        }
    }

    /**
     * After a successful open, the chest key is saved as "treasure_key", so the next chest info
     * recognises this chest as opened. A popup then shows the prize as name * count, for example a
     * prize of 2 shows "… * 2", and the balance is refreshed.
     */
    @Override
    public void onUserChestLoaded(UserChestBean chestBean) {
        if (this.treasureDialog != null && this.treasureDialog.isShowing()) {
            this.treasureDialog = null;
        }
        if (chestBean.isStatus()) {
            this.chestReady = false;
            this.chatZhaocaimaoRl.setClickable(true);

            SpUtils.putString(this.getContext(), "treasure_key", this.treasureKey);

            this.treasureDialog = new TipPopup(
                    this.getContext(),
                    " Congratulations：",
                    chestBean.getData().getProp_name() + " * " + chestBean.getData().getNum(),
                    !"vertical".equals(this.screenMode));
            this.treasureDialog.showAtLocation(this.getView(), Gravity.CENTER, 0, 0);

            if (!"".equals(SpUtils.getString(this.getContext(), "uid"))) {
                TreeMap<String, String> params = new TreeMap<>();
                params.put("uid", SpUtils.getString(this.getContext(), "uid"));

                this.presenter.requestUserBalance(this.accessToken, this.expiresTime,
                        RequestSigner.getInstance().sign(this.getContext(), params),
                        RequestSigner.getInstance().getTimestamp(),
                        SpUtils.getString(this.getContext(), "uid"));
            }
        } else {
            // A failed open hides the chest and shows the server's message. In both cases, chest
            // info is requested again so the next chest can appear.
            this.chestReady = false;
            this.chatZhaocaimaoRl.setClickable(true);
            this.chatZhaocaimaoRl.setVisibility(View.INVISIBLE);
            this.treasureDialog = new TipPopup(
                    this.getContext(),
                    "",
                    chestBean.getMessage(),
                    !"vertical".equals(this.screenMode));
            this.treasureDialog.showAtLocation(this.getView(), Gravity.CENTER, 0, 0);
        }

        this.requestChestInfo();
    }

    /**
     * Only the first chest entry is used. The total arrives as a string and is parsed, so a
     * non-numeric value throws. A true status with an empty list changes nothing; a false status
     * hides the chest here and on the media controller.
     */
    @Override
    public void onChestInfoLoaded(ChestBeanInfo chestBeanInfo) {
        if (chestBeanInfo != null) {
            if (chestBeanInfo.isStatus()) {
                if (chestBeanInfo.getData().size() > 0) {
                    this.chestTotal = Integer.parseInt(chestBeanInfo.getTreasure_total_count());
                    this.countdownSeconds = chestBeanInfo.getData().get(0).getCountdown();
                    this.lostSeconds = chestBeanInfo.getData().get(0).getLostTime();
                    this.chestReceived = chestBeanInfo.getData().get(0).getIs_received();
                    this.treasureKey = chestBeanInfo.getData().get(0).getKey();

                    this.showChestCountdown(this.lostSeconds, this.countdownSeconds, this.chestReceived, this.chestTotal);
                    this.mediaController.setShowChest(this.treasureKey, this.countdownSeconds, this.chestReceived, this.chestTotal);
                }
            } else {
                this.chatZhaocaimaoRl.setVisibility(View.INVISIBLE);
                this.mediaController.setHideChest();
            }
        }
    }

    @Override
    public void onLeaderboardLoaded(MyLeaderBoardPosition leaderBoard) {
    }

    @Override
    public void onImLoaded(ImPort imPort) {
    }

    @Override
    public void onPersonCountLoaded(PersonCountBean personCount) {
    }

    /**
     * The banner starts hidden and stays hidden for null info or when Is_activity is not 1. The
     * image path is appended to a fixed base address.
     */
    public void showActiveBanner(PlayerInfo playerInfo) {
        this.chatActiveRl.setVisibility(View.GONE);

        if (playerInfo == null) {
            return;
        }

        if (playerInfo.getIs_activity() == 1) {
            this.chatActiveRl.setVisibility(View.VISIBLE);

            Glide.with(this.getActivity())
                    .load("http://api-v2.media.example/" + playerInfo.getActivity_img())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(this.chatActiveIv);
        } else {
            this.chatActiveRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerInfoLoaded(PlayerInfo playerInfo) {
    }

    @Override
    public void onShareInfoLoaded(ShareInfoBean shareInfo) {
    }

    public void openLogin() {
        Bundle bundle = new Bundle();
        bundle.putInt("PLAYER_INTENT_KEY", 7);
        AppUtils.startActivityForResult(this.getActivity(), LoginActivity.class, bundle, 8);
    }

    /**
     * Ignored while a list dialog is already showing, so repeated guard taps do not stack dialogs.
     */
    @Override
    public void onGuardListLoaded(GuardListBean guardList) {
        if (this.guardListDialog != null && this.guardListDialog.isShowing()) {
            return;
        }

        this.guardListDialog = new GuardDialog(this.getContext(), guardList);
        this.guardListDialog.setPlayerInfo(this.playerInfo);
        this.guardListDialog.setActionListener(new GuardDialog.OnGuardActionListener() {
            @Override
            public void onGuardOpenClicked(GuardListBean.GuardListInfo channel) {
                // Uses this fragment's playerInfo, not the channel passed in. The list dialog is
                // dismissed whether the login tip or the open popup is shown.
                if (playerInfo != null) {
                    if (SpUtils.getString(ChatFragment.this.getContext(), "uid").equals("")) {
                        ChatFragment.this.tipDialog = new TipDialogPopup(
                                ChatFragment.this.getContext(),
                                ChatFragment.this.getContext().getResources().getString(R.string.txt_notlogin_guard_open_tip),
                                !"vertical".equals(ChatFragment.this.screenMode));
                        ChatFragment.this.tipDialog.showAtLocation(ChatFragment.this.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                        ChatFragment.this.tipDialog.setListener(new TipDialogPopup.OnTipActionListener() {
                            @Override
                            public void onNowLoginClick() {
                                openLogin();
                            }
                        });
                    } else {
                        GuardOpenPopup2 guardOpen = new GuardOpenPopup2(ChatFragment.this.getContext(), ChatFragment.this.getActivity(), playerInfo);
                        guardOpen.showAtLocation(ChatFragment.this.getView(), Gravity.CENTER, 0, 0);
                    }

                    ChatFragment.this.guardListDialog.dismiss();
                }
            }

            @Override
            public void onUserSelected(String uid, String name, String avatar, PlayerInfo channel) {
                ChatFragment.this.pendingUid = uid;
                ChatFragment.this.pendingName = name;
                ChatFragment.this.pendingToken = avatar;

                // With a uid, the guard list is refreshed for that user and the result reaches
                // onGuardListRefreshed. Without one, the list closes and either the login tip or
                // an info popup for the given channel opens.
                if (uid != null) {
                    if (ChatFragment.this.guardSelectDialog != null && ChatFragment.this.guardSelectDialog.isShowing()) {
                        ChatFragment.this.guardSelectDialog.dismiss();
                    }

                    TreeMap<String, String> params = new TreeMap<>();
                    params.put("uid", uid);
                    ChatFragment.this.presenter.refreshGuardList(uid,
                            RequestSigner.getInstance().signPublic(ChatFragment.this.getContext(), params),
                            RequestSigner.getInstance().getTimestamp());
                } else {
                    ChatFragment.this.guardListDialog.dismiss();
                    if (SpUtils.getString(ChatFragment.this.getContext(), "uid").equals("")) {
                        ChatFragment.this.showLoginTip(ChatFragment.this.getResources().getString(R.string.txt_notlogin_sendchat_tip));
                    } else {
                        if (ChatFragment.this.guardInfoDialog != null && ChatFragment.this.guardInfoDialog.isShowing()) {
                            ChatFragment.this.guardInfoDialog.dismiss();
                        }

                        ChatFragment.this.guardInfoDialog = new GuardOpenPopup2(ChatFragment.this.getContext(), ChatFragment.this.getActivity(), channel, !"vertical".equals(ChatFragment.this.screenMode));
                        ChatFragment.this.guardInfoDialog.showAtLocation(ChatFragment.this.getView(), Gravity.CENTER, 0, 0);
                    }
                }
            }
        });
        this.guardListDialog.show();
    }

    /**
     * A true status replaces the list dialog and any open select popup with a new select popup,
     * which carries actionListener and the pending name and avatar.
     */
    @Override
    public void onGuardListRefreshed(GuardListBean guardList) {
        if (guardList.isStatus()) {
            this.guardListDialog.dismiss();

            if (this.guardSelectDialog != null && this.guardSelectDialog.isShowing()) {
                this.guardSelectDialog.dismiss();
            }

            this.guardSelectDialog = new GuardSelectPopup(
                    this.actionListener,
                    this.getView(),
                    this.getContext(),
                    guardList,
                    this.cid,
                    this.pendingName,
                    this.pendingToken,
                    this.getActivity(),
                    this.playerInfo,
                    !"vertical".equals(this.screenMode));
            this.guardSelectDialog.showAtLocation(this.getView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onCheckGuardLoaded(CheckGuardBean checkGuard) {
    }

    @Override
    public void onBeanBalanceLoaded(GetBeanBean balanceBean) {
    }

    /**
     * Replaces the held fan data, redraws the badge and updates the fan dialog if it has been
     * built.
     */
    @Override
    public void onFansInfoLoaded(FansInfo fansInfo) {
        if (fansInfo == null) {
            return;
        }

        if (fansInfo.getData() != null) {
            this.fansData = fansInfo.getData();
            this.updateFansView();

            if (this.fansData != null && this.fanDialog != null) {
                this.fanDialog.updateFans(this.fansData.getFanStatus(), this.fansData);
            }
        }
    }

    /**
     * Statuses -1 and 0 show "none", 1 shows "not worn", and 2 shows the worn note, which also
     * selects the icon. Any other status leaves the badge unchanged.
     */
    private void updateFansView() {
        if (this.fansData != null) {
            if (this.fansData.getFanStatus() == -1) {
                this.fans.setSelected(false);
                this.fans_name.setText(this.getResources().getText(R.string.none));
                this.fans_name.setTextColor(this.getResources().getColor(R.color.fans_color_null));
                this.fans_name.setBackgroundDrawable(null);
            } else if (this.fansData.getFanStatus() == 0) {
                this.fans.setSelected(false);
                this.fans_name.setText(this.getResources().getText(R.string.none));
                this.fans_name.setTextColor(this.getResources().getColor(R.color.fans_color_null));
                this.fans_name.setBackgroundDrawable(null);
            } else if (this.fansData.getFanStatus() == 1) {
                this.fans.setSelected(false);
                this.fans_name.setText(this.getResources().getText(R.string.not_worn));
                this.fans_name.setTextColor(this.getResources().getColor(R.color.fans_color_null));
                this.fans_name.setBackgroundDrawable(null);
            } else if (this.fansData.getFanStatus() == 2) {
                this.fans.setSelected(true);
                this.fans_name.setText(this.fansData.getNote());

                // For a worn badge, the level picks the tier: above 20 is tier 4, 16–20 tier 3,
                // 11–15 tier 2, 6–10 tier 1, and 5 or below tier 0. For example, level 12 uses
                // fans_color_2 and fans_note_2.
                if (this.fansData.getLv() > 20) {
                    this.fans_name.setTextColor(this.getResources().getColor(R.color.fans_color_4));
                    this.fans_name.setBackgroundResource(R.drawable.fans_note_4);
                } else if (this.fansData.getLv() > 15) {
                    this.fans_name.setTextColor(this.getResources().getColor(R.color.fans_color_3));
                    this.fans_name.setBackgroundResource(R.drawable.fans_note_3);
                } else if (this.fansData.getLv() > 10) {
                    this.fans_name.setTextColor(this.getResources().getColor(R.color.fans_color_2));
                    this.fans_name.setBackgroundResource(R.drawable.fans_note_2);
                } else if (this.fansData.getLv() > 5) {
                    this.fans_name.setTextColor(this.getResources().getColor(R.color.fans_color_1));
                    this.fans_name.setBackgroundResource(R.drawable.fans_note_1);
                } else {
                    this.fans_name.setTextColor(this.getResources().getColor(R.color.fans_color_0));
                    this.fans_name.setBackgroundResource(R.drawable.fans_note_0);
                }
            }
        }
    }

    /**
     * Handles a refresh the same way as onFansInfoLoaded.
     */
    @Override
    public void onFansInfoRefreshed(FansInfo fansInfo) {
        Log.e("", "returnFanPlatform: ");
        if (fansInfo == null) {
            return;
        }

        if (fansInfo.getData() != null) {
            this.fansData = fansInfo.getData();
            this.updateFansView();

            if (this.fansData != null && this.fanDialog != null) {
                this.fanDialog.updateFans(this.fansData.getFanStatus(), this.fansData);
            }
        }
    }

    @Override
    public void onUnsubscribed(UnSubDataBean data) {
    }

    public void showChestCountdown(int remainTime, int countdown, int isReceived, int chestTotal) {
        // The countdown arrives in seconds; for example, 90 becomes 90000 ms for the
        // CountdownView.
        long timeMillis = countdown * 1000L;
        // The chest is shown and marked not ready before the saved key is checked, so a tap made
        // while the state is being decided gets the wait toast.
        this.chatZhaocaimaoRl.setVisibility(View.VISIBLE);
        this.chestReady = false;

        this.chatZhaocaimaoIv.setImageDrawable(this.getResources().getDrawable(R.drawable.baoxiang_count_down));

        if (chestTotal > 1) {
            this.chatBaoxiangTvSum.setVisibility(View.VISIBLE);
            this.chatBaoxiangTvSum.setText("" + chestTotal);
        } else {
            this.chatBaoxiangTvSum.setVisibility(View.GONE);
        }

        // If the saved key matches, this chest was opened already. With more chests left, chest
        // info is requested again; with exactly one, the chest is hidden. A matching key with a
        // total of 0 leaves the chest visible as set above.
        if (SpUtils.getString(this.getContext(), "treasure_key").equals(this.treasureKey) && chestTotal > 1) {
            this.requestChestInfo();
        } else if (SpUtils.getString(this.getContext(), "treasure_key").equals(this.treasureKey) && chestTotal == 1) {
            this.chatZhaocaimaoRl.setVisibility(View.GONE);
        } else if (!SpUtils.getString(this.getContext(), "treasure_key").equals(this.treasureKey)) {
            if (countdown != 0) {
                this.chatBaoxiangTvStatus.setVisibility(View.GONE);
                this.chatBaocxiangTvTime.setVisibility(View.VISIBLE);

                this.chatBaocxiangTvTime.start(timeMillis);
                this.chatBaocxiangTvTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        chatZhaocaimaoIv.setImageDrawable(getResources().getDrawable(R.drawable.baoxiang_recive_icon));
                        chatBaoxiangTvStatus.setVisibility(View.VISIBLE);
                        chatBaocxiangTvTime.setVisibility(View.GONE);
                        chatBaoxiangTvStatus.setText(getResources().getText(R.string.ready));
                        chestReady = true;
                    }
                });
            } else {
                this.chatZhaocaimaoIv.setImageDrawable(this.getResources().getDrawable(R.drawable.baoxiang_recive_icon));
                this.chatBaoxiangTvStatus.setVisibility(View.VISIBLE);
                this.chatBaocxiangTvTime.setVisibility(View.GONE);
                this.chatBaoxiangTvStatus.setText(this.getResources().getText(R.string.ready));
                this.chestReady = true;
            }
        }
    }

    @Override
    public void onActionDone(BaseBean baseBean) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the userId field, which onResume and room info fill; the result goes to onMoneyLoaded.
     */
    private void requestUserBalance() {
        if (!"".equals(this.userId)) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("uid", this.userId);

            presenter.requestUserBalance(this.accessToken, this.expiresTime,
                    RequestSigner.getInstance().sign(this.getContext(), params),
                    RequestSigner.getInstance().getTimestamp(),
                    this.userId);
        }
    }

    /**
     * A touch on the input opens the login prompt for logged-out users (the dialog is created once
     * and reused), or lets the activity show the input. A touch on the list hides the keyboard.
     * Returning false lets normal focus and scrolling run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();

        try {
            if (id == R.id.etChat) {
                if (SpUtils.getString(this.getContext(), "uid").equals("")) {
                    if (this.inputTipDialog == null) {
                        this.inputTipDialog = new LoginPromptDialog(this.getActivity(), R.style.DialogStyle);
                    }
                    this.inputTipDialog.showPrompt(
                            this.getResources().getString(R.string.txt_notlogin_sendchat_tip), null, "");
                    this.inputTipDialog.show();
                } else {
                    ((PlayerActivity) this.getActivity()).setCanShow(true);
                }
            } else {
                this.hideKeyboard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    LoginPromptDialog inputTipDialog;

    /**
     * Needs an attached activity; it uses the input's window token, so it works whichever view
     * holds focus.
     */
    public void hideKeyboard() {
        if (this.getActivity() != null) {
            ((InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.etChat.getWindowToken(), 0);
        }
    }


    /**
     * Unregistering here stops sticky and live events from reaching unbound views; initView
     * registers again if the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after the base class has inflated the view; the returned Unbinder is
        // released in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Filled by onUserSelected and read when onGuardListRefreshed builds the select popup.
     */
    private String pendingUid = "";
    private String pendingName = "";
    private String pendingToken = "";

    private GuardSelectPopup guardSelectDialog = null;
    private GuardOpenPopup2 guardInfoDialog = null;
    private GuardBannerPopup guardDialog;
    private GuardOpenPopup guardOpenDialog;

    private GuardCallback actionListener;

    /**
     * Replaces the callback given to guard popups opened after this call.
     */
    public void setActionListener(GuardCallback listener) {
        this.actionListener = listener;
    }

    /**
     * The stored GuardType chooses the popup: 1 opens the banner popup and any other value opens
     * the open popup. Both receive actionListener.
     */
    @Override
    public void onGuardBuyClick() {
        this.hideKeyboard();

        if (SpUtils.getInt(this.getContext(), "GuardType") == 1) {
            this.guardDialog = new GuardBannerPopup(this.getContext(), this.getActivity(), this.playerInfo, 0, this.actionListener);
            this.guardDialog.showAtLocation(this.getView(), Gravity.CENTER, 0, 0);
        } else {
            this.guardOpenDialog = new GuardOpenPopup(this.getContext(), this.getActivity(), this.playerInfo, 0, this.actionListener);
            this.guardOpenDialog.showAtLocation(this.getView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Every tap resets the window, so rapid taps keep being ignored. For example, with taps at 0
     * s, 0.6 s and 1.3 s, only the first is handled, because the third comes 0.7 s after the
     * second.
     */
    @Override
    public void onMessageClick(ChatMessageBean message) {
        if (System.currentTimeMillis() - lastClickTime < 1000L) {
            this.lastClickTime = System.currentTimeMillis();
            return;
        }
        this.lastClickTime = System.currentTimeMillis();

        // Only speak messages from other users open the dialog, and only for a logged-in user.
        if (!"".equals(this.userId) && "100001".equals(message.getCode())) {
            ChatMessageBean.Speak speak = (ChatMessageBean.Speak) message.getMethod();

            if (!this.userId.equals(speak.getUser().getUid())) {
                String role = "user";
                // Manager 2 maps to admin and 3 to owner; 1 and any other value stay user.
                switch (this.playerInfo.getManager()) {
                    case 1:
                        role = "user";
                        break;
                    case 2:
                        role = "admin";
                        break;
                    case 3:
                        role = "owner";
                        break;
                    default:
                        break;
                }

                AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(role, speak);
                dialogFragment.show(this.getChildFragmentManager(), "AlertDialogFragment");
            }
        }
    }

    /**
     * A fans-upgrade row opens the player for the channel named in the upgrade.
     */
    @Override
    public void onFansClick(ChatMessageBean.Fans upgrade) {
        NavigationHelper.openPlayer(this.getContext(), "", upgrade.getCid());
    }

    @Override
    public void onMoreClicked() {
    }

    public void onRequestFinished() {
    }

    /**
     * The keyboard height is not used; the color picker is simply shown or hidden with the
     * keyboard.
     */
    @Override
    public void onDanmuPickerShow(int keyboardHeight) {
        this.danMuColorPickerWindow.show();
        this.danmuPickerShown = true;
    }

    @Override
    public void onDanmuPickerHide(int keyboardHeight) {
        this.danmuPickerShown = false;
        this.danMuColorPickerWindow.hide();

        PlayerInfo info = this.playerInfo;
    }

    public void onTagSelected(String tag) {
    }

    private String pendingCode = "";
    private String pendingTag = "";
    private String pendingExtra = "";

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Runs on every scroll-state change. Both the last visible position and getCount include the
     * header, so for example a header plus 40 messages gives count 41, and last position 40 means
     * the list is at the bottom.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastPos = this.lvMessage.getLastVisiblePosition();
        if (lastPos == this.lvMessage.getCount() - 1) {
            this.has_message.setVisibility(View.GONE);
            this.autoScroll = true;
        } else {
            this.has_message.setVisibility(View.VISIBLE);
            this.autoScroll = false;
        }
    }

    /**
     * Wear changes are sent only for logged-in users, signed over uid, the target id and the type.
     */
    @Override
    public void onFansAction(String targetId, String type) {
        if (!"".equals(this.userId)) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("uid", this.userId);
            params.put("", targetId);
            params.put("type", type);

            presenter.updateFansWear(this.accessToken, this.expiresTime, this.userId, targetId, type,
                    RequestSigner.getInstance().sign(this.getContext(), params),
                    RequestSigner.getInstance().getTimestamp());
        }
    }

    @Override
    public void onReportDone(BaseBean baseBean) {
    }

    public void onInputHint(String message) {
    }

    /**
     * These class-level GuardCallback methods do nothing; popups get the working callback through
     * actionListener instead.
     */
    @Override
    public void onGuardRefresh() {
    }

    @Override
    public void onGuardListShow() {
    }

    @Override
    public void onGuardListHide() {
    }

    @Override
    public void onGuardClose() {
    }

    @Override
    public void onGuardMessage(ChatMessageBean.Guard guard) {
    }

    @Override
    public void onSpeakMessage(ChatMessageBean.Speak message) {
    }

    @Override
    public void onGuardListInfo(GuardListBean.GuardListInfo channel) {
    }
}

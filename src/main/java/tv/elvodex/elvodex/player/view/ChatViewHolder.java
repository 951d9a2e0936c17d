/*
 * Runs the chat panel of a live-stream player screen. It binds the panel's views, shows incoming
 * chat in a ListView, sends chat, coin and gift requests through a ChatPresenter, and handles that
 * presenter's results in its return* callbacks. Two lists are shared state: messages backs the
 * visible adapter, and historyMessages keeps a copy so the vertical layout can be rebuilt after a
 * switch; each is capped at 150 entries. The constructor must run first, then bindPlayerInfo,
 * because the follow timer, chest, guard and activity paths read playerInfo without checking for
 * null. startTimers and stopTimers drive the reminder messages, and release ends the timers and
 * unbinds the views.
 */
package tv.elvodex.elvodex.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tv.elvodex.common.commonutils.NetworkUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.NoDoubleClickListener;
import tv.elvodex.common.countDownView.CountdownView;
import tv.elvodex.common.helper.ActionHelper;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.active.WebViewActivity;
import tv.elvodex.elvodex.model.bean.BackpackBean;
import tv.elvodex.elvodex.model.bean.BaseBean;
import tv.elvodex.elvodex.model.bean.ChatMessageBean;
import tv.elvodex.elvodex.model.bean.CheckGuardBean;
import tv.elvodex.elvodex.model.bean.ChestBeanInfo;
import tv.elvodex.elvodex.model.bean.DanmuColorBean;
import tv.elvodex.elvodex.model.bean.DanmuColorInfo;
import tv.elvodex.elvodex.model.bean.FansInfo;
import tv.elvodex.elvodex.model.bean.GetBeanBean;
import tv.elvodex.elvodex.model.bean.GetUserVideoResponse;
import tv.elvodex.elvodex.model.bean.GiftBeans;
import tv.elvodex.elvodex.model.bean.GuardListBean;
import tv.elvodex.elvodex.model.bean.ImPort;
import tv.elvodex.elvodex.model.bean.MessageEvent;
import tv.elvodex.elvodex.model.bean.MoneyBean;
import tv.elvodex.elvodex.model.bean.MyLeaderBoardPosition;
import tv.elvodex.elvodex.model.bean.PersonCountBean;
import tv.elvodex.elvodex.model.bean.PlayerInfo;
import tv.elvodex.elvodex.model.bean.SendBean;
import tv.elvodex.elvodex.model.bean.SendGiftBean;
import tv.elvodex.elvodex.model.bean.SendMsgBackBean;
import tv.elvodex.elvodex.model.bean.ShareInfoBean;
import tv.elvodex.elvodex.model.bean.UnSubDataBean;
import tv.elvodex.elvodex.model.bean.UserChestBean;
import tv.elvodex.elvodex.model.chat.ChatManager;
import tv.elvodex.elvodex.player.adapter.ChatMessageAdapter;
import tv.elvodex.elvodex.player.contract.ChatContract;
import tv.elvodex.elvodex.player.model.bean.MediaInfo;
import tv.elvodex.elvodex.player.presenter.ChatPresenter;
import tv.elvodex.elvodex.player.repository.ChatModel;
import tv.elvodex.elvodex.presenter.media.ScreenType;
import tv.elvodex.elvodex.user.activity.BindActivity;
import tv.elvodex.elvodex.user.activity.LoginActivity;
import tv.elvodex.elvodex.user.activity.PayActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.EventTracker;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.widget.ActionDialog;
import tv.elvodex.elvodex.widget.CoinDialog;
import tv.elvodex.elvodex.widget.DanMuColorPickerWindow;
import tv.elvodex.elvodex.widget.FanLevelDialog;
import tv.elvodex.elvodex.widget.GuardListDialog;
import tv.elvodex.elvodex.widget.SendGiftDialog;
import tv.elvodex.elvodex.widget.popup.BalancePopup;
import tv.elvodex.elvodex.widget.popup.ChestPopup;
import tv.elvodex.elvodex.widget.popup.GuardActionListener;
import tv.elvodex.elvodex.widget.popup.GuardBuyPopup;
import tv.elvodex.elvodex.widget.popup.GuardListPopup;
import tv.elvodex.elvodex.widget.popup.GuardSelectPopup;
import tv.elvodex.elvodex.widget.popup.TipPopup;

/**
 * Acts as the presenter's view callback, the adapter's message-click listener, the fan-level
 * dialog's listener and a GuardActionListener, so the same instance is passed to all of them.
 */
public class ChatViewHolder implements View.OnClickListener,View.OnTouchListener, AbsListView.OnScrollListener, ActionHelper.ApiCallback
		, ChatContract.PlayerViewCallback, ChatMessageAdapter.MessageClickListener,GuardActionListener, FanLevelDialog.FanLevelListener {
	/**
	 * Created and attached in the constructor with this holder as its callback; each network call
	 * goes through it and its results come back through the return* methods below.
	 */
	private ChatPresenter presenter;
	/**
	 * Starts as the constructor argument and is replaced by playerInfo.getCid() in bindPlayerInfo;
	 * it is the channel id used for sends, signing maps and the same-room checks.
	 */
	private String anchorCid;
	private Activity activity;
	private String uid;
	/**
	 * Cached balances, first read from the "Eggs" and "poor" preferences, then refreshed from
	 * playerInfo and from send responses and written back to those preferences.
	 */
	private int eggs;
	private int poor;
	/**
	 * Re-read from preferences in bindPlayerInfo, so a login made after construction is picked up;
	 * they are passed with every authenticated presenter request.
	 */
	private String accessToken,expiresTime;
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
	/**
	 * List header built in code; it shows the connecting text until showWelcome replaces it.
	 */
	TextView headerView;
	private FansInfo.FansData fansData;
	private FanLevelDialog fanDialog;
	private SendGiftDialog giftDialog;
	private GiftBeans gifts;
	private PlayerInfo playerInfo;
	private CoinDialog coinDialog;
	/**
	 * Backing list of messageAdapter; addMessage keeps it at no more than 150 entries by dropping
	 * the oldest.
	 */
	private List<ChatMessageBean> messages = new ArrayList<>();
	/**
	 * Filled in every layout mode, unlike messages, so setLayoutMode can restore the full feed
	 * when the view returns to vertical.
	 */
	private List<ChatMessageBean> historyMessages = new ArrayList<>();
	private ChatMessageAdapter messageAdapter;
	/**
	 * Any value other than "vertical" makes handleMessage store messages in history only, and
	 * makes popups and dialogs use their landscape variant.
	 */
	private String layoutMode = "vertical";
	private TipPopup tipPopup;
	private ChestPopup congratsPopup = null;
	private BalancePopup balancePopup;
	private ActionDialog loginTipDialog;
	private View rootView;
	private Unbinder binder;
	/**
	 * Key of the current chest from onChestInfo; a successful open saves it under "treasure_key",
	 * which updateChest compares against to treat the chest as already claimed.
	 */
	private String chestKey;
	/**
	 * Set true only when the countdown ends or no countdown is needed; the chest click opens the
	 * chest only while this is true.
	 */
	private boolean chestReady = false;
	private boolean autoScroll = true;
	private FragmentManager fragmentManager;
	/**
	 * Time of the last accepted or rejected message click, used by onMessageClick to ignore taps
	 * that come within one second.
	 */
	private long lastClickTime = 0;
	/**
	 * Saved by onGuardUserClick so returnUserGuardList can label the guard popup it opens when the
	 * response arrives.
	 */
	private String guardUid = "",guardName = "",guardHead = "";
	/**
	 * Tag sent with each chat message; mode 0 sends read it from etChat's tag, and
	 * sendMessageWithTag sets it directly.
	 */
	private String messageTag = "";
	private GuardListPopup guardPopup = null;
	private GuardBuyPopup guardBuyPopup = null;
	/**
	 * The working guard listener built in initGuardCallback and handed to GuardListPopup; this
	 * class's own GuardActionListener methods are a separate, mostly empty implementation.
	 */
	private GuardActionListener guardListener;
	private GuardListDialog guardListDialog;
	/**
	 * Makes showNotice display the notice banner at most once for this holder.
	 */
	private boolean noticeShown = false;
	private GuardSelectPopup interactPopup = null;
	private Subscription chatTimer;
	private Subscription followTimer;
	/**
	 * Set after a successful send and cleared by the type 102 event; while set, the chat reminder
	 * timer adds nothing.
	 */
	private boolean recentlySent;
	@BindView(R.id.chat_active_rl)
	RelativeLayout chatActiveRl;
	@BindView(R.id.chat_active_iv)
	ImageView chatActiveIv;
	@BindView(R.id.chat_active_close)
	ImageView chatActiveClose;
	@BindView(R.id.rl_root)
	RelativeLayout rlRoot;
	@BindView(R.id.lvMessage)
	ListView lvMessage;
	@BindView(R.id.ivDanmu)
	ImageView ivDanmu;
	@BindView(R.id.ivGif)
	ImageView ivGif;
	@BindView(R.id.ll_portrait)
	LinearLayout llPortrait;
	@BindView(R.id.ll_landscape)
	LinearLayout llLandscape;
	@BindView(R.id.fans)
	ImageView fans;
	@BindView(R.id.fans_name)
	TextView fans_name;
	@BindView(R.id.edit_bottom_rl)
	LinearLayout editBottomRl;
	@BindView(R.id.etChat)
	EditText etChat;
	@BindView(R.id.bottom_sendMessage)
	LinearLayout bottomSendMessage;
	@BindView(R.id.send_messsage_btn)
	TextView sendMesssageBtn;
	@BindView(R.id.bottom_gift_lr)
	LinearLayout bottomGiftLr;
	@BindView(R.id.chat_zhaocaimao_iv)
	ImageView chatZhaocaimaoIv;
	@BindView(R.id.chat_zhaocaimao_rl)
	RelativeLayout chatZhaocaimaoRl;
	@BindView(R.id.has_message)
	ImageView has_message;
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
	@BindView(R.id.face_dots_container)
	LinearLayout faceDotsContainer;
	@BindView(R.id.hor_face_dots)
	LinearLayout horFaceDots;
	@BindView(R.id.fans_root)
	LinearLayout fans_root;
	@BindView(R.id.rv_gift)
	RecyclerView rvGift;
	@BindView(R.id.chat_baocxiang_tv_time)
	CountdownView chatBaocxiangTvTime;
	@BindView(R.id.chat_baoxiang_tv_status)
	TextView chatBaoxiangTvStatus;
	@BindView(R.id.chat_baoxiang_tv_sum)
	TextView chatBaoxiangTvSum;
	@BindView(R.id.notice_fl)
	FrameLayout notice_fl;
	@BindView(R.id.img_notice_type)
	ImageView img_notice_type;
	@BindView(R.id.text_notice_content)
	TextView text_notice_content;
	@BindView(R.id.img_notice_close)
	ImageView img_notice_close;
	@BindView(R.id.gitf_maotd)
	TextView gitfMaotd;
	@BindView(R.id.gitf_maotvb_num)
	TextView gitfMaotvbNum;
	@BindView(R.id.gift_maotvb)
	TextView giftMaotvb;
	@BindView(R.id.gitf_maotd_num)
	TextView gitfMaotdNum;
	@BindView(R.id.danmu_color_picker)
	DanMuColorPickerWindow danMuColorPickerWindow;
	@BindView(R.id.iv_is_sub)
	ImageView ivIsSub;

	/**
	 * Views must be bound by ButterKnife before any bound field is touched, and presenter.context
	 * is set before attach so the presenter has it from the start. The tag "0" on etChat is the
	 * default message tag read by mode 0 sends.
	 */
	ChatViewHolder(Activity activity, View rootView, String anchorCid) {
		this.rootView = rootView;
		binder = ButterKnife.bind(this, rootView);
		presenter = new ChatPresenter();
		presenter.context = activity;
		presenter.attach(this, new ChatModel());
		this.anchorCid = anchorCid;
		this.activity = activity;
		uid = SpUtils.getString(getActivity(), "uid");
		eggs = SpUtils.getInt(getActivity(), "Eggs");
		poor = SpUtils.getInt(getActivity(), "poor");
		accessToken = SpUtils.getString(getActivity(), "Access_token");
		expiresTime = SpUtils.getString(getActivity(), "Expires_time");
		headerView = new TextView(activity);
		initGuardCallback();
		etChat.setTag("0");
		etChat.setOnTouchListener(this);
		etChat.setSingleLine();
		// Sends the untrimmed field text when the keyboard's send action fires; returning false
		// leaves the event unconsumed, so the editor's default handling still runs.
		etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				if (i == EditorInfo.IME_ACTION_SEND) {
					sendMessage(etChat.getText().toString(), 0);
				}
				return false;
			}
		});
		ivDanmu.setSelected(true);
		// playerInfo is still null here, so the picker starts with a single placeholder entry;
		// returnDanmuColor rebuilds the list once colours arrive.
		initDanmuColorPicker();
		headerView.setPadding(8, 0, 0, 0); //设置文本的偏移量
		headerView.setId(R.id.my_view);
		headerView.setTextColor(Color.RED);
		headerView.setText(activity.getText(R.string.chat_connect));
		// The header is added before setAdapter is called, which older ListView versions require.
		lvMessage.addHeaderView(headerView);
		Typeface tf = ResourcesCompat.getFont(ElvodexApplication.getInstance(), R.font.nunito_regular);
		headerView.setTypeface(tf);
		messageAdapter = new ChatMessageAdapter(activity, messages);
		messageAdapter.setMessageListener(this);
		lvMessage.setAdapter(messageAdapter);
		messageAdapter.notifyDataSetChanged();
		lvMessage.setOnScrollListener(this);
		lvMessage.setOnTouchListener(this);
		if (autoScroll) {
			lvMessage.setSelection(messages.size() - 1);
		}
		initChestClick();
	}
	/**
	 * Exposes the bound input field to callers outside this holder.
	 */
	public EditText getChatEditText(){
		return etChat;
	}
	public LinearLayout getEditBottomLayout(){
		return editBottomRl;
	}
	private View getRootView() {
		return rootView;
	}
	private Activity getActivity() {
		return activity;
	}
	/**
	 * The listener receives the subscribe icon's view id from onClick and the value 1001 from
	 * onMentionClick.
	 */
	public void setActionListener(ActionListener listener) {
		this.listener = listener;
	}
	private ActionListener listener;
	/**
	 * Required for onMessageClick, which returns without doing anything while this manager is
	 * null.
	 */
	public void setFragmentManager(FragmentManager manager) {
		this.fragmentManager = manager;
	}

	/**
	 * Builds the colour list with one placeholder entry of key 0, plus a second one when
	 * playerInfo is known; returnDanmuColor uses the same leading entries and appends the server's
	 * colours after them.
	 */
	private void initDanmuColorPicker() {
		List<DanmuColorInfo> mList = new ArrayList<>();
		DanmuColorInfo danmuColorInfo = new DanmuColorInfo();
		danmuColorInfo.setColor_css("");
		danmuColorInfo.setKey(0);
		mList.add(danmuColorInfo);
		if (playerInfo != null) {
			DanmuColorInfo danmuColorInfo2 = new DanmuColorInfo();
			danmuColorInfo2.setColor_css("");
			danmuColorInfo2.setKey(0);
			mList.add(danmuColorInfo2);
		}

		danMuColorPickerWindow.init(mList, getActivity(), playerInfo, this);
		danMuColorPickerWindow.setDanmuEdit(etChat);
		danMuColorPickerWindow.setDanmuBackgroud(false);
	}

	/**
	 * NoDoubleClickListener filters out repeated taps, and the chest opens only when chestReady is
	 * set, which happens when updateChest's countdown finishes or the countdown was zero.
	 */
	private void initChestClick() {
		chatZhaocaimaoRl.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (chestReady == true) {
					openChest();
				} else {
					ToastUtils.showShort(getActivity(), "Please wait a little longer！");
				}
			}
		});
	}

	/**
	 * Asks the presenter for the chat configuration; bindPlayerInfo calls this last, after
	 * anchorCid and the tokens have been refreshed.
	 */
	private void refreshChat() {
		presenter.loadChatConfig();
	}

	/**
	 * A null argument is ignored, so the last non-null gift list stays in use for the next
	 * SendGiftDialog.
	 */
	public void setGiftBeans(GiftBeans gifts) {
		if (gifts != null) {
			this.gifts = gifts;
		}
	}

	/**
	 * Runs only when a uid is stored. The TreeMap orders the parameters by key as they are passed
	 * to sign, and the same signature and timestamp go with the fan-info request.
	 */
	private void requestUserInfo() {
		if (!"".equals(SpUtils.getString(getActivity(), "uid"))) {
			Map<String, String> maps = new TreeMap<>();
			maps.put("", anchorCid);
			maps.put("uid", uid);
			presenter.requestFansInfo(accessToken, expiresTime, uid, anchorCid, SignUtils.getInstance().sign(getActivity(), maps), SignUtils.getInstance().getTimestamp());
		}
	}

	/**
	 * Both activity slots are hidden first, so every case not handled below leaves them hidden:
	 * activeExist other than 1, a null list, or a list whose size is neither 1 nor 2. A slot's
	 * caption view is set to GONE when its text is empty.
	 */
	private void updateActiveView(PlayerInfo playerInfo) {
		activeFirstRl.setVisibility(View.INVISIBLE);
		activeSecondRl.setVisibility(View.INVISIBLE);
		if (playerInfo.getActiveExist() == 1) {
			if (playerInfo.getActiveList() != null) {
				if (playerInfo.getActiveList().size() == 1) {
					activeFirstRl.setVisibility(View.VISIBLE);
					activeSecondRl.setVisibility(View.INVISIBLE);
					// The same Glide options are used for each activity image load in this class.
					RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.d).u();
					Glide.with(getActivity()).load(playerInfo.getActiveList().get(0).getImgUrl())
							.apply(options)
							.into(activeFirstIv);
					if(TextUtils.isEmpty(playerInfo.getActiveList().get(0).getActiveText())){
						activeFirstTv.setVisibility(View.GONE);
					}else{
						activeFirstTv.setText(playerInfo.getActiveList().get(0).getActiveText());
					}
				} else if (playerInfo.getActiveList().size() == 2) {
					activeFirstRl.setVisibility(View.VISIBLE);
					activeSecondRl.setVisibility(View.VISIBLE);
					if(TextUtils.isEmpty(playerInfo.getActiveList().get(0).getActiveText())){
						activeFirstTv.setVisibility(View.GONE);
					}else{
						activeFirstTv.setText(playerInfo.getActiveList().get(0).getActiveText());
					}
					if(TextUtils.isEmpty(playerInfo.getActiveList().get(1).getActiveText())){
						activeSecondTv.setVisibility(View.GONE);
					}else{
						activeSecondTv.setText(playerInfo.getActiveList().get(1).getActiveText());
					}
					RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.d).u();
					Glide.with(getActivity()).load(playerInfo.getActiveList().get(0).getImgUrl())
							.apply(options)
							.into(activeFirstIv);
					Glide.with(getActivity()).load(playerInfo.getActiveList().get(1).getImgUrl())
							.apply(options)
							.into(activeSecondIv);
				} else {
					activeFirstRl.setVisibility(View.INVISIBLE);
					activeFirstRl.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			activeFirstRl.setVisibility(View.INVISIBLE);
			activeFirstRl.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Appends, then drops index 0 once the size passes 150; for example, the 151st message pushes
	 * the list to 151 and the oldest is removed, leaving 150. The adapter is notified on each
	 * call.
	 */
	private void addMessage(ChatMessageBean messageBean) {
		if (messages != null) {
			messages.add(messageBean);
			if (messages.size() > 150) {
				messages.remove(0);
			}
			messageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same 150-entry cap as addMessage, but no adapter is notified because history is only shown
	 * after setLayoutMode copies it into messages.
	 */
	private void addHistory(ChatMessageBean messageBean) {
		if (historyMessages != null) {
			historyMessages.add(messageBean);
			if (historyMessages.size() > 150) {
				historyMessages.remove(0);
			}
		}
	}

	/**
	 * Returning to "vertical" swaps the visible list for the history, so messages that arrived in
	 * the other layout, where only history was filled, become visible. Other modes leave the
	 * visible list as it is.
	 */
	public void setLayoutMode(String layoutMode) {
		this.layoutMode = layoutMode;
		if (layoutMode.equalsIgnoreCase("vertical") && lvMessage != null) {
			messages.clear();
			messages.addAll(historyMessages);
			messageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Posted to the UI thread so callers on other threads can use it; nothing changes until
	 * playerInfo has been bound.
	 */
	public void showWelcome() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (playerInfo != null) {
					headerView.setText(activity.getString(R.string.welcome_to_users_live_have_fun_chatting, playerInfo.getUsername()) + " " + getActivity().getString(R.string.mobile_livestream_room_welcome_message));
					headerView.setTextColor(getActivity().getResources().getColor(R.color.main_blue));
				}
			}
		});
	}

	/**
	 * Type 1 carries a chat message and type 102 marks a connection; other types are ignored. In
	 * vertical mode each handled message goes into both lists, otherwise only into history. Codes
	 * not listed in the switch are dropped.
	 */
	public void handleMessage(final int type, final ChatMessageBean msg) {
		if (type == 1 && msg != null) {
			if (layoutMode.equals("vertical")) {
				switch (msg.getCode()) {
					case "400001":
						addMessage(msg);
						addHistory(msg);
						break;
					case "400003":
						addMessage(msg);
						addHistory(msg);
						break;
					case "900001":
						addMessage(msg);
						addHistory(msg);
						// For the "201" system type the current user's manager value becomes 1,
						// and for "200" it becomes 2; onMessageClick later maps 1 to "user" and 2
						// to "admin" when it opens the user dialog.
						ChatMessageBean.System messageSystems = (ChatMessageBean.System) msg.getMethod();
						String code = messageSystems.getSystem().getType();
						switch (code) {
							case "201":
								if (messageSystems.getUser().getUid().equals(uid)) {
									playerInfo.setManager(1);
								}
								break;
							case "200":
								if (messageSystems.getUser().getUid().equals(uid)) {
									playerInfo.setManager(2);
								}
								break;
						}
						break;
					case "100001":
						addMessage(msg);
						addHistory(msg);
						break;
					case "300004":
						addMessage(msg);
						addHistory(msg);
						break;
					case "300005":
						addMessage(msg);
						addHistory(msg);
						// An upgrade can carry a fan part, a platform part or both, and each part
						// becomes its own notice with upType 1 or 2. The sender's name is copied
						// onto the upgrade first so the notices can show it, and a fan upgrade
						// also refreshes the fan badge data.
						ChatMessageBean.Beans messageWhisper = (ChatMessageBean.Beans) msg.getMethod();
						if (messageWhisper.getUpgrade() != null) {
							messageWhisper.getUpgrade().setuName(messageWhisper.getUser().getName());
							if (messageWhisper.getUpgrade().getFans() != null) {
								ChatMessageBean messageBean = new ChatMessageBean("", messageWhisper.getUpgrade());
								messageBean.setUpType(1);
								addMessage(messageBean);
								addHistory(messageBean);
								requestUserInfo();
							}
							if (messageWhisper.getUpgrade().getPlatform() != null) {
								ChatMessageBean messageBean = new ChatMessageBean("", messageWhisper.getUpgrade());
								messageBean.setUpType(2);
								addMessage(messageBean);
								addHistory(messageBean);
							}
						}
						break;
					case "300001":
					case "300002":
						// Gift messages count only when their channel rid equals the bound room
						// number; gifts from other rooms are left out of both lists along with
						// their upgrade notices.
						ChatMessageBean.Gift messageGift = (ChatMessageBean.Gift) msg.getMethod();
						if(messageGift.getChannel().getRid().equals(playerInfo.getRoom_number())){
							addMessage(msg);
							addHistory(msg);
							if (messageGift.getUpgrade() != null) {
								messageGift.getUpgrade().setuName(messageGift.getUser().getName());
								if (messageGift.getUpgrade().getFans() != null) {
									ChatMessageBean messageBean = new ChatMessageBean("", messageGift.getUpgrade());
									messageBean.setUpType(1);
									addMessage(messageBean);
									addHistory(messageBean);
									requestUserInfo();
								}
								if (messageGift.getUpgrade().getPlatform() != null) {
									ChatMessageBean messageBean = new ChatMessageBean("", messageGift.getUpgrade());
									messageBean.setUpType(2);
									addMessage(messageBean);
									addHistory(messageBean);
								}
							}
						}
						break;
					case "500001":
					case "500002":
					case "500003":
						// The guard message itself is not listed; only the fan and platform
						// upgrade notices derived from it are added.
						ChatMessageBean.Guard messageGuard = (ChatMessageBean.Guard) msg.getMethod();
						if (messageGuard.getUpgrade() != null) {
							messageGuard.getUpgrade().setuName(messageGuard.getUser().getName());
							if (messageGuard.getUpgrade().getFans() != null) {
								ChatMessageBean messageBean = new ChatMessageBean("", messageGuard.getUpgrade());
								messageBean.setUpType(1);
								addMessage(messageBean);
								addHistory(messageBean);
								requestUserInfo();
							}
							if (messageGuard.getUpgrade().getPlatform() != null) {
								ChatMessageBean messageBean = new ChatMessageBean("", messageGuard.getUpgrade());
								messageBean.setUpType(2);
								addMessage(messageBean);
								addHistory(messageBean);
							}
						}
						break;
				}
				// Jumps to the newest entry only while the user is at the bottom;
				// onScrollStateChanged clears autoScroll when they scroll up.
				if (autoScroll && lvMessage != null) {
					lvMessage.setSelection(messages.size() - 1);
					messageAdapter.notifyDataSetChanged();
				}
			} else {
				// Mirrors the vertical branch but writes to history only; in this branch fan
				// upgrades do not call requestUserInfo.
				switch (msg.getCode()) {
					case "400001":
						addHistory(msg);
						break;
					case "400003":
						addHistory(msg);
						break;
					case "900001":
						addHistory(msg);
						ChatMessageBean.System messageSystems = (ChatMessageBean.System) msg.getMethod();
						String code = messageSystems.getSystem().getType();
						switch (code) {
							case "201":
								if (messageSystems.getUser().getUid().equals(uid)) {
									playerInfo.setManager(1);
								}
								break;
							case "200":
								if (messageSystems.getUser().getUid().equals(uid)) {
									playerInfo.setManager(2);
								}
								break;
						}
						break;
					case "100001":
						addHistory(msg);
						break;
					case "300004":
						addHistory(msg);
						break;
					case "300005":
						addHistory(msg);
						ChatMessageBean.Beans messageWhisper = (ChatMessageBean.Beans) msg.getMethod();
						if (messageWhisper.getUpgrade() != null) {
							messageWhisper.getUpgrade().setuName(messageWhisper.getUser().getName());
							if (messageWhisper.getUpgrade().getFans() != null) {
								ChatMessageBean messageBean = new ChatMessageBean("", messageWhisper.getUpgrade());
								messageBean.setUpType(1);
								addHistory(messageBean);
							}
							if (messageWhisper.getUpgrade().getPlatform() != null) {
								ChatMessageBean messageBean = new ChatMessageBean("", messageWhisper.getUpgrade());
								messageBean.setUpType(2);
								addHistory(messageBean);
							}
						}
						break;
					case "300001":
					case "300002":
						ChatMessageBean.Gift messageGift = (ChatMessageBean.Gift) msg.getMethod();
						if(messageGift.getChannel().getRid().equals(playerInfo.getRoom_number())){
							addHistory(msg);
							if (messageGift.getUpgrade() != null) {
								messageGift.getUpgrade().setuName(messageGift.getUser().getName());
								if (messageGift.getUpgrade().getFans() != null) {
									ChatMessageBean messageBean = new ChatMessageBean("", messageGift.getUpgrade());
									messageBean.setUpType(1);
									addHistory(messageBean);
								}
								if (messageGift.getUpgrade().getPlatform() != null) {
									ChatMessageBean messageBean = new ChatMessageBean("", messageGift.getUpgrade());
									messageBean.setUpType(2);
									addHistory(messageBean);
								}
							}
						}
						break;
					case "500001":
					case "500002":
					case "500003":
						ChatMessageBean.Guard messageGuard = (ChatMessageBean.Guard) msg.getMethod();
						if (messageGuard.getUpgrade() != null) {
							messageGuard.getUpgrade().setuName(messageGuard.getUser().getName());
							if (messageGuard.getUpgrade().getFans() != null) {
								ChatMessageBean messageBean = new ChatMessageBean("", messageGuard.getUpgrade());
								messageBean.setUpType(1);
								addHistory(messageBean);
							}
							if (messageGuard.getUpgrade().getPlatform() != null) {
								ChatMessageBean messageBean = new ChatMessageBean("", messageGuard.getUpgrade());
								messageBean.setUpType(2);
								addHistory(messageBean);
							}
						}
						break;
				}
			}

		} else if (type == 102) {
			// On connect, the header switches to the welcome text, the send flag is reset so chat
			// reminders can run again, and the user joins the channel.
			showWelcome();
			recentlySent = false;
			joinChannel();
		}
	}

	/**
	 * Does nothing while a subscription is still running, and starts only when playerInfo shows
	 * the user is not subscribed. observeOn delivers each value on the main thread, so
	 * addFollowReminder can touch views.
	 */
	private void startFollowTimer() {
		if (followTimer != null && !followTimer.isUnsubscribed()) {
			return;
		}
		if (playerInfo.getIs_desrc() != 1) {
			followTimer = Observable.b(1L, TimeUnit.MINUTES)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe(new Action1<Long>() {
						@Override
						public void call(Long tick) {
							addFollowReminder();
						}
					});
		}
	}

	/**
	 * Guarded the same way as the follow timer, so repeated calls keep a single subscription; each
	 * value is handled on the main thread by addChatReminder.
	 */
	private void startChatTimer() {
		if (chatTimer != null && !chatTimer.isUnsubscribed()) {
			return;
		}
		chatTimer = Observable.b(40L, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<Long>() {
					@Override
					public void call(Long tick) {
						addChatReminder();
					}
				});
	}

	/**
	 * Skips entering the channel when the stored uid is empty or "0".
	 */
	public void joinChannel() {
		if (!"".equals(uid)&&!"0".equals(uid)) {
			presenter.enterChannel(uid,anchorCid);
		}
	}

	/**
	 * The popup and its confirm listener are built once, so the from value and landscape flag of
	 * the first call stay in effect and later calls only change the tip text. Other paths that
	 * assign a new TipPopup to this field replace it.
	 */
	private void showLoginTip(String tip, final String from) {
		if (tipPopup == null) {
			tipPopup = new TipPopup(getActivity(), tip,!"vertical".equals(layoutMode));
			tipPopup.setListener(new TipPopup.TipPopupListener() {
				@Override
				public void onConfirm() {
					Bundle bundle = new Bundle();
					bundle.putInt("PLAYER_INTENT_KEY", 7);
					LoginActivity.startForResult(getActivity(), from, bundle, 6666);
				}
			});
		}
		tipPopup.setTip(tip);
		tipPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * Builds the guard listener passed to GuardListPopup. Buying first checks login and either
	 * shows a login tip or opens the purchase web page; a room click switches rooms only when the
	 * target channel differs from the current one, clearing both message lists first.
	 */
	public void initGuardCallback(){
		guardListener = new GuardActionListener(){
			@Override
			public void onSpeakClick(ChatMessageBean.Speak speak) {}

			@Override
			public void onBuyGuard(){
				if (SpUtils.getString(getActivity(), "uid").equals("")) {
					tipPopup = new TipPopup(getActivity(),getActivity().getResources().getString(R.string.txt_notlogin_guard_open_tip),
							!"vertical".equals(layoutMode));
					tipPopup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
					tipPopup.setListener(new TipPopup.TipPopupListener() {
						@Override
						public void onConfirm() {
							openLogin();
						}
					});
				}else {
					Bundle bundle = new Bundle();
					bundle.putString("activename", "");
					bundle.putString("weburl", "www.google.com" + "/mobile/guardBuy");
					bundle.putString("anchor_id", playerInfo.getUid() + "");
					bundle.putString("headImage", playerInfo.getHeadimg());
					bundle.putString("", anchorCid);
					bundle.putString("roomid", playerInfo.getRoom_number());
					bundle.putString("", playerInfo.getId() + "");
					bundle.putString("actype", "2");
					bundle.putString("isShowShare", "hidden");
					bundle.putString("guard_frompage", "");
					AppUtils.startActivity(getActivity(), WebViewActivity.class, bundle);
				}
			}

			@Override
			public void onShowGuardBuy(){
				// Any buy popup still stored in guardBuyPopup is dismissed; the new popup is kept
				// only in a local variable.
				hideKeyboard();
				if(guardBuyPopup != null && guardBuyPopup.isShowing()){
					guardBuyPopup.dismiss();
				}
				GuardBuyPopup popup = new GuardBuyPopup(getActivity(),getActivity(),playerInfo,
						!"vertical".equals(layoutMode));
				popup.showAtLocation(getRootView(),Gravity.CENTER,0,0);
			}

			@Override
			public void onGuardPanelOpen(){}

			@Override
			public void onShowGuardSelect(){}

			@Override
			public void onGuardPanelClose(){}

			@Override
			public void onGuardClick(ChatMessageBean.Guard messageGuard){}

			@Override
			public void onGuardRoomClick(GuardListBean.GuardListInfo guardListInfo){
				if(!anchorCid.equals(guardListInfo.getCid()+"")) {
					if (messages != null && messageAdapter != null) {
						messages.clear();
						historyMessages.clear();
						messageAdapter.notifyDataSetChanged();
					}
					openPlayerRoom(String.valueOf(guardListInfo.getCid()),guardListInfo.getHeadimg());
				}
			}
		};
	}

	/**
	 * Casts the hosting activity to PlayerActivity, so this holder must live in that activity or
	 * the cast throws ClassCastException.
	 */
	public void openPlayerRoom(String channel_id,String uploadCover) {
		MediaInfo mediaInfo = new MediaInfo(channel_id, ScreenType.PORTRAIT);
		mediaInfo.setChannelId(channel_id);
		mediaInfo.setReplay(false);
		mediaInfo.setUid(uid);//我的uid
		mediaInfo.setCover(uploadCover);
		PlayerActivity playerActivity = (PlayerActivity) getActivity();
		playerActivity.switchRoom(mediaInfo);
	}

	/**
	 * Once a notice is shown, noticeShown blocks later calls. The icon depends on whether the
	 * title is empty. Tapping the content opens the web page only when is_click is 1. When
	 * is_notice is not 1 the banner is hidden and the flag stays false, so a later bind can still
	 * show a notice.
	 */
	public void showNotice(final PlayerInfo playerInfo) {
		if (noticeShown) {
			return;
		}
		if (playerInfo.getIs_notice() == 1) {
			notice_fl.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.giftbox_in));
			notice_fl.setVisibility(View.VISIBLE);
			String notice_title = playerInfo.getNoticeInfo().getNotice_title();
			if ("".equals(notice_title)) {
				img_notice_type.setBackgroundResource(R.drawable.notice_txt);
			} else {
				img_notice_type.setBackgroundResource(R.drawable.notice_active);
			}
			String notice_content = playerInfo.getNoticeInfo().getNotice_content();
			text_notice_content.setText(notice_content);
			img_notice_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					notice_fl.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.giftbox_out));
					notice_fl.setVisibility(View.GONE);
				}
			});
			text_notice_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (playerInfo.getNoticeInfo().getIs_click() == 1) { //是否跳转
						Bundle bundle = new Bundle();
						bundle.putString("activename", playerInfo.getNoticeInfo().getNotice_h5_title());
						bundle.putString("weburl", playerInfo.getNoticeInfo().getNotice_url());
						bundle.putString("anchor_id", playerInfo.getUid() + "");
						bundle.putString("headImage", playerInfo.getHeadimg());
						bundle.putString("", anchorCid);
						bundle.putString("roomid", playerInfo.getRoom_number());
						bundle.putString("", playerInfo.getId() + "");
						bundle.putString("actype", "2");
						AppUtils.startActivity(getActivity(), WebViewActivity.class, bundle);
					}
				}
			});
			noticeShown = true;
		} else {
			notice_fl.setVisibility(View.GONE);
		}
	}

	/**
	 * On subscribe, follow reminders (type 1) are removed through the iterator, which avoids a
	 * ConcurrentModificationException; history keeps its copies. The follow timer is stopped
	 * whether the user subscribed or unsubscribed.
	 */
	public void onSubscriptionChanged(boolean subscribed) {
		ivIsSub.setVisibility(subscribed? View.INVISIBLE : View.VISIBLE);
		if (subscribed) {
			Iterator<ChatMessageBean> iterator = messages.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().getType() == 1) {
					iterator.remove();
					messageAdapter.notifyDataSetChanged();
				}
			}
		}
		if (followTimer != null && !followTimer.isUnsubscribed()) {
			followTimer.unsubscribe();
		}
	}

	/**
	 * A null argument is ignored. Identity and tokens are re-read from preferences because the
	 * user may have logged in since construction, and the new balances are written back so
	 * showCoinDialog can read them. anchorCid must be updated before requestUserInfo and
	 * refreshChat, which both use it.
	 */
	public void bindPlayerInfo(PlayerInfo playerInfo) {
		if (playerInfo == null) {
			return;
		}

		this.playerInfo = playerInfo;
		anchorCid = playerInfo.getCid();
		uid = SpUtils.getString(getActivity(), "uid");
		accessToken = SpUtils.getString(getActivity(), "Access_token");
		expiresTime = SpUtils.getString(getActivity(), "Expires_time");
		eggs = playerInfo.getYe();
		poor = playerInfo.getPoor();
		showNotice(playerInfo);
		SpUtils.putInt(getActivity(), "Eggs", eggs);
		SpUtils.putInt(getActivity(), "poor", poor);
		ivIsSub.setVisibility(playerInfo.getIs_desrc() == 1? View.INVISIBLE : View.VISIBLE);
		updateActiveView(playerInfo);
		updateActivity(playerInfo);
		EventBus.getDefault().post(new MessageEvent(22));
		requestUserInfo();
		refreshChat();
	}

	/**
	 * Clears both lists together so a later layout switch cannot restore messages from before the
	 * clear.
	 */
	public void clearMessages() {
		if (has_message != null) {
			has_message.setVisibility(View.GONE);
		}
		if (messages != null && messageAdapter != null) {
			messages.clear();
			historyMessages.clear();
			messageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Without a stored uid a login tip is shown; otherwise the chest key from onChestInfo is sent,
	 * and the outcome is handled by returnUserChest.
	 */
	public void openChest() {
		if (SpUtils.getString(getActivity(), "uid").equals("")) {
			showLoginTip(getActivity().getResources().getString(R.string.txt_notlogin_baoxiang_tip), "Gift");
		} else {
			presenter.openChest(playerInfo.getCid(), chestKey, accessToken, expiresTime);
		}
	}

	/**
	 * Checks run in order: network, chat connection, then empty text. Mode 0 takes the tag from
	 * etChat, while other modes keep the tag the caller already set. The button path trims the
	 * text but the keyboard send action does not, so "  " from the button shows the empty-text
	 * toast. After a send the field is cleared, reminders are suppressed through recentlySent, and
	 * the keyboard is hidden.
	 */
	private void sendMessage(String text, int mode) {
		if (!NetworkUtils.isConnected(getActivity())) {
			ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.no_net), 1000);
			return;
		}
		if(!ChatManager.getInstance().isConnected()){
			ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.chat_reconnect), 1000);
			EventBus.getDefault().post(new MessageEvent(65));
			return;
		}
		String content = text;
		if (!content.isEmpty()) {
			if (mode == 0) {
				messageTag = (String) etChat.getTag();
			}
			presenter.sendMessage(anchorCid, messageTag,
					content, "0", SpUtils.getInt(getActivity(), "guard_barrage") + "", uid);
			etChat.setText("");
			recentlySent = true;
			hideKeyboard();
		} else {
			AppUtils.showToast(getActivity(), "Say something to the broadcaster~");
		}
	}
	/**
	 * Sets the tag before calling sendMessage with mode 1, so sendMessage keeps the tag instead of
	 * reading etChat's.
	 */
	public void sendMessageWithTag(String text,String tag){
		String content = text;
		if (!content.isEmpty()) {
			messageTag = tag;
			sendMessage(content,1);
		} else {
			AppUtils.showToast(getActivity(), "Say something to the broadcaster~");
		}
	}
	/**
	 * Sends the coin gift through presenter.sendEggs, whose result goes to returnSendEggs; it is
	 * called from the coin dialog's send listener.
	 */
	private void requestChannelJoin() {
		if (anchorCid != null && !"".equals(uid)) {
			presenter.sendEggs(accessToken, expiresTime, anchorCid, uid);
		} else {
			Log.e("", "channel id==null");
		}
	}

	/**
	 * Balances are reloaded from preferences so the dialog shows the latest stored values. A
	 * dialog is kept and reused until the layout mode changes, and its listener and balance are
	 * set again before each show.
	 */
	public void showCoinDialog(Context context) {
		if (!NetworkUtils.isConnected(getActivity())) {
			ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.no_net), 1000);
			return;
		}
		if(!ChatManager.getInstance().isConnected()){
			ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.chat_reconnect), 1000);
			EventBus.getDefault().post(new MessageEvent(65));
			return;
		}

		eggs = SpUtils.getInt(getActivity(), "Eggs");
		poor = SpUtils.getInt(getActivity(), "poor");

		if (!SpUtils.getString(getActivity(), "uid").equals("")) {
			if (coinDialog == null) {
				if (layoutMode.equals("vertical")) {
					coinDialog = new CoinDialog(context, poor, eggs, layoutMode, false);
				} else {
					coinDialog = new CoinDialog(context, poor, eggs, layoutMode, true, true);
				}
			} else if (!coinDialog.getOrientation().equals(layoutMode)) {
				if (layoutMode.equals("vertical")) {
					coinDialog = new CoinDialog(context, poor, eggs, layoutMode, false);
				} else {
					coinDialog = new CoinDialog(context, poor, eggs, layoutMode, true, true);
				}
			}
			coinDialog.setListener(new CoinDialog.EggsGiftListener() {
				@Override
				public void onSend() {
					requestChannelJoin();
				}
			});
			coinDialog.updateBalance(eggs, poor);
			coinDialog.showDialog();
		} else {
			showLoginTip(getActivity().getResources().getString(R.string.txt_notlogin_dou_tip), "Gift");
		}
	}

	/**
	 * Because giftDialog is cleared first, each call builds a new dialog with the current gift
	 * list and layout, after the same network and chat checks as the coin dialog.
	 */
	public void showGiftDialog(final Context context) {
		giftDialog = null;
		if (!NetworkUtils.isConnected(getActivity())) {
			ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.net_error), 1000);
			return;
		}
		if(!ChatManager.getInstance().isConnected()){
			ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.chat_reconnect), 1000);
			EventBus.getDefault().post(new MessageEvent(65));
			return;
		}
		if (!SpUtils.getString(getActivity(), "uid").equals("")) {
			hideKeyboard();
			if (giftDialog == null) {
				if (layoutMode.equals("vertical")) {
					giftDialog = new SendGiftDialog(context, gifts, layoutMode, false);
				} else {
					giftDialog = new SendGiftDialog(context, gifts, layoutMode, true);
				}
			} else if (!giftDialog.getOrientation().equals(layoutMode)) {
				if (layoutMode.equals("vertical")) {
					giftDialog = new SendGiftDialog(context, gifts, layoutMode, false);
				} else {
					giftDialog = new SendGiftDialog(context, gifts, layoutMode, true);
				}
			}
			giftDialog.setListener(new SendGiftDialog.SendGiftListener() {

				@Override
				public void onClose() {

				}

				@Override
				public void onSendGift(String name, int money, String gain, boolean isBag, String amountNumber, String rid) {
					String phone = SpUtils.getString(getActivity(), "phone");
					if ("".equals(phone)) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), BindActivity.class);
						getActivity().startActivity(intent);
					} else {
						if (isBag && "".equals(name)) {
							giftDialog.dismissDialog();
							EventBus.getDefault().post(new MessageEvent(66));
						} else {
							String channelId = SpUtils.getString(getActivity(), "channelID");
							if (channelId != null && !"".equals(channelId)) {
								Map<String, String> map = new TreeMap<>();
								map.put("uid", SpUtils.getString(getActivity(), "uid"));
								map.put("t_count", gain + "");
								map.put("", anchorCid);
								map.put("gift", name);
								String if_bag = "";
								if (isBag) {
									if_bag = "1";
								} else {
									if_bag = "0";
								}
								map.put("isbag", if_bag);
								String mp_openid = SignUtils.getInstance().getOpenId(getActivity());
								map.put("mp_openid", mp_openid);
								presenter.sendGift(accessToken, expiresTime, anchorCid, name,
										gain + "", if_bag, mp_openid,
										SignUtils.getInstance().sign(getActivity(), map), SignUtils.getInstance().getTimestamp(), SpUtils.getString(getActivity(), "uid"));
							} else {
								Log.e("", "channel id==null");
							}
						}
					}
				}

				@Override
				public void onRequestBackpack() {
					String uid = SpUtils.getString(getActivity(), "uid");
					if (!"".equals(uid)) {
						Map<String, String> maps = new TreeMap<>();
						maps.put("uid", uid);
						presenter.requestBackpack(accessToken, expiresTime,
								SignUtils.getInstance().sign(getActivity(), maps),
								SignUtils.getInstance().getTimestamp(), uid);
					}
				}

				@Override
				public void onRecharge(GiftBeans.DataBean dataBean, String num, String fromPage) {
					Bundle bundle = new Bundle();
					bundle.putString("uid", uid);
					if (fromPage.contains("")) {
						bundle.putString("paySource", fromPage);
					} else {
						bundle.putString("paySource", "");
					}
					if (dataBean != null) {
						try {
							int price = (int) Math.ceil(Integer.valueOf(num) * Double.valueOf(dataBean.getPrice1()));
							bundle.putInt("CHARGE_REQUIRE_MONEY", price);
						}catch (Exception e){}
					}
					AppUtils.startActivityForResult(getActivity(), PayActivity.class, bundle, 0);
				}

				@Override
				public void onRequestMoney() {
					requestFanInfo();
				}
			});
			giftDialog.showDialog();
		} else {
			showLoginTip(getActivity().getResources().getString(R.string.txt_notlogin_gift_tip), "Gift");
		}
	}

	@Override
	public void returnSendMessage(SendMsgBackBean sendMsgBackBean) {
		if (sendMsgBackBean != null) {
			if (!"200".equals(sendMsgBackBean.getCode())) {
				AppUtils.showToast(getActivity(), sendMsgBackBean.getMessage());
			}
		}
	}

	@Override
	@OnClick({R.id.ivDanmu, R.id.ivGif, R.id.guard_open, R.id.send_messsage_btn, R.id.has_message, R.id.fans_root,R.id.iv_is_sub,
			R.id.active_first_rl,R.id.active_second_rl,R.id.chat_active_close,R.id.chat_active_iv})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivDanmu:
				showCoinDialog(getActivity());
				break;
			case R.id.ivGif:
				showGiftDialog(getActivity());
				break;
			case R.id.guard_open:
				if (playerInfo != null) {
					presenter.requestGuardList(playerInfo.getChannel_uid());
				}
				break;
			case R.id.send_messsage_btn:
				sendMessage(etChat.getText().toString().trim(), 0);
				break;
			case R.id.has_message:
				has_message.setVisibility(View.GONE);
				autoScroll = true;
				lvMessage.setSelection(messages.size() - 1);
				break;
			case R.id.fans_root:
				if("".equals(SpUtils.getString(getActivity(), "uid"))){
					showLoginTip(getActivity().getResources().getString(R.string.txt_notlogin_wear_tip), "Messaging");
					return;
				}
				if(fansData != null) {
					if(fanDialog == null) {
						fanDialog = new FanLevelDialog(getActivity(), "vertical", fansData.getFanStatus(), fansData);
						fanDialog.setListener(this);
						hideKeyboard();
					}
					fanDialog.showDialog();
				}else{
				    ToastUtils.show(getActivity(), "No Fan Level Data", 3000);
                }
				break;
			case R.id.active_first_rl:
				// The first slot needs a non-empty list and the second a list of exactly two.
				// is_channel 0 opens a web page; otherwise a different channel is opened by
				// disconnecting chat, finishing this activity and starting a new player, and
				// tapping the current channel does nothing.
				if(playerInfo.getActiveList() != null &&  playerInfo.getActiveList().size() != 0 ){
					if (playerInfo.getActiveList().get(0).getIs_channel() == 0) {//表示活动需要WebView
						Bundle bundle = new Bundle();
						bundle.putString("activename", playerInfo.getActiveList().get(0).getActivename());
						bundle.putString("weburl", playerInfo.getActiveList().get(0).getUrl());
						bundle.putInt("uid", playerInfo.getUid());
						bundle.putString("headImage", playerInfo.getHeadimg());
						bundle.putString("", anchorCid);
						bundle.putString("roomid", playerInfo.getRoom_number());
						bundle.putString("", playerInfo.getActiveList().get(0).getId());
						bundle.putString("actype", "2");
						AppUtils.startActivity(getActivity(), WebViewActivity.class, bundle);
					} else {//不需要WebView 跳转

						if (anchorCid.equals(playerInfo.getActiveList().get(0).getCid())) {
							return;
						}
						String type = String.valueOf(playerInfo.getActiveList().get(0).getScreenType());
						ChatManager.getInstance().disconnect();
						EventBus.getDefault().post(new MessageEvent(32));
						getActivity().finish();
						MediaInfo mediaInfo = new MediaInfo(playerInfo.getActiveList().get(0).getCid(), ScreenType.getScreenTypeByType(type));
						mediaInfo.setUid(uid);//我的uid
						PlayerActivity.start(getActivity(), mediaInfo);
					}
				}

				break;
			case R.id.active_second_rl:
				if(playerInfo.getActiveList() != null && playerInfo.getActiveList().size() == 2){
					if (playerInfo.getActiveList().get(1).getIs_channel() == 0) {//表示活动需要WebView
						Bundle bundle = new Bundle();
						bundle.putString("activename", playerInfo.getActiveList().get(1).getActivename());
						bundle.putString("weburl", playerInfo.getActiveList().get(1).getUrl());
						bundle.putInt("uid", playerInfo.getUid());
						bundle.putString("headImage", playerInfo.getHeadimg());
						bundle.putString("", anchorCid);
						bundle.putString("roomid", playerInfo.getRoom_number());
						bundle.putString("", playerInfo.getActiveList().get(1).getId());
						bundle.putString("actype", "2");
						AppUtils.startActivity(getActivity(), WebViewActivity.class, bundle);
					} else {//不需要WebView 跳转
						if (anchorCid.equals(playerInfo.getActiveList().get(1).getCid())) {
							return;
						}


						ScreenType screenType = ScreenType.getScreenTypeByType(String.valueOf(playerInfo.getActiveList().get(1).getScreenType()));
						ChatManager.getInstance().disconnect();
						EventBus.getDefault().post(new MessageEvent(32));
						getActivity().finish();
						MediaInfo mediaInfo = new MediaInfo(playerInfo.getActiveList().get(1).getCid(),  screenType);
						mediaInfo.setUid(uid);//我的uid
						PlayerActivity.start(getActivity(), mediaInfo);
					}
				}
				break;
			case R.id.chat_active_close:
				// The close button hides the activity banner only; updateActivity shows it again
				// on the next bind if is_activity is 1.
				if(chatActiveRl.getVisibility() == View.VISIBLE){
					chatActiveRl.setVisibility(View.GONE);
				}
				break;
			case R.id.chat_active_iv:
				if(playerInfo != null){
					if(!TextUtils.isEmpty(playerInfo.getActivity_url())){
						Bundle bundle = new Bundle();
						bundle.putString("activename", playerInfo.getActivity_title());
						bundle.putString("weburl", playerInfo.getActivity_url());
						bundle.putInt("uid", playerInfo.getUid());
						bundle.putString("headImage", playerInfo.getHeadimg());
						bundle.putString("", anchorCid);
						bundle.putString("roomid", playerInfo.getRoom_number());
						bundle.putString("", playerInfo.getActivityid());
						bundle.putString("actype", "1");
						AppUtils.startActivity(getActivity(), WebViewActivity.class, bundle);
					}
				}
				break;
			case R.id.iv_is_sub:
				if(listener != null)
					listener.onAction(v.getId());
				break;
		}
	}

	@Override
	public void returnDanmuColor(DanmuColorBean danmuColorBean) {
		if (danmuColorBean != null) {
			List<DanmuColorInfo> mList = new ArrayList<>();
			DanmuColorInfo danmuColorInfo = new DanmuColorInfo();
			danmuColorInfo.setColor_css("");
			danmuColorInfo.setKey(0);
			mList.add(danmuColorInfo);
			if (playerInfo != null) {
				DanmuColorInfo danmuColorInfo2 = new DanmuColorInfo();
				danmuColorInfo2.setColor_css("");
				danmuColorInfo2.setKey(0);
				mList.add(danmuColorInfo2);
			}

			mList.addAll(danmuColorBean.getData().getColor_cfg());
			danMuColorPickerWindow.setmList(mList);
			danMuColorPickerWindow.setPlayerInfo(playerInfo);
			SpUtils.putInt(getActivity(), "cardNum", danmuColorBean.getData().getCard_num());
		}

	}

	@Override
	public void returnSendEggs(SendBean sendBean) {
		if (sendBean != null) {
			if (sendBean.getData() != null && sendBean.isStatus()) {
				AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.success));
				eggs = sendBean.getData().getMoney().getYe();
				poor = sendBean.getData().getMoney().getPoor();
				SpUtils.putInt(getActivity(), "Eggs", eggs);
				SpUtils.putInt(getActivity(), "poor", poor);
				coinDialog.updateBalance(eggs, poor);
			} else {
				AppUtils.showToast(getActivity(), "Failed");
			}
		}
	}

	@Override
	public void returnSendGift(SendGiftBean sendGiftBean) {
		if (sendGiftBean != null) {
			if (sendGiftBean.getCode() == 200) {
				SpUtils.putString(getActivity(), "money_one", "" + sendGiftBean.getData().getMoney().getCoin());
				giftDialog.updateMoney(sendGiftBean.getData().getMoney().getCoin(), sendGiftBean.getData().getMoney().getBean());
				giftDialog.onGiftSent();
				eggs = sendGiftBean.getData().getMoney().getYe();
				poor = sendGiftBean.getData().getMoney().getPoor();
				SpUtils.putInt(getActivity(), "Eggs", eggs);
				SpUtils.putInt(getActivity(), "poor", poor);
			} else {
				if ("".equals(sendGiftBean.getMessage())) {
					if(balancePopup != null && balancePopup.isPopupShowing()) {
						return;
					}
					balancePopup = new BalancePopup(getActivity(), getActivity().getString(R.string.txt_balance_insufficient),
							getActivity().getString(R.string.txt_remind_later), getActivity().getString(R.string.txt_recharge_now),
							!"vertical".equals(layoutMode));
					balancePopup.setListener(new BalancePopup.ConfirmPopupListener() {
						@Override
						public void onCancel() {
							if(giftDialog != null && giftDialog.isDialogShowing()) {
								giftDialog.restoreDialog();
							}
						}
						@Override
						public void onConfirm() {
							balancePopup.dismissPopup();
							if(giftDialog != null && giftDialog.isDialogShowing()) {
								giftDialog.openRecharge("");
							}
						}
					});
					balancePopup.showPopup();
				} else {
					ToastUtils.show(getActivity(), sendGiftBean.getMessage(), 1000);
				}
			}
		}
	}

	@Override
	public void returnMoney(MoneyBean moneyBean) {
		if (moneyBean != null) {
			SpUtils.putString(getActivity(), "money_one", "" + moneyBean.getData().getCoin());
			SpUtils.putInt(getActivity(),"Eggs",moneyBean.getData().getFreebean());
			if(giftDialog != null)
				giftDialog.updateMoney(moneyBean.getData().getCoin(),moneyBean.getData().getBean());
			if(coinDialog != null)
				coinDialog.updateBalance(moneyBean.getData().getFreebean(),poor);
		}
	}

	@Override
	public void returnBackpack(BackpackBean backpackBean) {
		if(backpackBean != null){
			giftDialog.setBackpack(backpackBean);
		}
	}

	@Override
	public void returnUserChest(UserChestBean data) {
		if (congratsPopup != null && congratsPopup.isShowing()) {
			congratsPopup = null;
		}
		if (data.isStatus()) {
			chestReady = false;
			chatZhaocaimaoRl.setClickable(true);
			SpUtils.putString(getActivity(), "treasure_key", chestKey);
			congratsPopup = new ChestPopup(getActivity(), " Congratulations：",
					data.getData().getProp_name() + " * " + data.getData().getNum(),
					!"vertical".equals(layoutMode));
			congratsPopup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
			if (!"".equals(SpUtils.getString(getActivity(), "uid"))) {
				Map<String, String> maps = new TreeMap<>();
				maps.put("uid", SpUtils.getString(getActivity(), "uid"));
				presenter.requestMoney(accessToken, expiresTime,
						SignUtils.getInstance().sign(getActivity(), maps),
						SignUtils.getInstance().getTimestamp(), SpUtils.getString(getActivity(), "uid"));
			}
		} else {
			chestReady = false;
			chatZhaocaimaoRl.setClickable(true);
			chatZhaocaimaoRl.setVisibility(View.INVISIBLE);
			congratsPopup = new ChestPopup(getActivity(), "", data.getMessage(),
					!"vertical".equals(layoutMode));
			congratsPopup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}
		EventBus.getDefault().post(new MessageEvent(22));
	}

	/**
	 * Without a successful status and data the chest area is hidden; otherwise the key is stored
	 * before updateChest, which compares it with the saved claimed key.
	 */
	public void onChestInfo(boolean status, ChestBeanInfo.DataBean bean, int num) {
		if (status && bean != null) {
			chestKey = bean.getKey();
			int counts = bean.getCountdown();
			int lostTime = bean.getLostTime();
			int received = bean.getIs_received();
			updateChest(lostTime, counts, received, num);
		} else {
			chatZhaocaimaoRl.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The banner is hidden first, so a null info leaves it hidden; with is_activity 1 it is shown
	 * and its image is loaded.
	 */
	private void updateActivity( PlayerInfo info){
    	chatActiveRl.setVisibility(View.GONE);
    	if(info != null){
			if(info.getIs_activity() == 1){
				chatActiveRl.setVisibility(View.VISIBLE);
				String url = "http://api.streaming.example/" + info.getActivity_img();
				RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.d).u();
				Glide.with(getActivity()).load(url).apply(options).into(chatActiveIv);
			}else{
				chatActiveRl.setVisibility(View.GONE);
			}
		}
	}

	private void openLogin() {
		Bundle bundle = new Bundle();
		bundle.putInt("PLAYER_INTENT_KEY", 7);
		LoginActivity.startForResult(getActivity(), "Messaging", bundle, 6666);
	}

	@Override
	public void returnGuardList(GuardListBean guardListBean) {
		if(guardListDialog != null && guardListDialog.isDialogShowing()){
			return;
		}
		guardListDialog = new GuardListDialog(getActivity(),guardListBean);
		guardListDialog.setPlayerInfo(playerInfo);
		guardListDialog.setListener(new GuardListDialog.GuardListListener(){
			@Override
			public void onOpenGuard(GuardListBean.GuardListInfo info) {
				if(playerInfo != null){
					if (SpUtils.getString(getActivity(), "uid").equals("")) {
						tipPopup = new TipPopup(getActivity(),getActivity().getResources().getString(R.string.txt_notlogin_guard_open_tip),
								!"vertical".equals(layoutMode));
						tipPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
						tipPopup.setListener(new TipPopup.TipPopupListener() {
							@Override
							public void onConfirm() {
								openLogin();
							}
						});
					} else {
						GuardBuyPopup popup = new GuardBuyPopup(getActivity(),getActivity(),playerInfo);
						popup.showAtLocation(getRootView(),Gravity.CENTER,0,0);
					}
					guardListDialog.dismissDialog();
				}
			}
			@Override
			public void onGuardUserClick(String cid,String userName,String headImg, PlayerInfo playerInfo) {
				guardUid = cid;
				guardName = userName;
				guardHead = headImg;
				if (guardUid != null) {
					if(guardPopup != null && guardPopup.isShowing()){
						guardPopup.dismiss();
					}
					Map<String, String> params = new TreeMap<>();
					params.put("uid", guardUid);
					presenter.requestUserGuardList(guardUid, SignUtils.getInstance().signGuest(getActivity(), params),
							SignUtils.getInstance().getTimestamp());
				} else {
					guardListDialog.dismissDialog();
					if (SpUtils.getString(getActivity(), "uid").equals("")) {
						showLoginTip(getActivity().getResources().getString(R.string.txt_notlogin_sendchat_tip), "Messaging");
					} else {
						if(guardBuyPopup != null && guardBuyPopup.isShowing()){
							guardBuyPopup.dismiss();
						}
						guardBuyPopup = new GuardBuyPopup(getActivity(),getActivity(),
								playerInfo,!"vertical".equals(layoutMode));
						guardBuyPopup.showAtLocation(getRootView(),Gravity.CENTER,0,0);
					}
				}

			}
		});
		guardListDialog.showDialog();
	}

	@Override
	public void returnUserGuardList(GuardListBean guardListBean) {
		if(guardListBean.isStatus() == true){
			guardListDialog.dismissDialog();
			if(guardPopup != null && guardPopup.isShowing()){
				guardPopup.dismiss();
			}
			guardPopup = new GuardListPopup(guardListener,getRootView(),getActivity(), guardListBean, anchorCid,
					guardName, guardHead, getActivity(), playerInfo,!"vertical".equals(layoutMode));
			guardPopup.showAtLocation(getRootView(),Gravity.CENTER,0,0);
		}
	}

	@Override
	public void returnFanInfo(FansInfo fansInfo) {
		if (fansInfo != null && fansInfo.getData() != null) {
			fansData = fansInfo.getData();
			refreshFanView();
			if(fansData != null && fanDialog != null)
				fanDialog.updateFansData(fansData.getFanStatus(),fansData);
		}
	}
	/**
	 * Statuses -1 and 0 show "none", 1 shows "not worn", and 2 shows the badge note in a tier
	 * chosen by level: above 20 is tier 4, above 15 tier 3, above 10 tier 2, above 5 tier 1, and
	 * anything else tier 0. For example, level 16 gets tier 3 and level 5 gets tier 0. Other
	 * statuses leave the view unchanged.
	 */
	private void refreshFanView(){
		if (fansData != null) {
			if (fansData.getFanStatus() == -1) {
				fans.setSelected(false);
				fans_name.setText(getActivity().getResources().getText(R.string.none));
				fans_name.setTextColor(getActivity().getResources().getColor(R.color.fans_color_null));
				fans_name.setBackgroundDrawable(null);
			} else if (fansData.getFanStatus() == 0) {
				fans.setSelected(false);
				fans_name.setText(getActivity().getResources().getText(R.string.none));
				fans_name.setTextColor(getActivity().getResources().getColor(R.color.fans_color_null));
				fans_name.setBackgroundDrawable(null);
			} else if (fansData.getFanStatus() == 1) {
				fans.setSelected(false);
				fans_name.setText(getActivity().getResources().getText(R.string.not_worn));
				fans_name.setTextColor(getActivity().getResources().getColor(R.color.fans_color_null));
				fans_name.setBackgroundDrawable(null);
			} else if (fansData.getFanStatus() == 2) {
				fans.setSelected(true);
				fans_name.setText(fansData.getNote());
				if (fansData.getLv() > 20) {
					fans_name.setTextColor(getActivity().getResources().getColor(R.color.fans_color_4));
					fans_name.setBackgroundResource(R.drawable.fans_note_4);
				} else if (fansData.getLv() > 15) {
					fans_name.setTextColor(getActivity().getResources().getColor(R.color.fans_color_3));
					fans_name.setBackgroundResource(R.drawable.fans_note_3);
				} else if (fansData.getLv() > 10) {
					fans_name.setTextColor(getActivity().getResources().getColor(R.color.fans_color_2));
					fans_name.setBackgroundResource(R.drawable.fans_note_2);
				} else if (fansData.getLv() > 5) {
					fans_name.setTextColor(getActivity().getResources().getColor(R.color.fans_color_1));
					fans_name.setBackgroundResource(R.drawable.fans_note_1);
				} else {
					fans_name.setTextColor(getActivity().getResources().getColor(R.color.fans_color_0));
					fans_name.setBackgroundResource(R.drawable.fans_note_0);
				}
			}
		}
	}

	@Override
	public void returnFanPlatform(FansInfo fansInfo){
		Log.e("", "returnFanPlatform: ");
		if (fansInfo != null && fansInfo.getData() != null) {
			fansData = fansInfo.getData();
			refreshFanView();
			if(fansData != null && fanDialog != null)
				fanDialog.updateFansData(fansData.getFanStatus(),fansData);
		}
	}

	/**
	 * The countdown is in seconds and is turned into milliseconds, so 90 becomes 90000. If the
	 * saved claimed key matches and more than one chest remains, an event is posted; a matching
	 * key with one chest hides the area; a new key starts the countdown, or marks the chest ready
	 * at once when the count is 0.
	 */
	public void updateChest(int lostTime, int counts, int received, int num) {
		long countTimeL = counts * 1000L;
		chatZhaocaimaoRl.setVisibility(View.VISIBLE);
		chestReady = false;
		chatZhaocaimaoIv.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.baoxiang_count_down));
		if (num > 1) {
			chatBaoxiangTvSum.setVisibility(View.VISIBLE);
			chatBaoxiangTvSum.setText(num + "");
		} else {
			chatBaoxiangTvSum.setVisibility(View.GONE);
		}
		if (SpUtils.getString(getActivity(), "treasure_key").equals(chestKey) && num > 1) {
			EventBus.getDefault().post(new MessageEvent(22));
		} else if (SpUtils.getString(getActivity(), "treasure_key").equals(chestKey) && num == 1) {
			chatZhaocaimaoRl.setVisibility(View.GONE);
		} else if (!SpUtils.getString(getActivity(), "treasure_key").equals(chestKey)) {
			if (counts != 0) {
				chatBaoxiangTvStatus.setVisibility(View.GONE);
				chatBaocxiangTvTime.setVisibility(View.VISIBLE);
				chatBaocxiangTvTime.start(countTimeL);
				chatBaocxiangTvTime.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
					@Override
					public void onEnd(CountdownView cv) {
						chatZhaocaimaoIv.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.baoxiang_recive_icon));
						chatBaoxiangTvStatus.setVisibility(View.VISIBLE);
						chatBaocxiangTvTime.setVisibility(View.GONE);
						chatBaoxiangTvStatus.setText(getActivity().getResources().getText(R.string.ready));
						chestReady = true;
					}
				});
			} else {
				chatZhaocaimaoIv.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.baoxiang_recive_icon));
				chatBaoxiangTvStatus.setVisibility(View.VISIBLE);
				chatBaocxiangTvTime.setVisibility(View.GONE);
				chatBaoxiangTvStatus.setText(getActivity().getResources().getText(R.string.ready));
				chestReady = true;
			}
		}
	}

	/**
	 * Requests the wallet balance, which returnMoney handles; the gift dialog's onRequestMoney
	 * calls it.
	 */
	private void requestFanInfo() {
		if (!"".equals(uid)) {
			Map<String, String> maps = new TreeMap<>();
			maps.put("uid", uid);
			presenter.requestMoney(accessToken, expiresTime,
					SignUtils.getInstance().sign(getActivity(), maps),
					SignUtils.getInstance().getTimestamp(), uid);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		try {
			if (id == R.id.etChat) {
				if (SpUtils.getString(getActivity(), "uid").equals("")) {
					if(loginTipDialog == null){
						loginTipDialog = new ActionDialog(getActivity(), R.style.DialogStyle);
					}
					loginTipDialog.setContent(getActivity().getResources().getString(R.string.txt_notlogin_sendchat_tip),null,"");
					loginTipDialog.show();
				} else {
					EventBus.getDefault().post(new MessageEvent(67));
				}
			} else {
				hideKeyboard();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void hideKeyboard() {
		if(getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
		}
	}

	/**
	 * Focus is requested before showSoftInput so the keyboard attaches to etChat; flag 1 is
	 * InputMethodManager.SHOW_IMPLICIT.
	 */
	public void showKeyboard() {
		if (getActivity() == null)
			return;
		etChat.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(etChat, 1);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (lvMessage.getLastVisiblePosition() == lvMessage.getCount() - 1) {
			has_message.setVisibility(View.GONE);
			autoScroll = true;
		} else {
			has_message.setVisibility(View.VISIBLE);
			autoScroll = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
	/**
	 * Unbinding clears the ButterKnife-bound views, so this must be the last call on the holder.
	 */
	public void release() {
		if (followTimer != null && !followTimer.isUnsubscribed()) {
			followTimer.unsubscribe();
		}
		if (chatTimer != null && !chatTimer.isUnsubscribed()) {
			chatTimer.unsubscribe();
		}
		binder.unbind();
	}

	/**
	 * Presenter callbacks this panel does not act on are left empty.
	 */
	@Override
	public void returnBaseResult(BaseBean baseBean) {

	}

	@Override
	public void onError(String errorMessage) {

	}

	@Override
	public void returnCheckGuard(CheckGuardBean checkGuardBean){}

	@Override
	public void returnBaseResponse(BaseBean baseBean) {

	}

	@Override
	public void onMessage(String name) {

	}

	@Override
	public void returnChestInfo(ChestBeanInfo bean) {

	}

	@Override
	public void onMessageClick(ChatMessageBean message) {
		if (System.currentTimeMillis() - lastClickTime < 1000) {
			lastClickTime = System.currentTimeMillis();
			return;
		}
		lastClickTime = System.currentTimeMillis();
		if (fragmentManager == null) return;
		if (!"".equals(uid) && "".equals(message.getCode())) {
			ChatMessageBean.Speak messageSpeak = (ChatMessageBean.Speak) message.getMethod();
			if (!uid.equals(messageSpeak.getUser().getUid())) {
				String type = "user";
				switch (playerInfo.getManager()) {
					case 1:
						type = "user";
						break;
					case 2:
						type = "admin";
						break;
					case 3:
						type = "owner";
						break;
				}
				AlertDialogFragment.newInstance(type, messageSpeak).show(fragmentManager, "AlertDialogFragment");
			}
		}
	}


	@Override
	public void onMentionClick(ChatMessageBean message) {
		listener.onAction(1001);
	}

	@Override
	public void onFansClick(ChatMessageBean.Fans messageFans) {
		EventTracker.track(getActivity(), "2", messageFans.getCid());
	}

	@Override
	public void onInputClick() {
		showKeyboard();
	}

	/**
	 * Both picker callbacks ignore the type argument.
	 */
	@Override
	public void onOpenColorPicker(int type) {
		danMuColorPickerWindow.showPicker();
	}


	@Override
	public void onCloseColorPicker(int type) {
		danMuColorPickerWindow.hidePicker();
	}

	/**
	 * These GuardActionListener methods of the holder itself do nothing; the guard actions that do
	 * work are in guardListener from initGuardCallback.
	 */
	@Override
	public void onBuyGuard() {

	}

	@Override
	public void onShowGuardBuy() {

	}

	@Override
	public void onGuardRoomClick(GuardListBean.GuardListInfo guardListInfo) {

	}

	@Override
	public void onGuardClick(ChatMessageBean.Guard messageGuard) {

	}

	@Override
	public void onSpeakClick(ChatMessageBean.Speak speak) {

	}

	@Override
	public void onGuardPanelOpen() {

	}

	@Override
	public void onWearBadge(String channelId, String roomPid) {
		if (!"".equals(uid)) {
			Map<String, String> maps = new TreeMap<>();
			maps.put("uid", uid);
			maps.put("", channelId);
			maps.put("type", roomPid);
			presenter.wearFanBadge(accessToken, expiresTime, uid, channelId, roomPid,
					SignUtils.getInstance().sign(getActivity(), maps), SignUtils.getInstance().getTimestamp());
		}
	}

    @Override
    public void returnPlayerInfo(PlayerInfo data) {

    }

    @Override
    public void returnShareInfo(ShareInfoBean chatShareBean) {

	}

	@Override
	public void returnLeaderBoardPosition(MyLeaderBoardPosition myLeaderBoardPosition) {

	}

	@Override
	public void onRequestComplete() {

	}

	@Override
	public void onShowGuardSelect(){
		hideKeyboard();
		interactPopup = new GuardSelectPopup(getActivity(), playerInfo,this);
		interactPopup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public void returnUserVideo(GetUserVideoResponse userList) {

	}

	@Override
	public void onRequestStart() {

	}

	@Override
	public void returnImPort(ImPort data) {

	}

	@Override
	public void returnPersonCount(PersonCountBean personCountBean) {

	}

	@Override
	public void returnGetBean(GetBeanBean getBeanBean) {

	}

	@Override
	public void onGuardPanelClose(){}

	@Override
	public void returnUnSubData(UnSubDataBean message) {

	}

	/**
	 * Callback for actions that the holder hands up to its owner instead of handling itself.
	 */
	public interface ActionListener {
		void onAction(int action);
	}
	/**
	 * Nothing is added for subscribed users or when a follow reminder is already shown. Type 1
	 * marks the bean so hasFollowReminder and onSubscriptionChanged can find it. The payload is
	 * attached after the bean is already in both lists, and the following notify makes the adapter
	 * draw it.
	 */
	public void addFollowReminder() {
		if (playerInfo.getIs_desrc() == 1) {
			return;
		}
		if (hasFollowReminder()) {
			return;
		}
		ChatMessageBean msg = new ChatMessageBean();
		ChatMessageBean.ReminderFollow follow =
				msg.getNewReminderToFllowInstance("" + playerInfo.getUid(), playerInfo.getUsername(), playerInfo.getTj_pic());
		follow.setIsFollowing(1);
		msg.setType(1);
		addMessage(msg);
		addHistory(msg);
		msg.setMethod(follow);
		messageAdapter.notifyDataSetChanged();
		if (lvMessage != null) {
			lvMessage.setSelection(messages.size() - 1);
		}
	}

	/**
	 * Nothing is added after a recent send or while a chat reminder is already shown. Type 2 marks
	 * it, and it goes into the visible list only, so a later layout switch back to vertical drops
	 * it.
	 */
	public void addChatReminder() {
		if (recentlySent) {
			return;
		}
		if (hasChatReminder()) {
			return;
		}
		ChatMessageBean msg = new ChatMessageBean();
		ChatMessageBean.ReminderToChat reminderToChat
				= msg.getNewReminderToChatInstance("" + playerInfo.getUid(), playerInfo.getUsername(), playerInfo.getTj_pic());
		msg.setType(2);
		addMessage(msg);
		msg.setMethod(reminderToChat);
		messageAdapter.notifyDataSetChanged();
		lvMessage.setSelection(messages.size() - 1);
	}

	/**
	 * Scans only the visible list, so a reminder that was trimmed or cleared from it allows a new
	 * one.
	 */
	private boolean hasChatReminder() {
		if (messages == null) {
			return false;
		}
		for (ChatMessageBean bean : messages) {
			if (bean.getType() == 2) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Scans only the visible list; history copies are not counted.
	 */
	private boolean hasFollowReminder() {
		if (messages == null) {
			return false;
		}
		for (ChatMessageBean bean : messages) {
			if (bean.getType() == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Both starts do nothing while their timer is running. startFollowTimer reads playerInfo, so
	 * bindPlayerInfo must have run before this.
	 */
	public void startTimers() {
		startChatTimer();
		startFollowTimer();
	}

	/**
	 * Stops both timers but keeps the views bound, so startTimers can be called again later,
	 * unlike after release.
	 */
	public void stopTimers() {
		if (chatTimer != null && !chatTimer.isUnsubscribed()) {
			chatTimer.unsubscribe();
		}
		if (followTimer != null && !followTimer.isUnsubscribed()) {
			followTimer.unsubscribe();
		}
	}

}

/*
 * Binds the views of a live publishing screen into fields of a LivePublisherActivity and routes
 * clicks on many of them to that activity's single onClick method. The two-argument constructor
 * looks up every view by resource id under a root view and stores it in an activity field,
 * checking its widget type. For each clickable view it also attaches a debouncing listener and
 * keeps the view in a private field of this binder. unbind() reverses this: it nulls the
 * activity's view fields, removes each listener and drops the binder's own references. After that,
 * any further unbind() call throws.
 */
package tv.elvodex.elvodex.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import tv.elvodex.common.HeartLayout.HeartLayout;
import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.common.dropdownmenu.DropdownButton;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.BeautySettingPannel;
import tv.elvodex.elvodex.widget.LeaderboardButton;

public class LivePublisherActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity, cleared by unbind(); a null value marks the bindings as already released and
   * makes a second unbind() fail.
   */
  private LivePublisherActivity target;
  /**
   * Each of these holds a view that received a click listener so unbind() can detach it; three of
   * them (start capture, content frame, weekly rank) have no matching activity field and are
   * reachable only from here.
   */
  private View viewSendMessage;
  private View viewSendMessageBtn;
  private View viewStartPush;
  private View viewSwitchCamera;
  private View viewClosePush;
  private View viewFaceBeauty;
  private View viewAnchorThumb;
  private View viewAnchorShare;
  private View viewPushRate;
  private View viewAvatar;
  private View viewUserImg;
  private View viewPlay;
  private View viewRankIcon;
  private View viewPushStatus;
  private View viewActiveFirst;
  private View viewProtocol;
  private View viewGameType;
  private View viewHelp;
  private View viewPortrait;
  private View viewLandscape;
  private View viewGuide;
  private View viewShare;
  private View viewStartCapture;
  private View viewContent;
  private View viewWeeklyRank;

  /**
   * Must run on the main thread after the activity's content view is set, since every lookup below
   * is required and fails if the layout is not yet inflated.
   */
  @UiThread
  public LivePublisherActivity_ViewBinding(LivePublisherActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole window,
    // including the framework content frame bound near the end of the other constructor.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view; that view must contain every id used below, including
   * android.R.id.content, or construction throws partway through.
   */
  @UiThread
  public LivePublisherActivity_ViewBinding(LivePublisherActivity target, View source) {
    // Kept so unbind() can clear the activity's fields; the click listeners below capture the
    // constructor parameter, not this field, so they keep working until unbind() removes them.
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted description if the id is
    // absent, and the typed variant also throws if the view is of another class, so a layout
    // mismatch surfaces here by field name rather than as a later null pointer. Because binding
    // runs in order, a failure midway leaves earlier fields assigned and earlier listeners
    // attached.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.vBlur = Utils.findRequiredViewAsType(source, R.id.viewBlur, "field 'vBlur'", ImageView.class);
    target.llGiftContainer = Utils.findRequiredViewAsType(source, R.id.ll_gift_container, "field 'llGiftContainer'", LinearLayout.class);
    // Stored as a plain View, so only its presence is checked, not its widget type.
    target.cancelView = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView'");
    target.videoViewParent = Utils.findRequiredViewAsType(source, R.id.videoViewParent, "field 'videoViewParent'", FrameLayout.class);
    // The description names both the field and the click method, so a missing id reports both uses
    // in one message.
    view = Utils.findRequiredView(source, R.id.sendMessage, "field 'sendMessage' and method 'onClick'");
    // Narrows the already found view to ImageView; a layout declaring this id as another widget
    // throws here after the lookup succeeded.
    target.sendMessage = Utils.castView(view, R.id.sendMessage, "field 'sendMessage'", ImageView.class);
    // Retained separately because unbind() nulls the activity field before it clears listeners,
    // and needs its own reference to reach the view.
    viewSendMessage = view;
    // The debouncing listener drops a further click that arrives before the first click's
    // re-enable is posted back to the main thread, so quick double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick, so the activity can only tell
        // sources apart by the view it is passed.
        target.onClick(v);
      }
    });
    target.rl_danmu_send = Utils.findRequiredViewAsType(source, R.id.rl_danmu_send, "field 'rl_danmu_send'", RelativeLayout.class);
    target.setLayout = Utils.findRequiredViewAsType(source, R.id.setLayout, "field 'setLayout'", LinearLayout.class);
    target.middle_ll = Utils.findRequiredViewAsType(source, R.id.middle_ll, "field 'middle_ll'", LinearLayout.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.etChat, "field 'etChat'", EditText.class);
    // Same pattern as above: find the required view, cast it to its declared type, keep it for
    // unbinding, then attach a debounced click forwarder.
    view = Utils.findRequiredView(source, R.id.send_message_btn, "field 'send_message_btn' and method 'onClick'");
    target.send_message_btn = Utils.castView(view, R.id.send_message_btn, "field 'send_message_btn'", TextView.class);
    viewSendMessageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_push, "field 'start_push' and method 'onClick'");
    target.start_push = Utils.castView(view, R.id.start_push, "field 'start_push'", TextView.class);
    viewStartPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera, "field 'switch_camera' and method 'onClick'");
    target.switch_camera = Utils.castView(view, R.id.switch_camera, "field 'switch_camera'", ImageView.class);
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_push, "field 'close_push' and method 'onClick'");
    target.close_push = Utils.castView(view, R.id.close_push, "field 'close_push'", ImageView.class);
    viewClosePush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFaceBeauty, "field 'btnFaceBeauty' and method 'onClick'");
    target.btnFaceBeauty = Utils.castView(view, R.id.btnFaceBeauty, "field 'btnFaceBeauty'", ImageView.class);
    viewFaceBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a click listener; the activity gets the typed group but any selection handling
    // is not set up by this binder.
    target.resolutionRadioGroup = Utils.findRequiredViewAsType(source, R.id.resolutionRadioGroup, "field 'resolutionRadioGroup'", RadioGroup.class);
    // The cast checks against a custom panel class, so the layout must declare exactly that class
    // or a subclass under this id.
    target.layoutFaceBeauty = Utils.findRequiredViewAsType(source, R.id.layoutFaceBeauty, "field 'layoutFaceBeauty'", BeautySettingPannel.class);
    // The resource id and the activity field share this spelling, so renaming either side means
    // editing both the lookup and the description string.
    view = Utils.findRequiredView(source, R.id.push_anchor_thmub, "field 'push_anchor_thmub' and method 'onClick'");
    target.push_anchor_thmub = Utils.castView(view, R.id.push_anchor_thmub, "field 'push_anchor_thmub'", ImageView.class);
    viewAnchorThumb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_anchor_share, "field 'push_anchor_share' and method 'onClick'");
    target.push_anchor_share = Utils.castView(view, R.id.push_anchor_share, "field 'push_anchor_share'", ImageView.class);
    viewAnchorShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Custom heart animation container bound by type only; no listener is attached.
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", HeartLayout.class);
    view = Utils.findRequiredView(source, R.id.push_rate, "field 'push_rate' and method 'onClick'");
    target.push_rate = Utils.castView(view, R.id.push_rate, "field 'push_rate'", TextView.class);
    viewPushRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name differs from the resource id, so the description string uses the field name
    // the activity declares.
    target.mNetBusyTips = Utils.findRequiredViewAsType(source, R.id.netbusy_tv, "field 'mNetBusyTips'", TextView.class);
    target.layoutBitrate = Utils.findRequiredViewAsType(source, R.id.layoutBitrate, "field 'layoutBitrate'", LinearLayout.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lvMessage, "field 'lvMessage'", ListView.class);
    // A custom editable text view; type checking requires the layout to use this class rather than
    // a plain EditText.
    target.roomName_et = Utils.findRequiredViewAsType(source, R.id.roomName_et, "field 'roomName_et'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.push_avator_iv, "field 'push_avator_iv' and method 'onClick'");
    target.push_avator_iv = Utils.castView(view, R.id.push_avator_iv, "field 'push_avator_iv'", ImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.author_name_tv = Utils.findRequiredViewAsType(source, R.id.author_name_tv, "field 'author_name_tv'", TextView.class);
    target.tv_views = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tv_views'", TextView.class);
    // A plain text view for duration; bound without a click listener.
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_img, "field 'user_img' and method 'onClick'");
    target.user_img = Utils.castView(view, R.id.user_img, "field 'user_img'", ImageView.class);
    viewUserImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.speed_ll = Utils.findRequiredViewAsType(source, R.id.speed_ll, "field 'speed_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views bound here get no listener and need no entry in unbind() beyond nulling
    // the field.
    target.cover_iv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover_iv'", ImageView.class);
    target.author_rl = Utils.findRequiredViewAsType(source, R.id.author_rl, "field 'author_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rank_icon, "field 'rank_icon' and method 'onClick'");
    target.rank_icon = Utils.castView(view, R.id.rank_icon, "field 'rank_icon'", ImageView.class);
    viewRankIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_push_status, "field 'img_push_status' and method 'onClick'");
    target.img_push_status = Utils.castView(view, R.id.img_push_status, "field 'img_push_status'", ImageView.class);
    viewPushStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description uses the field name activeFirstIv while the id is active_first_iv; both
    // spellings matter when matching errors to layout ids.
    view = Utils.findRequiredView(source, R.id.active_first_iv, "field 'activeFirstIv' and method 'onClick'");
    target.activeFirstIv = Utils.castView(view, R.id.active_first_iv, "field 'activeFirstIv'", ImageView.class);
    viewActiveFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A whole LinearLayout is made clickable here, so taps anywhere inside it that children do not
    // consume reach onClick.
    view = Utils.findRequiredView(source, R.id.protocol_ll, "field 'protocol_ll' and method 'onClick'");
    target.protocol_ll = Utils.castView(view, R.id.protocol_ll, "field 'protocol_ll'", LinearLayout.class);
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Animation views are bound by type: one from the Lottie library, one a plain ImageView.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.glideAnimationView = Utils.findRequiredViewAsType(source, R.id.glideAnimationView, "field 'glideAnimationView'", ImageView.class);
    // Custom horizontal list bound by type; no adapter or listener is set here.
    target.hlv_guard = Utils.findRequiredViewAsType(source, R.id.hlv_guard, "field 'hlv_guard'", HorizontalListView.class);
    target.quanzhan_anim_land_rl = Utils.findRequiredViewAsType(source, R.id.quanzhan_anim_land_rl, "field 'quanzhan_anim_land_rl'", RelativeLayout.class);
    target.guard_ll = Utils.findRequiredViewAsType(source, R.id.guard_ll, "field 'guard_ll'", LinearLayout.class);
    // The two dropdown buttons are bound by type only, so this binder attaches nothing that
    // handles their selection.
    target.dropdownGamingType = Utils.findRequiredViewAsType(source, R.id.dropdown_gaming_type, "field 'dropdownGamingType'", DropdownButton.class);
    target.llCategoryType = Utils.findRequiredViewAsType(source, R.id.ll_category_type, "field 'llCategoryType'", LinearLayout.class);
    target.dropdownLanguage = Utils.findRequiredViewAsType(source, R.id.dropdown_language, "field 'dropdownLanguage'", DropdownButton.class);
    // The game type label is both stored and clickable, unlike the dropdowns bound just above it.
    view = Utils.findRequiredView(source, R.id.textViewGameType, "field 'tvGameType' and method 'onClick'");
    target.tvGameType = Utils.castView(view, R.id.textViewGameType, "field 'tvGameType'", TextView.class);
    viewGameType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are bound by type with no click handling.
    target.rlDURecorder = Utils.findRequiredViewAsType(source, R.id.relativeLayoutDURecorder, "field 'rlDURecorder'", RelativeLayout.class);
    target.llPCStream = Utils.findRequiredViewAsType(source, R.id.linearLayoutPCStream, "field 'llPCStream'", LinearLayout.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.textViewUrl, "field 'tvUrl'", TextView.class);
    target.tvStreamKey = Utils.findRequiredViewAsType(source, R.id.textViewStreamKey, "field 'tvStreamKey'", TextView.class);
    target.tvPCStreamInfo = Utils.findRequiredViewAsType(source, R.id.textViewPCStreamInfo, "field 'tvPCStreamInfo'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'tvTitle'", TextView.class);
    // Field bHelp is declared as ImageView, so the layout's view under buttonHelp must be an
    // ImageView even though the id suggests a button.
    view = Utils.findRequiredView(source, R.id.buttonHelp, "field 'bHelp' and method 'onClick'");
    target.bHelp = Utils.castView(view, R.id.buttonHelp, "field 'bHelp'", ImageView.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.imageViewBanner, "field 'ivBanner'", ImageView.class);
    target.rlLeaderboard = Utils.findRequiredViewAsType(source, R.id.rl_leaderboard, "field 'rlLeaderboard'", RelativeLayout.class);
    target.llRotate = Utils.findRequiredViewAsType(source, R.id.linearLayoutRotate, "field 'llRotate'", LinearLayout.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.imageViewPortraitRect, "field 'ivPortrait'", ImageView.class);
    target.ivLandscape = Utils.findRequiredViewAsType(source, R.id.imageViewLandscapeRect, "field 'ivLandscape'", ImageView.class);
    // Both orientation choices are RelativeLayout containers made clickable as a whole; their
    // inner preview images are bound separately above without listeners.
    view = Utils.findRequiredView(source, R.id.buttonPortrait, "field 'bPortrait' and method 'onClick'");
    target.bPortrait = Utils.castView(view, R.id.buttonPortrait, "field 'bPortrait'", RelativeLayout.class);
    viewPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonLandscape, "field 'bLandscape' and method 'onClick'");
    target.bLandscape = Utils.castView(view, R.id.buttonLandscape, "field 'bLandscape'", RelativeLayout.class);
    viewLandscape = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewGuide, "field 'tvGuide' and method 'onClick'");
    target.tvGuide = Utils.castView(view, R.id.textViewGuide, "field 'tvGuide'", TextView.class);
    viewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field ivShare maps to the id buttonShare; the cast requires an ImageView there.
    view = Utils.findRequiredView(source, R.id.buttonShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.buttonShare, "field 'ivShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTNC = Utils.findRequiredViewAsType(source, R.id.textViewTNC, "field 'tvTNC'", TextView.class);
    // Custom leaderboard button bound by type only; it gets no listener here, unlike the weekly
    // rank button bound last.
    target.btnLeaderboard = Utils.findRequiredViewAsType(source, R.id.btn_leaderboard, "field 'btnLeaderboard'", LeaderboardButton.class);
    // Bound only for its click: the description names just the method, and no activity field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.start_capture, "method 'onClick'");
    viewStartCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Framework content frame that hosts the activity layout; its listener fires for taps that no
    // child view consumes, sending them to the same onClick.
    view = Utils.findRequiredView(source, android.R.id.content, "method 'onClick'");
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Another click-only binding; like the two above, the view is held only by this binder.
    view = Utils.findRequiredView(source, R.id.btn_weekly_rank, "method 'onClick'");
    viewWeeklyRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so it can be cleared first; the remaining steps use the local
    // copy.
    LivePublisherActivity target = this.target;
    // A second call finds the field already null and throws instead of running the clean-up again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing before the rest marks the binder as released even if a later step throws.
    this.target = null;

    // Nulls every view field the constructor assigned so the activity no longer holds the inflated
    // views; click-only views have no field to clear.
    target.root = null;
    target.vBlur = null;
    target.llGiftContainer = null;
    target.cancelView = null;
    target.videoViewParent = null;
    target.sendMessage = null;
    target.rl_danmu_send = null;
    target.setLayout = null;
    target.middle_ll = null;
    target.etChat = null;
    target.send_message_btn = null;
    target.start_push = null;
    target.switch_camera = null;
    target.close_push = null;
    target.btnFaceBeauty = null;
    target.resolutionRadioGroup = null;
    target.layoutFaceBeauty = null;
    target.push_anchor_thmub = null;
    target.push_anchor_share = null;
    target.heartLayout = null;
    target.push_rate = null;
    target.mNetBusyTips = null;
    target.layoutBitrate = null;
    target.lvMessage = null;
    target.roomName_et = null;
    target.push_avator_iv = null;
    target.author_name_tv = null;
    target.tv_views = null;
    target.duration = null;
    target.speed = null;
    target.user_img = null;
    target.speed_ll = null;
    target.btnPlay = null;
    target.cover_iv = null;
    target.author_rl = null;
    target.rank_icon = null;
    target.img_push_status = null;
    target.activeFirstIv = null;
    target.protocol_ll = null;
    target.lottieAnimationView = null;
    target.glideAnimationView = null;
    target.hlv_guard = null;
    target.quanzhan_anim_land_rl = null;
    target.guard_ll = null;
    target.dropdownGamingType = null;
    target.llCategoryType = null;
    target.dropdownLanguage = null;
    target.tvGameType = null;
    target.rlDURecorder = null;
    target.llPCStream = null;
    target.tvUrl = null;
    target.tvStreamKey = null;
    target.tvPCStreamInfo = null;
    target.tvTitle = null;
    target.bHelp = null;
    target.ivBanner = null;
    target.rlLeaderboard = null;
    target.llRotate = null;
    target.ivPortrait = null;
    target.ivLandscape = null;
    target.bPortrait = null;
    target.bLandscape = null;
    target.tvGuide = null;
    target.ivShare = null;
    target.tvTNC = null;
    target.btnLeaderboard = null;

    // Removing each listener breaks the link from the view back to the activity captured inside
    // the anonymous listener. Without this, a view that outlives the binding would keep the
    // activity reachable and could still call onClick after unbind.
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewSendMessageBtn.setOnClickListener(null);
    viewSendMessageBtn = null;
    viewStartPush.setOnClickListener(null);
    viewStartPush = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    viewClosePush.setOnClickListener(null);
    viewClosePush = null;
    viewFaceBeauty.setOnClickListener(null);
    viewFaceBeauty = null;
    viewAnchorThumb.setOnClickListener(null);
    viewAnchorThumb = null;
    viewAnchorShare.setOnClickListener(null);
    viewAnchorShare = null;
    viewPushRate.setOnClickListener(null);
    viewPushRate = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewUserImg.setOnClickListener(null);
    viewUserImg = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewRankIcon.setOnClickListener(null);
    viewRankIcon = null;
    viewPushStatus.setOnClickListener(null);
    viewPushStatus = null;
    viewActiveFirst.setOnClickListener(null);
    viewActiveFirst = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewGameType.setOnClickListener(null);
    viewGameType = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewPortrait.setOnClickListener(null);
    viewPortrait = null;
    viewLandscape.setOnClickListener(null);
    viewLandscape = null;
    viewGuide.setOnClickListener(null);
    viewGuide = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    // The last three click-only views are reachable only through these fields, so this is the only
    // place their listeners are removed.
    viewStartCapture.setOnClickListener(null);
    viewStartCapture = null;
    // Clears the listener on the framework content frame, which the window owns and which can
    // outlive the activity's own layout views.
    viewContent.setOnClickListener(null);
    viewContent = null;
    viewWeeklyRank.setOnClickListener(null);
    viewWeeklyRank = null;
  }
}

/*
 * Connects the publishing activity's fields to views in its layout and sends clicks from 21 of
 * those views to the activity's single onClick method. The constructor finds each view by id,
 * checks its class and assigns it to a field. For clickable views it also keeps the raw view in a
 * private field and attaches a debouncing listener. unbind reverses this: it nulls every activity
 * field, then detaches each listener through the kept views, so the views stop holding the
 * activity. Construction must follow layout inflation, and unbind may run only once per instance.
 */
package tv.elvodex.elvodex.ui.push.livepush;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import tv.elvodex.common.HeartLayout.HeartLayout;
import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.common.commonwidget.CleanableEditText;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.push.common.BeautySettingPannel;
import tv.elvodex.elvodex.widget.AuthorView;
import tv.elvodex.elvodex.widget.LeaderboardButton;

public class LivePublisherActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private LivePublisherActivity target;

  /**
   * Each of these holds a clicked view independently of the activity's fields, so unbind can still
   * detach its listener after those fields are nulled. Three of them back views that have no
   * activity field at all.
   */
  private View sendMessageRef;
  private View sendMessageBtnRef;
  private View startPushRef;
  private View chooseStyleRef;
  private View switchCameraRef;
  private View closePushRef;
  private View btnFaceBeautyRef;
  private View switchOrientationRef;
  private View pushAnchorThmubRef;
  private View pushAnchorShareRef;
  private View pushRateRef;
  private View pushAvatorRef;
  private View userImgRef;
  private View btnPlayRef;
  private View rankIconRef;
  private View imgPushStatusRef;
  private View activeFirstRef;
  private View protocolLlRef;
  private View startCaptureRef;
  private View contentRef;
  private View btnWeeklyRankRef;

  @UiThread
  public LivePublisherActivity_ViewBinding(LivePublisherActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Every id below must resolve inside source, or construction stops
   * with an exception naming the missing field or method, and assignments made before that point
   * stay in place.
   */
  @UiThread
  public LivePublisherActivity_ViewBinding(final LivePublisherActivity target, View source) {
    this.target = target;

    // Reused for every clickable lookup; it carries the found view from the lookup to the cast,
    // the kept reference and the listener.
    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.llGiftContainer = Utils.findRequiredViewAsType(source, R.id.ll_gift_container, "field 'llGiftContainer'", LinearLayout.class);
    // The description names both the field and the handler, so a failure message tells which
    // binding needed this id.
    view = Utils.findRequiredView(source, R.id.sendMessage, "field 'sendMessage' and method 'onClick'");
    // castView re-checks the class of the view already found; a mismatch throws rather than
    // storing a wrong type.
    target.sendMessage = Utils.castView(view, R.id.sendMessage, "field 'sendMessage'", ImageView.class);
    sendMessageRef = view;
    // DebouncingOnClickListener ignores a click that arrives while any such listener is still
    // disabled, waiting for the next main-thread pass to re-enable it, so a rapid double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler in this class forwards to the same onClick, so that method has to tell the
        // views apart by the id of v.
        target.onClick(v);
      }
    });
    // Fields with no handler are only looked up and type-checked.
    target.rl_danmu_send = Utils.findRequiredViewAsType(source, R.id.rl_danmu_send, "field 'rl_danmu_send'", RelativeLayout.class);
    target.setLayout = Utils.findRequiredViewAsType(source, R.id.setLayout, "field 'setLayout'", LinearLayout.class);
    target.middle_ll = Utils.findRequiredViewAsType(source, R.id.middle_ll, "field 'middle_ll'", LinearLayout.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.etChat, "field 'etChat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_message_btn, "field 'send_message_btn' and method 'onClick'");
    target.send_message_btn = Utils.castView(view, R.id.send_message_btn, "field 'send_message_btn'", TextView.class);
    sendMessageBtnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_push, "field 'start_push' and method 'onClick'");
    target.start_push = Utils.castView(view, R.id.start_push, "field 'start_push'", TextView.class);
    startPushRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id is choose_style but the field is chose_style, and the description string uses the
    // field spelling, so renaming either side means updating this line to match.
    view = Utils.findRequiredView(source, R.id.choose_style, "field 'chose_style' and method 'onClick'");
    target.chose_style = Utils.castView(view, R.id.choose_style, "field 'chose_style'", TextView.class);
    chooseStyleRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_camera, "field 'switch_camera' and method 'onClick'");
    target.switch_camera = Utils.castView(view, R.id.switch_camera, "field 'switch_camera'", ImageView.class);
    switchCameraRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_push, "field 'close_push' and method 'onClick'");
    target.close_push = Utils.castView(view, R.id.close_push, "field 'close_push'", ImageView.class);
    closePushRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.logViewEvent = Utils.findRequiredViewAsType(source, R.id.logViewEvent, "field 'logViewEvent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFaceBeauty, "field 'btnFaceBeauty' and method 'onClick'");
    target.btnFaceBeauty = Utils.castView(view, R.id.btnFaceBeauty, "field 'btnFaceBeauty'", ImageView.class);
    btnFaceBeautyRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_orientation_iv, "field 'switch_orientation_iv' and method 'onClick'");
    target.switch_orientation_iv = Utils.castView(view, R.id.switch_orientation_iv, "field 'switch_orientation_iv'", ImageView.class);
    switchOrientationRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.resolutionRadioGroup = Utils.findRequiredViewAsType(source, R.id.resolutionRadioGroup, "field 'resolutionRadioGroup'", RadioGroup.class);
    // BeautySettingPannel is a custom view; the element under this id must be that class or a
    // subclass, or the lookup throws.
    target.layoutFaceBeauty = Utils.findRequiredViewAsType(source, R.id.layoutFaceBeauty, "field 'layoutFaceBeauty'", BeautySettingPannel.class);
    view = Utils.findRequiredView(source, R.id.push_anchor_thmub, "field 'push_anchor_thmub' and method 'onClick'");
    target.push_anchor_thmub = Utils.castView(view, R.id.push_anchor_thmub, "field 'push_anchor_thmub'", ImageView.class);
    pushAnchorThmubRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.push_anchor_share, "field 'push_anchor_share' and method 'onClick'");
    target.push_anchor_share = Utils.castView(view, R.id.push_anchor_share, "field 'push_anchor_share'", ImageView.class);
    pushAnchorShareRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", HeartLayout.class);
    view = Utils.findRequiredView(source, R.id.push_rate, "field 'push_rate' and method 'onClick'");
    target.push_rate = Utils.castView(view, R.id.push_rate, "field 'push_rate'", TextView.class);
    pushRateRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name mNetBusyTips differs from its id netbusy_tv, and failure messages report the
    // field name.
    target.mNetBusyTips = Utils.findRequiredViewAsType(source, R.id.netbusy_tv, "field 'mNetBusyTips'", TextView.class);
    target.layoutBitrate = Utils.findRequiredViewAsType(source, R.id.layoutBitrate, "field 'layoutBitrate'", LinearLayout.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lvMessage, "field 'lvMessage'", ListView.class);
    // The element under video_view must be a TXCloudVideoView, the video view class from the
    // Tencent RTMP SDK.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", TXCloudVideoView.class);
    target.roomName_et = Utils.findRequiredViewAsType(source, R.id.roomName_et, "field 'roomName_et'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.push_avator_iv, "field 'push_avator_iv' and method 'onClick'");
    target.push_avator_iv = Utils.castView(view, R.id.push_avator_iv, "field 'push_avator_iv'", ImageView.class);
    pushAvatorRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.author_name_tv = Utils.findRequiredViewAsType(source, R.id.author_name_tv, "field 'author_name_tv'", TextView.class);
    target.tv_views = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tv_views'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_img, "field 'user_img' and method 'onClick'");
    target.user_img = Utils.castView(view, R.id.user_img, "field 'user_img'", ImageView.class);
    userImgRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.speed_ll = Utils.findRequiredViewAsType(source, R.id.speed_ll, "field 'speed_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    btnPlayRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cover_iv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover_iv'", ImageView.class);
    target.author_rl = Utils.findRequiredViewAsType(source, R.id.author_rl, "field 'author_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rank_icon, "field 'rank_icon' and method 'onClick'");
    target.rank_icon = Utils.castView(view, R.id.rank_icon, "field 'rank_icon'", ImageView.class);
    rankIconRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_push_status, "field 'img_push_status' and method 'onClick'");
    target.img_push_status = Utils.castView(view, R.id.img_push_status, "field 'img_push_status'", ImageView.class);
    imgPushStatusRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnLeaderboard = Utils.findRequiredViewAsType(source, R.id.btn_leaderboard, "field 'btnLeaderboard'", LeaderboardButton.class);
    view = Utils.findRequiredView(source, R.id.active_first_iv, "field 'activeFirstIv' and method 'onClick'");
    target.activeFirstIv = Utils.castView(view, R.id.active_first_iv, "field 'activeFirstIv'", ImageView.class);
    activeFirstRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.authorView = Utils.findRequiredViewAsType(source, R.id.authorView, "field 'authorView'", AuthorView.class);
    view = Utils.findRequiredView(source, R.id.protocol_ll, "field 'protocol_ll' and method 'onClick'");
    target.protocol_ll = Utils.castView(view, R.id.protocol_ll, "field 'protocol_ll'", LinearLayout.class);
    protocolLlRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id surfaceView is bound here as a plain SurfaceView, so the element under this id in
    // this layout must extend SurfaceView.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.hlv_guard = Utils.findRequiredViewAsType(source, R.id.hlv_guard, "field 'hlv_guard'", HorizontalListView.class);
    target.quanzhan_anim_land_rl = Utils.findRequiredViewAsType(source, R.id.quanzhan_anim_land_rl, "field 'quanzhan_anim_land_rl'", RelativeLayout.class);
    target.guard_ll = Utils.findRequiredViewAsType(source, R.id.guard_ll, "field 'guard_ll'", LinearLayout.class);
    // All eight pk bindings that follow are required, so the layout must contain every one of
    // these views.
    target.pkOpoonentViewContainerView = Utils.findRequiredViewAsType(source, R.id.pk_opponent_view_container, "field 'pkOpoonentViewContainerView'", RelativeLayout.class);
    target.pkOpponentScoreTextView = Utils.findRequiredViewAsType(source, R.id.pk_opponent_score_tv, "field 'pkOpponentScoreTextView'", TextView.class);
    target.pkInfoContainerView = Utils.findRequiredViewAsType(source, R.id.pk_info_container, "field 'pkInfoContainerView'", LinearLayout.class);
    target.pkCountryFlagImageView = Utils.findRequiredViewAsType(source, R.id.country_flag_iv, "field 'pkCountryFlagImageView'", ImageView.class);
    target.pkRoundTextView = Utils.findRequiredViewAsType(source, R.id.round_tv, "field 'pkRoundTextView'", TextView.class);
    target.pkWinStatusImageView = Utils.findRequiredViewAsType(source, R.id.pk_win_status, "field 'pkWinStatusImageView'", ImageView.class);
    target.pkCountdownTextView = Utils.findRequiredViewAsType(source, R.id.pk_match_countdown_tv, "field 'pkCountdownTextView'", TextView.class);
    target.pkScoreTextView = Utils.findRequiredViewAsType(source, R.id.pk_score_tv, "field 'pkScoreTextView'", TextView.class);
    // This binding and the next two attach a listener without storing the view in any activity
    // field; the kept reference is their only handle.
    view = Utils.findRequiredView(source, R.id.start_capture, "method 'onClick'");
    startCaptureRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // android.R.id.content is the platform container that holds the activity's own layout; it gets
    // clicks that no child view consumes.
    view = Utils.findRequiredView(source, android.R.id.content, "method 'onClick'");
    contentRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weekly_rank, "method 'onClick'");
    btnWeeklyRankRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing this.target first makes any later call fail with IllegalStateException instead of
   * nulling fields again. The annotation requires a subclass that overrides this method to call
   * this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    LivePublisherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field set by the constructor is nulled, so the activity no longer points at
    // views from this layout.
    target.root = null;
    target.llGiftContainer = null;
    target.sendMessage = null;
    target.rl_danmu_send = null;
    target.setLayout = null;
    target.middle_ll = null;
    target.etChat = null;
    target.send_message_btn = null;
    target.start_push = null;
    target.chose_style = null;
    target.switch_camera = null;
    target.close_push = null;
    target.logViewEvent = null;
    target.btnFaceBeauty = null;
    target.switch_orientation_iv = null;
    target.resolutionRadioGroup = null;
    target.layoutFaceBeauty = null;
    target.push_anchor_thmub = null;
    target.scrollview = null;
    target.push_anchor_share = null;
    target.heartLayout = null;
    target.push_rate = null;
    target.mNetBusyTips = null;
    target.layoutBitrate = null;
    target.lvMessage = null;
    target.video_view = null;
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
    target.btnLeaderboard = null;
    target.activeFirstIv = null;
    target.authorView = null;
    target.protocol_ll = null;
    target.surfaceView = null;
    target.hlv_guard = null;
    target.quanzhan_anim_land_rl = null;
    target.guard_ll = null;
    target.pkOpoonentViewContainerView = null;
    target.pkOpponentScoreTextView = null;
    target.pkInfoContainerView = null;
    target.pkCountryFlagImageView = null;
    target.pkRoundTextView = null;
    target.pkWinStatusImageView = null;
    target.pkCountdownTextView = null;
    target.pkScoreTextView = null;

    // Each anonymous listener captured the final target parameter. Removing the listener from its
    // view drops the view's hold on the activity, and the kept reference is nulled afterward.
    sendMessageRef.setOnClickListener(null);
    sendMessageRef = null;
    sendMessageBtnRef.setOnClickListener(null);
    sendMessageBtnRef = null;
    startPushRef.setOnClickListener(null);
    startPushRef = null;
    chooseStyleRef.setOnClickListener(null);
    chooseStyleRef = null;
    switchCameraRef.setOnClickListener(null);
    switchCameraRef = null;
    closePushRef.setOnClickListener(null);
    closePushRef = null;
    btnFaceBeautyRef.setOnClickListener(null);
    btnFaceBeautyRef = null;
    switchOrientationRef.setOnClickListener(null);
    switchOrientationRef = null;
    pushAnchorThmubRef.setOnClickListener(null);
    pushAnchorThmubRef = null;
    pushAnchorShareRef.setOnClickListener(null);
    pushAnchorShareRef = null;
    pushRateRef.setOnClickListener(null);
    pushRateRef = null;
    pushAvatorRef.setOnClickListener(null);
    pushAvatorRef = null;
    userImgRef.setOnClickListener(null);
    userImgRef = null;
    btnPlayRef.setOnClickListener(null);
    btnPlayRef = null;
    rankIconRef.setOnClickListener(null);
    rankIconRef = null;
    imgPushStatusRef.setOnClickListener(null);
    imgPushStatusRef = null;
    activeFirstRef.setOnClickListener(null);
    activeFirstRef = null;
    protocolLlRef.setOnClickListener(null);
    protocolLlRef = null;
    // These three views have no activity field, so the kept references are the only way to reach
    // and clear their listeners.
    startCaptureRef.setOnClickListener(null);
    startCaptureRef = null;
    contentRef.setOnClickListener(null);
    contentRef = null;
    btnWeeklyRankRef.setOnClickListener(null);
    btnWeeklyRankRef = null;
  }
}

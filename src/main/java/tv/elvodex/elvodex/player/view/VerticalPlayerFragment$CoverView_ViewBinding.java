/*
 * Connects a CoverView's fields to views found by id under a given root view, and routes clicks on
 * twenty of those views to the CoverView's single onClick method. The constructor does every
 * lookup in one pass, and each required lookup throws if the id is absent or the view has the
 * wrong class. So a layout missing any of these ids never yields a binding object. The binding
 * keeps the CoverView and each clickable view so that unbind can later null the CoverView's view
 * fields and detach every listener. unbind may run once; a second call throws.
 */
package tv.elvodex.elvodex.player.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.robinhood.ticker.TickerView;

import tv.elvodex.common.HeartLayout.HeartLayout;
import tv.elvodex.common.banner.MZBannerView;
import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.common.countDownView.CountdownView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.DanMuColorPickerWindow;
import tv.elvodex.elvodex.widget.LeaderboardButton;

/**
 * Holds what is needed to undo the binding: the target until unbind, and one reference per view
 * that got a click listener, including seven views that have no field on the target.
 */
public class VerticalPlayerFragment$CoverView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; null afterwards marks the binding
   * as spent, which is exactly what the guard in unbind checks.
   */
  private VerticalPlayerFragment.CoverView target;

  /**
   * Each View field below keeps a view whose click listener this binding installed, so unbind can
   * call setOnClickListener(null) on it. Thirteen of them mirror a typed field on the target,
   * while weeklyRankView, sendMessageView, fansRootView, gifView, giftView, shareView and douView
   * are reachable only from here.
   */
  private View streamerClickView;

  private View followView;

  private View vipView;

  private View closeView;

  private View fansClubView;

  private View beanView;

  private View chatButtonView;

  private View offlineUserImageView;

  private View offlineFollowView;

  private View resolutionView;

  private View chestView;

  private View vodShareView;

  private View playAgainView;

  private View weeklyRankView;

  private View sendMessageView;

  private View fansRootView;

  private View gifView;

  private View giftView;

  private View shareView;

  private View douView;

  /**
   * Runs on the main thread, as the UiThread annotation requires, since it reads and changes
   * views. source is the root searched by id and target receives the views. Lookups run in order,
   * and the first missing or mistyped view throws. Fields and listeners set before that point stay
   * in place, but no binding object is returned, so no unbind call covers them.
   */
  @UiThread
  public VerticalPlayerFragment$CoverView_ViewBinding(VerticalPlayerFragment.CoverView target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw View from findRequiredView so one instance
    // can be cast into a typed target field, stored for unbind and given a listener.
    View view;
    // findRequiredViewAsType looks up the id under source and casts to the given class; the quoted
    // description only feeds the exception message when the id is missing or the class does not
    // match.
    target.coverView = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'coverView'", FrameLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'contentView'", RelativeLayout.class);
    // Clickable views take two steps, lookup then castView, because the untyped View is still
    // needed afterwards for the listener and the unbind field. The description names both the
    // field and onClick, so a failure message points at either use.
    view = Utils.findRequiredView(source, R.id.img_streamer, "field 'img_streamer' and method 'onClick'");
    target.img_streamer = Utils.castView(view, R.id.img_streamer, "field 'img_streamer'", ImageView.class);
    streamerClickView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has
    // finished dispatching, so a fast double tap reaches onClick once. Every listener here
    // forwards to the same target.onClick, which therefore has to tell the views apart from the
    // View argument it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the constructor parameter captured by the anonymous class, not
        // this.target. The listener therefore keeps the CoverView reachable for as long as it
        // stays attached to the view, which is why unbind detaches it.
        target.onClick(v);
      }
    });
    target.tv_streamerName = Utils.findRequiredViewAsType(source, R.id.tv_streamer_name, "field 'tv_streamerName'", TextView.class);
    // tv_views is bound as a TickerView, so the element with id tv_views in the layout must be
    // that class or this lookup throws.
    target.tv_views = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tv_views'", TickerView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClick'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_vip, "field 'img_vip' and method 'onClick'");
    target.img_vip = Utils.castView(view, R.id.img_vip, "field 'img_vip'", ImageView.class);
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hlv_vipList = Utils.findRequiredViewAsType(source, R.id.hlv_vipList, "field 'hlv_vipList'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field btn_weeklyRank is bound to id btn_leaderboard as a LeaderboardButton and gets no
    // listener here; the click-only view registered near the end uses the different id
    // btn_weekly_rank.
    target.btn_weeklyRank = Utils.findRequiredViewAsType(source, R.id.btn_leaderboard, "field 'btn_weeklyRank'", LeaderboardButton.class);
    view = Utils.findRequiredView(source, R.id.img_fansClub, "field 'img_fansClub' and method 'onClick'");
    target.img_fansClub = Utils.castView(view, R.id.img_fansClub, "field 'img_fansClub'", ImageView.class);
    fansClubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.notice_rl = Utils.findRequiredViewAsType(source, R.id.notice_rl, "field 'notice_rl'", HorizontalScrollView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.banner_event = Utils.findRequiredViewAsType(source, R.id.banner_event, "field 'banner_event'", MZBannerView.class);
    // heartLayout, banner_event and the message frame and list are stored as plain fields, with no
    // listeners attached by this binding.
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", HeartLayout.class);
    target.fl_message = Utils.findRequiredViewAsType(source, R.id.fl_message, "field 'fl_message'", FrameLayout.class);
    target.lv_message = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lv_message'", ListView.class);
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'fl_bottom'", FrameLayout.class);
    // danMuColorPickerWindow is found by id in the same view tree as the others, so it must be a
    // child of source with class DanMuColorPickerWindow.
    target.danMuColorPickerWindow = Utils.findRequiredViewAsType(source, R.id.danmu_color_picker, "field 'danMuColorPickerWindow'", DanMuColorPickerWindow.class);
    // beanRL is both stored and made clickable, while the countdown, status text and icon bound
    // right after it are plain fields.
    view = Utils.findRequiredView(source, R.id.bean_rl, "field 'beanRL' and method 'onClick'");
    target.beanRL = Utils.castView(view, R.id.bean_rl, "field 'beanRL'", RelativeLayout.class);
    beanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.countdown_beanTime = Utils.findRequiredViewAsType(source, R.id.ct_bean_time, "field 'countdown_beanTime'", CountdownView.class);
    // The id bean_statsu_tv is used exactly as spelled; renaming it in the layout alone would make
    // this lookup throw.
    target.tv_beanStatus = Utils.findRequiredViewAsType(source, R.id.bean_statsu_tv, "field 'tv_beanStatus'", TextView.class);
    target.img_bean = Utils.findRequiredViewAsType(source, R.id.icon_iv_bean, "field 'img_bean'", ImageView.class);
    // chatButton is a TextView bound to id ver_edit_tv and acts as a click target; the EditText
    // used for typing is the separate etChat field bound below.
    view = Utils.findRequiredView(source, R.id.ver_edit_tv, "field 'chatButton' and method 'onClick'");
    target.chatButton = Utils.castView(view, R.id.ver_edit_tv, "field 'chatButton'", TextView.class);
    chatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // chatView and etChat get no listener here; the click-driven parts of chat input are
    // chatButton above and the send_messsage_btn view below.
    target.chatView = Utils.findRequiredViewAsType(source, R.id.ver_edit_rl, "field 'chatView'", RelativeLayout.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.etChat, "field 'etChat'", EditText.class);
    target.img_fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'img_fans'", ImageView.class);
    target.fans_name = Utils.findRequiredViewAsType(source, R.id.fans_name, "field 'fans_name'", TextView.class);
    target.allChannelBroadcast = Utils.findRequiredViewAsType(source, R.id.rl_allchannel_broadcast, "field 'allChannelBroadcast'", RelativeLayout.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.glideAnimationView = Utils.findRequiredViewAsType(source, R.id.glideAnimationView, "field 'glideAnimationView'", ImageView.class);
    target.ll_gift_container = Utils.findRequiredViewAsType(source, R.id.ll_gift_container, "field 'll_gift_container'", LinearLayout.class);
    // The offline group starts here: container, streamer image and follow control (both
    // clickable), name and message texts, then suggested-video and recommendation views. Every one
    // of these ids must exist in the layout at bind time, whatever is currently visible.
    target.offlineLayout = Utils.findRequiredViewAsType(source, R.id.offline_container, "field 'offlineLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.offline_user_img, "field 'offlineUserImage' and method 'onClick'");
    target.offlineUserImage = Utils.castView(view, R.id.offline_user_img, "field 'offlineUserImage'", ImageView.class);
    offlineUserImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.offlineUsername = Utils.findRequiredViewAsType(source, R.id.offline_streamer_name, "field 'offlineUsername'", TextView.class);
    target.offlineMessage = Utils.findRequiredViewAsType(source, R.id.offline_message, "field 'offlineMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.offline_btn_follow, "field 'offlineFollow' and method 'onClick'");
    target.offlineFollow = Utils.castView(view, R.id.offline_btn_follow, "field 'offlineFollow'", RelativeLayout.class);
    offlineFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // anchorIsLiveSwipeSwipeUpDown is bound to id offline_swipeView as an ImageView, and
    // offline_suggestedVideos must be a support-library ConstraintLayout.
    target.anchorIsLiveSwipeSwipeUpDown = Utils.findRequiredViewAsType(source, R.id.offline_swipeView, "field 'anchorIsLiveSwipeSwipeUpDown'", ImageView.class);
    target.offline_suggestedVideos = Utils.findRequiredViewAsType(source, R.id.offline_suggestedVideos, "field 'offline_suggestedVideos'", ConstraintLayout.class);
    target.vodCover_loadingView = Utils.findRequiredViewAsType(source, R.id.img_vodCover_loadingView, "field 'vodCover_loadingView'", LinearLayout.class);
    target.rl_vod = Utils.findRequiredViewAsType(source, R.id.rl_vod, "field 'rl_vod'", RelativeLayout.class);
    target.img_vodCover = Utils.findRequiredViewAsType(source, R.id.img_vodCover, "field 'img_vodCover'", ImageView.class);
    target.tv_vod_views = Utils.findRequiredViewAsType(source, R.id.vod_views, "field 'tv_vod_views'", TextView.class);
    target.tv_vod_channel_name = Utils.findRequiredViewAsType(source, R.id.vod_channel_name, "field 'tv_vod_channel_name'", TextView.class);
    target.tv_vod_streamer_name = Utils.findRequiredViewAsType(source, R.id.vod_streamer_name, "field 'tv_vod_streamer_name'", TextView.class);
    target.tv_vod_country = Utils.findRequiredViewAsType(source, R.id.vod_country, "field 'tv_vod_country'", TextView.class);
    target.tv_last_time_stream = Utils.findRequiredViewAsType(source, R.id.tv_last_time_stream, "field 'tv_last_time_stream'", TextView.class);
    target.ll_offline_recommend = Utils.findRequiredViewAsType(source, R.id.ll_offline_recommend, "field 'll_offline_recommend'", LinearLayout.class);
    // Two recommendation slots, rec_first and rec_second, are bound with identical shapes: a
    // container, a cover image and three text fields each, none of them clickable here.
    target.rec_first = Utils.findRequiredViewAsType(source, R.id.rec_first, "field 'rec_first'", RelativeLayout.class);
    target.img_recFirstCover = Utils.findRequiredViewAsType(source, R.id.rec_first_cover, "field 'img_recFirstCover'", ImageView.class);
    target.tv_recFirstChannelName = Utils.findRequiredViewAsType(source, R.id.rec_first_channel_name, "field 'tv_recFirstChannelName'", TextView.class);
    target.tv_recFirstStreamerName = Utils.findRequiredViewAsType(source, R.id.rec_first_streamer_name, "field 'tv_recFirstStreamerName'", TextView.class);
    target.tv_recFirstCountry = Utils.findRequiredViewAsType(source, R.id.rec_first_country, "field 'tv_recFirstCountry'", TextView.class);
    target.rec_second = Utils.findRequiredViewAsType(source, R.id.rec_second, "field 'rec_second'", RelativeLayout.class);
    target.img_recSecondCover = Utils.findRequiredViewAsType(source, R.id.rec_second_cover, "field 'img_recSecondCover'", ImageView.class);
    target.tv_recSecondChannelName = Utils.findRequiredViewAsType(source, R.id.rec_second_channel_name, "field 'tv_recSecondChannelName'", TextView.class);
    target.tv_recSecondStreamerName = Utils.findRequiredViewAsType(source, R.id.rec_second_streamer_name, "field 'tv_recSecondStreamerName'", TextView.class);
    target.tv_recSecondCountry = Utils.findRequiredViewAsType(source, R.id.rec_second_country, "field 'tv_recSecondCountry'", TextView.class);
    target.tv_backToHome = Utils.findRequiredViewAsType(source, R.id.tv_backToHome, "field 'tv_backToHome'", TextView.class);
    // The view with id push_rate is stored as tv_resolution and is clickable. The bitrate layout,
    // radio group and four radio buttons after it get no listeners from this binding, so any
    // selection handling has to be attached elsewhere.
    view = Utils.findRequiredView(source, R.id.push_rate, "field 'tv_resolution' and method 'onClick'");
    target.tv_resolution = Utils.castView(view, R.id.push_rate, "field 'tv_resolution'", TextView.class);
    resolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutBitrate = Utils.findRequiredViewAsType(source, R.id.layoutBitrate, "field 'layoutBitrate'", LinearLayout.class);
    target.resolutionRadioGroup = Utils.findRequiredViewAsType(source, R.id.resolutionRadioGroup, "field 'resolutionRadioGroup'", RadioGroup.class);
    target.rb_720P = Utils.findRequiredViewAsType(source, R.id.rb_720p, "field 'rb_720P'", RadioButton.class);
    target.rb_540P = Utils.findRequiredViewAsType(source, R.id.rb_540p, "field 'rb_540P'", RadioButton.class);
    target.rb_360P = Utils.findRequiredViewAsType(source, R.id.rb_360p, "field 'rb_360P'", RadioButton.class);
    target.rb_auto = Utils.findRequiredViewAsType(source, R.id.rb_auto, "field 'rb_auto'", RadioButton.class);
    // rl_chest is clickable, while its image, countdown, status and count views that follow are
    // plain fields.
    view = Utils.findRequiredView(source, R.id.rl_chest, "field 'rl_chest' and method 'onClick'");
    target.rl_chest = Utils.castView(view, R.id.rl_chest, "field 'rl_chest'", RelativeLayout.class);
    chestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_chest = Utils.findRequiredViewAsType(source, R.id.img_chest, "field 'img_chest'", ImageView.class);
    // chest_time is bound as a CountdownView, the same class as countdown_beanTime; the two are
    // distinct instances found by different ids.
    target.countdown_chestTime = Utils.findRequiredViewAsType(source, R.id.chest_time, "field 'countdown_chestTime'", CountdownView.class);
    target.tv_chestStatus = Utils.findRequiredViewAsType(source, R.id.chest_status, "field 'tv_chestStatus'", TextView.class);
    target.tv_chestCount = Utils.findRequiredViewAsType(source, R.id.chest_count, "field 'tv_chestCount'", TextView.class);
    target.img_vod = Utils.findRequiredViewAsType(source, R.id.img_vodLabel, "field 'img_vod'", ImageView.class);
    target.vodControls = Utils.findRequiredViewAsType(source, R.id.vod_controls, "field 'vodControls'", LinearLayout.class);
    target.vod_name = Utils.findRequiredViewAsType(source, R.id.vod_name, "field 'vod_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vod_share, "field 'vod_share' and method 'onClick'");
    target.vod_share = Utils.castView(view, R.id.vod_share, "field 'vod_share'", ImageView.class);
    vodShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vod_startTime = Utils.findRequiredViewAsType(source, R.id.vod_startTime, "field 'vod_startTime'", TextView.class);
    // vod_seekbar is only stored; no seek listener is attached by this binding.
    target.vod_seekbar = Utils.findRequiredViewAsType(source, R.id.vod_seekbar, "field 'vod_seekbar'", SeekBar.class);
    target.vod_endTime = Utils.findRequiredViewAsType(source, R.id.vod_endTime, "field 'vod_endTime'", TextView.class);
    target.rl_vod_end = Utils.findRequiredViewAsType(source, R.id.rl_vod_end, "field 'rl_vod_end'", RelativeLayout.class);
    // btn_vod_playAgain is the last view that is both a typed target field and a click target.
    view = Utils.findRequiredView(source, R.id.btn_vod_playAgain, "field 'btn_vod_playAgain' and method 'onClick'");
    target.btn_vod_playAgain = Utils.castView(view, R.id.btn_vod_playAgain, "field 'btn_vod_playAgain'", ImageView.class);
    playAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, seven views get a listener but no target field: the description mentions only
    // onClick, castView is skipped, and the View is kept solely in this binding so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.btn_weekly_rank, "method 'onClick'");
    weeklyRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id send_messsage_btn is spelled with three s characters and must match the layout
    // exactly.
    view = Utils.findRequiredView(source, R.id.send_messsage_btn, "method 'onClick'");
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_root, "method 'onClick'");
    fansRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGif, "method 'onClick'");
    gifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ver_gift_iv, "method 'onClick'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ver_share_iv, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last lookup. Once the constructor returns, all twenty listener fields and every target field
    // are non-null, which unbind relies on because it dereferences them without checks.
    view = Utils.findRequiredView(source, R.id.ver_dou_iv, "method 'onClick'");
    douView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the binding once. CallSuper requires any overriding subclass to call this method. It
   * clears the target reference, nulls each view field the constructor assigned on the target, in
   * the same order, then detaches and drops the twenty listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerticalPlayerFragment.CoverView target = this.target;
    // Reading target into a local and checking it first makes a repeat call throw
    // IllegalStateException rather than touch null fields; for example bind, unbind, unbind throws
    // on the third step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the field writes means that if anything below throws, the
    // binding already counts as cleared and a retry hits the guard above.
    this.target = null;

    // After these writes the CoverView holds none of the bound views; code in the target that
    // reads these fields after unbind sees null.
    target.coverView = null;
    target.contentView = null;
    target.img_streamer = null;
    target.tv_streamerName = null;
    target.tv_views = null;
    target.tv_follow = null;
    target.img_vip = null;
    target.hlv_vipList = null;
    target.img_close = null;
    target.btn_weeklyRank = null;
    target.img_fansClub = null;
    target.notice_rl = null;
    target.tv_notice = null;
    target.banner_event = null;
    target.heartLayout = null;
    target.fl_message = null;
    target.lv_message = null;
    target.fl_bottom = null;
    target.danMuColorPickerWindow = null;
    target.beanRL = null;
    target.countdown_beanTime = null;
    target.tv_beanStatus = null;
    target.img_bean = null;
    target.chatButton = null;
    target.chatView = null;
    target.etChat = null;
    target.img_fans = null;
    target.fans_name = null;
    target.allChannelBroadcast = null;
    target.lottieAnimationView = null;
    target.glideAnimationView = null;
    target.ll_gift_container = null;
    target.offlineLayout = null;
    target.offlineUserImage = null;
    target.offlineUsername = null;
    target.offlineMessage = null;
    target.offlineFollow = null;
    target.anchorIsLiveSwipeSwipeUpDown = null;
    target.offline_suggestedVideos = null;
    target.vodCover_loadingView = null;
    target.rl_vod = null;
    target.img_vodCover = null;
    target.tv_vod_views = null;
    target.tv_vod_channel_name = null;
    target.tv_vod_streamer_name = null;
    target.tv_vod_country = null;
    target.tv_last_time_stream = null;
    target.ll_offline_recommend = null;
    target.rec_first = null;
    target.img_recFirstCover = null;
    target.tv_recFirstChannelName = null;
    target.tv_recFirstStreamerName = null;
    target.tv_recFirstCountry = null;
    target.rec_second = null;
    target.img_recSecondCover = null;
    target.tv_recSecondChannelName = null;
    target.tv_recSecondStreamerName = null;
    target.tv_recSecondCountry = null;
    target.tv_backToHome = null;
    target.tv_resolution = null;
    target.layoutBitrate = null;
    target.resolutionRadioGroup = null;
    target.rb_720P = null;
    target.rb_540P = null;
    target.rb_360P = null;
    target.rb_auto = null;
    target.rl_chest = null;
    target.img_chest = null;
    target.countdown_chestTime = null;
    target.tv_chestStatus = null;
    target.tv_chestCount = null;
    target.img_vod = null;
    target.vodControls = null;
    target.vod_name = null;
    target.vod_share = null;
    target.vod_startTime = null;
    target.vod_seekbar = null;
    target.vod_endTime = null;
    target.rl_vod_end = null;
    target.btn_vod_playAgain = null;

    // setOnClickListener(null) removes the anonymous listener, which holds the captured target;
    // only then is this binding's own View reference dropped.
    streamerClickView.setOnClickListener(null);
    streamerClickView = null;
    followView.setOnClickListener(null);
    followView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    fansClubView.setOnClickListener(null);
    fansClubView = null;
    beanView.setOnClickListener(null);
    beanView = null;
    chatButtonView.setOnClickListener(null);
    chatButtonView = null;
    offlineUserImageView.setOnClickListener(null);
    offlineUserImageView = null;
    offlineFollowView.setOnClickListener(null);
    offlineFollowView = null;
    resolutionView.setOnClickListener(null);
    resolutionView = null;
    chestView.setOnClickListener(null);
    chestView = null;
    vodShareView.setOnClickListener(null);
    vodShareView = null;
    playAgainView.setOnClickListener(null);
    playAgainView = null;
    // This pair and the six after it handle the views that have no target field; this is the only
    // place their listeners are removed.
    weeklyRankView.setOnClickListener(null);
    weeklyRankView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    fansRootView.setOnClickListener(null);
    fansRootView = null;
    gifView.setOnClickListener(null);
    gifView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    douView.setOnClickListener(null);
    douView = null;
  }
}

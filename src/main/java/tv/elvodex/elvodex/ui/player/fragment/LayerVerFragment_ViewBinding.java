/*
 * Connects a LayerVerFragment instance to the views of its inflated layout, and later releases
 * them. The constructor looks up each layout id under the given root view, casts it to the
 * declared widget type and stores it in the matching fragment field. For 19 of those ids it also
 * installs a debounced click listener that forwards to the fragment's single onClick method, and
 * keeps the raw view in a private field of this class. unbind reverses both steps: it nulls every
 * fragment field the constructor set, then detaches each listener through the views held
 * privately. The object therefore goes through construction once and through unbind at most once;
 * a second unbind throws.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.robinhood.ticker.TickerView;

import tv.elvodex.common.HeartLayout.HeartLayout;
import tv.elvodex.common.banner.MZBannerView;
import tv.elvodex.common.commonutils.HorizontalListView;
import tv.elvodex.common.countDownView.CountdownView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.DanMuColorPickerWindow;
import tv.elvodex.elvodex.widget.LeaderboardButton;

/**
 * Implements Unbinder so the owner holds one handle and calls unbind when its view hierarchy goes
 * away. Every lookup happens in the constructor, so an instance is only valid for the source view
 * it was built with.
 */
public class LayerVerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views. It also serves as the bound/unbound flag, since
   * unbind sets it to null and refuses to run when it already is.
   */
  private LayerVerFragment target;

  /**
   * Each view* field keeps the exact View that a click listener was attached to. This lets unbind
   * remove that listener after the fragment's own reference has been nulled. There is one field
   * per listener set in the constructor.
   */
  private View viewVerEditRl;

  private View viewUserImg;

  private View viewRankIcon;

  private View viewVerEditTv;

  private View viewVerGiftIv;

  private View viewVerDouIv;

  private View viewVerShareIv;

  private View viewPushRate;

  private View viewEtChat;

  private View viewSendMesssageBtn;

  private View viewRlDanmuSend;

  private View viewIvGif;

  private View viewPlayerCloseIv;

  private View viewFlMessage;

  private View viewBeanRl;

  private View viewLayerIsSubRl;

  private View viewContentRl;

  private View viewFansRoot;

  /**
   * Unlike the others, this view has no matching field in the fragment. This reference is the only
   * handle through which unbind can reach its listener.
   */
  private View viewBtnWeeklyRank;

  @UiThread
  public LayerVerFragment_ViewBinding(final LayerVerFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It carries the uncast View from the lookup
    // to the cast, the private field and the listener.
    View view;
    // findRequiredView throws an IllegalStateException if the id is absent under source. The
    // description text names both the field and the handler, so the message points at everything
    // that depends on the view.
    view = Utils.findRequiredView(source, R.id.ver_edit_rl, "field 'verEditRl' and method 'onClick'");
    // The cast is a separate step from the lookup because the uncast View is still needed for the
    // private field below. castView throws when the view is not a RelativeLayout.
    target.verEditRl = Utils.castView(view, R.id.ver_edit_rl, "field 'verEditRl'", RelativeLayout.class);
    viewVerEditRl = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a click is
    // delivered, further clicks on any of these views are dropped until the main thread re-enables
    // the flag, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to the same fragment method, so onClick has to tell the
        // sources apart, for example by v.getId(). The anonymous listener captures target, which
        // is why unbind must detach it.
        target.onClick(v);
      }
    });
    // For views with no click handler, findRequiredViewAsType does the lookup and the cast in one
    // call. Nothing is kept in this class for them, and unbind only nulls the fragment field.
    target.quanzhan_anim_land_rl = Utils.findRequiredViewAsType(source, R.id.quanzhan_anim_land_rl, "field 'quanzhan_anim_land_rl'", RelativeLayout.class);
    target.llGiftContainer = Utils.findRequiredViewAsType(source, R.id.ll_gift_container, "field 'llGiftContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'onClick'");
    target.userImg = Utils.castView(view, R.id.user_img, "field 'userImg'", ImageView.class);
    // Stored before the listener is set so that unbind can reach this view. The same four steps
    // (find, cast, store, listen) repeat for each clickable id below.
    viewUserImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.anthorNameTv = Utils.findRequiredViewAsType(source, R.id.anthor_name_tv, "field 'anthorNameTv'", TextView.class);
    target.imgNickname = Utils.findRequiredViewAsType(source, R.id.img_nickname, "field 'imgNickname'", ImageView.class);
    // Bound as the Robinhood TickerView class, so the layout element at this id must be that class
    // or a subclass for the cast to succeed.
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TickerView.class);
    target.hlv_guard = Utils.findRequiredViewAsType(source, R.id.hlv_guard, "field 'hlv_guard'", HorizontalListView.class);
    target.llpicimage = Utils.findRequiredViewAsType(source, R.id.llpicimage, "field 'llpicimage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rank_icon, "field 'rankIcon' and method 'onClick'");
    target.rankIcon = Utils.castView(view, R.id.rank_icon, "field 'rankIcon'", ImageView.class);
    viewRankIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", TextView.class);
    target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
    target.rlsentimenttime = Utils.findRequiredViewAsType(source, R.id.rlsentimenttime, "field 'rlsentimenttime'", RelativeLayout.class);
    target.lvmessage = Utils.findRequiredViewAsType(source, R.id.lvmessage, "field 'lvmessage'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ver_edit_tv, "field 'verEditTv' and method 'onClick'");
    target.verEditTv = Utils.castView(view, R.id.ver_edit_tv, "field 'verEditTv'", TextView.class);
    viewVerEditTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ver_gift_iv, "field 'verGiftIv' and method 'onClick'");
    target.verGiftIv = Utils.castView(view, R.id.ver_gift_iv, "field 'verGiftIv'", ImageView.class);
    viewVerGiftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ver_dou_iv, "field 'verDouIv' and method 'onClick'");
    target.verDouIv = Utils.castView(view, R.id.ver_dou_iv, "field 'verDouIv'", ImageView.class);
    viewVerDouIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ver_share_iv, "field 'verShareIv' and method 'onClick'");
    target.verShareIv = Utils.castView(view, R.id.ver_share_iv, "field 'verShareIv'", ImageView.class);
    viewVerShareIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_rate, "field 'pushRate' and method 'onClick'");
    target.pushRate = Utils.castView(view, R.id.push_rate, "field 'pushRate'", TextView.class);
    viewPushRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The chat EditText also gets a click listener, so taps on the input field arrive at onClick
    // alongside taps on the buttons.
    view = Utils.findRequiredView(source, R.id.etChat, "field 'etChat' and method 'onClick'");
    target.etChat = Utils.castView(view, R.id.etChat, "field 'etChat'", EditText.class);
    viewEtChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_messsage_btn, "field 'sendMesssageBtn' and method 'onClick'");
    target.sendMesssageBtn = Utils.castView(view, R.id.send_messsage_btn, "field 'sendMesssageBtn'", TextView.class);
    viewSendMesssageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_danmu_send, "field 'rlDanmuSend' and method 'onClick'");
    target.rlDanmuSend = Utils.castView(view, R.id.rl_danmu_send, "field 'rlDanmuSend'", RelativeLayout.class);
    viewRlDanmuSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGif, "field 'ivGif' and method 'onClick'");
    target.ivGif = Utils.castView(view, R.id.ivGif, "field 'ivGif'", ImageView.class);
    viewIvGif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", FrameLayout.class);
    target.chatZhaocaimaoIv = Utils.findRequiredViewAsType(source, R.id.chat_zhaocaimao_iv, "field 'chatZhaocaimaoIv'", ImageView.class);
    // chatBaocxiangTvTime, like ctBeanTime further down, is bound as a CountdownView. A layout
    // that declares a plain TextView at either id fails the cast.
    target.chatBaocxiangTvTime = Utils.findRequiredViewAsType(source, R.id.chat_baocxiang_tv_time, "field 'chatBaocxiangTvTime'", CountdownView.class);
    target.chatBaoxiangTvSum = Utils.findRequiredViewAsType(source, R.id.chat_baoxiang_tv_sum, "field 'chatBaoxiangTvSum'", TextView.class);
    target.chatZhaocaimaoRl = Utils.findRequiredViewAsType(source, R.id.chat_zhaocaimao_rl, "field 'chatZhaocaimaoRl'", RelativeLayout.class);
    target.chatBaoxiangTvStatus = Utils.findRequiredViewAsType(source, R.id.chat_baoxiang_tv_status, "field 'chatBaoxiangTvStatus'", TextView.class);
    target.imgGuardOpen = Utils.findRequiredViewAsType(source, R.id.img_guard_open, "field 'imgGuardOpen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.player_close_iv, "field 'playerCloseIv' and method 'onClick'");
    target.playerCloseIv = Utils.castView(view, R.id.player_close_iv, "field 'playerCloseIv'", ImageView.class);
    viewPlayerCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.layerverIsSub = Utils.findRequiredViewAsType(source, R.id.layerver_is_sub, "field 'layerverIsSub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_message, "field 'flMessage' and method 'onClick'");
    target.flMessage = Utils.castView(view, R.id.fl_message, "field 'flMessage'", FrameLayout.class);
    viewFlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iconIvBean = Utils.findRequiredViewAsType(source, R.id.icon_iv_bean, "field 'iconIvBean'", ImageView.class);
    target.ctBeanTime = Utils.findRequiredViewAsType(source, R.id.ct_bean_time, "field 'ctBeanTime'", CountdownView.class);
    target.beanStatsuTv = Utils.findRequiredViewAsType(source, R.id.bean_statsu_tv, "field 'beanStatsuTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bean_rl, "field 'beanRl' and method 'onClick'");
    target.beanRl = Utils.castView(view, R.id.bean_rl, "field 'beanRl'", RelativeLayout.class);
    viewBeanRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layer_is_sub_rl, "field 'layerIsSubRl' and method 'onClick'");
    target.layerIsSubRl = Utils.castView(view, R.id.layer_is_sub_rl, "field 'layerIsSubRl'", RelativeLayout.class);
    viewLayerIsSubRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", HeartLayout.class);
    view = Utils.findRequiredView(source, R.id.content_rl, "field 'contentRl' and method 'onClick'");
    target.contentRl = Utils.castView(view, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
    viewContentRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.anchorIsLive = Utils.findRequiredViewAsType(source, R.id.anchor_is_live, "field 'anchorIsLive'", TextView.class);
    // The field name does not mirror the id here (anchor_is_live_swipe_updown), so searching the
    // code for one will not find the other.
    target.anchorIsLiveSwipeSwipeUpDown = Utils.findRequiredViewAsType(source, R.id.anchor_is_live_swipe_updown, "field 'anchorIsLiveSwipeSwipeUpDown'", ImageView.class);
    target.anchorIsLiveContext = Utils.findRequiredViewAsType(source, R.id.anchor_is_live_context, "field 'anchorIsLiveContext'", TextView.class);
    target.notice_fl = Utils.findRequiredViewAsType(source, R.id.notice_fl, "field 'notice_fl'", FrameLayout.class);
    target.img_notice_close = Utils.findRequiredViewAsType(source, R.id.img_notice_close, "field 'img_notice_close'", ImageView.class);
    target.img_notice_type = Utils.findRequiredViewAsType(source, R.id.img_notice_type, "field 'img_notice_type'", ImageView.class);
    target.text_notice_content = Utils.findRequiredViewAsType(source, R.id.text_notice_content, "field 'text_notice_content'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.btnLeaderboard = Utils.findRequiredViewAsType(source, R.id.btn_leaderboard, "field 'btnLeaderboard'", LeaderboardButton.class);
    target.mPKEventContainer = Utils.findRequiredViewAsType(source, R.id.pk_event_container, "field 'mPKEventContainer'", RelativeLayout.class);
    // Field and id names diverge here: mPkEventProgressContainer is bound from
    // R.id.bottom_container. Renaming either side requires updating this line.
    target.mPkEventProgressContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'mPkEventProgressContainer'", RelativeLayout.class);
    target.mCountryFlagIv = Utils.findRequiredViewAsType(source, R.id.country_flag_iv, "field 'mCountryFlagIv'", ImageView.class);
    target.mRoundContainer = Utils.findRequiredViewAsType(source, R.id.round_container, "field 'mRoundContainer'", RelativeLayout.class);
    target.mRoundTv = Utils.findRequiredViewAsType(source, R.id.round_tv, "field 'mRoundTv'", TextView.class);
    target.mPkCountryFlagIv = Utils.findRequiredViewAsType(source, R.id.pk_country_flag_iv, "field 'mPkCountryFlagIv'", ImageView.class);
    target.mPkRoundContainer = Utils.findRequiredViewAsType(source, R.id.pk_round_container, "field 'mPkRoundContainer'", RelativeLayout.class);
    target.mPkRoundTv = Utils.findRequiredViewAsType(source, R.id.pk_round_tv, "field 'mPkRoundTv'", TextView.class);
    target.mMatchTimerTv = Utils.findRequiredViewAsType(source, R.id.match_timer_tv, "field 'mMatchTimerTv'", TextView.class);
    target.mCountryFlagBottomIv = Utils.findRequiredViewAsType(source, R.id.country_flag_bottom_iv, "field 'mCountryFlagBottomIv'", ImageView.class);
    target.mPkCountryFlagBottomIv = Utils.findRequiredViewAsType(source, R.id.pk_country_flag_bottom_iv, "field 'mPkCountryFlagBottomIv'", ImageView.class);
    // mWinStatusIv comes from R.id.win_status, and mPkWinStatusIv from R.id.pk_win_status. Neither
    // id carries the field's prefix or suffix.
    target.mWinStatusIv = Utils.findRequiredViewAsType(source, R.id.win_status, "field 'mWinStatusIv'", ImageView.class);
    target.mPkWinStatusIv = Utils.findRequiredViewAsType(source, R.id.pk_win_status, "field 'mPkWinStatusIv'", ImageView.class);
    target.mPkTieStatusIv = Utils.findRequiredViewAsType(source, R.id.pk_tie_status, "field 'mPkTieStatusIv'", ImageView.class);
    target.mPkEventProgressBar = Utils.findRequiredViewAsType(source, R.id.pk_event_progress_bar, "field 'mPkEventProgressBar'", ProgressBar.class);
    target.mPkVsIv = Utils.findRequiredViewAsType(source, R.id.pk_vs_iv, "field 'mPkVsIv'", ImageView.class);
    target.mStartCounterTv = Utils.findRequiredViewAsType(source, R.id.start_counter_tv, "field 'mStartCounterTv'", TextView.class);
    target.mPkMyScoreTextView = Utils.findRequiredViewAsType(source, R.id.pk_event_score_textview, "field 'mPkMyScoreTextView'", TextView.class);
    target.mPkVersusScoreTextView = Utils.findRequiredViewAsType(source, R.id.pk_event_versus_score_textview, "field 'mPkVersusScoreTextView'", TextView.class);
    target.danMuColorPickerWindow = Utils.findRequiredViewAsType(source, R.id.danmu_color_picker, "field 'danMuColorPickerWindow'", DanMuColorPickerWindow.class);
    target.fans_name = Utils.findRequiredViewAsType(source, R.id.fans_name, "field 'fans_name'", TextView.class);
    target.fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fans'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fans_root, "field 'fans_root' and method 'onClick'");
    target.fans_root = Utils.castView(view, R.id.fans_root, "field 'fans_root'", LinearLayout.class);
    viewFansRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.mMZBannerView = Utils.findRequiredViewAsType(source, R.id.mz_view_pager, "field 'mMZBannerView'", MZBannerView.class);
    target.notice_rl = Utils.findRequiredViewAsType(source, R.id.notice_rl, "field 'notice_rl'", HorizontalScrollView.class);
    target.anchor_notice = Utils.findRequiredViewAsType(source, R.id.anchor_notice, "field 'anchor_notice'", TextView.class);
    target.extra_list = Utils.findRequiredViewAsType(source, R.id.extra_list, "field 'extra_list'", RecyclerView.class);
    // extra_layout comes from R.id.layer_ver_extra_layout, another case where the id carries a
    // prefix that the field lacks.
    target.extra_layout = Utils.findRequiredViewAsType(source, R.id.layer_ver_extra_layout, "field 'extra_layout'", LinearLayout.class);
    target.roomNumberTv = Utils.findRequiredViewAsType(source, R.id.room_number_tv, "field 'roomNumberTv'", TextView.class);
    target.layoutBitrate = Utils.findRequiredViewAsType(source, R.id.layoutBitrate, "field 'layoutBitrate'", LinearLayout.class);
    target.resolutionRadioGroup = Utils.findRequiredViewAsType(source, R.id.resolutionRadioGroup, "field 'resolutionRadioGroup'", RadioGroup.class);
    // Only the handler is bound here, so the description mentions just method 'onClick', and there
    // is no cast or fragment assignment. From now on the view is reached only through
    // viewBtnWeeklyRank.
    view = Utils.findRequiredView(source, R.id.btn_weekly_rank, "method 'onClick'");
    viewBtnWeeklyRank = view;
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
    // Read into a local before the field is cleared, so the rest of the method can still write to
    // the fragment after this binding is marked as cleared.
    LayerVerFragment target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each fragment field lets the fragment outlive its views without keeping them
    // reachable. This list must match every assignment in the constructor, so a newly bound view
    // needs a line here too.
    target.verEditRl = null;
    target.quanzhan_anim_land_rl = null;
    target.llGiftContainer = null;
    target.userImg = null;
    target.anthorNameTv = null;
    target.imgNickname = null;
    target.tvViews = null;
    target.hlv_guard = null;
    target.llpicimage = null;
    target.rankIcon = null;
    target.tvtime = null;
    target.tvdate = null;
    target.rlsentimenttime = null;
    target.lvmessage = null;
    target.verEditTv = null;
    target.verGiftIv = null;
    target.verDouIv = null;
    target.verShareIv = null;
    target.pushRate = null;
    target.etChat = null;
    target.sendMesssageBtn = null;
    target.rlDanmuSend = null;
    target.ivGif = null;
    target.layoutBottom = null;
    target.chatZhaocaimaoIv = null;
    target.chatBaocxiangTvTime = null;
    target.chatBaoxiangTvSum = null;
    target.chatZhaocaimaoRl = null;
    target.chatBaoxiangTvStatus = null;
    target.imgGuardOpen = null;
    target.playerCloseIv = null;
    target.bottomRl = null;
    target.layerverIsSub = null;
    target.flMessage = null;
    target.iconIvBean = null;
    target.ctBeanTime = null;
    target.beanStatsuTv = null;
    target.beanRl = null;
    target.layerIsSubRl = null;
    target.heartLayout = null;
    target.contentRl = null;
    target.anchorIsLive = null;
    target.anchorIsLiveSwipeSwipeUpDown = null;
    target.anchorIsLiveContext = null;
    target.notice_fl = null;
    target.img_notice_close = null;
    target.img_notice_type = null;
    target.text_notice_content = null;
    target.rlContent = null;
    target.btnLeaderboard = null;
    target.mPKEventContainer = null;
    target.mPkEventProgressContainer = null;
    target.mCountryFlagIv = null;
    target.mRoundContainer = null;
    target.mRoundTv = null;
    target.mPkCountryFlagIv = null;
    target.mPkRoundContainer = null;
    target.mPkRoundTv = null;
    target.mMatchTimerTv = null;
    target.mCountryFlagBottomIv = null;
    target.mPkCountryFlagBottomIv = null;
    target.mWinStatusIv = null;
    target.mPkWinStatusIv = null;
    target.mPkTieStatusIv = null;
    target.mPkEventProgressBar = null;
    target.mPkVsIv = null;
    target.mStartCounterTv = null;
    target.mPkMyScoreTextView = null;
    target.mPkVersusScoreTextView = null;
    target.danMuColorPickerWindow = null;
    target.fans_name = null;
    target.fans = null;
    target.fans_root = null;
    target.surfaceView = null;
    target.mMZBannerView = null;
    target.notice_rl = null;
    target.anchor_notice = null;
    target.extra_list = null;
    target.extra_layout = null;
    target.roomNumberTv = null;
    target.layoutBitrate = null;
    target.resolutionRadioGroup = null;

    // Listeners are removed through the private copies because the fragment fields are already
    // null at this point. Detaching them drops the views' references to the anonymous listeners
    // and, through those listeners, to the fragment.
    viewVerEditRl.setOnClickListener(null);
    viewVerEditRl = null;
    viewUserImg.setOnClickListener(null);
    viewUserImg = null;
    viewRankIcon.setOnClickListener(null);
    viewRankIcon = null;
    viewVerEditTv.setOnClickListener(null);
    viewVerEditTv = null;
    viewVerGiftIv.setOnClickListener(null);
    viewVerGiftIv = null;
    viewVerDouIv.setOnClickListener(null);
    viewVerDouIv = null;
    viewVerShareIv.setOnClickListener(null);
    viewVerShareIv = null;
    viewPushRate.setOnClickListener(null);
    viewPushRate = null;
    viewEtChat.setOnClickListener(null);
    viewEtChat = null;
    viewSendMesssageBtn.setOnClickListener(null);
    viewSendMesssageBtn = null;
    viewRlDanmuSend.setOnClickListener(null);
    viewRlDanmuSend = null;
    viewIvGif.setOnClickListener(null);
    viewIvGif = null;
    viewPlayerCloseIv.setOnClickListener(null);
    viewPlayerCloseIv = null;
    viewFlMessage.setOnClickListener(null);
    viewFlMessage = null;
    viewBeanRl.setOnClickListener(null);
    viewBeanRl = null;
    viewLayerIsSubRl.setOnClickListener(null);
    viewLayerIsSubRl = null;
    viewContentRl.setOnClickListener(null);
    viewContentRl = null;
    viewFansRoot.setOnClickListener(null);
    viewFansRoot = null;
    // This is the only place where the weekly rank view's listener is released, since no fragment
    // field refers to that view.
    viewBtnWeeklyRank.setOnClickListener(null);
    viewBtnWeeklyRank = null;
  }
}

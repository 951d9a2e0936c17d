/*
 * Connects a ChatFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by ID in the source view, casts it to the type of the matching
 * fragment field and assigns it. For eleven clickable views it also keeps the view in a private
 * field and attaches a listener that forwards clicks to target.onClick. unbind then nulls every
 * assigned fragment field, detaches those listeners and drops the target, and it may run only once
 * per binding.
 */
package tv.elvodex.elvodex.ui.player.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tv.elvodex.common.countDownView.CountdownView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.DanMuColorPickerWindow;

/**
 * As an Unbinder, unbind is the one method through which the fragment's view fields and the click
 * listeners set up here are released.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as cleared,
   * which is how a second unbind call is detected.
   */
  private ChatFragment target;

  /**
   * This and the ten fields below keep each view that was given a click listener, so unbind can
   * still reach it to detach the listener after the fragment's own fields have been nulled.
   */
  private View view2131362475;

  private View view2131362479;

  private View view2131361863;

  private View view2131361867;

  private View view2131363003;

  private View view2131362502;

  private View view2131362360;

  private View view2131362188;

  private View view2131362023;

  private View view2131362022;

  private View view2131362340;

  /**
   * Must run on the UI thread with a source that contains every ID below. Each required lookup
   * throws if the ID is missing from source, and each cast throws if the view is not of the
   * requested class, so a layout change that drops or retypes one of these views fails here rather
   * than later as a null field.
   */
  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it carries the found view from the lookup to the cast, to
    // the private field and to the listener.
    View view;
    // The string argument only names the field in the exception message when the lookup or cast
    // fails.
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lvMessage, "field 'lvMessage'", ListView.class);
    target.toolboxPagersFace = Utils.findRequiredViewAsType(source, R.id.toolbox_pagers_face, "field 'toolboxPagersFace'", ViewPager.class);
    target.faceDotsContainer = Utils.findRequiredViewAsType(source, R.id.face_dots_container, "field 'faceDotsContainer'", LinearLayout.class);
    target.llPortrait = Utils.findRequiredViewAsType(source, R.id.ll_portrait, "field 'llPortrait'", LinearLayout.class);
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    target.horFaceDots = Utils.findRequiredViewAsType(source, R.id.hor_face_dots, "field 'horFaceDots'", LinearLayout.class);
    target.llLandscape = Utils.findRequiredViewAsType(source, R.id.ll_landscape, "field 'llLandscape'", LinearLayout.class);
    target.giftMaotvb = Utils.findRequiredViewAsType(source, R.id.gift_maotvb, "field 'giftMaotvb'", TextView.class);
    target.gitfMaotvbNum = Utils.findRequiredViewAsType(source, R.id.gitf_maotvb_num, "field 'gitfMaotvbNum'", TextView.class);
    target.gitfMaotd = Utils.findRequiredViewAsType(source, R.id.gitf_maotd, "field 'gitfMaotd'", TextView.class);
    target.gitfMaotdNum = Utils.findRequiredViewAsType(source, R.id.gitf_maotd_num, "field 'gitfMaotdNum'", TextView.class);
    target.toolboxTvRecharge = Utils.findRequiredViewAsType(source, R.id.toolbox_tv_recharge, "field 'toolboxTvRecharge'", TextView.class);
    target.toolboxTvGiftNumDsc = Utils.findRequiredViewAsType(source, R.id.toolbox_tv_gift_num_dsc, "field 'toolboxTvGiftNumDsc'", TextView.class);
    target.toolboxTvGiftNum = Utils.findRequiredViewAsType(source, R.id.toolbox_tv_gift_num, "field 'toolboxTvGiftNum'", TextView.class);
    target.toolboxIvFace = Utils.findRequiredViewAsType(source, R.id.toolbox_iv_face, "field 'toolboxIvFace'", ImageView.class);
    target.giftToolBox = Utils.findRequiredViewAsType(source, R.id.giftToolBox, "field 'giftToolBox'", RelativeLayout.class);
    target.giftLayout = Utils.findRequiredViewAsType(source, R.id.giftLayout, "field 'giftLayout'", LinearLayout.class);
    target.bottomGiftLr = Utils.findRequiredViewAsType(source, R.id.bottom_gift_lr, "field 'bottomGiftLr'", LinearLayout.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.etChat, "field 'etChat'", EditText.class);
    // Clickable views are found and cast in two steps because the uncast view is also stored and
    // given a listener; the description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.ivDanmu, "field 'ivDanmu' and method 'onClick'");
    target.ivDanmu = Utils.castView(view, R.id.ivDanmu, "field 'ivDanmu'", ImageView.class);
    view2131362475 = view;
    // Every listener forwards to the same target.onClick, so the fragment has to tell the clicked
    // view apart by its ID. The debouncing base class drops a click that arrives before the
    // previous click's re-enable has run on the main thread, and this holds across all such
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the captured constructor parameter, not this.target, so clearing the binding's
        // field does not stop forwarding; only removing the listener in unbind does.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGif, "field 'ivGif' and method 'onClick'");
    target.ivGif = Utils.castView(view, R.id.ivGif, "field 'ivGif'", ImageView.class);
    view2131362479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomSendMessage = Utils.findRequiredViewAsType(source, R.id.bottom_sendMessage, "field 'bottomSendMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.active_first_rl, "field 'activeFirstRl' and method 'onClick'");
    target.activeFirstRl = Utils.castView(view, R.id.active_first_rl, "field 'activeFirstRl'", RelativeLayout.class);
    view2131361863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activeFirstIv = Utils.findRequiredViewAsType(source, R.id.active_first_iv, "field 'activeFirstIv'", ImageView.class);
    target.activeFirstTv = Utils.findRequiredViewAsType(source, R.id.active_first_tv, "field 'activeFirstTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.active_second_rl, "field 'activeSecondRl' and method 'onClick'");
    target.activeSecondRl = Utils.castView(view, R.id.active_second_rl, "field 'activeSecondRl'", RelativeLayout.class);
    view2131361867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activeSecondIv = Utils.findRequiredViewAsType(source, R.id.active_second_iv, "field 'activeSecondIv'", ImageView.class);
    target.activeSecondTv = Utils.findRequiredViewAsType(source, R.id.active_second_tv, "field 'activeSecondTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_messsage_btn, "field 'sendMesssageBtn' and method 'onClick'");
    target.sendMesssageBtn = Utils.castView(view, R.id.send_messsage_btn, "field 'sendMesssageBtn'", TextView.class);
    view2131363003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chatZhaocaimaoIv = Utils.findRequiredViewAsType(source, R.id.chat_zhaocaimao_iv, "field 'chatZhaocaimaoIv'", ImageView.class);
    // The countdown widget is bound like any other view; the cast only checks that it is a
    // CountdownView.
    target.chatBaocxiangTvTime = Utils.findRequiredViewAsType(source, R.id.chat_baocxiang_tv_time, "field 'chatBaocxiangTvTime'", CountdownView.class);
    target.chatBaoxiangTvStatus = Utils.findRequiredViewAsType(source, R.id.chat_baoxiang_tv_status, "field 'chatBaoxiangTvStatus'", TextView.class);
    target.chatBaoxiangTvSum = Utils.findRequiredViewAsType(source, R.id.chat_baoxiang_tv_sum, "field 'chatBaoxiangTvSum'", TextView.class);
    target.chatZhaocaimaoRl = Utils.findRequiredViewAsType(source, R.id.chat_zhaocaimao_rl, "field 'chatZhaocaimaoRl'", RelativeLayout.class);
    target.rlDanmuSend = Utils.findRequiredViewAsType(source, R.id.rl_danmu_send, "field 'rlDanmuSend'", RelativeLayout.class);
    target.editBottomRl = Utils.findRequiredViewAsType(source, R.id.edit_bottom_rl, "field 'editBottomRl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_is_sub, "field 'ivIsSub' and method 'onClick'");
    target.ivIsSub = Utils.castView(view, R.id.iv_is_sub, "field 'ivIsSub'", ImageView.class);
    view2131362502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.has_message, "field 'has_message' and method 'onClick'");
    target.has_message = Utils.castView(view, R.id.has_message, "field 'has_message'", ImageView.class);
    view2131362360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.notice_fl = Utils.findRequiredViewAsType(source, R.id.notice_fl, "field 'notice_fl'", FrameLayout.class);
    target.img_notice_close = Utils.findRequiredViewAsType(source, R.id.img_notice_close, "field 'img_notice_close'", ImageView.class);
    target.img_notice_type = Utils.findRequiredViewAsType(source, R.id.img_notice_type, "field 'img_notice_type'", ImageView.class);
    target.text_notice_content = Utils.findRequiredViewAsType(source, R.id.text_notice_content, "field 'text_notice_content'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.fans_name = Utils.findRequiredViewAsType(source, R.id.fans_name, "field 'fans_name'", TextView.class);
    target.fans = Utils.findRequiredViewAsType(source, R.id.fans, "field 'fans'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fans_root, "field 'fans_root' and method 'onClick'");
    target.fans_root = Utils.castView(view, R.id.fans_root, "field 'fans_root'", LinearLayout.class);
    view2131362188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_active_iv, "field 'chatActiveIv' and method 'onClick'");
    target.chatActiveIv = Utils.castView(view, R.id.chat_active_iv, "field 'chatActiveIv'", ImageView.class);
    view2131362023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_active_close, "field 'chatActiveClose' and method 'onClick'");
    target.chatActiveClose = Utils.castView(view, R.id.chat_active_close, "field 'chatActiveClose'", ImageView.class);
    view2131362022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chatActiveRl = Utils.findRequiredViewAsType(source, R.id.chat_active_rl, "field 'chatActiveRl'", RelativeLayout.class);
    // The color picker is a view inside this layout, found by danmu_color_picker and bound like
    // the rest.
    target.danMuColorPickerWindow = Utils.findRequiredViewAsType(source, R.id.danmu_color_picker, "field 'danMuColorPickerWindow'", DanMuColorPickerWindow.class);
    // guard_open gets only a click listener and no fragment field, so the private field below is
    // the sole reference unbind has to detach it.
    view = Utils.findRequiredView(source, R.id.guard_open, "method 'onClick'");
    view2131362340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second call throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is taken into a local and the field cleared first, so the binding stops referring
    // to the fragment before any of the steps below run.
    this.target = null;

    // Nulls the same fields the constructor set, in the same order; a field added to the
    // constructor needs a matching line here, or the fragment keeps that view after unbinding.
    target.lvMessage = null;
    target.toolboxPagersFace = null;
    target.faceDotsContainer = null;
    target.llPortrait = null;
    target.rvGift = null;
    target.horFaceDots = null;
    target.llLandscape = null;
    target.giftMaotvb = null;
    target.gitfMaotvbNum = null;
    target.gitfMaotd = null;
    target.gitfMaotdNum = null;
    target.toolboxTvRecharge = null;
    target.toolboxTvGiftNumDsc = null;
    target.toolboxTvGiftNum = null;
    target.toolboxIvFace = null;
    target.giftToolBox = null;
    target.giftLayout = null;
    target.bottomGiftLr = null;
    target.etChat = null;
    target.ivDanmu = null;
    target.ivGif = null;
    target.bottomSendMessage = null;
    target.activeFirstRl = null;
    target.activeFirstIv = null;
    target.activeFirstTv = null;
    target.activeSecondRl = null;
    target.activeSecondIv = null;
    target.activeSecondTv = null;
    target.sendMesssageBtn = null;
    target.chatZhaocaimaoIv = null;
    target.chatBaocxiangTvTime = null;
    target.chatBaoxiangTvStatus = null;
    target.chatBaoxiangTvSum = null;
    target.chatZhaocaimaoRl = null;
    target.rlDanmuSend = null;
    target.editBottomRl = null;
    target.ivIsSub = null;
    target.has_message = null;
    target.notice_fl = null;
    target.img_notice_close = null;
    target.img_notice_type = null;
    target.text_notice_content = null;
    target.rlRoot = null;
    target.fans_name = null;
    target.fans = null;
    target.fans_root = null;
    target.chatActiveIv = null;
    target.chatActiveClose = null;
    target.chatActiveRl = null;
    target.danMuColorPickerWindow = null;

    // Each anonymous listener captures the fragment, so detaching it stops the views from
    // referring to the fragment and from forwarding later clicks to onClick; the view fields are
    // then cleared.
    view2131362475.setOnClickListener(null);
    view2131362475 = null;
    view2131362479.setOnClickListener(null);
    view2131362479 = null;
    view2131361863.setOnClickListener(null);
    view2131361863 = null;
    view2131361867.setOnClickListener(null);
    view2131361867 = null;
    view2131363003.setOnClickListener(null);
    view2131363003 = null;
    view2131362502.setOnClickListener(null);
    view2131362502 = null;
    view2131362360.setOnClickListener(null);
    view2131362360 = null;
    view2131362188.setOnClickListener(null);
    view2131362188 = null;
    view2131362023.setOnClickListener(null);
    view2131362023 = null;
    view2131362022.setOnClickListener(null);
    view2131362022 = null;
    view2131362340.setOnClickListener(null);
    view2131362340 = null;
  }
}

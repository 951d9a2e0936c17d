/*
 * Looks up the chat panel's views by resource id inside a source view and stores each one in a
 * field of the ChatViewHolder target. It also wires click listeners on selected views so that all
 * of them call the same target.onClick(v). The constructor does every lookup at once, and a
 * missing id or a view of the wrong class makes the Utils lookup throw, so the layout and the
 * holder's fields must agree. The binder keeps the target and each clickable view so that unbind
 * can later null the holder fields and detach those listeners. unbind works once; a second call
 * throws.
 */
package tv.elvodex.elvodex.player.view;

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
 * Implements Unbinder so the owner can release the bindings through unbind; one instance serves
 * the single target passed to its constructor.
 */
public class ChatViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind, which is how unbind recognizes a
   * repeated call.
   */
  private ChatViewHolder target;

  /**
   * Each view-prefixed field keeps a clickable view found in the constructor, held so unbind can
   * remove the listener it was given; the holder's own field for the same view is cleared
   * separately.
   */
  private View viewActiveFirstRl;

  private View viewActiveSecondRl;

  private View viewChatActiveClose;

  private View viewChatActiveIv;

  private View viewFansRoot;

  /**
   * Unlike the other clickable views, guard_open has no matching field on the holder, so this
   * reference is the only one kept to it.
   */
  private View viewGuardOpen;

  private View viewHasMessage;

  private View viewIvDanmu;

  private View viewIvGif;

  private View viewIvIsSub;

  private View viewSendMesssageBtn;

  /**
   * Must run on the UI thread with source already inflated, because every lookup below is required
   * and throws IllegalStateException naming the field when the id is absent or the view has
   * another class.
   */
  @UiThread
  public ChatViewHolder_ViewBinding(final ChatViewHolder target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it untyped, castView fills the
    // typed holder field, and the same reference is saved for unbind.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; the quoted text only feeds
    // the exception message, so a missing lvMessage fails with a message that mentions field
    // 'lvMessage'.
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
    // The description names both the field and onClick, since a failure here leaves the holder
    // without the view and without its click handling.
    view = Utils.findRequiredView(source, R.id.ivDanmu, "field 'ivDanmu' and method 'onClick'");
    target.ivDanmu = Utils.castView(view, R.id.ivDanmu, "field 'ivDanmu'", ImageView.class);
    viewIvDanmu = view;
    // DebouncingOnClickListener ignores further taps until a runnable it posts enables clicking
    // again, then forwards to doClick; every listener here calls the same target.onClick, so that
    // method must tell sources apart by v.getId().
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
    target.bottomSendMessage = Utils.findRequiredViewAsType(source, R.id.bottom_sendMessage, "field 'bottomSendMessage'", LinearLayout.class);
    // Only the container gets a listener; activeFirstIv and activeFirstTv on the following lines
    // are bound without listeners, and the second active block follows the same pattern.
    view = Utils.findRequiredView(source, R.id.active_first_rl, "field 'activeFirstRl' and method 'onClick'");
    target.activeFirstRl = Utils.castView(view, R.id.active_first_rl, "field 'activeFirstRl'", RelativeLayout.class);
    viewActiveFirstRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activeFirstIv = Utils.findRequiredViewAsType(source, R.id.active_first_iv, "field 'activeFirstIv'", ImageView.class);
    target.activeFirstTv = Utils.findRequiredViewAsType(source, R.id.active_first_tv, "field 'activeFirstTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.active_second_rl, "field 'activeSecondRl' and method 'onClick'");
    target.activeSecondRl = Utils.castView(view, R.id.active_second_rl, "field 'activeSecondRl'", RelativeLayout.class);
    viewActiveSecondRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activeSecondIv = Utils.findRequiredViewAsType(source, R.id.active_second_iv, "field 'activeSecondIv'", ImageView.class);
    target.activeSecondTv = Utils.findRequiredViewAsType(source, R.id.active_second_tv, "field 'activeSecondTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_messsage_btn, "field 'sendMesssageBtn' and method 'onClick'");
    target.sendMesssageBtn = Utils.castView(view, R.id.send_messsage_btn, "field 'sendMesssageBtn'", TextView.class);
    viewSendMesssageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.chatZhaocaimaoIv = Utils.findRequiredViewAsType(source, R.id.chat_zhaocaimao_iv, "field 'chatZhaocaimaoIv'", ImageView.class);
    // chatBaocxiangTvTime is typed as CountdownView rather than TextView, so the layout must
    // declare that class at this id or the cast check throws.
    target.chatBaocxiangTvTime = Utils.findRequiredViewAsType(source, R.id.chat_baocxiang_tv_time, "field 'chatBaocxiangTvTime'", CountdownView.class);
    target.chatBaoxiangTvStatus = Utils.findRequiredViewAsType(source, R.id.chat_baoxiang_tv_status, "field 'chatBaoxiangTvStatus'", TextView.class);
    target.chatBaoxiangTvSum = Utils.findRequiredViewAsType(source, R.id.chat_baoxiang_tv_sum, "field 'chatBaoxiangTvSum'", TextView.class);
    target.chatZhaocaimaoRl = Utils.findRequiredViewAsType(source, R.id.chat_zhaocaimao_rl, "field 'chatZhaocaimaoRl'", RelativeLayout.class);
    target.rlDanmuSend = Utils.findRequiredViewAsType(source, R.id.rl_danmu_send, "field 'rlDanmuSend'", RelativeLayout.class);
    target.editBottomRl = Utils.findRequiredViewAsType(source, R.id.edit_bottom_rl, "field 'editBottomRl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_is_sub, "field 'ivIsSub' and method 'onClick'");
    target.ivIsSub = Utils.castView(view, R.id.iv_is_sub, "field 'ivIsSub'", ImageView.class);
    viewIvIsSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.has_message, "field 'has_message' and method 'onClick'");
    target.has_message = Utils.castView(view, R.id.has_message, "field 'has_message'", ImageView.class);
    viewHasMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    viewFansRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_active_iv, "field 'chatActiveIv' and method 'onClick'");
    target.chatActiveIv = Utils.castView(view, R.id.chat_active_iv, "field 'chatActiveIv'", ImageView.class);
    viewChatActiveIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_active_close, "field 'chatActiveClose' and method 'onClick'");
    target.chatActiveClose = Utils.castView(view, R.id.chat_active_close, "field 'chatActiveClose'", ImageView.class);
    viewChatActiveClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.chatActiveRl = Utils.findRequiredViewAsType(source, R.id.chat_active_rl, "field 'chatActiveRl'", RelativeLayout.class);
    // findRequiredViewAsType accepts only View types, so DanMuColorPickerWindow has to be a View
    // subclass placed in the layout under danmu_color_picker.
    target.danMuColorPickerWindow = Utils.findRequiredViewAsType(source, R.id.danmu_color_picker, "field 'danMuColorPickerWindow'", DanMuColorPickerWindow.class);
    // Only the click method is bound here, so the description names no field and no castView step
    // is needed.
    view = Utils.findRequiredView(source, R.id.guard_open, "method 'onClick'");
    viewGuardOpen = view;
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
    // Copying the target to a local and nulling this.target before the clearing means a second
    // call fails the check below rather than clearing again.
    ChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any holder code that reads these fields sees null, so the holder must not
    // touch its views once unbind has run.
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

    // Each anonymous listener captured the final target parameter, so removing it stops the
    // still-living views from referring back to the holder; nulling the field then drops the
    // binder's own reference.
    viewIvDanmu.setOnClickListener(null);
    viewIvDanmu = null;
    viewIvGif.setOnClickListener(null);
    viewIvGif = null;
    viewActiveFirstRl.setOnClickListener(null);
    viewActiveFirstRl = null;
    viewActiveSecondRl.setOnClickListener(null);
    viewActiveSecondRl = null;
    viewSendMesssageBtn.setOnClickListener(null);
    viewSendMesssageBtn = null;
    viewIvIsSub.setOnClickListener(null);
    viewIvIsSub = null;
    viewHasMessage.setOnClickListener(null);
    viewHasMessage = null;
    viewFansRoot.setOnClickListener(null);
    viewFansRoot = null;
    viewChatActiveIv.setOnClickListener(null);
    viewChatActiveIv = null;
    viewChatActiveClose.setOnClickListener(null);
    viewChatActiveClose = null;
    viewGuardOpen.setOnClickListener(null);
    viewGuardOpen = null;
  }
}

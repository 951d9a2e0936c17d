/*
 * Builds the player's side settings panel as a popup two fifths of the screen wide. It inflates
 * the layout, restores each control from SpUtils preferences and from the PlayerActivity's current
 * bit rate, and only then attaches listeners. Each listener forwards a change to the
 * HorMediaControllView, to a MyOnHorControllListener, to the activity's switchBitRate, or posts a
 * MessageEvent with code 38 through EventBus. Several listeners also write the chosen value back
 * to preferences so the next popup restores it. The sleep controls share the CountdownView, the
 * remaining-seconds field and the sleep preference keys with a Handler that counts down on tick
 * messages and closes the room at zero.
 */
package tv.elvodex.elvodex.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.countDownView.CountdownView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.view.mediacontroll.HorMediaControllView;
import tv.elvodex.elvodex.view.mediacontroll.listener.MyOnHorControllListener;

/**
 * The context must be a PlayerActivity, because the constructor fallback, initViews and
 * changeResolution all cast it.
 */
public class PlayerSettingPopup2 extends PopupWindow {
    private Context context;

    HorMediaControllView mediaController;
    public static final int NONE_VALUE = -1;
    private float spareLevel;
    private int initialVolume;  // 初始音量
    SeekBar brightnessSeekBar, volumeSeekBar;
    RadioGroup danmuGroup, playerModeGroup, sleepGroup;
    RadioButton danmuTopButton, danmuBottomButton, danmuScreenButton, shenModeButton, hzModeButton,
            fifteenMinButton, thirtyMinButton, fortyFiveMinButton, hourButton;
    SwitchButton sleepSwitch, giftSwitch, reserveSwitch;

    CountdownView sleepCountdown;  //睡眠倒计时
    /**
     * Receives danmu position, player mode and close-room calls; it is taken from the media
     * controller when possible, otherwise built on the activity.
     */
    MyOnHorControllListener controlListener;

    protected RadioButton resolution720Button, resolution540Button, resolution360Button, resolutionAutoButton;
    RadioGroup resolutionGroup;

    /**
     * mediaController must be non-null, because initViews reads its current volume and the seek
     * bar listeners call it directly.
     */
    public PlayerSettingPopup2(Context mContext, HorMediaControllView mediaController) {
        super(mContext);
        context = mContext;
        this.mediaController = mediaController;
        try {
            // Any exception here, such as a ClassCastException when the controller's listener is
            // of another type, falls back to a new listener built on the activity.
            controlListener = (MyOnHorControllListener) mediaController.getOnHorControllListener();
        } catch (Exception e) {
            controlListener = new MyOnHorControllListener((PlayerActivity) mContext);
        }

        // initViews() must run before setListeners(), because setListeners() dereferences the views
        // initViews() looks up. initViews() also ends by calling setListeners(), and each
        // set*Listener call replaces the earlier listener.
        initViews();
        setListeners();
    }

    private void initViews() {
        // Inflated with a null parent, so the root's layout params are not applied; the popup sets
        // its own width and height below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_player_setting, null);
        volumeSeekBar = (SeekBar) view.findViewById(R.id.seekbar_voice);
        brightnessSeekBar = (SeekBar) view.findViewById(R.id.brightness_sb);
        danmuGroup = (RadioGroup) view.findViewById(R.id.danmu_radio);
        danmuTopButton = (RadioButton) view.findViewById(R.id.danmuTop);
        danmuBottomButton = (RadioButton) view.findViewById(R.id.danmuBottom);
        danmuScreenButton = (RadioButton) view.findViewById(R.id.danmuScreen);
        fifteenMinButton = view.findViewById(R.id.fift_min);
        thirtyMinButton = view.findViewById(R.id.thrity_min);
        fortyFiveMinButton = view.findViewById(R.id.fortyfive_min);
        hourButton = view.findViewById(R.id.hour_tx);
        playerModeGroup = (RadioGroup) view.findViewById(R.id.player_mode);
        shenModeButton = (RadioButton) view.findViewById(R.id.shen_mode);
        hzModeButton = (RadioButton) view.findViewById(R.id.hz_mode);

        sleepGroup = view.findViewById(R.id.radio_sleep);

        resolutionGroup = view.findViewById(R.id.resolutionRadioGroup);
        resolution720Button = view.findViewById(R.id.resolution_720);
        resolution540Button = view.findViewById(R.id.resolution_540);
        resolution360Button = view.findViewById(R.id.resolution_360);
        resolutionAutoButton = view.findViewById(R.id.resolution_auto);

        // 记录初始音量
        initialVolume = mediaController.getCurrentVoice();

        // All restored values are applied before setListeners() attaches listeners. So restoring fires no
        // changeLightness/changeVolume, writes no prefs and posts no events.
        brightnessSeekBar.setProgress(SpUtils.getInt(context, "player_setting_lightness"));
        // The volume bar starts from the controller's live volume, not from a stored value as
        // brightness does above.
        volumeSeekBar.setProgress(initialVolume);
        giftSwitch = (SwitchButton) view.findViewById(R.id.gift_switch_btn);
        sleepSwitch = (SwitchButton) view.findViewById(R.id.sleep_toggle_btn);
        sleepCountdown = view.findViewById(R.id.sleep_time);

        // Stored codes 5 and 6 select top and bottom; 7 or any other value falls back to the
        // full-screen option, matching the codes the danmu listener writes.
        if (SpUtils.getInt(context, "Danmu_show_position") == 5) {
            danmuTopButton.setChecked(true);
        } else if (SpUtils.getInt(context, "Danmu_show_position") == 6) {
            danmuBottomButton.setChecked(true);
        } else {
            danmuScreenButton.setChecked(true);
        }


        if (SpUtils.getBoolean(context, "Player_gift_is_Show")) {
            giftSwitch.setChecked(false);
        } else {
            giftSwitch.setChecked(true);
        }


        // Only code 17 selects the hz mode button; 16 or any other stored value checks the shen
        // mode button.
        if (SpUtils.getInt(context, "Player_model") == 17) {
            hzModeButton.setChecked(true);
        } else {
            shenModeButton.setChecked(true);
        }

        // 初始化睡眠倒计时
        if (SpUtils.getBoolean(context, "Player_Setting_Sleeep_Status")) {
            // Stored seconds are scaled to milliseconds for the countdown: a stored 1800 starts a
            // run of 1,800,000 ms.
            sleepCountdown.setVisibility(View.VISIBLE);
            sleepCountdown.start(SpUtils.getInt(context, "Player_Setting_Sleeep_Time") * 1000);
            // Choice codes 2, 3 and 4 map to the 30, 45 and 60 minute buttons; 1 or anything else
            // checks the 15 minute button, matching what the minute listeners store.
            int checkOffTime = SpUtils.getInt(context, "Player_Setting_Sleeep_choose");

            fifteenMinButton.setEnabled(true);
            thirtyMinButton.setEnabled(true);
            fortyFiveMinButton.setEnabled(true);
            hourButton.setEnabled(true);

            // Checked while no listener is attached, so this does not run the switch handler,
            // which would reset the timer to 15 minutes.
            sleepSwitch.setChecked(true);
            if (checkOffTime == 2) {
                sleepGroup.check(R.id.thrity_min);
            } else if (checkOffTime == 3) {
                sleepGroup.check(R.id.fortyfive_min);
            } else if (checkOffTime == 4) {
                sleepGroup.check(R.id.hour_tx);
            } else {
                sleepGroup.check(R.id.fift_min);
            }
        } else {
            sleepGroup.clearCheck();
            fifteenMinButton.setEnabled(false);
            thirtyMinButton.setEnabled(false);
            fortyFiveMinButton.setEnabled(false);
            hourButton.setEnabled(false);
            sleepCountdown.setVisibility(View.GONE);
        }

        setContentView(view);
        setAnimationStyle(R.style.player_setting_anim_style);
        // Multiplying before dividing keeps the integer math close: a 1920 pixel wide screen gives
        // 1920 * 2 / 5 = 768.
        setWidth(ScreenUtils.getScreenWidth(context) * 2 / 5);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // With clipping off the window may extend past the screen bounds, which suits the hidden
        // system bars set below.
        setClippingEnabled(false);
        // Hides the status and navigation bars inside the popup window so the player keeps its
        // immersive full-screen look while the panel shows.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // 透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // currentBitRate is matched against the same strings changeResolution passes to
        // switchBitRate; "original" and any unlisted value both check the auto button.
        switch (((PlayerActivity)context).currentBitRate) {
            case "720P":
                resolution720Button.setChecked(true);
                break;
            case "540P":
                resolution540Button.setChecked(true);
                break;
            case "350P":
                resolution360Button.setChecked(true);
                break;
            case "original":
                resolutionAutoButton.setChecked(true);
                break;
            default:
                resolutionAutoButton.setChecked(true);
                break;
        }

        setListeners();
    }

    /**
     * Attaches all control listeners. Every handler persists its value so initViews() can restore it next
     * time.
     */
    public void setListeners() {
        //调节播放屏亮度
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic progress changes would also reach the
                // controller; the panel sets progress only before this listener exists.
                mediaController.changeLightness(0, true, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //音量调节
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's progress goes straight to the controller as the new volume level.
                mediaController.changeVolume(0, true, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //睡眠开关
        sleepSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Because the off state leaves the group cleared, checking the 15 minute button
                // here fires its listener, which stores choice 1 and 900 seconds and posts "ON";
                // the countdown is then started again with the same span.
                if (isChecked) {
                    SpUtils.putBoolean(context, "Player_Setting_Sleeep_Status", true);

                    fifteenMinButton.setEnabled(true);
                    thirtyMinButton.setEnabled(true);
                    fortyFiveMinButton.setEnabled(true);
                    hourButton.setEnabled(true);

                    sleepGroup.check(R.id.fift_min);
                    // 900000 ms is 15 minutes, the same span the 15 minute button sets.
                    sleepDelayMillis = 900000L;
                    sleepCountdown.setVisibility(View.VISIBLE);
                    sleepCountdown.start(sleepDelayMillis);
                } else {
                    SpUtils.putBoolean(context, "Player_Setting_Sleeep_Status", false);
                    sleepCountdown.setVisibility(View.GONE);
                    // Clearing the group unchecks the selected minute button; its listener ignores
                    // isChecked false, so nothing is stored or posted for it.
                    sleepGroup.clearCheck();

                    fifteenMinButton.setEnabled(false);
                    thirtyMinButton.setEnabled(false);
                    fortyFiveMinButton.setEnabled(false);
                    hourButton.setEnabled(false);

                    // Event code 38 carries the sleep timer state to EventBus subscribers: "OFF"
                    // here, "ON" from the minute buttons.
                    EventBus.getDefault().post(new MessageEvent(38, "OFF"));
                }
            }
        });

        // 播放器弹幕显示位置(顶部，底部，全屏)
        danmuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Codes written here are the ones initViews() reads back for the danmu position.
                if (checkedId == danmuTopButton.getId()) {
                    controlListener.onHorDanmuPosition(5);
                    SpUtils.putInt(context, "Danmu_show_position", 5);
                } else if (checkedId == danmuBottomButton.getId()) {
                    controlListener.onHorDanmuPosition(6);
                    SpUtils.putInt(context, "Danmu_show_position", 6);

                } else if (checkedId == danmuScreenButton.getId()) {
                    controlListener.onHorDanmuPosition(7);
                    SpUtils.putInt(context, "Danmu_show_position", 7);
                }
            }
        });

        //播放器模式(深度播放和沉浸式播放)
        playerModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Codes 16 and 17 go both to the listener and to the "Player_model" key that
                // initViews reads back.
                if (checkedId == shenModeButton.getId()) {
                    controlListener.onHorPlayerMode(16);
                    SpUtils.putInt(context, "Player_model", 16);

                } else if (checkedId == hzModeButton.getId()) {
                    controlListener.onHorPlayerMode(17);
                    SpUtils.putInt(context, "Player_model", 17);
                }
            }
        });

        // 礼物显示
        giftSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Stored inverted, matching the read in initViews().
                if (isChecked) {
                    SpUtils.putBoolean(context, "Player_gift_is_Show", false);

                } else {
                    SpUtils.putBoolean(context, "Player_gift_is_Show", true);
                }
            }
        });

        // 睡眠开关/15分钟
        fifteenMinButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In a radio group change the button being unchecked also gets a call with
                // isChecked false; only the newly checked one acts.
                if (isChecked) {
                    // The seconds go into the field that sleepHandler decrements and into
                    // preferences, so a reopened panel resumes from them: 900 s becomes 900,000 ms
                    // for the countdown.
                    sleepRemainingSeconds = 900;
                    sleepCountdown.start(sleepRemainingSeconds*1000);
                    // Choice 1 is the value initViews treats as the 15 minute button.
                    SpUtils.putInt(context, "Player_Setting_Sleeep_choose", 1);
                    SpUtils.putInt(context, "Player_Setting_Sleeep_Time", sleepRemainingSeconds);

                    EventBus.getDefault().post(new MessageEvent(38, "ON"));
                }
            }
        });

        // 睡眠开关/30分钟
        thirtyMinButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 1800 s gives 1,800,000 ms; choice 2 restores the 30 minute button.
                    sleepRemainingSeconds = 1800;
                    sleepCountdown.start(sleepRemainingSeconds*1000);

                    SpUtils.putInt(context, "Player_Setting_Sleeep_choose", 2);

                    SpUtils.putInt(context, "Player_Setting_Sleeep_Time", sleepRemainingSeconds);

                    EventBus.getDefault().post(new MessageEvent(38, "ON"));
                }
            }
        });

        // 睡眠开关/45分钟
        fortyFiveMinButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 2700 s gives 2,700,000 ms; choice 3 restores the 45 minute button.
                    sleepRemainingSeconds = 2700;
                    sleepCountdown.start(sleepRemainingSeconds*1000);
                    SpUtils.putInt(context, "Player_Setting_Sleeep_choose", 3);
                    SpUtils.putInt(context, "Player_Setting_Sleeep_Time", sleepRemainingSeconds);

                    EventBus.getDefault().post(new MessageEvent(38, "ON"));
                }
            }
        });

        // 睡眠开关/60分钟
        hourButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 3600 s gives 3,600,000 ms, well inside int range; choice 4 restores the hour
                    // button.
                    sleepRemainingSeconds = 3600;
                    sleepCountdown.start(sleepRemainingSeconds*1000);
                    SpUtils.putInt(context, "Player_Setting_Sleeep_choose", 4);
                    SpUtils.putInt(context, "Player_Setting_Sleeep_Time", sleepRemainingSeconds);

                    EventBus.getDefault().post(new MessageEvent(38, "ON"));
                }
            }
        });


        // 播放清晰度选择事件监听器
        resolutionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is not passed on; changeResolution reads the group's checked button
                // itself.
                changeResolution();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // A null token removes every pending callback and message, so no tick or room
                // close runs from this handler after the panel closes.
                sleepHandler.removeCallbacksAndMessages(null);
            }
        });
    }


    /**
     * Milliseconds last given to the countdown by the sleep switch.
     */
    long sleepDelayMillis;
    /**
     * Seconds left on the sleep timer; set by the minute buttons and lowered by sleepHandler.
     */
    private int sleepRemainingSeconds;
    /**
     * The only message code sleepHandler acts on; other codes do nothing.
     */
    public static final int MSG_TICK = 3;
    /**
     * Created with no explicit Looper, so it handles messages on the looper of the thread that
     * builds the popup.
     */
    private Handler sleepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TICK) {
                // While time is left, the lowered value and an active status are stored, then the
                // field is reloaded from preferences; starting from 2, one tick stores 1 and the
                // next reaches 0 and takes the else branch.
                sleepRemainingSeconds--;
                if (sleepRemainingSeconds > 0) { // 计时没结束
                    SpUtils.putInt(context, "Player_Setting_Sleeep_Time", sleepRemainingSeconds);
                    SpUtils.putBoolean(context, "Player_Setting_Sleeep_Status", true);
                    sleepRemainingSeconds = SpUtils.getInt(context, "Player_Setting_Sleeep_Time");
                    Log.v("Tobin", "  time is value " + sleepRemainingSeconds);
                } else {
                    Log.v("Tobin", " - time is value " + sleepRemainingSeconds);
                    // At zero the status is stored as off, the field is reloaded with the last
                    // stored seconds, and the room is closed through the listener when one is set.
                    SpUtils.putBoolean(context, "Player_Setting_Sleeep_Status", false);
                    sleepRemainingSeconds = SpUtils.getInt(context, "Player_Setting_Sleeep_Time");
                    // 计时结束，关闭房间
                    if (controlListener != null) {
                        controlListener.onCloseRoom();
                    }
                }
            }
        }
    };

    /**
     * 更改播放器播放码流的清晰度
     */
    public void changeResolution() {
        // Returns early when called before initViews has looked up the group.
        if (resolutionGroup == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // A second copy of the layout is inflated only to find a button with the checked id, so
        // the tag comes from the layout definition rather than from the button in the popup.
        View view = inflater.inflate(R.layout.layout_player_setting, null);
        RadioButton selectedResolution = view.findViewById(resolutionGroup.getCheckedRadioButtonId());

        // Each resolution button's tag must be a numeric string, because parseInt throws on any
        // other text.
        int selectedResolutionIndex = Integer.parseInt((String) selectedResolution.getTag());
        // Tag codes: 1 original, 2 350P, 3 540P, 4 720P. Other values change nothing. These
        // strings are the ones initViews() matches against currentBitRate.
        switch (selectedResolutionIndex) {
            case 1: // 视频源分辨率
                ((PlayerActivity) context).switchBitRate("original");
                break;
            case 2: // 350P
                ((PlayerActivity) context).switchBitRate("350P");
                break;
            case 3: // 540P
                ((PlayerActivity) context).switchBitRate("540P");
                break;
            case 4: // 720P
                ((PlayerActivity) context).switchBitRate("720P");
                break;
            default:
                break;
        }
    }

}

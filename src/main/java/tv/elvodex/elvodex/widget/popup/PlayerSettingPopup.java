/*
 * Builds a side-panel settings popup for replay playback that holds brightness and volume sliders,
 * barrage position, playback mode, gift and background switches, and a sleep timer. The
 * constructor resolves a listener from the control view. initViews then reads stored preferences
 * through SpUtils to set each widget's starting state, and setListeners wires each widget so that
 * a change is written back under the same key. Barrage position and playback mode are also
 * forwarded to the listener. The sleep timer's state lives in the "Player_Setting_Sleeep_Status",
 * "Player_Setting_Sleeep_Time" and "Player_Setting_Sleeep_choose" keys and is announced through
 * MessageEvent 38 with "ON" or "OFF". sleepHandler counts sleepSeconds down once per
 * MSG_SLEEP_TICK message it receives.
 */
package tv.elvodex.elvodex.widget.popup;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.countDownView.CountdownView;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.ui.player.activity.PlayerBackActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.view.mediacontroll.HorPlayerBackMediaControllView;
import tv.elvodex.elvodex.view.mediacontroll.listener.MyOnPlayerBackHorControllListener;

public class PlayerSettingPopup extends PopupWindow {
    HorPlayerBackMediaControllView controlView;
    SeekBar brightnessSeekBar;
    SeekBar volumeSeekBar;
    RelativeLayout giftLayout;
    RadioGroup danmuGroup;
    RadioButton danmuTopButton;
    RadioButton danmuBottomButton;
    RadioButton danmuScreenButton;
    RadioGroup playerModeGroup;
    RadioButton shenModeButton;
    RadioButton hzModeButton;
    SwitchButton giftSwitch;
    SwitchButton spareSwitch;
    SwitchButton sleepToggle;
    RadioGroup sleepGroup;
    RadioButton fiftyMinButton;
    RadioButton thirtyMinButton;
    RadioButton fortyFiveMinButton;
    RadioButton hourButton;
    CountdownView sleepCountdown;
    long sleepDuration;
    MyOnPlayerBackHorControllListener listener;

    private Context context;
    /**
     * Seconds left on the sleep timer. The four duration buttons set it, and sleepHandler
     * decrements it.
     */
    private int sleepSeconds;
    private int voiceLevel;
    private float spareFloat;
    /**
     * The only message code that sleepHandler acts on; every other message is ignored.
     */
    public static final int MSG_SLEEP_TICK = 3;
    public static final int NO_VALUE = -1;

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds the popup, which must therefore have one.
     */
    private Handler sleepHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SLEEP_TICK) {
                sleepSeconds--;
                // While time remains, the new count and an active status are stored, so a popup
                // opened later restores the countdown from them.
                if (sleepSeconds > 0) {
                    SpUtils.putInt(context, "Player_Setting_Sleeep_Time", sleepSeconds);
                    SpUtils.putBoolean(context, "Player_Setting_Sleeep_Status", true);
                    sleepSeconds = SpUtils.getInt(context, "Player_Setting_Sleeep_Time");
                    Log.v("Mira", "  time is value " + sleepSeconds);
                } else {
                    Log.v("Mira", " - time is value " + sleepSeconds);
                    SpUtils.putBoolean(context, "Player_Setting_Sleeep_Status", false);
                    sleepSeconds = SpUtils.getInt(context, "Player_Setting_Sleeep_Time");
                    if (listener != null) {
                        listener.onCloseRoom();
                    }
                }
            }

        }
    };

    public PlayerSettingPopup(Context context, HorPlayerBackMediaControllView control) {
        super(context);
        this.context = context;
        this.controlView = control;
        try {
            // Uses the control view's listener when it is a MyOnPlayerBackHorControllListener.
            listener = (MyOnPlayerBackHorControllListener) control.getOnHorControllListener();
        } catch (Exception e) {
            // Reached on any exception from the cast. The context must then be a
            // PlayerBackActivity, otherwise the cast here throws out of the constructor.
            listener = new MyOnPlayerBackHorControllListener((PlayerBackActivity) context);
        }
        initViews();
        setListeners();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_player_setting, null);
        volumeSeekBar = contentView.findViewById(R.id.seekbar_voice);
        giftLayout = contentView.findViewById(R.id.gift_rl);
        brightnessSeekBar = contentView.findViewById(R.id.brightness_sb);
        danmuGroup = contentView.findViewById(R.id.danmu_radio);
        danmuTopButton = contentView.findViewById(R.id.danmuTop);
        danmuBottomButton = contentView.findViewById(R.id.danmuBottom);
        danmuScreenButton = contentView.findViewById(R.id.danmuScreen);
        fiftyMinButton = contentView.findViewById(R.id.fift_min);
        thirtyMinButton = contentView.findViewById(R.id.thrity_min);
        fortyFiveMinButton = contentView.findViewById(R.id.fortyfive_min);
        hourButton = contentView.findViewById(R.id.hour_tx);

        playerModeGroup = (RadioGroup) contentView.findViewById(R.id.player_mode);
        shenModeButton = (RadioButton) contentView.findViewById(R.id.shen_mode);
        hzModeButton = (RadioButton) contentView.findViewById(R.id.hz_mode);
        sleepGroup = contentView.findViewById(R.id.radio_sleep);

        // The volume slider starts at the control view's current volume. Brightness starts from
        // the stored "player_setting_lightness" value.
        voiceLevel = controlView.getCurrentVoice();
        brightnessSeekBar.setProgress(SpUtils.getInt(context, "player_setting_lightness"));
        volumeSeekBar.setProgress(voiceLevel);
        giftSwitch = (SwitchButton) contentView.findViewById(R.id.gift_switch_btn);
        sleepToggle = (SwitchButton) contentView.findViewById(R.id.sleep_toggle_btn);
        sleepCountdown = (CountdownView) contentView.findViewById(R.id.sleep_time);
        // The replay's background play: the switch is the inverse of the stored flag, as the gift
        // switch is; a true "Setting_player_backstage" pauses the replay when the room is left.
        spareSwitch = (SwitchButton) contentView.findViewById(R.id.backstage_switch_btn);
        contentView.findViewById(R.id.backstage_ll).setVisibility(View.VISIBLE);
        spareSwitch.setChecked(!SpUtils.getBoolean(context, "Setting_player_backstage"));

        giftLayout.setVisibility(View.GONE);
        // Stored 5 checks top and 6 checks bottom. Any other value, including whatever getInt
        // returns for a missing key, checks the screen button, which the listener stores as 7.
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

        // Only a stored 17 selects hzModeButton; every other value, including 16, falls back to
        // shenModeButton.
        if (SpUtils.getInt(context, "Player_model") == 17) {
            hzModeButton.setChecked(true);
        } else {
            shenModeButton.setChecked(true);
        }

        if (SpUtils.getBoolean(context, "Player_Setting_Sleeep_Status")) {
            sleepCountdown.setVisibility(View.VISIBLE);
            // Resumes the display from the stored seconds converted to milliseconds. For example,
            // a stored 1800 starts at 1,800,000 ms.
            sleepCountdown.start(SpUtils.getInt(context, "Player_Setting_Sleeep_Time") * 1000);
            int time = SpUtils.getInt(context, "Player_Setting_Sleeep_choose");
            fiftyMinButton.setEnabled(true);
            thirtyMinButton.setEnabled(true);
            fortyFiveMinButton.setEnabled(true);
            hourButton.setEnabled(true);
            sleepToggle.setChecked(true);
            // Maps the stored choice back to its button: 2, 3 and 4 pick the 30-, 45- and
            // 60-minute buttons, and any other value picks fiftyMinButton, which sets 900 seconds.
            if (time == 2) {
                sleepGroup.check(R.id.thrity_min);
            } else if (time == 3) {
                sleepGroup.check(R.id.fortyfive_min);
            } else if (time == 4) {
                sleepGroup.check(R.id.hour_tx);
            } else {
                sleepGroup.check(R.id.fift_min);
            }
        } else {
            // With the timer off, no duration is checked and all four duration buttons are
            // disabled, so one can only be chosen after sleepToggle is switched on.
            sleepGroup.clearCheck();
            fiftyMinButton.setEnabled(false);
            thirtyMinButton.setEnabled(false);
            fortyFiveMinButton.setEnabled(false);
            hourButton.setEnabled(false);
            sleepCountdown.setVisibility(View.GONE);
        }
        setContentView(contentView);
        setAnimationStyle(R.style.player_setting_anim_style);
        // The panel takes two fifths of the screen width, multiplied before dividing. For example,
        // 1920 * 2 / 5 = 768 pixels.
        setWidth(ScreenUtils.getScreenWidth(context) * 2 / 5);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // A fully transparent, non-null background. With outside touch enabled, a tap outside the
        // panel dismisses it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Runs only after every starting state above has been set, so restoring those states fires
        // no listener, writes no preference and posts no event.
        setListeners();
    }

    public void setListeners() {

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Applied on every progress change, whether from a drag or from code.
                controlView.changeLightness(0, true, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                controlView.changeVolume(0, true, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sleepToggle.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Switching on stores an active status and enables the four duration buttons.
                if (isChecked) {
                    SpUtils.putBoolean(context, "Player_Setting_Sleeep_Status", true);
                    fiftyMinButton.setEnabled(true);
                    thirtyMinButton.setEnabled(true);
                    fortyFiveMinButton.setEnabled(true);
                    hourButton.setEnabled(true);
                    // If fiftyMinButton was unchecked, this check fires its listener. That
                    // listener sets 900 seconds, stores choice 1 and the time, and posts the ON
                    // event.
                    sleepGroup.check(R.id.fift_min);
                    // 15 minutes in milliseconds, 900,000, which restarts the countdown display
                    // with the same length that fiftyMinButton sets.
                    sleepDuration = 1000 * 60 * 15;
                    sleepCountdown.setVisibility(View.VISIBLE);
                    sleepCountdown.start(sleepDuration);
                } else {
                    SpUtils.putBoolean(context, "Player_Setting_Sleeep_Status", false);
                    sleepCountdown.setVisibility(View.GONE);
                    // clearCheck unchecks the selected duration button, whose listener ignores the
                    // unchecked state, so nothing more is stored.
                    sleepGroup.clearCheck();
                    fiftyMinButton.setEnabled(false);
                    thirtyMinButton.setEnabled(false);
                    fortyFiveMinButton.setEnabled(false);
                    hourButton.setEnabled(false);
                    EventBus.getDefault().post(new MessageEvent(38, "OFF"));
                }
            }
        });


        danmuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each position is both forwarded to the listener and stored as 5, 6 or 7, which
                // initViews maps back to a button.
                if (checkedId == danmuTopButton.getId()) {
                    listener.onHorDanmuPosition(5);
                    SpUtils.putInt(context, "Danmu_show_position", 5);
                } else if (checkedId == danmuBottomButton.getId()) {
                    listener.onHorDanmuPosition(6);
                    SpUtils.putInt(context, "Danmu_show_position", 6);
                } else if (checkedId == danmuScreenButton.getId()) {
                    listener.onHorDanmuPosition(7);
                    SpUtils.putInt(context, "Danmu_show_position", 7);
                }
            }
        });

        playerModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Mode 16 is forwarded, stored and followed by a warning toast; mode 17 is
                // forwarded and stored without one.
                if (checkedId == shenModeButton.getId()) {
                    listener.onHorPlayerMode(16);
                    SpUtils.putInt(context, "Player_model", 16);
                    ToastUtils.show("省电流畅可能导致音画不同步");
                } else if (checkedId == hzModeButton.getId()) {
                    listener.onHorPlayerMode(17);
                    SpUtils.putInt(context, "Player_model", 17);
                }
            }
        });

        spareSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Stores the inverse of the switch, matching how initViews restores it.
                SpUtils.putBoolean(context, "Setting_player_backstage", !isChecked);
            }
        });

        giftSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // A checked switch stores false and an unchecked switch stores true, the inverse
                // that initViews reads back.
                if (isChecked) {
                    SpUtils.putBoolean(context, "Player_gift_is_Show", false);
                } else {
                    SpUtils.putBoolean(context, "Player_gift_is_Show", true);
                }
            }
        });

        fiftyMinButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Each duration button sets the seconds, restarts the countdown in
                    // milliseconds, stores its choice index from 1 to 4 with the time, and posts
                    // ON. This one sets 60 * 15 = 900 seconds.
                    sleepSeconds = 60 * 15;
                    sleepCountdown.start(sleepSeconds * 1000);
                    SpUtils.putInt(context, "Player_Setting_Sleeep_choose", 1);
                    SpUtils.putInt(context, "Player_Setting_Sleeep_Time", sleepSeconds);
                    EventBus.getDefault().post(new MessageEvent(38, "ON"));
                }
            }
        });

        thirtyMinButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 60 * 30 = 1800 seconds with choice 2, so the countdown restarts at 1,800,000
                    // ms.
                    sleepSeconds = 60 * 30;
                    sleepCountdown.start(sleepSeconds * 1000);
                    SpUtils.putInt(context, "Player_Setting_Sleeep_choose", 2);
                    SpUtils.putInt(context, "Player_Setting_Sleeep_Time", sleepSeconds);
                    EventBus.getDefault().post(new MessageEvent(38, "ON"));
                }
            }
        });
        fortyFiveMinButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sleepSeconds = 60 * 45;
                    sleepCountdown.start(sleepSeconds * 1000);
                    SpUtils.putInt(context, "Player_Setting_Sleeep_choose", 3);
                    SpUtils.putInt(context, "Player_Setting_Sleeep_Time", sleepSeconds);
                    EventBus.getDefault().post(new MessageEvent(38, "ON"));
                }
            }
        });

        hourButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sleepSeconds = 60 * 60;
                    sleepCountdown.start(sleepSeconds * 1000);
                    SpUtils.putInt(context, "Player_Setting_Sleeep_choose", 4);
                    SpUtils.putInt(context, "Player_Setting_Sleeep_Time", sleepSeconds);
                    EventBus.getDefault().post(new MessageEvent(38, "ON"));
                }
            }
        });


        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Drops every pending message, so sleepHandler receives no further ticks after
                // dismissal. The stored time and status stay as last written.
                sleepHandler.removeCallbacksAndMessages(null);
            }
        });
    }
}

/*
 * Watches the device tilt through an OrientationEventListener and, on each reading, either changes
 * the activity's requested orientation or asks a PlayerBackActivity to go full screen or back. The
 * manualSwitch flag is set by the "EVENT_MANUAL_SWITCH" bus event. While it is set, a tilt that
 * matches the current mode is ignored, so an orientation the user picked is not undone by tilting.
 * "EVENT_WEH_SHOW" events turn the listener off while their flag is true and back on when it is
 * false. Listening starts in the constructor; release() clears the bus subscriptions and stops the
 * listener.
 */
package tv.elvodex.elvodex.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.view.OrientationEventListener;

import rx.functions.Action1;
import tv.elvodex.common.baserx.RxManager;
import tv.elvodex.elvodex.ui.player.activity.PlayerBackActivity;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OrientationController {
    private OrientationState state;
    private OrientationEventListener orientationListener;
    private Activity activity;
    private boolean autoRotateEnabled;
    private boolean manualSwitch = false;//切换屏幕是否由用户手动 由手动则不执行自动强制切换
    private boolean fullscreenLocked = false;

    /**
     * True after an "EVENT_MANUAL_SWITCH" event, until a sensor reading clears it in the listener
     * below.
     */
    public boolean isManualSwitch() {
        return this.manualSwitch;
    }

    private RxManager rxManager;
    /**
     * Starts at 1. The listener compares it with 1, 0 and 8 to decide whether a pending manual
     * switch should block an automatic one.
     */
    private int mode;

    /**
     * Forces landscape, then reuses the existing listener if there is one instead of building a
     * new one.
     */
    public void enterLandscape() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        state = OrientationState.WATCH_FOR_LANDSCAPE_CHANGES;

        if (orientationListener == null) {
            setupOrientationListener(true);
        } else {
            orientationListener.enable();
        }
    }

    public OrientationController(Context context) {
        activity = (Activity) context;
        watchPortraitChanges();
        rxManager = new RxManager();
        mode = 1;

        //手动切换事件
        rxManager.on("EVENT_MANUAL_SWITCH", new Action1() {
            @Override
            public void call(Object o) {
                manualSwitch = true;
            }
        });

        //微热门出现调用
        rxManager.on("EVENT_WEH_SHOW", new Action1<Boolean>() {
            @Override
            public void call(Boolean isShow) {
                if (isShow) {
                    //微热门出现则禁用自动旋转
                    disableListener();
                } else {
                    //微热门消失则启用自动旋转
                    enableListener();
                }
            }
        });
    }

    /**
     * 模式
     * 1:标准模式 横竖屏随意切换
     * 0:竖屏模式
     * 8:横屏模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Each call disables the old listener and builds a new enabled one, so repeated calls replace
     * listeners rather than stacking them.
     */
    public void watchPortraitChanges() {
        state = OrientationState.WATCH_FOR_POTRAIT_CHANGES;
        if (orientationListener != null)
            orientationListener.disable();
        setupOrientationListener(true);
    }

    /**
     * Every caller shown passes true. With false, the listener would be built but would not
     * receive readings until enable() is called.
     */
    private void setupOrientationListener(boolean enable) {
        orientationListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Read again on every sensor reading, so changing the system auto-rotate setting
                // takes effect without rebuilding anything.
                autoRotateEnabled = isAutoRotateEnabled();

                if (autoRotateEnabled) {
                    // Readings are in degrees, from 0 to 359. A reading of 330 to 359 or 0 to 30
                    // while the activity is landscape means the device is held upright, so the
                    // player is switched back with setOrientationMode(0). If manualSwitch is set
                    // and mode is 1, nothing happens.
                    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && (orientation >= 330 || (orientation >= 0 && orientation <= 30))) {
                        if (manualSwitch) {
                            if (mode != 1) {
                                //如果此时不在标准模式 则解除按钮切换状态 执行正常切换
                                manualSwitch = false;

                                if (activity instanceof PlayerBackActivity)
                                    ((PlayerBackActivity) activity).setOrientationMode(0);
                            }
                        } else {
                            manualSwitch = false;
                            if (activity instanceof PlayerBackActivity)
                                ((PlayerBackActivity) activity).setOrientationMode(0);
                        }
                    } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation >= 45 && orientation <= 135) {
                        manualSwitch = false;
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        manualSwitch = false;
                    }

                    // Same rule for reverse landscape. Unlike the landscape block, the
                    // no-manual-switch branch only acts, and only clears the flag, when the
                    // activity is a PlayerBackActivity.
                    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && ((orientation >= 0 && orientation <= 30) || orientation >= 330)) {
                        if (manualSwitch) {
                            if (mode != 1 && activity instanceof PlayerBackActivity) {
                                //如果此时不在标准模式 则解除按钮切换状态 执行正常切换
                                manualSwitch = false;
                                ((PlayerBackActivity) activity).setOrientationMode(0);
                            }
                        } else if (activity instanceof PlayerBackActivity) {
                            manualSwitch = false;
                            ((PlayerBackActivity) activity).setOrientationMode(0);
                        }
                    } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && orientation >= 225 && orientation <= 315) {
                        manualSwitch = false;
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        manualSwitch = false;
                    }

                    // A reading of 180 to 290 while the activity is portrait enters full screen. A
                    // reading of exactly 180 matches this branch, because it is tested before the
                    // 70 to 180 branch.
                    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation >= 180 && orientation <= 290) {
                        if (manualSwitch) {
                            if (mode != 0) {
                                //如果此时不在竖排模式 则解除按钮切换状态 执行正常切换
                                manualSwitch = false;
                                if (activity instanceof PlayerBackActivity) {
                                    manualSwitch = false;
                                    ((PlayerBackActivity) activity).onVerticalClickFullScreen();
                                }
                            }
                        } else if (activity instanceof PlayerBackActivity) {
                            manualSwitch = false;
                            ((PlayerBackActivity) activity).onVerticalClickFullScreen();
                        }
                    } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation >= 70 && orientation <= 180) {
                        if (manualSwitch) {
                            if (mode != 8) {
                                //如果此时不在横排模式 则解除按钮切换状态 执行正常切换
                                manualSwitch = false;
                                if (activity instanceof PlayerBackActivity) {
                                    manualSwitch = false;
                                    ((PlayerBackActivity) activity).rotateTo(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                }
                            }
                        } else if (activity instanceof PlayerBackActivity) {
                            manualSwitch = false;
                            ((PlayerBackActivity) activity).rotateTo(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                    } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        manualSwitch = false;
                    }

                } else {
                    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation >= 45 && orientation <= 135) {
                        manualSwitch = false;
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && orientation >= 225 && orientation <= 315 && orientation > 0) {
                        manualSwitch = false;
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        state = null;
                    }
                }
            }
        };

        if (enable) {
            orientationListener.enable();
        }
    }

    /**
     * Passes the value straight to the activity; the listener stays in whatever on/off state it
     * was in.
     */
    public void setOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    /**
     * 强制转为横屏 用于全屏
     *
     * @param flag
     */
    public void setLandscapeMode(boolean flag) {
        if (flag)
            enterLandscape();
        else {
            if (orientationListener != null)
                orientationListener.disable();

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    /**
     * Call this when the controller is no longer needed: it drops the bus subscriptions and stops
     * sensor readings, and any exception from disable() is printed and ignored.
     */
    public void release() {
        rxManager.clear();

        try {
            if (orientationListener != null)
                orientationListener.disable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAutoRotateEnabled() {
        // A missing setting reads as 0 and counts as auto-rotate being off.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
    }

    /**
     * Does nothing when no listener exists, and any exception is printed and ignored.
     */
    public void enableListener() {
        try {
            if (orientationListener != null)
                orientationListener.enable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener object is kept, so enableListener can turn it back on later.
     */
    public void disableListener() {
        try {
            if (orientationListener != null)
                orientationListener.disable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private enum OrientationState {
        WATCH_FOR_LANDSCAPE_CHANGES,
        SWITCH_FROM_LANDSCAPE_TO_STANDARD,
        WATCH_FOR_POTRAIT_CHANGES,
        SWITCH_FROM_POTRAIT_TO_STANDARD
    }
}

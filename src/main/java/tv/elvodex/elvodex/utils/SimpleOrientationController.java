/*
 * Keeps a landscape activity matched to the way the device is tilted, switching between landscape
 * and reverse landscape from OrientationEventListener readings and never going to portrait. The
 * context must be an Activity, and listening begins in the constructor. After disableListener,
 * only enterLandscape or startWatching turns listening back on.
 */
package tv.elvodex.elvodex.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.OrientationEventListener;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class SimpleOrientationController {
    private OrientationState state;
    private OrientationEventListener orientationListener;
    private Activity activity;

    /**
     * Forces landscape, then reuses the existing listener if there is one, or builds and enables a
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

    public SimpleOrientationController(Context context) {
        activity = (Activity) context;
        startWatching();
    }

    /**
     * Disables any previous listener before building a new enabled one, so only one listener
     * delivers readings.
     */
    public void startWatching() {
        if (orientationListener != null)
            orientationListener.disable();
        setupOrientationListener(true);
    }

    private void setupOrientationListener(boolean enable) {
        orientationListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // For example, a reading of 90 while in landscape selects reverse landscape, and
                // 270 while in reverse landscape selects landscape again. Readings such as 0, 180
                // or -1 (device flat) change nothing.
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation >= 45 && orientation <= 135) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && orientation >= 225 && orientation <= 315 && orientation > 0) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    state = null;
                }
            }
        };

        if (enable) {
            orientationListener.enable();
        }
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
     * Does nothing when no listener exists, and any exception is printed and ignored.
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

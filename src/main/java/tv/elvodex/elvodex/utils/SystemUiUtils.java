/*
 * Turns immersive full screen on or off for an activity by setting or clearing three system UI
 * flags on its decor view, leaving every other visibility bit as it was. Below KitKat both calls
 * return without doing anything.
 */
package tv.elvodex.elvodex.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class SystemUiUtils {
    /**
     * Hides the status bar and the navigation bar. With the non-sticky immersive flag, a swipe
     * from the edge brings the bars back.
     */
    private static final int IMMERSIVE_FLAGS =
            View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    public static void enableImmersive(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;

        View decorView = activity.getWindow().getDecorView();
        addSystemUiFlags(decorView, IMMERSIVE_FLAGS);
    }

    /**
     * An OR keeps the existing bits: if a layout flag is already set, it stays set alongside the
     * three added flags.
     */
    public static void addSystemUiFlags(View view, int flags) {
        int visibility = view.getSystemUiVisibility();
        view.setSystemUiVisibility(visibility | flags);
    }

    public static void disableImmersive(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        removeSystemUiFlags(decorView, IMMERSIVE_FLAGS);
    }

    /**
     * Masking with the complement clears only the given bits; for example, removing
     * IMMERSIVE_FLAGS leaves any layout flags set.
     */
    public static void removeSystemUiFlags(View view, int flags) {
        int visibility = view.getSystemUiVisibility();
        view.setSystemUiVisibility(visibility & (~flags));
    }

}

/*
 * Reads screen metrics, converts dp to pixels and changes the status bar. The size getters read
 * the given context's display metrics, while dp2px uses the system resources so it needs no
 * context; the colour and translucency calls forward to StatusBarUtils.
 */
package tv.elvodex.common.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;

import tv.elvodex.common.commonwidget.StatusBarUtils;

/**
 * Screen size, dp conversion and the status bar's look.
 */
public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** Width and height in pixels. */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 is 15.0
        // + 0.5, giving 15, and 3 dp is 4.5 + 0.5, giving 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** A solid status bar in the given colour value. */
    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarUtils.setColor(activity, color);
    }

    public static void setTransparentStatusBar(Activity activity) {
        StatusBarUtils.setTranslucent(activity);
    }

    /** Dark icons and text on a light status bar. */
    public static void setStatusBarDark(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the light-status-bar flag into the current flags so that other system UI flags stay
        // set; the platform honours this flag from API 23.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

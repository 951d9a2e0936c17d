package tv.elvodex.common.newbieguide;

import android.content.Context;

/**
 * The screen measures of {@link ScreenSizeUtil} under the name the media service and swipe view use, plus the
 * status bar's height.
 */
public class DensityUtils extends ScreenSizeUtil {

    /** The status bar's height in pixels, 0 where the system declares none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

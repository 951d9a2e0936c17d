package tv.elvodex.common.theme;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Day and night themes: a screen takes its night theme while the system is in night mode.
 */
public class ThemeUtils {

    public static void applyTheme(Activity activity, int dayTheme, int nightTheme) {
        int nightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        activity.setTheme(nightMode == Configuration.UI_MODE_NIGHT_YES ? nightTheme : dayTheme);
    }
}

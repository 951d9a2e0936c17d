package tv.elvodex.elvodex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's time helpers: those of the common library plus the date text that the leaderboard
 * request sends as its week bounds.
 */
public class TimeUtils extends tv.elvodex.common.commonutils.TimeUtils {

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}

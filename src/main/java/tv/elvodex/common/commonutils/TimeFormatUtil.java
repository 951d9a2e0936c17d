package tv.elvodex.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats a time in milliseconds as "yyyy-MM-dd HH:mm" on the UTC clock (callers shift it to the zone they name).
 */
public class TimeFormatUtil {

    public static String formatTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}

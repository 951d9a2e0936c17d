package tv.elvodex.elvodex.api;

import java.util.Locale;

/**
 * Values shared by the API callers.
 */
public class AppConstants {

    /** The canonical form of a channel id, stored beside it in the channel tables: trimmed, lower case. */
    public static String toCanonicalValue(String channelId) {
        return channelId == null ? "" : channelId.trim().toLowerCase(Locale.US);
    }
}

package tv.elvodex.common.commonutils;

/**
 * The current time as whole seconds, as the chat requests send it.
 */
public class TimeUtils {

    public static int getMicroTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}

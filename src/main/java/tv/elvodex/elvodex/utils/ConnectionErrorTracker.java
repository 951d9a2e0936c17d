package tv.elvodex.elvodex.utils;

import android.os.SystemClock;

/**
 * A push connection warning (LiteAV events 3001-3005) and the time since it was first seen: the
 * broadcaster's screen ends the stream when the warning stays unresolved too long.
 */
public class ConnectionErrorTracker {

    private final int errorCode;
    private final Timer timer = new Timer();

    public ConnectionErrorTracker(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Timer getTimer() {
        return timer;
    }

    /** Counts from its creation, on the uptime clock. */
    public static class Timer {
        private final long start = SystemClock.elapsedRealtime();

        public long getElapsedMillis() {
            return SystemClock.elapsedRealtime() - start;
        }
    }
}

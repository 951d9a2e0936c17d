package tv.elvodex.elvodex.handler;

import android.os.Message;

/**
 * A screen that takes the messages of its handler.
 */
public interface HandlerCallback {
    void dispatchHandler(Message msg);
}

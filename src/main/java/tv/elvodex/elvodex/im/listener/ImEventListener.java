/*
 * Callback that receives a status code, a text buffer and an error code for one event.
 */
package tv.elvodex.elvodex.im.listener;

public interface ImEventListener {
    void onEvent(int status, String bufferString, int errorCode);
}

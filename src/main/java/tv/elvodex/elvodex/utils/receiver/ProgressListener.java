/*
 * Callback reporting a network status during progress and a network type on completion.
 */
package tv.elvodex.elvodex.utils.receiver;

public interface ProgressListener {
    void onProgress(int netStatus);

    void onComplete(int netType);
}

/*
 * Callbacks reporting drop sizes and asking whether to keep counting.
 */
package tv.elvodex.elvodex.utils.push;

public interface PushBannerListener {
    void onDropSizeChanged(int dropSize);
    boolean shouldRefresh(int dropSize);
    void onTimeoutReached(int dropSize);
}

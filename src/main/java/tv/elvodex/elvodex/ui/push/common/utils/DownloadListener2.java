/*
 * Callbacks from one download: start, whole-percent progress, the saved file, or failure.
 */
package tv.elvodex.elvodex.ui.push.common.utils;

import java.io.File;

public interface DownloadListener2 {
    void onStart();

    void onProgress(int percent);

    void onSuccess(File file);

    void onFailure(File file, Exception e);
}

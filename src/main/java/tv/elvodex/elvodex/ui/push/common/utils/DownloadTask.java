/*
 * Downloads one URL with an HTTP GET into saveDir/fileName on whatever thread runs it, streaming
 * through an 8 KB buffer and reporting to an optional listener. The target file is deleted and
 * recreated empty before the request is made, so a failed run can leave an empty or partial file
 * behind. Success sends onProgress(100) and then onSuccess. Failures arrive through onFailure,
 * sometimes with a null file or a null exception.
 */
package tv.elvodex.elvodex.ui.push.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.elvodex.elvodex.utils.AppUtils;

public class DownloadTask extends BaseDownloadTask {

    private String url, saveDir, fileName;
    private DownloadListener2 listener;
    private long downloadedLength, contentLength;
    private boolean showProgress;

    public DownloadTask(String url, String saveDir, String fileName, DownloadListener2 listener, boolean showProgress) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.listener = listener;
        this.showProgress = showProgress;
    }

    @Override
    public void run() {

        // The prefix test also lets https URLs through. These early failures pass a null file and
        // a null exception.
        if (!DeviceUtils.isNetworkAvailable(AppUtils.getAppContext()) || TextUtils.isEmpty(url) || TextUtils.isEmpty(saveDir)
                || TextUtils.isEmpty(fileName) || !url.startsWith("http")) {
            reportError(null, 0);
            return;
        }

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        HttpURLConnection urlConnection = null;

        IOException tErr = null;
        Exception exception = null;
        boolean isSuccess = false;
        int statusCode = -1;

        File saveDirFile = new File(saveDir);
        if (!saveDirFile.exists()) {
            saveDirFile.mkdirs();
        } else if (saveDirFile.isFile() && listener != null) {
            listener.onFailure(saveDirFile, null);
            return;
        }

        File newsFile = new File(saveDir + File.separator + fileName);

        try {
            if (newsFile.exists()) {
                newsFile.delete();
            }

            newsFile.createNewFile();

            if (listener != null) {
                listener.onStart();
            }

            URL url = new URL(this.url);
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setConnectTimeout(30000);

            urlConnection.setReadTimeout(READ_TIMEOUT_MS);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");

            statusCode = urlConnection.getResponseCode();

            // Only status 200 counts as success. Any other code, including other 2xx codes, ends
            // in an HttpStatusException carrying that code.
            isSuccess = urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK;

            if (isSuccess) {
                if (showProgress) {
                    // getContentLength returns -1 when the server sends no length. In that case
                    // the space check passes, and progress reports are skipped because
                    // contentLength is not positive.
                    contentLength = urlConnection.getContentLength();

                    if (!DeviceUtils.hasEnoughSpace(contentLength)) {// 空间不足
                        if (listener != null) {
                            listener.onFailure(newsFile, null);
                        }
                        return;
                    }
                }

                inputStream = urlConnection.getInputStream();

                byte[] byteBuffer = new byte[8 * 1024];
                fileOutputStream = new FileOutputStream(newsFile);

                downloadedLength = 0;
                int len;
                while ((len = inputStream.read(byteBuffer)) != -1) {
                    fileOutputStream.write(byteBuffer, 0, len);

                    if (showProgress && contentLength > 0) {
                        // The percent before and after each chunk are compared, so onProgress
                        // fires only when the whole number changes. With 200000 bytes expected,
                        // the first 8192-byte chunk moves the percent from 0 to 4 and reports 4.
                        int lastProgress = (int) (100 * downloadedLength / contentLength);
                        downloadedLength += len;
                        int newProgress = (int) (100 * downloadedLength / contentLength);// 计算当前的百分比

                        if (lastProgress != newProgress && listener != null) {
                            listener.onProgress(newProgress);
                        }
                    }
                }

                fileOutputStream.flush();

                if (listener != null) {
                    listener.onProgress(100);
                    listener.onSuccess(newsFile);
                }

            } else {
                exception = new HttpStatusException("http status got exception. code = " + statusCode);
            }

        } catch (Exception e) {
            exception = e;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                tErr = e;
            }
        }

        // Reached after cleanup. A non-200 status or any exception caught above leads here, while
        // the low-space case has already returned.
        if ((!isSuccess || exception != null) && listener != null) {
            listener.onFailure(newsFile, exception);
        }
    }

    /**
     * Clears the listener after reporting, so no later callback from this task reaches it.
     */
    private void reportError(Exception e, int statusCode) {
        if (listener != null) {
            listener.onFailure(null, e);
        }
        listener = null;
    }

}

/*
 * Checked exception whose message carries a non-200 HTTP status from DownloadTask.
 */
package tv.elvodex.elvodex.ui.push.common.utils;

public class HttpStatusException extends Exception{
    public HttpStatusException(String message) {
        super(message);
    }
}

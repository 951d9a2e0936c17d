/*
 * Checked exception that carries only a message string and no cause.
 */
package tv.elvodex.elvodex.push.common.utils;

public class HttpStatusException extends Exception {
    public HttpStatusException(String message) {
        super(message);
    }
}

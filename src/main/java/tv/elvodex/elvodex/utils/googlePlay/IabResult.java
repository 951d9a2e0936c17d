/*
 * Pairs a billing response code with a readable message; only code 0 counts as success.
 */
package tv.elvodex.elvodex.utils.googlePlay;

/** Represents an {@link IabHelper} result, success or failure, and optional message. */
public class IabResult {

    int responseCode;
    String message;

    public IabResult(int responseCode, String message) {
        this.responseCode = responseCode;
        // A null or blank message becomes the response description alone; otherwise the
        // description is appended, e.g. "Error" becomes "Error (response: " plus the description
        // plus ")".
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(responseCode);
        } else {
            this.message = message + " (response: " + IabHelper.getResponseDesc(responseCode) + ")";
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return responseCode == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}

package tv.elvodex.elvodex.utils.googlePlay;

/**
 * Encapsulates an exception from the Google Play in-app billing.
 *
 * @see IabResult
 */
public class IabException extends Exception {

    /**
     * Result carried alongside the exception.
     */
    IabResult mResult;

    public IabException(IabResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    /**
     * The exception message is the result's message, which already includes the response
     * description.
     */
    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        mResult = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the {@link IabResult} instance associated with this exception. */
    public IabResult getResult() {return mResult;}
};

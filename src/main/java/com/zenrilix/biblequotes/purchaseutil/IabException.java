package com.zenrilix.biblequotes.purchaseutil;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the IAB result that caused this exception, call getResult().
 */

public class IabException extends Exception {
    IabResult mResult;

    /**
     * The result message becomes the exception message, so result must not be null.
     */
    public IabException(IabResult result) {
        this(result, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult result, Exception cause) {
        super(result.getMessage(), cause);
        mResult = result;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /**
     * Returns the IAB result (error) that this exception signals
     */
    public IabResult getResult() {
        return mResult;
    }
}

package api.errors;

import com.google.android.gms.common.api.Status;

/**
 * Exception type that holds a {@link Status} object to indicate an error has occurred.
 */
public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        // The message is status.getStatusCode(), then ": ", then status.getStatusMessage(). When it returns null, nothing
        // follows the colon.
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        mStatus = status;
    }


    /**
     * The status associated with this exception.
     */
    public Status getStatus() {
        return mStatus;
    }


    /**
     * The status code associated with this exception.
     */
    public int getStatusCode() {
        return mStatus.getStatusCode();
    }

}

/*
 * Reports a response that could not be accepted. Every constructor tags it with the
 * INVALID_RESPONSE source, which callers read back through getSource.
 */
package co.valmetro.evlera.base.model.response.exception;

import androidx.annotation.Nullable;

public class InvalidResponseException extends ServiceException {
    public int responseCode;
    public String responseMessage;

    public InvalidResponseException() {
        this(null, null);
    }

    public InvalidResponseException(@Nullable String message) {
        this(message, null);
    }

    public InvalidResponseException(@Nullable Throwable cause) {
        this(null, cause);
    }

    public InvalidResponseException(@Nullable String message, @Nullable Throwable cause) {
        super(INVALID_RESPONSE, message, cause);
    }

    /**
     * Goes through this(), so getMessage returns null. The code and text are kept only in the
     * public fields, and responseCode stays 0 when any other constructor is used.
     */
    public InvalidResponseException(int responseCode, String responseMessage) {
        this();
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }
}

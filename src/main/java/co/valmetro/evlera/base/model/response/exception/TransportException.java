package co.valmetro.evlera.base.model.response.exception;

import androidx.annotation.Nullable;

/**
 * An exception that represents a transport-level error or HTTP response with an error code.
 */
public class TransportException extends ServiceException {

    /**
     * Zero means no status code was supplied. Every constructor without an httpCode argument
     * passes 0.
     */
    private final int httpCode;

    public TransportException() {
        this(0, (String) null, (Throwable) null);
    }

    public TransportException(@Nullable String message) {
        this(0, message, null);
    }

    public TransportException(@Nullable Throwable cause) {
        this(0, (String) null, cause);
    }

    public TransportException(int httpCode) {
        this(httpCode, (String) null, null);
    }

    public TransportException(int httpCode, @Nullable String message) {
        this(httpCode, message, null);
    }

    public TransportException(int httpCode, @Nullable Throwable cause) {
        this(httpCode, null, cause);
    }

    /**
     * All other constructors funnel through here, so the source is always TRANSPORT and httpCode
     * is always assigned.
     */
    public TransportException(int httpCode, @Nullable String message, @Nullable Throwable cause) {
        super(TRANSPORT, message, cause);
        this.httpCode = httpCode;
    }

    /**
     * Returns the HTTP status code, or {@code 0} if none was given.
     */
    public int getHttpCode() {
        return httpCode;
    }
}

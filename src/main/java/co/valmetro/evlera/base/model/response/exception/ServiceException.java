package co.valmetro.evlera.base.model.response.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.Nullable;

/**
 * Base exception for service errors, tagged with the source of the error.
 */
public class ServiceException extends Exception {

    /**
     * Retention is SOURCE, so the annotation is dropped at compile time. It only marks which ints
     * are meant as sources, and nothing checks the value at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {
    }

    public static final int TRANSPORT = 1;
    public static final int API = 3;
    public static final int INVALID_RESPONSE = 5;
    /**
     * An unexpected or unknown exception
     **/
    public static final int UNKNOWN = 6;

    @Source
    private final int source;

    /**
     * Defaults to UNKNOWN with the message "Unknown" and no cause.
     */
    public ServiceException() {
        this(UNKNOWN, "Unknown", null);
    }

    public ServiceException(@Source int source, @Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
        this.source = source;
    }

    /**
     * Returns the source of this error.
     */
    @Source
    public int getSource() {
        return source;
    }
}

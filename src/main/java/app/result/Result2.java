package app.result;

import com.google.android.gms.common.api.Status;

import annotation.NonNull;

/**
 * The result of an operation, carrying its {@link Status}.
 */
public interface Result2 {
    /**
     * Returns the {@link Status} associated with this result.
     */
    @NonNull
    public Status getStatus();
}

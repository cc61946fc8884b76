package app.result;

import com.google.android.gms.common.api.Status;

import annotation.NonNull;
import annotation.Nullable;
import annotation.Tracked;

/**
 * Defines a result transform. A result transform converts a {@link Result2} from type R to
 * a result of type S.
 *
 * @param <R> original Result type
 * @param <S> result Result type
 */
public abstract class ResultTransform<R extends Result2, S extends Result2> {
  /**
   * Transforms an input result to a new pending result, which may be {@code null}.
   */
  @Tracked
  @Nullable
  public abstract PendingResult<S> transform(@NonNull R result);

  /**
   * Creates an unsuccessful result with the given status.
   */
  @NonNull
  public final PendingResult<S> createFailedResult(@NonNull Status status) {
    // Returns an ErrorPendingResult holding the given status.
    return new pending.ErrorPendingResult<>(status);
  }

  /**
   * Transforms a status into a failed status.
   *
   * @param status The current status.
   * @return The status; by default the same as {@code status}.
   */
  @NonNull
  public Status transformStatus(@NonNull Status status) {
    // Identity by default; subclasses override it to return a different status.
    return status;
  }
}

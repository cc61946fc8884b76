package app.result;

import com.google.android.gms.common.api.Status;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.concurrent.TimeUnit;

import api.Internal;
import annotation.NonNull;

/**
 * Represents an asynchronous operation whose result may not be available yet.
 */
public abstract class PendingResult<R extends Result2> {

  /** Returns whether this {@link PendingResult} has been canceled. */
  public abstract boolean g();

  /** Cancels the operation if possible. */
  public abstract void f();

  /**
   * Registers a {@link ResultCallback} that receives the result.
   *
   * @param callback The callback to register.
   */
  public abstract void h(@NonNull ResultCallback<? super R> callback);

  /**
   * Registers a {@link ResultCallback} that receives the result, waiting at most the given time.
   *
   * @param callback The callback to register.
   * @param timeout The time to wait for the {@link PendingResult}.
   * @param units The units of the timeout.
   */
  public abstract void i(
      @NonNull ResultCallback<? super R> callback, long timeout, @NonNull TimeUnit units);

  /**
   * Blocks until the task is completed.
   *
   * @return The result of the operation.
   */
  @NonNull
  @ResultIgnorabilityUnspecified
  public abstract R d();

  /**
   * Blocks until the task is completed or the time has expired.
   *
   * @param timeout The maximum time to wait.
   * @param units The time unit of the timeout argument.
   * @return The result of the operation.
   */
  @NonNull
  @ResultIgnorabilityUnspecified
  public abstract R e(long timeout, @NonNull TimeUnit units);

  /** Interface for receiving the {@link Status} of a {@link PendingResult}. */
  @Internal
  public interface a_2 {

    /**
     * Receives a Status from a PendingResult that accepted this callback through c.
     */
    @Internal
    void a(@NonNull Status status);
  }

  /** Sets a status callback. Not supported by default. */
  @Internal
  public void c(@NonNull a_2 callback) {
    // The default always throws, so a PendingResult placed in a BatchPendingResult must override
    // c, because the batch constructor calls it on every member.
    throw new UnsupportedOperationException();
  }

  /** Chains a transform onto this result. Not supported by default. */
  @NonNull
  public <S extends Result2> PendingResultChain<S> j(@NonNull ResultTransform<? super R, ? extends S> transform) {
    // The default always throws UnsupportedOperationException; chaining works only on subclasses
    // that override j.
    throw new UnsupportedOperationException();
  }
}

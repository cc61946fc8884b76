package app.result;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.Internal;
import pending.ImmediateResultFuture;
import pending.StatusPendingResult;
import util.Preconditions;
import annotation.NonNull;

/**
 * Utility for creating {@link PendingResult}s.
 */
public final class PendingResults {
  /**
   * Returns a canceled {@link PendingResult} of {@link Status}.
   */
  @NonNull
  public static PendingResult<Status> createCancelledResult() {
    // Built on the main looper, and f() is called before returning, so callers receive it in that
    // state.
    BasePendingResult<Status> pendingResult = new StatusPendingResult(Looper.getMainLooper());
    pendingResult.f();
    return pendingResult;
  }

  /**
   * Wraps a single {@link Result2} whose status code is 16 in a canceled {@link PendingResult}.
   *
   * @param result The result to wrap.
   * @param <R> The type of the result.
   */
  @NonNull
  public static <R extends Result2> PendingResult<R> wrapCancelledResult(@NonNull R result) {
    Preconditions.checkNotNull(result, "Result must not be null");

    // Only code 16 passes; ResultWrapper.k returns the wrapped result only for a status with the
    // same code.
    Preconditions.checkArgument(result.getStatus().B0() == 16, "Status code must be CommonStatusCodes.CANCELED");

    ResultWrapper<R> resultWrapper = new ResultWrapper<R>(result);
    // f() is called here, before the wrapper is handed out.
    resultWrapper.f();
    return resultWrapper;
  }

  /**
   * Wraps a single failed {@link Result2} in a {@link PendingResult} associated with a client.
   */
  @NonNull
  @Internal
  public static <R extends Result2> PendingResult<R> wrapResultWithClient(
      @NonNull R result, @NonNull GoogleApiClient client) {
    Preconditions.checkNotNull(result, "Result must not be null");
    // Rejects results whose status makes R0() true, the test ResultCallbacks uses to choose
    // onSuccess.
    Preconditions.checkArgument(!result.getStatus().R0(), "Status code must not be SUCCESS");

    ImmediateResultWrapper<R> pendingResult = new ImmediateResultWrapper<>(client, result);
    // ImmediateResultWrapper.k returns this same result for any status, so no other result can
    // come from it.
    pendingResult.a(result);
    return pendingResult;
  }

  /**
   * Wraps a {@link Result2} in a {@link TypedPendingResult} that already holds it.
   *
   * @param result The result to wrap.
   * @param <R> The type of the result.
   */
  @NonNull
  public static <R extends Result2> TypedPendingResult<R> immediateFuture(@NonNull R result) {
    Preconditions.checkNotNull(result, "Result must not be null");

    // No client; UnsupportedPendingResult.k throws for every status, so the result passed to a is
    // the only way to fill it.
    UnsupportedPendingResult<R> pendingResult = new UnsupportedPendingResult<R>(null);
    pendingResult.a(result);
    return new ImmediateResultFuture<>(pendingResult);
  }

  /**
   * Wraps a {@link Result2} in a {@link TypedPendingResult} that already holds it and is
   * associated with a client.
   */
  @NonNull
  @Internal
  public static <R extends Result2> TypedPendingResult<R> immediateFutureWithClient(
      @NonNull R result, @NonNull GoogleApiClient client) {
    Preconditions.checkNotNull(result, "Result must not be null");

    // Same as immediateFuture except that the client is passed to BasePendingResult.
    UnsupportedPendingResult<R> pendingResult = new UnsupportedPendingResult<R>(client);
    pendingResult.a(result);
    return new ImmediateResultFuture<>(pendingResult);
  }

  /**
   * Wraps a {@link Status} in a {@link PendingResult} that already holds it.
   */
  @NonNull
  public static PendingResult<Status> immediateStatusResult(@NonNull Status status) {
    Preconditions.checkNotNull(status, "Result must not be null");

    // Uses the main looper; the WithClient variant below passes the client instead.
    StatusPendingResult statusResult = new StatusPendingResult(Looper.getMainLooper());
    statusResult.a(status);
    return statusResult;
  }

  /**
   * Wraps a {@link Status} in a {@link PendingResult} that already holds it and is associated
   * with a client.
   */
  @NonNull
  @Internal
  public static PendingResult<Status> immediateStatusResultWithClient(
      @NonNull Status status, @NonNull GoogleApiClient client) {
    Preconditions.checkNotNull(status, "Result must not be null");

    StatusPendingResult statusResult = new StatusPendingResult(client);
    statusResult.a(status);
    return statusResult;
  }
}

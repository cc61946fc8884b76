package app.result;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Wraps a provided result, providing a pending result.
 * @param <R> The type of Result2 provided.
 */
public final class ResultWrapper<R extends Result2> extends BasePendingResult<R> {
  public final Result2 result;

  public ResultWrapper(Result2 result) {
    super(Looper.getMainLooper());
    this.result = result;
  }

  // Only a status with the wrapped result's status code yields the wrapped result.
  @Override
  public final R k(Status status) {
    // A mismatched code throws; wrapCancelledResult only ever pairs this with results of code 16.
    if (status.B0() != this.result.getStatus().B0()) {
        throw new UnsupportedOperationException("Creating failed results is not supported");
    }
    return (R) result;
  }
}

package app.result;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import annotation.Nullable;

/**
 * Does not support any failure cases for Result creation.
 * @param <R> The Result type returned
 */
public final class UnsupportedPendingResult<R extends Result2> extends BasePendingResult<R> {
  /**
   * client may be null; PendingResults.immediateFuture passes null.
   */
  public UnsupportedPendingResult(@Nullable GoogleApiClient client) {
    super(client);
  }

  /**
   * Always throws, so instances must get their result through a, as PendingResults does right
   * after construction.
   */
  @Override
  public final R k(Status status) {
    throw new UnsupportedOperationException("Creating failed results is not supported");
  }
}

package app.result;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Wraps a static {@link Result2}, providing a {@link PendingResult}.
 */
public final class ImmediateResultWrapper<R extends Result2> extends BasePendingResult<R> {
  /**
   * The only value k can return; PendingResults passes only non-success results here.
   */
  public final Result2 result;

  public ImmediateResultWrapper(GoogleApiClient client, Result2 result) {
    super(client);
    this.result = result;
  }

  @Override
  public final R k(Status status) {
    // Always the wrapped result, whatever the given status.
    return (R) result;
  }
}

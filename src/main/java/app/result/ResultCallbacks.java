package app.result;

import android.util.Log;

import com.google.android.gms.common.api.Status;

import api.Internal;
import annotation.NonNull;

/**
 * A {@link ResultCallback} that dispatches to {@link #onSuccess} or {@link #onFailure} depending on
 * the {@link Status} of the result.
 */
public abstract class ResultCallbacks<R extends Result2> implements ResultCallback<R> {
  /**
   * A callback that is called when the {@link Result2} provides a status code for success
   * ({@link Status#R0()}).
   */
  public abstract void onSuccess(@NonNull R result);

  /**
   * A callback that is called when the {@link Result2} provides a failure
   * {@link Status} that isn't a success ({@link Status#R0()}).
   */
  public abstract void onFailure(@NonNull Status status);

  /**
   * Called when the result is available. On failure, resources held by a {@link Releasable}
   * result are released.
   */
  @Internal
  @Override
  public final void onResult(@NonNull R result) {
    Status status = result.getStatus();
    // R0() picks the branch; on failure only the Status reaches onFailure, not the result.
    if (status.R0()) {
      onSuccess(result);
    } else {
      onFailure(status);
      // Release runs after onFailure returns and only on the failure branch, so a success result
      // is never released here.
      if (result instanceof Releasable) {
        try {
          ((Releasable) result).release();
        } catch (RuntimeException e) {
          String tag = "ResultCallbacks";
          String valueOf = String.valueOf(result);
          Log.w(tag, "Unable to release ".concat(valueOf), e);
        }
      }
    }
  }
}

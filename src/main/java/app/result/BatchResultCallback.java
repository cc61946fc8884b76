package app.result;

import com.google.android.gms.common.api.Status;

/**
 * A {@link PendingResult.a_2} that will notify a {@link BatchPendingResult}
 * once every {@link PendingResult} in that batch is either successful
 * or unsuccessful.
 */
public final class BatchResultCallback implements PendingResult.a_2 {
  public final BatchPendingResult batch;

  public BatchResultCallback(BatchPendingResult batch) {
    this.batch = batch;
  }

  @Override
  public final void a(Status status) {
    // All flag and counter updates happen under batch.lock, so concurrent reports cannot lose a
    // decrement.
    synchronized (batch.lock) {
      // Once g() is true, further member reports change nothing, including remaining.
      if (batch.g()) {
          return;
      }

      // L0 is tested first, so a status counted as canceled never also sets hasFailure.
      if (status.L0()) {
          batch.hasCanceled = true;
      } else if (!status.R0()) {
          batch.hasFailure = true;
      }

      // count down the outstanding results
      batch.remaining--;
      BatchResult result;
      // Runs only for the last report; cancellation wins over failure, otherwise code 13 or
      // RESULT_SUCCESS.
      if (batch.remaining == 0) {
        if (batch.hasCanceled) {
          batch.superCancel();
        } else {
          Status result_status;
          if (batch.hasFailure) {
              result_status = new Status(13);
          } else {
              result_status = Status.RESULT_SUCCESS;
          }
          result = new BatchResult(result_status, batch.pendingResults);
          batch.a(result);
        }
      }
    }
  }
}

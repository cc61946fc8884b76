package app.result;

import com.google.android.gms.common.api.Status;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.concurrent.TimeUnit;

import util.Preconditions;
import annotation.NonNull;

/** The result of all the operations in a {@link BatchPendingResult}. */
public final class BatchResult implements Result2 {
  public final Status status;
  public final PendingResult[] results;

  /**
   * results is kept as the same array the batch holds.
   */
  public BatchResult(Status status, PendingResult[] results) {
    this.status = status;
    this.results = results;
  }

  /**
   * The status of the batch as a whole.
   *
   * <ul>
   *   <li>If all operations were successful, the status will be {@link Status#RESULT_SUCCESS}.
   *   <li>If any operation was canceled, the batch is canceled.
   *   <li>If no operations were canceled but any operation failed, the status has code 13.
   * </ul>
   */
  @NonNull
  @Override
  public Status getStatus() {
    return status;
  }

  /**
   * Gets the individual result associated with a particular operation in the batch.
   *
   * @param token The token identifying the individual operation result.
   * @return The result of the operation.
   */
  @NonNull
  @ResultIgnorabilityUnspecified
  public <R extends Result2> R getResult(@NonNull BatchToken<R> token) {
    // Only indexes past the end are rejected; a token from another batch with a smaller index
    // still passes.
    Preconditions.checkArgument(token.index < this.results.length, "The result token does not belong to this batch");
    // Calls e with a timeout of 0 ms; the cast to R is unchecked and relies on the token's type.
    return (R) results[token.index].e(0, TimeUnit.MILLISECONDS);
  }
}

package app.result;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.ArrayList;
import java.util.List;

import annotation.NonNull;

/** A pending result that represents a batch of other {@link PendingResult}s. */
public final class BatchPendingResult extends BasePendingResult<BatchResult> {

  /** A builder for batch requests for pending results. */
  public static final class Builder {
    public final List pendingResults = new ArrayList<>();
    public final GoogleApiClient client;

    /**
     * @param client The client used to execute the batch.
     */
    public Builder(@NonNull GoogleApiClient client) {
      this.client = client;
    }

    /**
     * Adds a pending result to the batch.
     *
     * @return A token that can be used to get the individual result for this pending result from
     *     the results of this batch.
     */
    @NonNull
    @ResultIgnorabilityUnspecified
    public <R extends Result2> BatchToken<R> add(@NonNull PendingResult<R> pendingResult) {
      // The index is the list size before adding, so tokens run 0, 1, 2 in add order and match
      // array positions in the built batch.
      BatchToken<R> token = new BatchToken<R>(pendingResults.size());
      pendingResults.add(pendingResult);
      return token;
    }

    @NonNull
    public BatchPendingResult build() {
      // The batch constructor copies the list into an array, so later add calls do not reach a
      // batch already built.
      return new BatchPendingResult(pendingResults, client, null);
    }
  }

  public final PendingResult[] pendingResults;
  public final Object lock = new Object();
  public int remaining;
  public boolean hasCanceled;
  public boolean hasFailure;

  public BatchPendingResult(List list, GoogleApiClient client, SurfaceCallback callback) {
    super(client);
    // remaining starts at the member count and BatchResultCallback lowers it by one per reported
    // status.
    this.remaining = list.size();
    this.pendingResults = new PendingResult[remaining];
    if (!list.isEmpty()) {
      for (int i = 0; i < list.size(); i++) {
          PendingResult result = (PendingResult) list.get(i);
          this.pendingResults[i] = result;
          // Each member needs its own callback object, all pointing at this batch.
          result.c(new BatchResultCallback(this));
      }
    } else {
      // With no members no callback will ever fire, so a RESULT_SUCCESS BatchResult is passed to a
      // at once.
      a(new BatchResult(Status.RESULT_SUCCESS, pendingResults));
    }
  }

  @Override
  @NonNull
  public BatchResult k(@NonNull Status status) {
    // Uses the same member array, so tokens from the builder stay valid.
    return new BatchResult(status, pendingResults);
  }

  /**
   * Cancels all operations in this batch.
   */
  @Override
  public void f() {
    // Runs super.f() for the batch itself, then f() on every member.
    super.f();
    for (PendingResult r : pendingResults) {
      r.f();
    }
  }

  /** Cancels the batch itself without canceling the individual results. */
  void superCancel() {
    // Only super.f(); BatchResultCallback calls this when a member reported cancellation.
    super.f();
  }
}

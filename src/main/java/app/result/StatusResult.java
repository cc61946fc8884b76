/*
 * Pairs a required Status with a boolean flag and gives value equality over both. Two results
 * match only when their statuses are equal and their flags agree.
 */
package app.result;

import com.google.android.gms.common.api.Status;

import api.Internal;
import util.Preconditions;
import util.VisibleForTesting;
import annotation.NonNull;
import annotation.Nullable;

/**
 * A {@link Result2} that holds a {@link Status} together with a boolean value.
 */
public class StatusResult implements Result2 {
  public final Status status;
  public final boolean success;

  @Internal
  @VisibleForTesting
  public StatusResult(@NonNull Status status, boolean isSuccessful) {
    // A null status is rejected here, so getStatus, equals and hashCode can use it without checks.
    this.status = Preconditions.checkNotNull(status, "Status must not be null");
    this.success = isSuccessful;
  }

  @NonNull
  @Override
  public Status getStatus() {
    return this.status;
  }

  @Override
  public final boolean equals(@Nullable Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof StatusResult)) {
      return false;
    }
    StatusResult statusResult = (StatusResult) obj;
    return this.status.equals(statusResult.status) && this.success == statusResult.success;
  }

  @Override
  public final int hashCode() {
    // Combines the status hash and the flag with multiplier 31 from seed 17; for example, status
    // hash 5 and true give (527+5)*31+1 = 16493.
    return (17 * 31 + this.status.hashCode()) * 31 + (this.success ? 1 : 0);
  }

  public boolean isSuccess() {
    return this.success;
  }
}

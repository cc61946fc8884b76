package app.result;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import api.Internal;
import util.Preconditions;
import annotation.NonNull;

/**
 * An extension of {@link ResultCallbacks} that calls {@link Status#U0(Activity, int)} on a
 * resolvable failed {@link Status}, starting an Activity for result that will resolve the failure.
 *
 * @param <R> The wrapped result of the {@link ResultCallbacks}.
 */
public abstract class ResolvingResultCallback<R extends Result2> extends ResultCallbacks<R> {

  public final Activity activity;
  public final int requestCode;

  public ResolvingResultCallback(@NonNull Activity activity, int requestCode) {
    // Checked here because onFailure may pass it to U0.
    Preconditions.checkNotNull(activity, "Activity must not be null");
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  @Internal
  public final void onFailure(@NonNull Status status) {
    // When J0() is false the status goes straight to deliverFailure and U0 is never tried.
    if (status.J0()) {
      try {
        status.U0(activity, requestCode);
      } catch (IntentSender.SendIntentException e) {
        String tag = "ResolvingResultCallback";
        // If U0 throws, the error is logged and a new Status with code 8 replaces the original in
        // deliverFailure.
        Log.e(tag, "Failed to start resolution", e);
        deliverFailure(new Status(8));
      }
    } else {
      deliverFailure(status);
    }
  }

  @Override
  public abstract void onSuccess(@NonNull R result);

  public abstract void deliverFailure(@NonNull Status status);
}

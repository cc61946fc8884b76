package app.result;

import annotation.NonNull;

/**
 * Listener for the result of an operation
 *
 * @param <R> The Result
 */
public interface ResultCallback<R extends Result2> {
  /**
   * Called with the finished result; the annotation says it is never null.
   */
  public void onResult(@NonNull R result);
}

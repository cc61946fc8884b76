package app.result;

import annotation.NonNull;

/**
 * Adds isDone and getResult; PendingResults returns ImmediateResultFuture values as this type.
 */
public abstract class TypedPendingResult<R extends Result2> extends PendingResult<R> {
  /**
   * Returns {@code true} if this {@link TypedPendingResult} is done.
   */
  public abstract boolean isDone();

  /**
   * Retrieves the result of the operation.
   */
  @NonNull
  public abstract R getResult();
}

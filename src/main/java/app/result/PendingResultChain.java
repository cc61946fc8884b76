package app.result;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import annotation.NonNull;

/**
* A chain of pending results that provides a {@link Result2} of the given type.
*/
public abstract class PendingResultChain<R extends Result2> {

  /**
   * Sets the callbacks that receive the result.
   */
  public abstract void setCallback(@NonNull ResultCallbacks<? super R> callback);
  
  /**
   * Returns a {@link PendingResultChain} that applies the given transform to this one.
   **/
  @NonNull
  @ResultIgnorabilityUnspecified
  public abstract <S extends Result2> PendingResultChain<S> then(@NonNull ResultTransform<? super R, ? extends S> transform);
}

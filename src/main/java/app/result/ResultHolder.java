package app.result;

import annotation.NonNull;

/**
 * A simple holder for a {@link Result2}.
 *
 * @param <T> The result object that is held.
 */
public class ResultHolder<T extends Result2> {
  /**
   * Stored as Result2, so getResult casts unchecked; it stays null after the no-argument
   * constructor until setResult.
   */
  public Result2 result;

  public ResultHolder() {}

  public ResultHolder(@NonNull T result) {
    this.result = result;
  }

  /**
   * Get the result from the holder.
   */
  @NonNull
  public T getResult() { return (T) this.result; }

  public void setResult(@NonNull T result) { this.result = result; }
}

package app.result;

/**
 * A token associated with a particular operation in a {@link BatchPendingResult}.
 *
 * @param <R> The type of {@link Result2} provided by the operation.
 */
public final class BatchToken<R extends Result2> {

  /**
   * Position in the batch, assigned from 0 in add order.
   */
  public final int index;

  public BatchToken(int index) {
    this.index = index;
  }
}

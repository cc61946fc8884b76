package app.result;

/**
 * A no-op {@link Runnable}. This class cannot be subclassed.
 *
 */
public final class NoOpRunnable implements Runnable {
    /**
     * An instance of this no-op {@link Runnable}
     */
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    /**
     * Does nothing.
     */
    @Override
    final public void run() {
    }
}

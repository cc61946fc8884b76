package app.result;

/**
 * Represents an object that is holding resources that can be released through the invocation
 * of the {@link #release()} method.
 */
public interface Releasable {
    /**
     * Release resources associated with the object.
     */
    public void release();
}

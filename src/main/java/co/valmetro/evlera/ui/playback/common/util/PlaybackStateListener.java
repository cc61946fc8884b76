/*
 * Callback for playback state of type T, covering readiness, state changes with a resumed flag,
 * and a query for whether the listener is active.
 */
package co.valmetro.evlera.ui.playback.common.util;

public interface PlaybackStateListener<T> {
    void onReady();
    void onChanged(T state, boolean isResumed);
    boolean isActive();
}

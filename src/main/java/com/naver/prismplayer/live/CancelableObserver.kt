/*
 * Wraps a live observer so that once cancel is called, errors and status updates are no longer
 * forwarded.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.utils.Cancelable
import java.util.concurrent.atomic.AtomicBoolean

internal class CancelableObserver(private val observer: LiveProvider.Observer) : LiveProvider.Observer, Cancelable {

    /**
     * BaseLiveProvider reads this flag to remove canceled wrappers from its set.
     */
    val canceled = AtomicBoolean(false)

    override fun onError(e: Throwable) {
        if (canceled.get()) return
        observer.onError(e)
    }

    override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
        if (canceled.get()) return
        observer.onLiveStatusUpdated(liveStatus, extra)
    }

    override fun cancel() {
        canceled.set(true)
    }

}

/*
 * Holds the start, stop and pause state shared by live-status providers and fans status updates
 * out to subscribers. start runs onStart and then pause or resume to match the paused flag, and
 * stop pauses first if needed before onStop. publish records the latest status and extra, skips
 * exact repeats by default, and sends the rest to every observer that has not been canceled. A new
 * subscriber gets the stored status at once, and resume sends it to all observers again.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Cancelable
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseLiveProvider : LiveProvider {
    private val TAG = javaClass.simpleName
    private val started = AtomicBoolean(false)
    /**
     * Iteration works on a snapshot, so observers added or removed during delivery do not disturb
     * the loop.
     */
    private val observers = CopyOnWriteArraySet<CancelableObserver>()
    var currentStatus: LiveStatus? = null
    var currentExtra: Any? = null

    /**
     * Before start, only the flag is stored; start reads it later to decide between pause and
     * resume.
     */
    override var paused: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            if (!started.get()) return
            if (value) {
                pause()
            } else {
                resume()
            }
        }

    override fun start(media: Media) {
        // getAndSet makes only the first of repeated start calls run onStart.
        if (started.getAndSet(true)) {
            return
        }
        Logger.warn(TAG, "start")
        onStart(media)
        when {
            paused -> pause()
            else -> resume()
        }
    }

    override fun stop(force: Boolean) {
        if (!started.getAndSet(false)) {
            return
        }
        // Makes sure onPause runs before onStop, unless the provider is already paused.
        if (!paused) {
            pause()
        }
        Logger.warn(TAG, "stop")
        onStop(force)
        // Cleared so that a later subscribe or start does not replay a status from the previous
        // session.
        currentStatus = null
        currentExtra = null
    }

    override fun subscribe(observer: LiveProvider.Observer): Cancelable {
        val cancelableObserver = CancelableObserver(observer)
        observers.add(cancelableObserver)
        // Replays the last status so a late subscriber does not wait for the next change.
        currentStatus?.let {
            cancelableObserver.onLiveStatusUpdated(it, currentExtra)
        }
        return cancelableObserver
    }

    fun pause() {
        Logger.warn(TAG, "pause")
        onPause()
    }

    @JvmOverloads
    fun publish(status: LiveStatus, extra: Any? = null, distinct: Boolean = true) {
        if (distinct && currentStatus == status && currentExtra == extra) {
            return
        }
        currentStatus = status
        currentExtra = extra
        Logger.debug(TAG, "live-status=$status, extra=$extra")
        // Canceled observers are pruned here, so a canceled handle stays in the set until the next
        // publish or error.
        observers.filter { it.canceled.get() }.let { observers.removeAll(it) }
        observers.forEach { it.onLiveStatusUpdated(status, extra) }
    }

    // 현재 상태를 중복 여부와 관계없이 다시 알린다.
    fun publish() {
        currentStatus?.let {
            publish(it, currentExtra, false)
        }
    }

    /**
     * Errors are not stored or deduplicated, and they are not replayed to later subscribers.
     */
    fun publishError(e: Throwable) {
        observers.filter { it.canceled.get() }.let { observers.removeAll(it) }
        observers.forEach { it.onError(e) }
    }

    fun resume() {
        Logger.warn(TAG, "resume")
        // Sends the current status to observers again before the subclass restarts its own
        // updates.
        publish()
        onResume()
    }

    abstract fun onStart(media: Media)

    open fun onStop(force: Boolean) {
    }

    open fun onPause() {
    }

    open fun onResume() {
    }
}

/*
 * Abstract base for thumbnail sources: subclasses supply the duration, position, time base and
 * seeking, and report frames through Listener. start runs a main-thread poll timer; on each tick
 * while prepared and running, it seeks STEP_MILLIS forward, capped at durationMs. resume and pause
 * only toggle isRunning. stop disposes the timer, drops the listener and cancels the tracked
 * Picasso targets.
 */
package com.naver.prismplayer.ui.thumbnail

import android.graphics.Bitmap
import android.graphics.RectF
import com.naver.prismplayer.Media
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class ThumbnailProvider {
    companion object {
        const val STEP_MILLIS: Long = 200
        const val MILLIS_PER_SECOND = 1000L
    }

    interface Listener {
        fun onError(e: Exception?)
        fun onFinished()
        fun onImageRectUpdated(rectF: RectF, immediate: Boolean)
        fun onBitmapLoaded(bitmap: Bitmap?, immediate: Boolean)
    }

    var listener: Listener? = null
    var isRunning = false
        private set
    var isPrepared = false
    var targets = CopyOnWriteArrayList<Target>()

    val picasso: Picasso = Picasso.get()

    abstract val durationMs: Long
    abstract var timeBase: Long
    /**
     * Whole seconds, by integer division: a timeBase of 2500 gives 2.
     */
    val timeSeconds: Long get() = timeBase / MILLIS_PER_SECOND
    abstract val positionMs: Long

    var media: Media? = null

    private val disposables = CompositeDisposable()

    open fun start(media: Media?) {
        disposables.clear()
        val timeSeconds = timeSeconds
        // Tick faster for longer time bases so each tick advances STEP_MILLIS of position.
        disposables.add(
            Observable.interval(STEP_MILLIS / timeSeconds.coerceAtLeast(1), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { onPollTick(it) }
        )
    }

    private fun onPollTick(tick: Long?) {
        if (isPrepared && isRunning) {
            // Each tick seeks to min(positionMs + 200, durationMs); for example, 9900 with a
            // duration of 10000 becomes 10000.
            seekTo((positionMs + STEP_MILLIS).coerceAtMost(durationMs))
            if (positionMs == durationMs) {
                // At the end, isRunning is cleared, so onFinished fires once and the seeks stop
                // until resume.
                isRunning = false
                listener?.onFinished()
            }
        }
    }

    open fun stop() {
        disposables.clear()
        listener = null
        isRunning = false
        // Cancels every request still held, then empties the list so the same targets are not
        // cancelled again.
        targets.forEach { Picasso.get().cancelRequest(it) }
        targets.clear()
    }

    fun resume() {
        isRunning = true
    }

    fun pause() {
        isRunning = false
    }

    abstract fun onTimeUpdate(position: Long)

    open fun moveTo(position: Long) = seekTo(position)

    abstract fun seekTo(position: Long)
}

/*
 * Wraps another Player and forwards most properties and calls to it. It routes the delegate's
 * error and state events through a list of ErrorInterceptor objects, which can restore, restart or
 * consume an error. On a restore or restart result, it saves the position and duration, reports
 * BUFFERING and schedules a SOURCE_RESTART custom-data call after the interceptor's delay. While
 * retryCount is above zero, it serves the saved values and queues seek and setTag calls. Once the
 * delegate reaches PLAYING or PAUSED, recovery ends and the queued calls run. Each buffering
 * period also drives a one-second timer that fires registered long-buffering handlers.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.utils.addDisposable
import com.naver.prismplayer.scheduler.currentScheduler
import com.naver.prismplayer.scheduler.scheduleAfterMillis
import android.view.Surface
import androidx.media3.exoplayer.audio.AudioSink
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams

import com.naver.prismplayer.utils.SteadyClock
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * With a null interceptor list, every error is passed to progressListener unchanged and no
 * recovery is attempted.
 */
class ErrorInterceptorPlayer(
        private val delegate: Player,
        private val interceptors: List<ErrorInterceptor>? = null
) : Player {


    /**
     * Captured only at the first retry of an error streak and returned by currentPosition while
     * recovering; seekTo may overwrite it during recovery.
     */
    private var savedPosition: Long = 0
    private var savedDuration: Long = 0

    /**
     * Holds at most one entry per key, because runWhenRecovered drops any older entry with the
     * same key. Entries run in insertion order on recovery and are discarded by resetRecovery.
     */
    private val pendingJobs = LinkedList<Pair<String, () -> Unit>>()

    /**
     * Holds the delayed restart, so a new error, recovery, stop or release cancels a restart that
     * has not yet fired.
     */
    private val retryDisposables = CompositeDisposable()
    private val bufferingDisposables = CompositeDisposable()
    private var bufferingStartTime: Long = 0

    /**
     * Each handler fires at most once and is removed when it runs. Handlers that have not fired
     * stay across buffering periods.
     */
    private val bufferingHandlers = mutableListOf<InfiniteBufferingHandler>()

    /**
     * The setter suppresses repeats, so StateChanged is emitted only when the value actually
     * changes. The initial value is copied from the delegate at construction.
     */
    override var state: Player.State = delegate.state
        set(value) {
            if (field == value) return
            field = value
            progressListener?.invoke(PlayerEvent2.StateChanged(value))
        }

    override val duration: Long
        get() = if (isRecovering) savedDuration else delegate.duration

    override val currentPosition: Long
        get() = if (isRecovering) savedPosition else delegate.currentPosition

    override val infoMap: Map<Int, String>
        get() = delegate.infoMap

    override val timeShift: Long
        get() = delegate.timeShift

    override val source: PlaybackSource?
        get() = delegate.source

    override val bufferedPosition: Long
        get() = delegate.bufferedPosition

    override val bufferedDuration: Long
        get() = delegate.bufferedDuration

    override val liveEdge: Long
        get() = delegate.liveEdge

    override val isPlaying: Boolean
        get() = delegate.isPlaying

    override val isReady: Boolean
        get() = delegate.isReady

    override val error: Throwable?
        get() = delegate.error

    override var options: PlaybackParams
        get() = delegate.options
        set(value) {
            delegate.options = value
        }

    override val currentTrack: Int?
        get() = delegate.currentTrack

    override val defaultTrack: Int?
        get() = delegate.defaultTrack

    override var mediaSession: StreamSource?
        get() = delegate.mediaSession
        set(value) {
            delegate.mediaSession = value
        }

    override var playWhenReady: Boolean
        get() = delegate.playWhenReady
        set(value) {
            delegate.playWhenReady = value
        }

    override var volume: Float
        get() = delegate.volume
        set(value) {
            delegate.volume = value
        }

    override var speed: Float
        get() = delegate.speed
        set(value) {
            delegate.speed = value
        }

    override var audioEffects: Set<AudioEffectParams>?
        get() = delegate.audioEffects
        set(value) {
            delegate.audioEffects = value
        }

    override var surface: Surface?
        get() = delegate.surface
        set(value) {
            delegate.surface = value
        }

    override var progressListener: ((PlayerEvent2) -> Unit)? = null

    override var stateListener: ((PlayerEvent) -> Unit)? = null

    private var recoveryState: RecoveryState? = null

    // error 가 발생한 시간
    private var errorStartTime: Long = 0
    /**
     * Counts the retries scheduled in the current error streak; any value above zero is what makes
     * isRecovering true.
     */
    private var retryCount: Int = 0

    private val isRecovering: Boolean
        get() = retryCount > 0

    /**
     * The delegate's existing listeners are replaced here. ErrorOccurred and StateChanged events
     * reach progressListener only through the handlers below, while every stateListener event is
     * still forwarded after errors are inspected.
     */
    init {
        delegate.progressListener = { event ->
            when (event) {
                is PlayerEvent2.ErrorOccurred -> handleErrorEvent(event)
                is PlayerEvent2.StateChanged -> handleStateChange(event.state)
                else -> progressListener?.invoke(event)
            }
        }
        delegate.stateListener = { event ->
            when (event) {
                is PlayerEvent.PlayerError -> handleUnhandledError(event)
                else -> Unit
            }
            stateListener?.invoke(event)
        }
    }

    override fun getExtra(key: String): Any? {
        return delegate.getExtra(key)
    }

    override fun setTag(index: Int, tag: String?) {
        // Keyed per index, so repeated calls for the same index during recovery keep only the
        // latest tag.
        runWhenRecovered("selectTrack.$index") {
            delegate.setTag(index, tag)
        }
    }

    override fun reportError(throwable: Throwable?) {
        delegate.reportError(throwable)
    }

    override fun addCallback(callback: Player.PlayerBuilder?) {
        delegate.addCallback(callback)
    }

    override fun release() {
        retryDisposables.clear()
        bufferingDisposables.clear()

        delegate.progressListener = null
        delegate.release()
    }

    /**
     * Unlike release, stop also resets recovery, so queued seeks and tags are dropped.
     */
    override fun stop() {
        retryDisposables.clear()
        bufferingDisposables.clear()
        resetRecovery()
        delegate.stop()
    }

    override fun setLooping(looping: Boolean) {
        delegate.setLooping(looping)
    }

    override fun prepare(mediaStreamSource: PlaybackSource, playbackParams: PlaybackParams, playWhenReady: Boolean) {
        delegate.prepare(mediaStreamSource, playbackParams, playWhenReady)
    }

    override fun setTrackEnabled(track: Int, enabled: Boolean) {
        delegate.setTrackEnabled(track, enabled)
    }

    override fun hasTrack(track: Int): Boolean {
        return delegate.hasTrack(track)
    }

    override fun dispatchAction(action: PlayerAction) {
        delegate.dispatchAction(action)
    }

    /**
     * Interceptors are asked in list order, and the first one returning a result of type 1, 2 or 3
     * decides. A null result, or any other type, moves on to the next interceptor.
     */
    private fun handleErrorEvent(event: PlayerEvent2.ErrorOccurred) {
        // error event 가 발생하면 retryDisposables 에서 관리하고 있는 재시작 작업을 취소한다.
        retryDisposables.clear()

        if (interceptors == null) {
            retryCount = 0
            errorStartTime = 0

            // 아무런 interceptors 들이 없다면 그대로 event 전달
            progressListener?.invoke(event)
            return
        }

        val currentTime = SteadyClock.elapsedMillis()
        // The streak start is set only on the first error. Example: errors at 10,000 ms and 13,500
        // ms give an elapsedTime of 3,500 for the second.
        if (errorStartTime == 0L) {
            errorStartTime = currentTime
        }
        val elapsedTime = currentTime - errorStartTime

        for (it in interceptors) {
            val interceptResult = it.intercept(event.throwable, retryCount, elapsedTime, this) ?: continue

            when (interceptResult.type) {
                // 1: restore, 2: restart
                1, 2 ->
                {
                    // If the delegate is already IDLE, the published state is left unchanged.
                    if (delegate.state != Player.State.IDLE) {
                        state = Player.State.BUFFERING
                    }
                    recoveryState = RecoveryState(event.throwable, retryCount, it)
                    // Saving only on the first retry keeps the pre-error position, instead of
                    // whatever the delegate reports after a failed restart.
                    if (retryCount == 0) {
                        savedPosition = delegate.currentPosition
                        savedDuration = delegate.duration
                    }
                    retryCount++

                    Logger.info(TAG, """
                            error recovering....
                            ..delay=${interceptResult.delayMs}
                            ..error=${event.throwable}
                            ..retryCount=$retryCount
                            ..elapsedTime=$elapsedTime
                            ..interceptor=${it::class.java.simpleName}
                        """.trimIndent())

                    // retryCount - 1 reports the value that intercept received. Example: on the
                    // first error, intercept sees 0, the event carries 0 and retryCount becomes 1.
                    val eventInfo = PlayerEvent2.InterceptedError(event.throwable, retryCount - 1, elapsedTime, it)
                    progressListener?.invoke(eventInfo)
                    retryDisposables.addDisposable(interceptResult.delayMs.scheduleAfterMillis {
                        // 여기서 재시작
                        if (interceptResult.type == 1) {
                            restore(interceptResult)
                        } else {
                            restartSource(interceptResult)
                        }

                        // Emitted after the restart call so listeners re-attach their surface.
                        if (interceptResult.invalidateSurface) {
                            progressListener?.invoke(PlayerEvent2.Initialized())
                        }
                    })
                    return
                }
                // 3: consume
                3 -> {
                    Logger.info(TAG, """
                            error consumed....
                            ..delay=${interceptResult.delayMs}
                            ..error=${event.throwable}
                            ..retryCount=$retryCount
                            ..elapsedTime=$elapsedTime
                            ..interceptor=${it::class.java.simpleName}
                        """.trimIndent())

                    // The original error is not forwarded; retryDisposables was already cleared at
                    // the start of this method.
                    progressListener?.invoke(PlayerEvent2.InterceptedError(event.throwable, retryCount, elapsedTime, it))
                    resetRecovery()
                    return
                }
            }
        }

        // Reached when no interceptor chose a recognized type, so the raw error is forwarded.
        resetRecovery()

        // 해당 에러를 처리할 수 있는 interceptor 없음
        progressListener?.invoke(event)
    }

    private fun handleStateChange(newState: Player.State) {
        // The interval ticks every 1000 ms and measures from the latest BUFFERING event. Any other
        // state cancels all timers.
        if (newState == Player.State.BUFFERING) {
            bufferingStartTime = SteadyClock.elapsedMillis()
            bufferingDisposables.addDisposable(
                    Observable.interval(1000, 1000, TimeUnit.MILLISECONDS, currentScheduler())
                            .subscribe {
                                val elapsedTime = SteadyClock.elapsedMillis() - bufferingStartTime
                                handleLongBuffering(elapsedTime)
                            })
        } else {
            bufferingDisposables.clear()
        }

        // While recovering, intermediate delegate states such as BUFFERING or IDLE are logged but
        // not published; only PLAYING or PAUSED ends recovery.
        if (isRecovering) {
            Logger.error(TAG, "recovering... internal player state changed: $newState")
            if (newState !in ACTIVE_STATES) return

            // Inside run, retryCount is the value stored in RecoveryState; the qualified this
            // refers to the player's own counter. The event's last argument marks the error as
            // recovered.
            val eventInfo = recoveryState?.run {
                val elapsedTime = SteadyClock.elapsedMillis() - errorStartTime

                Logger.info(TAG, "Error recovered: retried=${this@ErrorInterceptorPlayer.retryCount}, elapsedTime=$elapsedTime")
                PlayerEvent2.InterceptedError(error, retryCount, elapsedTime, interceptor, true)
            }

            // Clearing retryCount first makes duration and currentPosition read the delegate again
            // before listeners hear the new state.
            retryCount = 0
            errorStartTime = 0
            recoveryState = null
            retryDisposables.clear()

            if (eventInfo != null) {
                progressListener?.invoke(eventInfo)
            }
            state = newState
            pendingJobs.forEach {
                Logger.error(TAG, "execute pending job: `${it.first}`")
                it.second()
            }
            pendingJobs.clear()
        } else {
            state = newState
        }
    }

    override fun seekTo(position: Long) {
        // During recovery, the target is stored and announced so the UI shows it at once, and the
        // real seek waits. Example: seekTo(60,000) sets savedPosition to 60,000, and a later
        // restore restarts from there.
        if (isRecovering && savedPosition != position) {
            savedPosition = position
            progressListener?.invoke(PlayerEvent2.WindowChanged(
                    savedPosition,
                    currentPosition
            ))
            progressListener?.invoke(PlayerEvent2.BufferedPositionChanged(
                    savedPosition
            ))
        }
        runWhenRecovered("seek") {
            delegate.seekTo(position)
        }
    }

    private fun handleLongBuffering(elapsedTime: Long) {
        // Takes the first handler in insertion order whose threshold has passed, so at most one
        // fires per tick. With thresholds of 3000 and 5000, the second waits for a tick at 5000 ms
        // or more.
        val handler = bufferingHandlers.firstOrNull { it.bufferingThresholdMs <= elapsedTime }
        if (handler != null) {
            bufferingHandlers.remove(handler)

            Logger.info(TAG, "handleLongBuffering: ${elapsedTime / 1000.0}, `${handler.key}`")
            handler.run()
        }
    }

    private fun handleUnhandledError(error: PlayerEvent.PlayerError) {
        // Only this AudioSink exception arms a handler: if buffering then lasts 3 s, playback is
        // restored at the current position. The fixed key ensures that repeated errors register
        // just one handler.
        if (error.cause is AudioSink.UnexpectedDiscontinuityException) {
            addInfiniteBufferingHandler(3000L, "UnexpectedDiscontinuityException") {
                restore(ErrorInterceptor.Result(1))
            }
        }
    }

    /**
     * Passes no position, unlike restore.
     */
    private fun restartSource(result: ErrorInterceptor.Result) {
        delegate.setCustomData("SOURCE_RESTART", RestartParams(
                deniedFeatures = result.deniedFeatures,
                extras = result.extras,
                hint = TAG
        ))
    }

    private fun restore(result: ErrorInterceptor.Result) {
        // While recovering, this is savedPosition, which includes any seek made during recovery.
        val position = currentPosition

        Logger.info(TAG, "restore: @$position, deniedFeatures=${result.deniedFeatures}")
        delegate.setCustomData("SOURCE_RESTART", RestartParams(
                deniedFeatures = result.deniedFeatures,
                positionMs = position,
                extras = result.extras,
                hint = TAG
        ))
    }

    class Factory(
            private val playerFactory: Player.PlayerBuilder,
            private val interceptors: List<ErrorInterceptor>? = null
    ) : Player.PlayerBuilder {

        override fun create(): Player {
            return ErrorInterceptorPlayer(playerFactory.create(), interceptors)
        }

        /**
         * The source argument is ignored.
         */
        override fun create(source: PlaybackSource?): Player {
            return create()
        }
    }

    /**
     * Outside recovery the action runs at once; during recovery it replaces any queued action with
     * the same key.
     */
    private fun runWhenRecovered(key: String, action: () -> Unit) {
        if (!isRecovering) {
            action()
            return
        }

        Logger.error(TAG, "`$key` will be executed after recovery.")
        cancelPendingJob(key)
        pendingJobs += key to action
    }

    private fun cancelPendingJob(key: String) {
        pendingJobs.removeAll { it.first == key }
    }

    /**
     * Does not cancel retryDisposables; callers clear those themselves where needed.
     */
    private fun resetRecovery() {
        retryCount = 0
        errorStartTime = 0
        recoveryState = null
        pendingJobs.clear()
    }

    /**
     * A non-null key already present makes this call a no-op. A null key is stored as an empty
     * string and is never deduplicated.
     */
    fun addInfiniteBufferingHandler(bufferingThresholdMs: Long, key: String? = null, runnable: () -> Unit) {
        if (key != null && bufferingHandlers.any { it.key == key }) {
            return
        }

        Logger.verbose(TAG, "InfiniteBufferingHandler: `$key`")
        bufferingHandlers.add(InfiniteBufferingHandler(bufferingThresholdMs, key ?: "", runnable))
    }

    data class InfiniteBufferingHandler(
            val bufferingThresholdMs: Long,
            val key: String? = null,
            val run: () -> Unit
    )

    class RecoveryState(
            val error: Throwable,
            val retryCount: Int,
            val interceptor: ErrorInterceptor,
            val startTime: Long = SteadyClock.elapsedMillis()
    )

    companion object {
        private const val TAG = "ErrorFallbackPlayer"

        /**
         * The only delegate states that end recovery.
         */
        private val ACTIVE_STATES = setOf(Player.State.PLAYING, Player.State.PAUSED)
    }
}

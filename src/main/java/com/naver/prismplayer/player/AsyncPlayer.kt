/*
 * Wraps another Player so that callers on any thread can use it, while every call that changes the
 * wrapped player runs on the player looper. Setters store the new value in a volatile field first
 * and then hand the work to runOnPlayerThread. That method runs the work inline, posts it, or
 * blocks until it has run. Events from the wrapped player reach onPlayerEvent and
 * onAnalyticsEvent, which refresh cached snapshots (position, duration, buffered position, playing
 * flag) before reposting each event to the listeners on the main thread. currentPosition answers
 * from those snapshots by extrapolating over elapsed time. prepare must run first so that the
 * listeners are installed, and release detaches them and unblocks any waiting caller.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.utils.applyHdrType
import com.naver.prismplayer.scheduler.playerLooper
import com.naver.prismplayer.scheduler.playerScheduler
import com.naver.prismplayer.scheduler.postToMainThread
import com.naver.prismplayer.scheduler.postToPlayerThread
import android.os.Looper
import android.view.Surface
import androidx.media3.exoplayer.PlayerMessage
import androidx.media3.common.Timeline
import androidx.media3.common.util.Clock
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams

import com.naver.prismplayer.ui.SharedSurface
import com.naver.prismplayer.ui.applySurfaceTag
import com.naver.prismplayer.ui.unwrapSurface

import com.naver.prismplayer.utils.SteadyClock
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import com.naver.prismplayer.player.quality.trackType
import kotlin.math.max
import kotlin.properties.Delegates

/**
 * Members without a cached field, such as bufferedDuration, timeShift, liveEdge, getExtra and
 * mediaSession, read the wrapped player directly on the calling thread.
 */
class AsyncPlayer(private val player: Player) : Player {
    companion object {
        private const val TAG = "AsyncPlayer"

        private const val POSITION_UPDATE_INTERVAL_MS = 100L
    }

    /**
     * Logs only when the reason differs from the previous one and is not empty, so repeated
     * identical reasons log once; reset sets it back to "" so that the next reason logs again.
     */
    var updatePositionReason: String by Delegates.observable("") { _, oldValue, newValue ->
        if (oldValue != newValue && newValue.isNotEmpty() && Logger.isEnabled) {
            Logger.error(TAG, "updatePosition: reason=$newValue")
        }
    }

    /**
     * Read and written only inside runOnPlayerThread blocks, so all access happens on the player
     * thread.
     */
    private var pendingAction: DelayedAction? = null

    @Volatile
    private var playWhenReadyValue: Boolean = false

    @Volatile
    override var progressListener: ((PlayerEvent2) -> Unit)? = null

    @Volatile
    override var stateListener: ((PlayerEvent) -> Unit)? = null

    @Volatile
    override var surface: Surface? = null
        set(value) {
            val oldSurface = field
            if (value == oldSurface) {
                return
            }
            // a plain surface going away must be detached before the caller releases it
            val needSync = oldSurface != null && oldSurface !is SharedSurface && value == null
            // Assigned before the hand-off, so the getter returns the new surface at once even
            // while the player-thread work is still pending.
            field = value

            runOnPlayerThread(needSync) {
                player.surface = value?.unwrapSurface("attached")
                if (oldSurface != null) {
                    oldSurface.applySurfaceTag("detached")
                }
            }
        }

    @Volatile
    private var renderingState: Boolean = false

    @Volatile
    private var audioEffectSet: Set<AudioEffectParams>? = null

    @Volatile
    override var source: PlaybackSource? = null

    @Volatile
    override var isPlaying: Boolean = false

    @Volatile
    override var error: Throwable? = null

    /**
     * Holds the latches of callers currently blocked in runOnPlayerThread, so release can mark
     * them processed and let those callers return.
     */
    private val pendingMessages = HashSet<PlayerMessage>()

    // -9223372036854775807L marks "no pending seek"
    private val seekPosition = AtomicLong(-9223372036854775807L)
    /**
     * Last position read from the wrapped player on the player thread; currentPosition
     * extrapolates forward from it.
     */
    private val basePosition = AtomicLong(0L)
    private val durationMs = AtomicLong(0L)

    private val bufferedPositionMs = AtomicLong(0L)
    /**
     * SteadyClock time of the last snapshot; 0 means no snapshot, and currentPosition then skips
     * extrapolation.
     */
    private val positionTimestamp = AtomicLong(0L)

    @Volatile
    override var volume: Float = 1.0f
        set(value) {
            field = value
            runOnPlayerThread(false) {
                player.volume = value
            }
        }

    @Volatile
    override var speed: Float = 1.0f
        set(value) {
            field = value
            runOnPlayerThread(false) {
                player.speed = value
                // Re-snapshots so the new speed applies only from now on. Example: base 10000
                // taken at t=0 with speed 1, and speed set to 2 at t=4000; at t=5000 the result is
                // 14000+1000*2=16000, not 10000+5000*2=20000.
                updatePosition("playbackSpeed->$value")
            }
        }

    /**
     * -1 until the first VideoFormatChanged event; defaultTrack and currentTrack return null while
     * these are negative.
     */
    @Volatile
    private var videoWidth: Int = -1

    @Volatile
    private var videoHeight: Int = -1

    @Volatile
    override var state: Player.State = Player.State.IDLE

    @Volatile
    override var options: PlaybackParams = PlayerConfigs.defaultConfig()

    /**
     * Written by StreamSelected events and read by hasTrack from any caller, hence a concurrent
     * map; reset clears it.
     */
    private val trackDisabledMap: MutableMap<Int, Boolean> = ConcurrentHashMap()

    override val infoMap: Map<Int, String>
        get() {
            var trackMap = emptyMap<Int, String>()
            // Blocks until the player thread has copied the map. If release marks the latch first,
            // the action may not have run and an empty map is returned.
            runOnPlayerThread(true) {
                trackMap = player.infoMap
            }
            return trackMap
        }

    /**
     * Clears source, the playing flag and the track map on the caller's thread; the repeating
     * timer is cancelled on the player thread. Position snapshots are left as they are.
     */
    fun reset() {
        updatePositionReason = ""

        // clear media source
        source = null
        isPlaying = false

        runOnPlayerThread(false) {
            pendingAction?.cancel()
            pendingAction = null
        }

        trackDisabledMap.clear()
    }

    class PlayerFactory(private val playerFactory: Player.PlayerBuilder) : Player.PlayerBuilder {
        override fun create(): Player = AsyncPlayer(playerFactory.create())
        /**
         * The source is ignored; it builds the same wrapper as create().
         */
        override fun create(source: PlaybackSource?): Player = create()
    }

    override fun addCallback(callback: Player.PlayerBuilder?) {
        player.addCallback(callback)
    }

    /**
     * Three paths: already on the player looper it runs inline; with sync false it posts and
     * returns; with sync true it posts and then waits on a latch.
     */
    private fun runOnPlayerThread(sync: Boolean, action: () -> Unit) {
        if (playerLooper == Looper.myLooper()) {
            action()
            return
        }

        if (!sync) {
            postToPlayerThread(action)
            return
        }

        // blocks the caller until the action has run on the player thread
        val stamp = PlayerMessage({ }, { _: Int, _: Any? -> }, Timeline.EMPTY, 0, Clock.DEFAULT, playerLooper)
            .send().apply { synchronized(pendingMessages) { pendingMessages.add(this) } }

        postToPlayerThread {
            action()
            stamp.markAsProcessed(true)
        }

        // Returns once markAsProcessed is called, either by the posted block or by release.
        stamp.blockUntilDelivered()
        synchronized(pendingMessages) { pendingMessages.remove(stamp) }
    }

    /**
     * Locks on this instance, which bufferedPosition's getter also uses; every new snapshot also
     * clears any pending seek target.
     */
    @Synchronized
    private fun setBasePosition(position: Long) {
        basePosition.set(position)
        seekPosition.set(-9223372036854775807L)
    }

    /**
     * The snapshot itself is taken on the player thread. When not playing, all four values drop to
     * 0, and currentPosition then returns 0 unless a seek is pending.
     */
    private fun updatePosition(reason: String = "") {
        updatePositionReason = reason
        runOnPlayerThread(false) {
            if (isPlaying) {
                setBasePosition(player.currentPosition)
                bufferedPositionMs.set(player.bufferedPosition)
                durationMs.set(player.duration)
                positionTimestamp.set(SteadyClock.elapsedMillis())
            } else {
                setBasePosition(0)
                bufferedPositionMs.set(0)
                durationMs.set(0)
                positionTimestamp.set(0)
            }
        }
    }

    override var playWhenReady: Boolean
        get() = playWhenReadyValue
        set(value) {
            // The snapshot is posted before the playWhenReady change, so extrapolation restarts
            // from the position at the moment of the toggle.
            if (isPlaying) {
                updatePosition("playWhenReady->$value")
            }
            runOnPlayerThread(false) {
                player.playWhenReady = value
            }
            playWhenReadyValue = value
        }

    /**
     * Order: reset clears the old state, listeners are installed, source and options are stored,
     * and then effects are set. All player-thread work is posted ahead of the wrapped prepare.
     */
    override fun prepare(mediaStreamSource: PlaybackSource, playbackParams: PlaybackParams, looping: Boolean) {
        reset()

        initListener()
        source = mediaStreamSource
        this.options = playbackParams
        // An existing effect set is kept; only when it is null does the source's normalize params
        // become a one-element set, and null params leave it null.
        audioEffects = audioEffects ?: mediaStreamSource.audioNormalizeParams?.let { setOf(it) }

        runOnPlayerThread(false) {
            player.prepare(mediaStreamSource, playbackParams, looping)
        }
    }

    override val bufferedPosition: Long
        /**
         * Never below currentPosition; for example, buffered 5000 with an extrapolated position of
         * 5300 returns 5300.
         */
        @Synchronized get() = max(bufferedPositionMs.get(), currentPosition)

    override var audioEffects: Set<AudioEffectParams>?
        get() = audioEffectSet
        set(value) {
            audioEffectSet = value
            runOnPlayerThread(false) {
                player.audioEffects = value
            }
        }

    /**
     * Waiting sync callers are released first with markAsProcessed(false), so none stays blocked
     * on a player that is going away.
     */
    override fun release() {
        synchronized(pendingMessages) {
            pendingMessages.forEach {
                it.markAsProcessed(false)
            }
            pendingMessages.clear()
        }

        reset()
        runOnPlayerThread(false) {
            // Listeners are cleared before releasing the wrapped player, so no later callbacks
            // reach this wrapper.
            player.progressListener = null
            player.stateListener = null
            player.release()

            // Runs on the player thread, so the surface setter's own hand-off executes inline.
            surface = null
            playWhenReadyValue = false

            setBasePosition(0)
            bufferedPositionMs.set(0)
            durationMs.set(0)
            positionTimestamp.set(0)
        }
    }

    override fun seekTo(position: Long) {
        // Set immediately so currentPosition reports the target until the next snapshot or a
        // BufferedPositionChanged event clears it.
        seekPosition.set(position)
        runOnPlayerThread(false) {
            player.seekTo(position)
        }
    }

    /**
     * Example: base 10000, last snapshot 2000 ms ago and speed 1.5 give 13000; with a duration of
     * 12000 the result is clamped to 12000.
     */
    override val currentPosition: Long
        get() {
            val seekPosition = this.seekPosition.get()
            if (seekPosition != -9223372036854775807L) {
                return seekPosition
            }

            var position = basePosition.get()
            val duration = durationMs.get()

            // extrapolate from the last snapshot while playing
            if (isPlaying && this.state == Player.State.PLAYING && playWhenReadyValue) {
                // When isBusyPositionSync returns true, the raw snapshot is used; StateChanged
                // then keeps snapshots fresh with a repeating timer.
                if (!isBusyPositionSync(source?.isAdPlayback == true, duration)) {
                    val positionTimestamp = positionTimestamp.get()
                    if (positionTimestamp > 0L) {
                        position += ((SteadyClock.elapsedMillis() - positionTimestamp) * speed).toLong()
                    }
                }
            }
            return if (isPlaying && duration > 0L) {
                position.coerceAtLeast(0L).coerceAtMost(duration)
            } else {
                position
            }
        }

    override fun stop() {
        runOnPlayerThread(false) {
            player.stop()
        }
        // Cleared on the caller's thread right away, while the actual stop is still queued on the
        // player thread.
        isPlaying = false
    }

    override fun dispatchAction(action: PlayerAction) {
        if (action.name == "DIMENSION_REQUIRE") {
            // A synchronized DIMENSION_REQUIRE is answered here from the source's playbackParams
            // and the media session, and is never forwarded, even when either one is null.
            if (action.needSynchronized) {
                val dimension = source?.playbackParams
                if (dimension != null) {
                    mediaSession?.also { session ->
                        sendEvent(PlayerEvent2.MediaDimensionChanged(session.applyHdrType(dimension)))
                    }
                }
                return
            }
        }

        // Every other action, including DIMENSION_REQUIRE without needSynchronized, goes to the
        // wrapped player.
        runOnPlayerThread(false) {
            player.dispatchAction(action)
        }
    }

    /**
     * The listener is captured when the event arrives, so replacing it later does not redirect
     * events already posted; a null listener drops the event.
     */
    private fun <T> event(target: T?, block: T.() -> Unit) {
        if (target != null) {
            postToMainThread {
                target.block()
            }
        }
    }

    fun getBasePosition(): Long = basePosition.get()

    private fun initListener() {
        runOnPlayerThread(false) {
            // These method references route the wrapped player's callbacks through the caching
            // handlers below; release sets them back to null.
            player.progressListener = this::onPlayerEvent
            player.stateListener = this::onAnalyticsEvent
        }
    }

    private fun onAnalyticsEvent(analyticsEvent: PlayerEvent) {
        when (analyticsEvent) {
            is PlayerEvent.RepeatModeChanged -> updatePosition("positionDiscontinue")
            else -> Unit
        }
        event(stateListener) {
            invoke(analyticsEvent)
        }
    }

    private fun onPlayerEvent(playerEvent: PlayerEvent2) {
        when (playerEvent) {
            is PlayerEvent2.VideoFormatChanged -> {
                videoWidth = playerEvent.width
                videoHeight = playerEvent.height
            }

            is PlayerEvent2.ScalingChanged -> {
                renderingState = player.isReady
            }

            is PlayerEvent2.StateChanged -> {
                // Only PLAYING and PAUSED set isPlaying; other states leave it unchanged, and only
                // reset and stop clear it.
                if (playerEvent.state == Player.State.PLAYING || playerEvent.state == Player.State.PAUSED) {
                    isPlaying = true
                }
                state = playerEvent.state
                updatePosition("stateChanged->${playerEvent.state}")
                runOnPlayerThread(false) {
                    // refresh the position periodically while the workaround applies
                    if (playerEvent.state == Player.State.PLAYING &&
                        isBusyPositionSync(source?.isAdPlayback == true, durationMs.get())
                    ) {
                        // The timer fires at once and then every 100 ms; any later state change
                        // that does not meet this condition cancels it.
                        pendingAction = DelayedAction({
                            updatePosition("workaround update")
                        }).apply {
                            schedule()
                        }
                        return@runOnPlayerThread
                    }
                    pendingAction?.cancel()
                    pendingAction = null
                }
            }

            is PlayerEvent2.ErrorOccurred -> {
                runOnPlayerThread(false) {
                    // The timer is cancelled, but pendingAction keeps its reference until the next
                    // StateChanged or reset.
                    pendingAction?.cancel()
                }
                postToMainThread {
                    error = playerEvent.throwable
                }
            }

            is PlayerEvent2.BufferedPositionChanged -> {
                updatePosition("seekFinished")
                // The seek target is cleared right away, while the new snapshot lands later on the
                // player thread; until then the old base position is reported.
                seekPosition.set(-9223372036854775807L)
            }

            is PlayerEvent2.ManifestLoaded -> {
                // Only ad-playback sources re-snapshot when a manifest loads.
                if (source?.isAdPlayback == true) {
                    updatePosition("liveManifestUpdate")
                }
            }

            is PlayerEvent2.PlaybackRateChanged -> {
                updatePosition("changeSpeed->${playerEvent.playbackRate}")
            }

            is PlayerEvent2.MuteChanged -> {
                updatePosition(if (playerEvent.muted) "loading" else "loaded")
            }

            is PlayerEvent2.AudioRoutesChanged -> {
                // Writes the backing field directly, so the setter's forwarding to the wrapped
                // player is skipped.
                this.audioEffectSet = playerEvent.audioRoutes
            }

            is PlayerEvent2.SourceUpdated -> {
                source = player.source
            }

            is PlayerEvent2.StreamSelected -> {
                // Marks the selected stream's track type; hasTrack returns true only for types
                // seen here since the last reset.
                trackDisabledMap[playerEvent.selectedStream.track.trackType()] = true
            }

            else -> Unit
        }
        event(progressListener) {
            invoke(playerEvent)
        }
    }

    override val isReady: Boolean
        get() = renderingState

    override val bufferedDuration: Long
        get() = player.bufferedDuration

    override fun setLooping(looping: Boolean) {
        runOnPlayerThread(false) {
            player.setLooping(looping)
        }
    }

    override fun reportError(error: Throwable?) {
        runOnPlayerThread(false) {
            player.reportError(error)
        }
    }

    override var mediaSession: StreamSource?
        get() = player.mediaSession
        set(value) {
            player.mediaSession = value
        }

    override val timeShift: Long
        get() = player.timeShift

    override val liveEdge: Long
        get() = player.liveEdge

    override fun getExtra(key: String): Any? = player.getExtra(key)

    override val contentDuration: Long
        get() = durationMs.get()

    override val contentPosition: Long
        get() = currentPosition

    override val duration: Long
        get() = durationMs.get()

    override fun setTag(trackType: Int, trackId: String?) {
        runOnPlayerThread(false) {
            player.setTag(trackType, trackId)
        }
    }

    override fun setTrackEnabled(trackType: Int, enabled: Boolean) {
        runOnPlayerThread(false) {
            player.setTrackEnabled(trackType, enabled)
        }
    }

    override fun hasTrack(trackType: Int): Boolean = trackDisabledMap[trackType] == true

    override val defaultTrack: Int?
        get() = if (videoHeight >= 0) videoHeight else null

    override val currentTrack: Int?
        get() = if (videoWidth >= 0) videoWidth else null

    /**
     * An RxJava interval that emits on playerScheduler: consumer runs immediately and then every
     * delayMillis, 100 ms by default.
     */
    class DelayedAction(private val consumer: () -> Unit, private val delayMillis: Long = POSITION_UPDATE_INTERVAL_MS) {

        private var disposable: Disposable? = null

        fun cancelTimer() {
            disposable?.dispose()
            disposable = null
        }

        fun schedule() {
            // The previous subscription is disposed first, so one instance never runs two timers.
            cancelTimer()
            disposable = Observable.interval(0L, delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(playerScheduler)
                .subscribe {
                    consumer()
                }
        }

        /**
         * Same as cancelTimer; the instance can be scheduled again afterwards.
         */
        fun cancel() {
            cancelTimer()
        }
    }
}

/*
 * Wraps another Player, forwards most calls to it unchanged, and adds live-specific behaviour on
 * top. Progress events from the wrapped player pass through the listener set in init. That
 * listener feeds metadata into two TimeShiftClock instances and shifts window and buffered
 * positions by the time-shift offset before handing events to the outer listener. When time shift
 * is active, a DefaultTimeShiftAdjuster is created on StreamSelected and supplies timeShift, from
 * which currentPosition and seekTo translate between outer and wrapped positions. prepare
 * registers this object with the weakly held VideoAdController and exposes an AdSession whose
 * callbacks are notified on state, foreground and seek changes; release undoes this registration.
 */
package com.naver.prismplayer.player

import android.view.Surface
import videoad.AdSession
import videoad.AdTiming
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.Media
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.live.DefaultTimeShiftAdjuster
import com.naver.prismplayer.live.TimeShiftAdjuster
import com.naver.prismplayer.live.start
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.MetaFrame
import com.naver.prismplayer.metadata.NmssTimestamp
import com.naver.prismplayer.metadata.PrivFrame2
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.utils.StopWatch
import com.naver.prismplayer.utils.formatTime
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdEventImpl
import com.naver.prismplayer.videoadvertise.AdManager
import com.naver.prismplayer.videoadvertise.AdObserver
import com.naver.prismplayer.videoadvertise.AdPlayerListener
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import com.naver.prismplayer.videoadvertise.VideoAdController
import com.naver.prismplayer.videoadvertise.updateDisplayContainer
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.abs

/**
 * LivePlayer
 *
 * 라이브 재생에 필요한 UTC 타임스탬프 추적, 광고 콜백/이벤트 중계, 포그라운드 상태에 따른 콜백
 * 제어를 담당하는 플레이어 프록시입니다.
 *
 * 기능:
 * - 광고/라이브 재생 구분
 * - UTC 타이밍 추적 (NmssTimestamp 기반)
 * - Lifecycle 기반 포그라운드 추적
 * - PrivFrame 데이터 전달
 *
 */
class LivePlayer(
    private val player: Player,
    private val timeShiftEnabled: Boolean,
    private val openTime: Long,
    videoAdController: VideoAdController?,
    private var adsContainer: StreamDisplayContainer?
) : Player, VideoAdController.VideoAdListener {
    companion object {
        const val TAG = "LivePlayer"
    }

    /**
     * Each read of currentPlayer builds a new LivePlayer around a fresh player from
     * fallback.create(), passing isTimeMachine as timeShiftEnabled and startTime as openTime, so
     * two reads yield two separate players.
     */
    class LivePlayerFactory(
        private val playerFactory: Player.PlayerBuilder,
        private val media: Media,
        private val adsManager: VideoAdController?,
        private val adsContainer: StreamDisplayContainer?
    ) : PlayerProvider {
        override val currentPlayer: Player?
            get() = LivePlayer(
                fallback.create(),
                media.mediaMeta.isTimeMachine,
                media.mediaMeta.startTime,
                adsManager,
                adsContainer
            )

        override val fallback: Player.PlayerBuilder
            get() = playerFactory
    }

    /**
     * Filled only through the AdSession's addCallback; the set ignores duplicate callbacks, and
     * iterating over a copy-on-write snapshot lets callbacks add or remove themselves during
     * notifyCallbacks.
     */
    private val playerCallbacks = CopyOnWriteArraySet<AdSession.PlayerCallback>()
    /**
     * Held weakly, so every use goes through get()?. and is skipped once the controller has been
     * collected.
     */
    private val adsManagerRef = WeakReference(videoAdController)

    private var actionListener: ((PlayerEvent2) -> Unit)? = null
    private var eventListener: ((PlayerEvent) -> Unit)? = null
    /**
     * Set by Lifecycle.observe in prepare; it is run and cleared before replacement and in stop
     * and releaseResources.
     */
    private var lifecycleCancel: Runnable? = null
    /**
     * Taken from isStoppedNotRetained() here, in prepare and on every lifecycle change; PrivFrame2
     * data reaches callbacks only while this is false.
     */
    private var inForeground = Lifecycle.current.isStoppedNotRetained()
    /**
     * Based on NmssTimestamp metadata, while utcClock is based on wall-clock time since openTime;
     * both start at the -Long.MAX_VALUE sentinel and are replaced in prepare.
     */
    private var streamClock = TimeShiftClock()
    private var utcClock = TimeShiftClock()
    private var timeShiftAdjuster: TimeShiftAdjuster? = null
    /**
     * Starts equal to timeShiftEnabled, is reset to it in releaseResources, and is otherwise
     * changed only by updateTimeShift.
     */
    private var liveEdgeActive = timeShiftEnabled

    /**
     * Tri-state: null before any manifest and after release, otherwise the live flag from the last
     * ManifestLoaded.
     */
    private var broadcastEnded: Boolean? = null

    private var adsManager: AdObserver? = null

    /*
     * Common PlayerListener
     */
    init {
        Logger.debug(TAG, "init: ${this}, openTime: ${openTime.formatTime()}")

        // Every wrapped progress event is handled here and then forwarded, possibly rewritten, to
        // actionListener; side effects run before the outer listener sees the event.
        player.progressListener = { event ->
            val e = when (event) {
                is PlayerEvent2.MetadataReceived -> {
                    onMetadataReceived(event.metadata)
                    event
                }

                is PlayerEvent2.StateChanged -> {
                    onStateChanged(event.state)
                    event
                }

                is PlayerEvent2.WindowChanged -> {
                    // Clocks are adjusted from the raw window before any rewrite; when time
                    // shifted, both ends move by outer minus wrapped position, e.g. outer 40_000
                    // and wrapped 55_000 turn (0, 60_000) into (-15_000, 45_000).
                    adjustClocks(event.start, event.end)
                    // 타임시프트 중에는 재생 위치 차이만큼 구간을 보정
                    if (isTimeShiftActive) {
                        val diff = currentPosition - player.currentPosition
                        PlayerEvent2.WindowChanged(
                            event.start + diff,
                            event.end + diff
                        )
                    } else {
                        event
                    }
                }

                is PlayerEvent2.BufferedPositionChanged -> {
                    if (isTimeShiftActive) {
                        val diff = currentPosition - player.currentPosition
                        PlayerEvent2.BufferedPositionChanged(
                            event.position + diff
                        )
                    } else {
                        event
                    }
                }

                is PlayerEvent2.ManifestLoaded -> {
                    setBroadcastEnded(event.live)
                    event
                }

                is PlayerEvent2.StreamSelected -> {
                    onTimelineChanged()
                    event
                }

                is PlayerEvent2.LiveLatencyChanged -> {
                    onLiveLatencyChanged(event.liveLatencyMode)
                    event
                }

                else -> event
            }
            actionListener?.invoke(e)
        }
        // AdCompleted and RepeatModeChanged are mapped onto the adjuster's load-completed and
        // discontinuity hooks before the event is forwarded unchanged.
        player.stateListener = { event ->
            when (event) {
                is PlayerEvent.AdCompleted -> {
                    timeShiftAdjuster?.onLoadCompleted()
                }

                is PlayerEvent.RepeatModeChanged -> {
                    timeShiftAdjuster?.onPositionDiscontinuity(event.repeatMode)
                }

                else -> Unit
            }
            eventListener?.invoke(event)
        }
    }

    /*
     * Common
     */
    private fun handlePlayWhenReady(playWhenReady: Boolean) {
        // Only on a false-to-true transition, during live content with liveEdgeActive false and an
        // active state: callbacks are notified and playback jumps to the live edge before play
        // resumes.
        if (playWhenReady && state.isActiveState() && !player.playWhenReady && isLiveContent && !liveEdgeActive) {
            notifyCallbacks()
            seekTo(Long.MAX_VALUE)
        }
        player.playWhenReady = playWhenReady
    }

    private fun onStateChanged(state: Player.State) {
        // Preparing and finishing are reported to ad callbacks so they can re-read the timing.
        if (state == Player.State.PREPARING || state == Player.State.FINISHED) {
            notifyCallbacks()
        }
        if (isTimeShiftActive) {
            timeShiftAdjuster?.onPlaybackStateChanged(state)
            // The wrapped player is told whether playback sits at the live edge on every state
            // change while time shifting.
            player.setCustomData("LIVE_EDGE", isAtLiveEdge)
        }
        if (isLiveContent) {
            (adsManager as? AdPlayerListener)?.setFullscreen(state == Player.State.PLAYING)
            // 클럭 타이머 조정
            updateClockState(state)
        }
    }

    private fun onTimelineChanged() {
        Logger.debug(TAG, "onTimeLineChanged: ${if (isReady) "AD" else "LIVE"}")
        startTimeShift()
    }

    /**
     * Live content here means the wrapped player reports isReady as false; every live-only branch
     * in this class hinges on this.
     */
    private val isLiveContent
        get() = !isReady

    /**
     * All three must hold; when any is false, timeShift is 0 and positions pass through unchanged.
     */
    private val isTimeShiftActive
        get() = isLiveContent && timeShiftEnabled && liveEdgeActive

    /**
     * Also true whenever time shift is inactive, because timeShift then reports 0.
     */
    val isAtLiveEdge
        get() = timeShift == 0L

    override val liveEdge: Long
        get() = when {
            // Prefers the metadata clock once it has a base time, otherwise falls back to
            // utcClock, which may itself still be the sentinel.
            streamClock.currentTime != -Long.MAX_VALUE -> streamClock.currentTime
            else -> utcClock.currentTime
        }

    override val timeShift: Long get() = when {
        isTimeShiftActive -> timeShiftAdjuster?.timeShift ?: 0L
        else -> 0L
    }

    /**
     * currentTime is baseTime plus stopwatch elapsed time plus the position offset, e.g. baseTime
     * 1_000_000, 5_000 elapsed and position -2_000 give 1_003_000; without a base time it returns
     * the sentinel.
     */
    class TimeShiftClock {
        private val timer = StopWatch()
        var baseTime = -Long.MAX_VALUE
            private set
        var position = 0L
            private set
        var isPlaying: Boolean = false
            private set

        val currentTime: Long
            get() = if (baseTime != -Long.MAX_VALUE) baseTime + timer.elapsedMillis + position else -Long.MAX_VALUE

        fun setPosition(position: Long) {
            // A negative offset as large as baseTime is clamped to -baseTime, e.g. baseTime 10_000
            // and position -15_000 store -10_000, so currentTime cannot drop below the elapsed
            // time.
            this.position = if (position < 0 && abs(position) >= baseTime) {
                -baseTime
            } else {
                position
            }
            // The timer is restarted on every offset change and paused again unless the clock is
            // marked playing.
            timer.start(true)
            if (!isPlaying) {
                timer.pause()
            }
        }

        fun setPlaying(isPlaying: Boolean) {
            this.isPlaying = isPlaying
            if (isPlaying) {
                timer.start()
            } else {
                timer.pause()
            }
        }

        /**
         * A new base time also clears the offset through setPosition(0), so earlier adjustClocks
         * corrections are dropped.
         */
        fun setBaseTime(baseTime: Long) {
            this.baseTime = baseTime
            timer.start(true)
            if (!isPlaying) {
                timer.pause()
            }
            setPosition(0)
        }
    }

    private fun notifyCallbacks() {
        playerCallbacks.forEach { it.onUpdate() }
    }

    /**
     * Unhooks ads before clearing broadcast and time-shift state; liveEdgeActive returns to its
     * constructor value so a later prepare starts as new.
     */
    private fun releaseResources() {
        lifecycleCancel?.run()
        lifecycleCancel = null
        playerCallbacks.clear()
        adsManagerRef.get()?.removeListener(this)
        adsManager?.removeAdEventListener(adEventListener)
        adsManager?.destroy()
        adsManager = null

        setBroadcastEnded(null)
        timeShiftAdjuster?.stop()
        timeShiftAdjuster = null
        liveEdgeActive = timeShiftEnabled
    }

    /*
     * Ad
     */
    private val adPlayerCallback = object : AdSession {
        override fun getTiming(): AdTiming {
            // Ads get empty timing whenever the content is not live; otherwise positions come
            // straight from the wrapped player, not the time-shifted ones.
            if (!isLiveContent) {
                return AdTiming.empty()
            }
            return AdTiming(
                currentPosition = player.currentPosition,
                bufferedDuration = player.bufferedDuration,
                duration = player.duration
            )
        }

        override fun start() {
        }

        override fun stop() {
        }

        override fun addCallback(playerCallback: AdSession.PlayerCallback) {
            playerCallbacks.add(playerCallback)
        }

        override fun removeCallback(playerCallback: AdSession.PlayerCallback) {
            playerCallbacks.remove(playerCallback)
        }
    }

    fun setBroadcastEnded(ended: Boolean?) {
        // Repeated values are ignored; the adjuster is told only when the value changes to false,
        // e.g. null to false calls it, false to false and anything to true do not.
        if (broadcastEnded == ended) {
            return
        }
        broadcastEnded = ended
        if (ended == false) {
            timeShiftAdjuster?.onBroadcastEnded()
        }
    }

    private fun setInForeground(inForeground: Boolean) {
        // Only actual changes count, and callbacks are notified only when switching to true.
        if (this.inForeground == inForeground) {
            return
        }
        this.inForeground = inForeground
        if (inForeground) {
            notifyCallbacks()
        }
    }

    fun setAdsContainer(container: StreamDisplayContainer?) {
        this.adsContainer = container
        adsManager?.updateDisplayContainer(container)
    }

    /**
     * Stores the loaded manager, subscribes to its events and initialises it; if the event carries
     * a StreamDisplayContainer other than ours, the manager is pointed back at ours, and other
     * container types are left alone.
     */
    override fun onEvent(adsManagerLoadedEvent: AdManager) {
        adsManagerLoadedEvent.adsManager?.let { adsManager ->
            this.adsManager = adsManager
            adsManager.addAdEventListener(adEventListener)
            adsManager.init()

            when (val container = adsManagerLoadedEvent.adContainer) {
                is StreamDisplayContainer -> {
                    if (container != adsContainer) {
                        adsManager.updateDisplayContainer(adsContainer)
                    }
                }

                else -> Unit
            }
        }
    }

    // Apply timeShiftDuration to seek position
    override fun seekTo(position: Long) {
        // Targets at or past the duration become Long.MAX_VALUE, meaning a seek to the live edge.
        var duration = position
        if (duration >= this.duration) {
            duration = Long.MAX_VALUE
        }
        val delta = when {
            isTimeShiftActive -> {
                // While paused, callbacks are notified before the position changes.
                if (!playWhenReady) {
                    notifyCallbacks()
                }
                when (duration) {
                    Long.MAX_VALUE -> {
                        when {
                            // An edge seek is dropped when already at the edge; otherwise the
                            // adjuster is reset with onSeekBy(0) and the edge request is passed
                            // on.
                            isAtLiveEdge -> {
                                Logger.verbose(TAG, "seekTo: skip (already playing in edge)")
                                return
                            }

                            else -> timeShiftAdjuster?.onSeekBy(0)
                        }
                        duration
                    }

                    else -> {
                        // Converts the outer target into a wrapped position: duration 60_000 and
                        // timeShift 20_000 give currentPosition 40_000, so seekTo(30_000) yields
                        // seekDiff -10_000 and a wrapped player at 55_000 receives 45_000.
                        val seekDiff = duration - currentPosition
                        timeShiftAdjuster?.onSeekBy(seekDiff)
                        seekDiff + player.currentPosition
                    }
                }
            }

            else -> duration
        }
        player.seekTo(delta)
    }

    // Return timeShiftDuration from duration
    override val currentPosition: Long
        get() = when {
            // Measured back from the duration, so the outer position is the duration minus the
            // current shift.
            isTimeShiftActive -> duration - timeShift
            else -> player.currentPosition
        }

    // 광고 재생 중이 아닐 때 사용되는 클럭 업데이트 메소드
    private fun updateClockState(state: Player.State) {
        // Both clocks run only while PLAYING; the UTC base is recomputed on each transition into
        // PLAYING when openTime is set.
        val playing = state == Player.State.PLAYING
        streamClock.setPlaying(playing)
        utcClock.setPlaying(playing)

        // utc 시간 보정
        if (playing && openTime > 0) {
            val now = System.currentTimeMillis()
            val duration = now - openTime
            // 방송 시작 후 경과 시간이 player duration 보다 크면 초과분을 현재 위치에 더함
            val utcTime = when {
                // E.g. 100_000 ms since openTime, duration 60_000 and position 55_000 give 95_000;
                // with only 50_000 elapsed the base is just 55_000.
                duration > this.duration -> duration - this.duration + currentPosition
                else -> currentPosition
            }
            utcClock.setBaseTime(utcTime)
            Logger.debug(TAG, "UTC timestamp updated: ${utcClock.baseTime.formatTime()}")
            // Both clock readings go out together as PlaybackRange, as they do when a stream
            // timestamp arrives.
            eventListener?.invoke(PlayerEvent.PlaybackRange(streamClock.currentTime, utcClock.currentTime))
        }
    }

    private fun startTimeShift() {
        // Any running adjuster is stopped first, so at most one exists, and none is created unless
        // time shift is active.
        stopTimeShift()
        if (isTimeShiftActive) {
            Logger.debug(TAG, "init TimeShiftAdjuster")
            DefaultTimeShiftAdjuster(20000L).also { timeShiftAdjuster = it }.start(player)
        }
    }

    private fun stopTimeShift() {
        timeShiftAdjuster?.stop()
        timeShiftAdjuster = null
    }

    /**
     * Ignored unless the content is live and time shift is enabled, so liveEdgeActive cannot
     * change otherwise.
     */
    internal fun updateTimeShift(liveEdgeActive: Boolean) {
        if (isLiveContent && timeShiftEnabled) {
            this.liveEdgeActive = liveEdgeActive
            if (liveEdgeActive) {
                startTimeShift()
            } else {
                stopTimeShift()
            }
        }
    }

    /**
     * Ad events are delivered to the outer progress listener wrapped as AdEventReceived.
     */
    private val adEventListener = object : AdEvent.AdEventListener {
        override fun onAdEvent(adEvent: AdEvent) {
            actionListener?.invoke(PlayerEvent2.AdEventReceived(adEvent))
        }
    }

    /**
     * Steps run in order: fresh clocks, the current foreground value, a new lifecycle observer,
     * preparing the wrapped player, then ad registration.
     */
    override fun prepare(mediaStreamSource: PlaybackSource, playbackParams: PlaybackParams, autoPlay: Boolean) {
        Logger.debug(TAG, "prepare:")
        streamClock = TimeShiftClock()
        utcClock = TimeShiftClock()
        setInForeground(Lifecycle.current.isStoppedNotRetained())

        lifecycleCancel?.run()
        lifecycleCancel = Lifecycle.observe {
            setInForeground(Lifecycle.current.isStoppedNotRetained())
        }
        player.prepare(mediaStreamSource, playbackParams, autoPlay)

        // Ad wiring happens only when both a container and a live controller exist; the container
        // gets our AdSession and is handed to the controller.
        adsContainer?.let { adsContainer ->
            adsManagerRef.get()?.let {
                it.addListener(this)
                adsContainer.adSession = adPlayerCallback
                it.setPlaybackCallback(adsContainer)
            }
        }
    }

    override fun setTag(streamId: Int, tagId: String?) {
        when {
            // Tags are forwarded only for live content outside IDLE and FINISHED; otherwise they
            // are dropped without notice.
            !isReady && state != Player.State.IDLE && state != Player.State.FINISHED -> {
                if (isTimeShiftActive) {
                    player.setCustomData("LIVE_EDGE", isAtLiveEdge)
                }
                player.setTag(streamId, tagId)
            }
        }
    }

    /**
     * Refreshes the live-edge flag on the wrapped player before each track change while time
     * shifting.
     */
    override fun setTrackEnabled(trackRole: Int, enable: Boolean) {
        if (isTimeShiftActive) {
            player.setCustomData("LIVE_EDGE", isAtLiveEdge)
        }
        player.setTrackEnabled(trackRole, enable)
    }

    override fun release() {
        Logger.debug(TAG, "release:")
        releaseResources()
        // releaseResources runs first, then the wrapped player's progress listener is removed
        // before it is released, so no events reach this object during teardown.
        player.progressListener = null
        player.release()
    }

    override fun stop() {
        // Only lifecycle observation and callbacks are touched here; ad wiring and the time-shift
        // adjuster stay in place until release.
        lifecycleCancel?.run()
        lifecycleCancel = null
        notifyCallbacks()
        player.stop()
    }

    override val error: Throwable?
        get() = player.error

    override var state: Player.State
        get() = player.state
        set(value) {
            player.state = value
        }

    override val contentPosition: Long
        get() = player.contentPosition

    override val bufferedPosition: Long
        get() = player.bufferedPosition

    override val bufferedDuration: Long
        get() = player.bufferedDuration

    override val duration: Long
        get() = player.duration

    override val source: PlaybackSource?
        get() = player.source

    override var options: PlaybackParams
        get() = player.options
        set(value) {
            player.options = value
        }

    override var mediaSession: StreamSource?
        get() = player.mediaSession
        set(mediaSession) {
            player.mediaSession = mediaSession
        }

    override var volume: Float
        get() = player.volume
        set(volume) {
            player.volume = volume
        }

    override val currentTrack: Int?
        get() = player.currentTrack

    override val defaultTrack: Int?
        get() = player.defaultTrack

    override var audioEffects: Set<AudioEffectParams>?
        get() = player.audioEffects
        set(audioEffects) {
            player.audioEffects = audioEffects
        }
    override var surface: Surface?
        get() = player.surface
        set(surface) {
            player.surface = surface
        }

    override var speed: Float
        get() = player.speed
        set(speed) {
            player.speed = speed
        }

    override var progressListener: ((PlayerEvent2) -> Unit)?
        get() = actionListener
        set(listener) {
            actionListener = listener
        }

    override var stateListener: ((PlayerEvent) -> Unit)?
        get() = eventListener
        set(listener) {
            eventListener = listener
        }

    override val isPlaying: Boolean
        get() = player.isPlaying

    override val infoMap: Map<Int, String>
        get() = player.infoMap

    override val isReady: Boolean
        get() = player.isReady

    /**
     * Setting this goes through handlePlayWhenReady, which may seek to the live edge before
     * resuming.
     */
    override var playWhenReady: Boolean
        get() = player.playWhenReady
        set(mute) {
            handlePlayWhenReady(mute)
        }

    override fun hasTrack(trackRole: Int): Boolean {
        return player.hasTrack(trackRole)
    }

    override fun setLooping(looping: Boolean) {
        player.setLooping(looping)
    }

    override fun addCallback(playerBuilder: Player.PlayerBuilder?) {
        player.addCallback(playerBuilder)
    }

    override fun reportError(error: Throwable?) {
        player.reportError(error)
    }

    override fun dispatchAction(action: PlayerAction) {
        // A container change is handled here and not forwarded; SEND_AD_EVENT is sent to the ad
        // manager, when it is an AdPlayerListener, and also forwarded.
        when {
            action.name == "STREAM_AD_CONTAINER_CHANGED" -> {
                setAdsContainer(action.userData as? StreamDisplayContainer)
                return
            }

            action.name == "SEND_AD_EVENT" -> {
                when (val adObserver = adsManager) {
                    is AdPlayerListener -> {
                        when (val extra = action.userData) {
                            is AdEvent -> {
                                adObserver.sendEvent(extra)
                            }

                            is AdEvent.AdEventType -> {
                                adObserver.sendEvent(AdEventImpl(extra))
                            }

                            else -> Unit
                        }
                    }

                    else -> Unit
                }
            }

            else -> Unit
        }
        player.dispatchAction(action)
    }

    override fun getExtra(key: String): Any? {
        return player.getExtra(key)
    }

    fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode) {
        Logger.debug(TAG, "onLiveLatencyChanged: liveLatencyMode=$liveLatencyMode")
        // Low-latency mode turns time shift off; every other mode turns it on.
        updateTimeShift(liveLatencyMode != LiveLatencyMode.LOW_LATENCY)
    }

    fun onMetadataReceived(metadata: List<MetaFrame>) {
        metadata.forEach {
            when (it) {
                is NmssTimestamp -> {
                    // return@forEach skips only the current frame; invalid timestamps leave the
                    // stream clock untouched.
                    if (!it.isValid) {
                        return@forEach
                    }
                    streamClock.setBaseTime(it.duration)
                    eventListener?.invoke(PlayerEvent.PlaybackRange(streamClock.currentTime, utcClock.currentTime))
                }

                is PrivFrame2 -> {
                    when {
                        // Private data is decoded with Kotlin's UTF-8 String constructor and goes
                        // to callbacks only while inForeground is false; a frame is dropped if
                        // decoding throws.
                        playerCallbacks.isNotEmpty() && !inForeground -> {
                            val data = runCatching { String(it.bytes2) }.getOrNull() ?: return@forEach
                            playerCallbacks.forEach { callback -> callback.onPrivateData(it.owner, data) }
                        }

                        else -> Unit
                    }
                    return@forEach
                }

                else -> Unit
            }
        }
    }

    fun adjustClocks(streamPosition: Long, utcPosition: Long) {
        // Outside live content the clocks keep their offsets.
        if (!isLiveContent) {
            return
        }
        // Both clocks move by the same amount, the window start minus its end, so for a window (0,
        // 60_000) each offset drops by 60_000.
        val clockDiff = streamPosition - utcPosition

        // 클럭 Offset 보정
        streamClock.setPosition(streamClock.position + clockDiff)
        utcClock.setPosition(utcClock.position + clockDiff)
    }
}

/*
 * Gathers player events, device broadcasts (system volume, battery, power) and app lifecycle
 * changes into one EventSnippet, and fans each change out to registered AnalyticsListeners.
 * Callers update state through the PlayerProperties setters and the on* handlers. Each of these
 * first changes the stored snapshot and then calls publish. Publishing is posted to the main
 * thread, and at delivery time createSnapshot refreshes the timing, position and stream fields
 * from the player. Every listener then receives that same refreshed snapshot. The collector
 * registers itself with the player, a lifecycle stream and a broadcast receiver on creation, and
 * release undoes all three.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.metadata.device.supportsDvaMeta
import com.naver.prismplayer.scheduler.postToMainThread
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.LifecycleObserver
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaLoadEventInfo
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.Media
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality2

import com.naver.prismplayer.utils.IntSize
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.SteadyClock
import com.naver.prismplayer.utils.getVolumePercent
import com.naver.prismplayer.video.DisplayMode
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The player's internal state is read through corePlayerProvider at each snapshot, so it may
 * return null. In that case position and duration fall back to PrismPlayer's own values.
 */
class AnalyticsCollector(
    private val context: Context,
    internal val player: PrismPlayer,
    private val corePlayerProvider: () -> Player?,
) : EventListener, PlayerProperties {

    /**
     * Accumulates watching time from state updates. It supplies watchingTimeMs and
     * lastWatchingTime, and is cleared by reset.
     */
    private val playTimer: PlaybackTimeTracker = PlaybackTimeTracker()
    /**
     * Steady-clock time of the last LOADING state, or 0 if none has been seen since reset. It
     * gates the onReset event and is the origin for realTimeMs.
     */
    private var startTime: Long = 0
    /**
     * Becomes false when quality preparation or any seek starts, and true again on PLAYING or
     * PAUSED. Buffering events report it so listeners can tell initial or seek buffering from a
     * stall.
     */
    private var isPlaybackReady: Boolean = true
    private var isPowerConnected: Boolean = false
    private var volume: Int = 100
    private var batteryLevel: Int = 100
    /**
     * Set by the internal PREPARING state. The next PLAYING/PAUSED reports quality-change
     * completion, or the next ERROR reports quality-change error, and either one clears it.
     */
    private var isPreparing: Boolean = false
    /**
     * Every assignment passes through this setter. The outgoing value is kept as the last ad or
     * last content snapshot, depending on its isAd flag, before it is replaced.
     */
    private var snapshot: EventSnippet = EventSnippet()
        set(value) {
            // Here `snapshot` still reads the previous value, because field has not been assigned
            // yet.
            if (snapshot.isAd) {
                playingSnapshot = snapshot
            } else {
                idleSnapshot = snapshot
            }
            field = value
        }

    /**
     * Last snapshot replaced while an ad was playing, and last one replaced during content.
     * onTimelineChanged hands one of them to listeners as the state before the switch.
     */
    private var playingSnapshot: EventSnippet? = null
    private var idleSnapshot: EventSnippet? = null

    // While set, overrides the buffered duration reported by createSnapshot.
    private var pendingSeekPosition = -9223372036854775807L
    /**
     * Viewport set explicitly through viewportSize, which can differ from the snapshot's
     * dimensions when out of range.
     */
    private var viewport: IntSize? = null
    /**
     * Only read back by isPortrait. It is not copied into the snapshot.
     */
    private var portrait: Boolean? = null

    /**
     * A copy-on-write set, so listeners can be added or removed while publish is iterating, and
     * duplicates are ignored.
     */
    private val listeners = CopyOnWriteArraySet<AnalyticsListener>()
    private var lifecycleSubscription: Disposable? = null

    /**
     * Receives system volume, battery level and charger plug events, and turns each one into a
     * snapshot update plus an event.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // An intent without an action is ignored.
            when (intent?.action ?: return) {
                "android.media.VOLUME_CHANGED_ACTION" -> {
                    // Stored in a field as well, so reset can rebuild the snapshot with the
                    // current volume.
                    volume = this@AnalyticsCollector.context.getVolumePercent()
                    // Only a real change is published. A repeated broadcast with the same
                    // percentage is dropped.
                    if (volume != snapshot.systemVolume) {
                        snapshot = snapshot.copy(systemVolume = volume)
                        publish { l, s -> l.onVolumeChanged(s) }
                    }
                }
                Intent.ACTION_BATTERY_CHANGED -> {
                    // Converts to a percentage. For example, level 45 at scale 50 gives 45 * 100 /
                    // 50 = 90, and the result is clamped to 0..100.
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    batteryLevel = (level * 100 / scale).coerceIn(0, 100)
                    if (batteryLevel != snapshot.battery) {
                        snapshot = snapshot.copy(battery = batteryLevel)
                        publish { l, s -> l.onBatteryChanged(s) }
                    }
                }
                // Power events are published on every broadcast, without comparing to the previous
                // value.
                Intent.ACTION_POWER_CONNECTED -> {
                    isPowerConnected = true
                    snapshot = snapshot.copy(power = true)
                    publish { l, s -> l.onPowerConnectivityChanged(s) }
                }
                Intent.ACTION_POWER_DISCONNECTED -> {
                    isPowerConnected = false
                    snapshot = snapshot.copy(power = false)
                    publish { l, s -> l.onPowerConnectivityChanged(s) }
                }
            }
        }
    }

    /**
     * Setup order: player events, then lifecycle changes, then an initial volume reading, then the
     * broadcast receiver. release tears these down.
     */
    init {
        player.addEventListener(this)
        lifecycleSubscription = LifecycleObserver.lifecycleChanges().subscribe {
            onLifecycleChanged(it)
        }
        // Seeds systemVolume so the first snapshot is correct before any volume broadcast arrives.
        volume = context.getVolumePercent()
        snapshot = snapshot.copy(systemVolume = volume)

        val filter = IntentFilter().apply {
            addAction("android.media.VOLUME_CHANGED_ACTION")
            addAction(Intent.ACTION_BATTERY_CHANGED)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current
        // battery state soon after registering. Until then the level stays at its default of 100.
        context.registerReceiver(batteryReceiver, filter)
    }

    /**
     * Maps lifecycle transitions to foreground and background events. Any other transition
     * publishes nothing.
     */
    private fun onLifecycleChanged(lifecycle: Lifecycle) {
        Logger.error(TAG, "lifecycle changed : $lifecycle")
        if (lifecycle.isCreatedOrStarted()) {
            publish { l, s -> l.onForeground(s) }
        } else if (lifecycle.isStoppedNotRetained()) {
            publish { l, s -> l.onBackground(s) }
        }
    }

    /**
     * Returns false if the listener was already registered.
     */
    fun addListener(analyticsListener: AnalyticsListener): Boolean = listeners.add(analyticsListener)

    /**
     * Derives a screen mode from play mode, view mode, scale bias and viewport, and stores it as
     * guessedScreenMode.
     */
    fun guessAndPublishScreenMode() {
        val newScreenMode = AnalyticsHelper.INSTANCE.resolveScreenModeWithSize(
            snapshot.playMode, snapshot.viewMode,
            snapshot.scaleBias, snapshot.viewportWidth, snapshot.viewportHeight
        )
        // Nothing happens unless the guess changes.
        if (newScreenMode != snapshot.guessedScreenMode) {
            snapshot = snapshot.copy(guessedScreenMode = newScreenMode)
            // An explicitly set screenMode takes priority, so a changed guess is only announced
            // while no explicit mode exists.
            if (snapshot.screenMode == null) {
                publish { l, s -> l.onScreenModeChanged(s) }
            }
        }
    }

    /**
     * Progress events are emitted only while playing. How often they come depends on how often the
     * caller invokes this method.
     */
    fun heartbeat() {
        if (player.state == PrismPlayer.State.PLAYING) {
            publish { l, s -> l.onProgress(s) }
        }
    }

    /**
     * Sets pendingSeekPosition, publishes, then clears it, with all three steps posted to the main
     * thread. Run in posting order, the snapshot built for this publish reports the load duration
     * as bufferedDurationMs, and later snapshots go back to the computed value.
     */
    fun notifyDataLoadCompleted(isBuffering: Boolean, info: MediaLoadEventInfo) {
        postToMainThread { pendingSeekPosition = info.loadDurationMs }
        publish(DataLoadCompletedNotifier(info, isBuffering))
        postToMainThread { pendingSeekPosition = -9223372036854775807L }
    }

    fun onAdError(error: AdErrorEvent) {
        publish(AdErrorNotifier(error))
    }

    /**
     * Routes each analytics event to a matching notifier. AdStarted and AdCompleted carry load
     * info and go through notifyDataLoadCompleted with isBuffering true and false. Unmatched
     * events are still delivered through UndeliveredAnalyticsEventNotifier.
     */
    fun onAnalyticsEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.QualityChanged -> onDecoderInputFormatChanged(event.track)
            is PlayerEvent.MediaUriChanged -> publish(DataLoadStartedNotifier(event))
            is PlayerEvent.AdStarted -> event.ad?.let { notifyDataLoadCompleted(true, it) }
            is PlayerEvent.AdCompleted -> event.ad?.let { notifyDataLoadCompleted(false, it) }
            is PlayerEvent.BufferingChanged -> publish(DroppedVideoFramesNotifier(event))
            is PlayerEvent.BitrateChanged -> publish(BandwidthEstimateNotifier(event))
            is PlayerEvent.PositionChanged -> publish(BandwidthThresholdChangedNotifier(event))
            is PlayerEvent.TrackSelected -> {
                // Uses the same posted set, publish, clear pattern as notifyDataLoadCompleted, so
                // this one snapshot reports event.endTime as its buffered duration.
                postToMainThread { pendingSeekPosition = event.endTime }
                publish(DownstreamChangedNotifier(event))
                postToMainThread { pendingSeekPosition = -9223372036854775807L }
            }
            is PlayerEvent.AdError -> onAdError(event.adErrorEvent)
            is PlayerEvent.AudioNormalize -> publish(NormalizerConfiguredNotifier(event))
            is PlayerEvent.SpeedChanged -> publish(PumpingDetectedNotifier(event))
            is PlayerEvent.EqualizerChanged -> publish(LoudnessMeasuredNotifier(event))
            is PlayerEvent.SeekRange -> publish(ClippingLoadedNotifier(event))
            is PlayerEvent.PlaybackRange -> publish(LiveTimeUpdatedNotifier(event))
            is PlayerEvent.ManifestLoaded -> publish(ManifestChangedNotifier(event))
            is PlayerEvent.DecoderInitialized ->
                publish(DecoderInitializedNotifier(event.id, event.decoderName, event.timestamp))

            else -> publish(UndeliveredAnalyticsEventNotifier(event))
        }
    }

    /**
     * Reports a decoder format change, with the mime type possibly rewritten by resolveMimeType.
     */
    fun onDecoderInputFormatChanged(track: Track?) {
        // Tracks without a mime type are not reported.
        if (track == null || track.mimeType == null) return
        // The rewrite uses contentMedia from the delivered snapshot, that is, the media set by
        // onLoaded.
        publish { l, s -> l.onDecoderInputFormatChanged(s, track.withResolvedMimeType(s.contentMedia)) }
    }

    /**
     * Only PREPARING is handled. It opens a quality change that onPlayerStateChanged later closes.
     */
    fun onInternalPlayerStateChanged(state: Player.State) {
        Logger.error(TAG, "onInternalPlayerStateChanged : $state")
        when (state) {
            Player.State.PREPARING -> {
                isPreparing = true
                isPlaybackReady = false
                publish { l, s -> l.onQualityChangeStarted(s) }
            }
            else -> {}
        }
    }

    /**
     * contentMedia and originalMedia both start as the loaded media. Listeners get both onInit
     * overloads, the second with the player.
     */
    fun onLoaded(media: Media) {
        snapshot = snapshot.copy(contentMedia = media, originalMedia = media)
        publish { l, s ->
            l.onInit(s)
            l.onInit(s, player)
        }
    }

    /**
     * An intercepted error becomes a recovery event when it will be retried and an intercept-error
     * event when it will not. Other events are ignored.
     */
    fun onPlayerEvent(event: PlayerEvent2) {
        when (event) {
            is PlayerEvent2.InterceptedError -> {
                if (event.retryable) {
                    publish { l, s -> l.onErrorRecovered(s, event.error, event.errorCount, event.delayMs, event.interceptor) }
                } else {
                    publish { l, s -> l.onInterceptError(s, event.error, event.errorCount, event.delayMs, event.interceptor) }
                }
            }
            else -> {}
        }
    }

    /**
     * Updates the timer and the snapshot's player state, publishes the generic state change, and
     * then publishes events specific to the new state.
     */
    fun onPlayerStateChanged(previousState: PrismPlayer.State, state: PrismPlayer.State) {
        Logger.error(TAG, "onPlayerStateChanged : previousState - $previousState / state - $state")
        // The timer is updated before any publish, so watchingTimeMs in these events already
        // reflects the new state.
        playTimer.updateState(state, player.isActive)
        snapshot = snapshot.copy(playerState = state)

        publish { l, s -> l.onPlayerStateChanged(s, state, player.error) }

        when (state) {
            PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED -> {
                // Captured into a local because isPlaybackReady is set to true just below, while
                // the posted lambda runs later. Reading the field there would always report true.
                if (previousState == PrismPlayer.State.BUFFERING) {
                    val wasPlaybackReady = isPlaybackReady
                    publish { l, s -> l.onBufferingCompleted(s, wasPlaybackReady) }
                }
                // Any PLAYING or PAUSED means playback is ready again.
                isPlaybackReady = true
                if (isPreparing) {
                    isPreparing = false
                    publish { l, s -> l.onQualityChangeCompleted(s) }
                }
            }
            PrismPlayer.State.LOADING -> {
                // Marks the start of a load. It records the wall-clock start and the live offset,
                // and the steady-clock time used for realTimeMs.
                snapshot = snapshot.copy(initialPosition = player.liveOffset, startTimeMs = System.currentTimeMillis())
                startTime = SteadyClock.elapsedMillis()
            }
            PrismPlayer.State.LOADED -> {
                // Seeds the video track from the player once loading finishes. onVideoTrackChanged
                // can replace it later.
                snapshot = snapshot.copy(currentVideoTrack = player.videoQuality)
            }
            PrismPlayer.State.BUFFERING -> {
                // This lambda reads the isPlaybackReady field when it runs, not when it is posted.
                publish { l, s ->
                    l.onBufferingStarted(s, isPlaybackReady)
                }
            }
            PrismPlayer.State.ERROR -> {
                // An error during quality preparation is reported only as a quality-change error.
                // Otherwise the state before the error picks load, buffering or general error.
                if (isPreparing) {
                    isPreparing = false
                    publish { l, s -> l.onQualityChangeError(s, player.error) }
                } else {
                    when (previousState) {
                        PrismPlayer.State.LOADING, PrismPlayer.State.INITIAL_BUFFERING -> {
                            publish { l, s -> l.onLoadError(s, player.error) }
                        }
                        PrismPlayer.State.BUFFERING -> {
                            publish { l, s -> l.onBufferingError(s, isPlaybackReady, player.error) }
                        }
                        else -> {
                            publish { l, s -> l.onPlayerError(s, player.error) }
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Called when the timeline switches between ad and content. Listeners get the current snapshot
     * plus the last saved snapshot of the opposite side.
     */
    fun onTimelineChanged() {
        val isPlaying = player.isActive
        // When the player is active, the last content snapshot is used; otherwise, the last ad
        // snapshot is used. If neither exists, a fresh snippet stands in, marked isAd in the
        // second case.
        val snippet = if (isPlaying) {
            idleSnapshot ?: EventSnippet()
        } else {
            playingSnapshot ?: EventSnippet(isAd = true)
        }
        playTimer.updateState(player.state, isPlaying)
        publish { l, s -> l.onTimelineChanged(s, snippet) }
    }

    /**
     * This is the player's own volume on a 0..1 scale, for example 0.5f becomes 50. It is separate
     * from the systemVolume set by the broadcast receiver.
     */
    fun onVolumeChanged(volume: Float) {
        snapshot = snapshot.copy(volume = (volume * 100f).toInt())
        publish { l, s -> l.onVolumeChanged(s) }
    }

    /**
     * Teardown runs in this order: reset the session, stop broadcasts and lifecycle updates,
     * announce release, then drop listeners and detach from the player.
     */
    fun release() {
        Logger.error(TAG, "release")
        // Passing false reports a normal end of session to listeners, if a load was started.
        reset(false)
        context.unregisterReceiver(batteryReceiver)

        lifecycleSubscription?.dispose()
        lifecycleSubscription = null

        publish { l, s -> l.onRelease(s) }
        // Posted after the onRelease publish, so listeners receive onRelease before the set is
        // cleared.
        postToMainThread { listeners.clear() }

        player.removeEventListener(this)
    }

    fun removeListener(analyticsListener: AnalyticsListener): Boolean = listeners.remove(analyticsListener)

    /**
     * Ends the current session and keeps view-related and device fields for the next one.
     */
    fun reset(skip: Boolean) {
        Logger.error(TAG, "reset${if (skip) ": skip" else ""}")
        // onReset is only published if a LOADING state was seen since the last reset.
        if (startTime > 0) {
            publish { l, s -> l.onReset(s, skip) }
        }
        // The snapshot assignment below goes through the setter, which stores the pre-reset
        // snapshot in one of these two slots again.
        playingSnapshot = null
        idleSnapshot = null
        // Playback fields such as positions, media, tracks and player state return to defaults. UI
        // modes, viewport, page, system volume, power and battery carry over, with the device
        // values taken from the cached fields.
        snapshot = EventSnippet(
            playMode = snapshot.playMode,
            screenMode = snapshot.screenMode,
            viewMode = snapshot.viewMode,
            playAction = snapshot.playAction,
            viewportWidth = snapshot.viewportWidth,
            viewportHeight = snapshot.viewportHeight,
            scaleBias = snapshot.scaleBias,
            systemVolume = volume,
            currentPage = snapshot.currentPage,
            displayMode = snapshot.displayMode,
            power = isPowerConnected,
            battery = batteryLevel,
        )

        // Clearing startTime makes realTimeMs 0 and suppresses onReset until the next LOADING.
        startTime = 0L
        isPreparing = false
        isPlaybackReady = true

        playTimer.reset()
    }

    /**
     * Builds a copy of the track with only its mime type replaced. The codecs string serves as the
     * fallback source.
     */
    private fun Track.withResolvedMimeType(media: Media?): Track = toBuilder()
        .mimeType(resolveMimeType(mimeType, codecs, media)).build()

    /**
     * Only "video/dolby-vision" can change. Every other mime type, including null, is returned as
     * is.
     */
    fun resolveMimeType(codecMimeType: String?, id: String?, media: Media?): String? {
        if (codecMimeType != "video/dolby-vision") return codecMimeType
        // Devices that report Dolby Vision support keep the original mime type.
        if (HdrType.isSupported(HdrType.DOLBY_VISION)) return codecMimeType

        // Counts as having DVA meta only when the media carries a non-empty string under
        // "extra_dva_meta_key" and supportsDvaMeta accepts its features and dimension. A missing
        // dimension is replaced by a default MediaDimension.
        val hasDvaMeta = !(media?.extras?.get("extra_dva_meta_key") as? String).isNullOrEmpty()
                && supportsDvaMeta(media?.features, media?.mediaDimension ?: MediaDimension())

        // Without DVA meta, the mime type is derived from the codecs string. If that yields null,
        // the Dolby Vision mime type is kept.
        return if (hasDvaMeta) codecMimeType else MimeTypes.getCodecMimeType(id) ?: codecMimeType
    }

    /**
     * Setting this publishes an orientation event every time, even when the value is unchanged.
     */
    override var isPortrait: Boolean?
        get() = portrait
        set(value) {
            portrait = value
            Logger.error(TAG, "isPortrait = $value")
            publish { l, s -> l.onOrientationChanged(s) }
        }

    /**
     * The page name is stored in the snapshot and survives reset.
     */
    override var currentPage: String?
        get() = snapshot.currentPage
        set(value) {
            // Unchanged values are ignored, so no duplicate event is sent.
            if (snapshot.currentPage == value) {
                return
            }

            Logger.error(TAG, "currentPage = $value")

            snapshot = snapshot.copy(currentPage = value)
            publish { l, s -> l.onCurrentPageChanged(s) }
        }

    /**
     * Runs on the main thread inside publish. It refreshes live fields from the player, stores the
     * result as the current snapshot and returns it.
     */
    private fun createSnapshot(): EventSnippet {
        val corePlayer = corePlayerProvider()
        // After playback finishes, most fields are frozen at their last values, so events sent
        // after the end still describe the finished session.
        val isFinished = player.state == PrismPlayer.State.FINISHED || snapshot.playerState == PrismPlayer.State.FINISHED

        // Elapsed steady time since the last LOADING, or 0 if none has been seen.
        val realTimeMs = if (startTime > 0) SteadyClock.elapsedMillis() - startTime else 0L
        val watchingTimeMs = playTimer.elapsedTime
        // Duration source priority: the frozen value once finished, the core player while active,
        // the content duration if positive, then the media's declared duration. Negative results
        // become 0.
        val durationMs: Long = when {
            isFinished -> snapshot.durationMs
            player.isActive -> corePlayer?.duration ?: player.duration
            player.contentDuration > 0 -> player.contentDuration
            else -> player.media?.durationInMsec?.coerceAtLeast(0L) ?: 0L
        }.coerceAtLeast(0L)

        // Once finished, a position of 0 or less keeps the previous position, so a post-end reset
        // of the player does not zero the reported position.
        val currentPositionMs = (corePlayer?.currentPosition ?: player.bufferedPosition)
            .takeIf { !isFinished || it > 0L } ?: snapshot.currentPositionMs
        // These three values come from liveEdge, bufferedPosition and currentPosition, as named.
        // For example, liveEdge 30000 and bufferedPosition 12000 give a bufferedDurationMs of
        // 18000.
        val bufferedPositionMs = if (isFinished) snapshot.bufferedPositionMs else player.liveEdge
        // The sentinel value means no override is set.
        val bufferedDurationMs = if (pendingSeekPosition != -9223372036854775807L) {
            pendingSeekPosition
        } else {
            if (isFinished) snapshot.bufferedDurationMs else player.liveEdge - player.bufferedPosition
        }
        val livePositionMs = if (isFinished) snapshot.livePositionMs else player.currentPosition
        val currentStream = if (isFinished) snapshot.currentStream else corePlayerProvider()?.mediaSession
        val playbackParams = if (isFinished) snapshot.playbackParams else corePlayerProvider()?.options
        val isAd = if (isFinished) snapshot.isAd else player.isPlayingAd

        val castDevice = if (isFinished) snapshot.castDevice else player.castSession
        // Taken from the explicit viewport if one is set, otherwise from the stored dimensions.
        // Either dimension falls back to the previous value if missing.
        val viewSize = viewportSize
        val viewportWidth = viewSize?.width ?: snapshot.viewportWidth
        val viewportHeight = viewSize?.height ?: snapshot.viewportHeight
        val timeShift = player.timeShift

        // This assignment passes through the snapshot setter, so each publish also updates the
        // saved ad or content snapshot.
        snapshot = snapshot.copy(
            realTimeMs = realTimeMs,
            watchingTimeMs = watchingTimeMs,
            durationMs = durationMs,
            currentPositionMs = currentPositionMs,
            bufferedPositionMs = bufferedPositionMs,
            bufferedDurationMs = bufferedDurationMs,
            livePositionMs = livePositionMs,
            currentStream = currentStream,
            playbackParams = playbackParams,
            isAd = isAd,
            viewportWidth = viewportWidth,
            viewportHeight = viewportHeight,
            castDevice = castDevice,
            timeShift = timeShift,
        )

        return snapshot
    }

    /**
     * Every event goes through here. The snapshot is built at delivery time, not at call time, so
     * it reflects the player's state when the posted block runs.
     */
    private fun publish(action: (AnalyticsListener, EventSnippet) -> Unit) {
        postToMainThread {
            val snapshot = createSnapshot()
            // Each listener gets onUpdateSnapshot followed by the event, both with the same
            // snapshot instance.
            listeners.forEach {
                it.onUpdateSnapshot(snapshot)
                action(it, snapshot)
            }
        }
    }

    /**
     * An explicit viewport wins. Otherwise a size is built only if both stored dimensions are
     * present.
     */
    override var viewportSize: IntSize?
        get() {
            val viewportSize = viewport
            return if (viewportSize != null) {
                viewportSize
            } else {
                val width = snapshot.viewportWidth ?: return null
                val height = snapshot.viewportHeight ?: return null
                IntSize(width, height)
            }
        }
        set(value) {
            // The new value is stored even when out of range, but only a size with both dimensions
            // in 0..30000 reaches the snapshot.
            val size = if (viewport == value) {
                return
            } else {
                viewport = value
                viewport?.takeIf { size ->
                    size.width in 0..30000 && size.height in 0..30000
                }
            }

            // Setting null or an out-of-range size publishes nothing and leaves the stored
            // dimensions as they were.
            if (size == null) return

            Logger.error(TAG, "viewportSize = $size")
            snapshot = snapshot.copy(viewportWidth = size.width, viewportHeight = size.height)
            publish { l, s -> l.onViewportSizeChanged(s) }
            // The viewport is an input to the screen-mode guess, so the guess is re-evaluated
            // after the size event.
            guessAndPublishScreenMode()
        }

    /**
     * Like viewportSize, a changed scale bias also re-runs the screen-mode guess.
     */
    override var scaleBias: Float?
        get() = snapshot.scaleBias
        set(value) {
            if (snapshot.scaleBias == value) {
                return
            }

            Logger.error(TAG, "scaleBias = $value")

            snapshot = snapshot.copy(scaleBias = value)
            publish { l, s -> l.onScaleBiasChanged(s) }
            guessAndPublishScreenMode()
        }

    /**
     * The view mode is an input to the guess too, but changing it here does not re-run
     * guessAndPublishScreenMode.
     */
    override var viewMode: ViewMode?
        get() = snapshot.viewMode
        set(value) {
            if (snapshot.viewMode == value) {
                return
            }

            Logger.error(TAG, "viewMode = $value")

            snapshot = snapshot.copy(viewMode = value)
            publish { l, s -> l.onViewModeChanged(s) }
        }

    override var screenMode: ScreenMode?
        get() = snapshot.screenMode ?: snapshot.guessedScreenMode
        set(value) {
            // Only the explicit value is compared here, so setting null when a guess exists still
            // clears the explicit mode and publishes.
            if (snapshot.screenMode == value) {
                return
            }
            Logger.error(TAG, "screenMode = $value")

            snapshot = snapshot.copy(screenMode = value)
            publish { l, s -> l.onScreenModeChanged(s) }
        }

    /**
     * The play mode survives reset and feeds the screen-mode guess.
     */
    override var playMode: PlayMode?
        get() = snapshot.playMode
        set(value) {
            if (snapshot.playMode == value) {
                return
            }
            Logger.error(TAG, "playMode = $value")

            snapshot = snapshot.copy(playMode = value)
            publish { l, s -> l.onPlayModeChanged(s) }
        }

    /**
     * The display mode is kept in the snapshot and carried over by reset.
     */
    override var displayMode: DisplayMode?
        get() = snapshot.displayMode
        set(value) {
            if (snapshot.displayMode == value) {
                return
            }
            Logger.error(TAG, "displayMode = $value")

            snapshot = snapshot.copy(displayMode = value)
            publish { l, s -> l.onDisplayModeChanged(s) }
        }

    /**
     * No event is published for this. The value only travels inside later snapshots and survives
     * reset.
     */
    override var playAction: PlayAction?
        get() = snapshot.playAction
        set(value) {
            if (snapshot.playAction == value) {
                return
            }
            Logger.error(TAG, "playAction = $value")

            snapshot = snapshot.copy(playAction = value)
        }

    /**
     * The ad event is passed through to listeners via AdEventNotifier, without changing the
     * snapshot.
     */
    override fun onAdEvent(event: AdEvent) {
        Logger.error(TAG, "onAdEvent : adEvent - ${event.extras} type = ${event.type}")
        publish(AdEventNotifier(event))
    }

    /**
     * The audio track is stored in the snapshot before publishing.
     */
    override fun onAudioTrackChanged(audioTrack: AudioTrack2) {
        snapshot = snapshot.copy(currentAudioTrack = audioTrack)
        publish { l, s -> l.onAudioTrackChanged(s) }
    }

    /**
     * The metadata object is passed through unchanged. It is not stored in the snapshot.
     */
    override fun onLiveMetadataChanged(metadata: Any) {
        publish { l, s -> l.onLiveMetadataChanged(s, metadata) }
    }

    /**
     * A null text is stored as well, clearing the current text.
     */
    override fun onMediaTextChanged(mediaText: MediaText?) {
        snapshot = snapshot.copy(currentText = mediaText)
        publish { l, s -> l.onMediaTextChanged(s) }
    }

    /**
     * The multi-track is stored in the snapshot before publishing.
     */
    override fun onMultiTrackChanged(multiTrack: MultiTrack) {
        snapshot = snapshot.copy(currentTrack = multiTrack)
        publish { l, s -> l.onMultiTrackChanged(s) }
    }

    /**
     * Only the new status is stored. The old status is not used.
     */
    override fun onLiveStatusChanged(status: LiveStatus, oldStatus: LiveStatus?) {
        snapshot = snapshot.copy(liveStatus = status)
        publish { l, s -> l.onLiveStatusChanged(s) }
    }

    /**
     * The snapshot gets the new params now, but createSnapshot later overwrites them with the core
     * player's options while playback has not finished.
     */
    override fun onPlaybackParamsChanged(params: PlaybackParams, previousParams: PlaybackParams) {
        snapshot = snapshot.copy(playbackParams = params)
        publish { l, s -> l.onPlaybackParamsChanged(s, params, previousParams) }
    }

    /**
     * Speed events are sent only for an actual change.
     */
    override fun onPlaybackSpeedChanged(speed: Int) {
        if (snapshot.playbackSpeed == speed) {
            return
        }
        snapshot = snapshot.copy(playbackSpeed = speed)
        publish { l, s -> l.onPlaybackSpeedChanged(s) }
    }

    /**
     * The log line shows the watching time at the first rendered frame. The event itself carries
     * the full snapshot.
     */
    override fun onRenderedFirstFrame() {
        Logger.error(TAG, "onRenderedFirstFrame : wt - ${playTimer.elapsedTime}")
        publish { l, s -> l.onRenderedFirstFrame(s) }
    }

    /**
     * Only user-initiated seeks end the seeking flag and publish.
     */
    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        Logger.error(TAG, "onSeekFinished : position - $position / isSeekByUser - $isSeekByUser")
        if (isSeekByUser) {
            snapshot = snapshot.copy(isSeekingInProgress = false)
            publish { l, s -> l.onSeekFinished(s, position) }
        }
    }

    /**
     * Any seek marks playback as not ready, so the buffering that follows is reported as not
     * ready. Only user seeks publish, and they do so through both onSeekStarted overloads.
     */
    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
        Logger.error(TAG, "onSeekStarted : position - $targetPosition, lastPosition - $currentPosition / isSeekByUser - $isSeekByUser")
        isPlaybackReady = false
        if (isSeekByUser) {
            snapshot = snapshot.copy(isSeekingInProgress = true)
            publish { l, s -> l.onSeekStarted(s, targetPosition) }
            publish { l, s -> l.onSeekStarted(s, targetPosition, currentPosition) }
        }
    }

    /**
     * The size and pixel ratio are stored. The rotation argument is not used.
     */
    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float,
    ) {
        snapshot = snapshot.copy(
            videoWidth = width,
            videoHeight = height,
            pixelWidthHeightRatio = pixelWidthHeightRatio,
        )
        publish { l, s -> l.onVideoSizeChanged(s) }
    }

    /**
     * This replaces the track seeded at LOADED.
     */
    override fun onVideoTrackChanged(videoTrack: VideoQuality2) {
        snapshot = snapshot.copy(currentVideoTrack = videoTrack)
        publish { l, s -> l.onVideoTrackChanged(s) }
    }

    /**
     * Reads the timer directly, with no snapshot or publish involved.
     */
    override val lastWatchingTime: Long
        get() = playTimer.elapsedTime

    /**
     * Only the "prismplayer.ui.event" key with a String value becomes a user interaction event.
     * Every other name or value type is ignored.
     */
    override fun putExtra(name: String, value: Any?) {
        if (name == "prismplayer.ui.event") {
            (value as? String)?.let { event ->
                publish { l, s -> l.onUserInteraction(s, event) }
            }
        }
    }

    /**
     * Used as the log tag for every Logger call in this class.
     */
    companion object {
        const val TAG = "AnalyticsCollector"
    }
}

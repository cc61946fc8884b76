/*
 * Turns a MediaSource3 into playback: it resolves the source through a MediaLoader, prepares the
 * resulting Media, builds a layered Player from chained factories and maps that player's events
 * onto the public PrismPlayer.State. Control runs load → reset and prepareTransition → loadMedia
 * (results delivered on the main thread) → onStart → onLoaded → createPlayer → state LOADED →
 * onStateChanged → prepareIfNeeded or prepareInternal, after which engine events arrive through
 * setEventListener and onPlayerStateChanged. Track selections, surfaces, volume, latency mode and
 * viewport size are kept here and re-sent to each new player, because the player is replaced on
 * every load. The timestamps in actionTimestamps and the playWhenReady flag let play and pause
 * calls made before LOADED decide how preparation happens. reset clears almost all of this state,
 * and release also disposes the shared subscriptions.
 */
package com.naver.prismplayer.player

import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.LoadControl
import android.graphics.Point
import android.os.SystemClock
import android.view.Surface
import com.naver.prismplayer.MediaPlayerFactory
import com.naver.prismplayer.DefaultPlaybackSession
import com.naver.prismplayer.Feature
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.LifecycleObserver
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.PostProcessingSource
import com.naver.prismplayer.PrismPlayerListener
import com.naver.prismplayer.PlayerHook
import com.naver.prismplayer.PlayerObserver
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.isFeatureEnabled
import com.naver.prismplayer.mediaHint
import com.naver.prismplayer.createNcgPlayerFactory
import com.naver.prismplayer.analytics.AnalyticsCollector
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.live.DebugLiveProvider
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.live.TimeMachineLiveProvider
import com.naver.prismplayer.live.bindPlayer
import com.naver.prismplayer.live.destructureLiveExtra
import com.naver.prismplayer.live.setQuality
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.LiveMetadata
import com.naver.prismplayer.metadata.MetaFrame
import com.naver.prismplayer.metadata.MetadataLoader
import com.naver.prismplayer.metadata.device.supportsDvaMeta
import com.naver.prismplayer.metadata.putMetadata
import com.naver.prismplayer.net.CookieManager
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.player.quality.QualityEstimator
import com.naver.prismplayer.player.quality.createLabelMap
import com.naver.prismplayer.player.quality.toMediaText

import com.naver.prismplayer.scheduler.mainHandler
import com.naver.prismplayer.scheduler.playerLooper
import com.naver.prismplayer.test.AbTest
import com.naver.prismplayer.utils.addToComposite
import com.naver.prismplayer.utils.filterAdType
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.observeOnMain
import com.naver.prismplayer.utils.applyDolbyVisionPreference
import com.naver.prismplayer.utils.filterValidStreams
import com.naver.prismplayer.utils.normalizeDolbyVision
import com.naver.prismplayer.utils.splitByTrackType
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdInfo
import com.naver.prismplayer.videoadvertise.AdStateObservable
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max

/**
 * Construction registers this instance with CastManager and PlayerObserver and dispatches a Create
 * hook. release removes the cast listener and the observer registration again, so each instance is
 * expected to be released once.
 */
class PrismPlayerImpl : AbstractPrismPlayer() {

    companion object {
        /**
         * Tag used for every log line and error report from this class.
         */
        const val TAG2 = "PrismPlayer"

        /**
         * Period, in milliseconds, of the progress timer that load starts. Each tick calls
         * heartbeat.
         */
        const val HEARTBEAT_INTERVAL = 1000L
    }

    /**
     * Receives session callbacks: onStart, onLoadPlayerState, onLoadError, onError,
     * onSavePlayerState, onStop and onPlayerFocusChanged. load picks it from progressListener,
     * then the session factory, then DefaultPlaybackSession. onStop sets it back to null.
     */
    private var playbackSession: PrismPlayerListener? = null

    override var playbackParams: PlaybackParams? = null
        set(value) {
            val oldParams = field
            field = value
            // Compared by equals, so assigning an equal instance does nothing.
            // onPlaybackParamsChanged then applies its own filter: it acts only when both values
            // are non-null.
            if (oldParams != value) {
                onPlaybackParamsChanged(value, oldParams)
            }
        }

    /**
     * Starts at Int.MAX_VALUE, so the first PLAYER_PRIORITY message with any other value notifies
     * the session.
     */
    private var playerPriority = Int.MAX_VALUE

    /**
     * Becomes true in onStart and false in onStop. While it is true, the liveProvider setter
     * refuses changes and a newly assigned metadataProvider starts loading at once.
     */
    private var started = false

    override var adContainer: AdDisplayContainer? = null
        set(value) {
            field = value
            // Each ad setting is forwarded to the current player as custom data. A value set
            // before the player exists only takes effect when createPlayer reads the field.
            player?.setCustomData("AD_CONTAINER_CHANGED", value)
        }

    override var streamAdContainer: StreamDisplayContainer? = null
        set(value) {
            field = value
            player?.setCustomData("STREAM_AD_CONTAINER_CHANGED", value)
        }

    override var adRenderSetting: AdStateObservable? = null
        set(value) {
            field = value
            // Unlike the two ad containers above, a null render setting is stored but never
            // forwarded.
            if (value != null) {
                player?.setCustomData("AD_RENDER_SETTING_CHANGED", value)
            }
        }

    /**
     * The new player's progress and state listeners are attached before the field is assigned.
     * Assigning null attaches nothing and leaves the old player's listeners in place;
     * clearPlayerListeners is what detaches them.
     */
    private var currentPlayer: Player? = null
        set(value) {
            if (value != null) {
                setEventListener(value)
                setAnalyticsEventListener(value)
            }
            field = value
        }

    // While a transition is pending the previous player stays the effective one.
    private val player: Player?
        get() = if (currentPlayer == null && isTransitioning && isPlaybackState) transitionPlayer else currentPlayer

    /**
     * Lets onPlayStarted fire only on the first PAUSED or PLAYING state after each reset.
     */
    private var initialized = false

    /**
     * True from a user seek until the next BufferedPositionChanged event. While true, seek
     * listeners receive seekByUser = true.
     */
    private var seeking = false

    override var liveProvider: LiveProvider? = null
        set(value) {
            if (started) {
                // Once started, the assignment is reported as an invalid-state error and ignored.
                // reset therefore calls onStop before it sets this field to null.
                ErrorCode.invalidState.toException("`setLiveProvider` is not allowed on playback state")
                    .report(this, TAG2)
                return
            }
            field = value
        }

    /**
     * Accumulates frames from the metadata loader, from engine MetadataReceived events and from
     * live extras. putMetadata decides whether a frame replaces an existing one. The list is
     * exposed directly through metadata and cleared by reset.
     */
    private val metadataList = ArrayList<MetaFrame>()

    override var metadataProvider: MetadataLoader? = null
        set(value) {
            // Stops the previous loader before replacing it. The new loader starts at once only
            // when playback has started and media is known; otherwise onStart starts it later.
            field?.stop()
            field = value
            val media = media
            if (started && value != null && media != null) {
                value.load(this, media, ::onMetadata)
            }
        }

    override var isPlayingContent = false
        private set

    /**
     * Written by suspend and read by restore. While it is non-null, a second suspend returns null.
     */
    private var suspendedSnapshot: Snapshot? = null

    /**
     * Holds the media load, the live-status subscription and the lifecycle subscription. Every
     * load result clears it, stopInternal(true, …) clears it, and release disposes it for good.
     */
    private val loadDisposables = CompositeDisposable()

    /**
     * Holds only the progress timer, which is cleared on reset.
     */
    private val heartbeatDisposables = CompositeDisposable()

    /**
     * Lives for the whole instance (for example the SurfaceRestorer subscription) and is disposed
     * only in release.
     */
    private val eventDisposables = CompositeDisposable()

    override var media: Media? = null
        private set

    /**
     * Filled in onLoaded by splitting the media's stream sets by track type, and emptied by reset.
     */
    override var videoTracks: List<TrackGroup<VideoQuality2>> = emptyList()
        private set

    /**
     * Assigned directly in onLoaded, which skips the setter's listener and tag side effects. The
     * setter path is for caller changes.
     */
    private var selectedVideoTrack: VideoQuality2? = null

    override var audioTracks: List<TrackGroup<AudioTrack2>> = emptyList()
        private set

    private var selectedAudioTrack: AudioTrack2? = null

    /**
     * MediaSource3.UNDEFINED means nothing is loaded; the public source getter reports that case
     * as null.
     */
    private var source2 = MediaSource3.UNDEFINED

    private var loader: MediaLoader? = null

    /**
     * Weak, so a disconnected cast device can be collected. castSession then reads as null.
     */
    private var castSessionRef: WeakReference<CastProvider.CastDevice2>? = null

    private var selectedMultiTrack: MultiTrack? = null

    private var selectedTextTrack: TextTrack? = null

    override var liveLatencyMode: LiveLatencyMode = LiveLatencyMode.REDUCED_LATENCY
        set(mode) {
            if (field == mode) return
            field = mode
            player?.setCustomData("LIVE_LATENCY_CHANGED", mode)
        }

    override var features: Set<Feature>? = null
        /**
         * Copied into a CopyOnWriteArraySet in onLoaded. The cast callbacks check it for
         * MEDIA_CAST, so cast events before a load are ignored.
         */
        private set

    override var audioProcessors: Array<AudioEffect.Factory>? = null

    /**
     * The last surface handed in by the caller, kept even while video is disabled.
     */
    private var requestedSurface: Surface? = null

    private var videoSurface: Surface? = null
        set(value) {
            field = value
            // Every assignment reaches the current player. A null surface also reports a 0x0
            // viewport.
            player?.surface = value
            if (value == null) {
                setViewportSize(0, 0)
            }
        }

    // Surface kept aside while video is disabled.
    private var pendingSurface: Surface? = null

    private var videoDisabled = false
        set(value) {
            // Example: with surface S attached, disabling stores S in pendingSurface and detaches
            // it (viewport becomes 0x0). Re-enabling attaches S again and empties pendingSurface.
            // Because actualSurface reads the player first, the surface moved aside is the one
            // actually attached.
            if (field == value) return
            field = value
            Logger.info(TAG2, "videoDisabled: $value")
            if (value) {
                pendingSurface = actualSurface
                videoSurface = null
            } else {
                videoSurface = pendingSurface
                pendingSurface = null
            }
        }

    /**
     * Records the intent to play even before a player exists. play sets it before the state
     * dispatch, so a play call during LOADING is honoured by prepareIfNeeded once LOADED arrives.
     */
    override var playWhenReady: Boolean = false
        private set(value) {
            field = value
            // The live provider's paused flag follows this value only while the app lifecycle is
            // created or started. The lifecycle subscription in checkAndSubscribeLiveStatus
            // handles the other transitions.
            if (LifecycleObserver.lifecycle.isCreatedOrStarted()) {
                liveProvider?.paused = !value
            }
        }

    private val castListener = object : CastProvider.CastEventListener {
        // Device connect and disconnect both go through onCastSessionChanged (disconnect passes
        // null); errors go to onCastError. Other events are ignored.
        override fun onCastEvent(castEvent: CastEvent) {
            if (castEvent is CastEvent.DeviceConnected) {
                onCastSessionChanged(castEvent.castDevice)
            } else if (castEvent is CastEvent.DeviceDisconnected) {
                onCastSessionChanged(null)
            } else if (castEvent is CastEvent.Error) {
                onCastError(castEvent.throwable)
            }
        }
    }

    /**
     * The last reported viewport. onLoaded re-sends it to every new player.
     */
    private val viewportSize = Point()

    /**
     * The requested rate, kept apart from what the speed getter reports during ads or for
     * non-adjustable media.
     */
    private var playbackSpeed: Float = 1F

    override var volume: Float = 1F
        set(value) {
            // Clamped to 0..1 before it is stored and forwarded. For example, 1.5 becomes 1.0 and
            // -0.2 becomes 0.0.
            val volume = value.coerceIn(0F, 1F)
            field = volume
            player?.volume = volume
            analyticsCollector?.onVolumeChanged(volume)
        }

    /**
     * The caller's set. When present it takes priority over the player's own effects in the
     * audioEffectParams getter.
     */
    private var audioEffects: Set<AudioEffectParams>? = null

    /**
     * The pending status taken from the live extra, compared alongside liveStatus to decide
     * whether listeners hear about an update.
     */
    private var liveStatus2: LiveStatus? = null

    /**
     * The switcher that hands playback from transitionPlayer to the new player. A non-null value
     * is what isTransitioning reports.
     */
    private var transition: PlayerSwitcher? = null

    private var transitionPlayer: Player? = null

    /**
     * Maps an action name to its elapsedRealtimeNanos time, with one entry per name and the latest
     * call winning. It is cleared on load, stop and release.
     */
    private val actionTimestamps: MutableMap<String, Long> = LinkedHashMap()

    /**
     * Set through the PLAYER_FACTORY message, for example with a cast device's player. When
     * present, createPlayer uses it in place of the whole engine stack inside BridgePlayer.
     */
    private var customPlayerFactory: Player.PlayerBuilder? = null

    /** The engine's load control and data sources; null leaves Media3's defaults. */
    private val loadControl: LoadControl? = null

    private val dataSourceFactory: DataSource.Factory? = null

    /**
     * Once true, loadMedia reports an error instead of loading.
     */
    private var released = false

    // Disabled state per track type.
    private val disabledTracks = ConcurrentHashMap<Int, Boolean>()

    private var analyticsCollector: AnalyticsCollector? = null

    init {
        // The collector reads the player through a lambda, so it always sees whichever player is
        // current, including the transition player.
        analyticsCollector = AnalyticsCollector(context, this) { player }
        if (needsPlayerWorkaround) {
            SurfaceRestorer(context, this).addToComposite(eventDisposables)
        }
        CastManager.addEventListener(castListener)
        PlayerObserver.register(this)
        PlayerHook.Create(this).dispatch()
    }

    override var audioTrack: AudioTrack2?
        get() = selectedAudioTrack
        set(value) {
            // Selections are compared by id, so a different object with the same id is ignored.
            if (selectedAudioTrack?.id == value?.id) return
            selectedAudioTrack = value
            val streamId: String?
            if (value != null) {
                if (media?.areStreamsValid() == true) {
                    // Runs only when the media's streams are valid. Here the audio setter sends an
                    // empty id, where the video setter sends the track id.
                    liveProvider?.setQuality("")
                }
                // When no stream has a matching trackLabel, the new selection stays recorded but
                // no listener or player update follows.
                val stream = media?.mediaStreamSets?.findStream { it.trackLabel == value.id } ?: return
                // Listeners are not told about changes made while LOADING.
                if (state != PrismPlayer.State.LOADING) {
                    notifyListeners { onAudioTrackChanged(value) }
                }
                streamId = stream.trackLabel
            } else {
                streamId = null
            }
            // Applied to the player only during content playback. Otherwise the stored selection
            // reaches the player later through createLabelMap in prepareInternal.
            if (!isPlayingAd && isPlaybackState) {
                player?.setTag(1, streamId)
            } else {
                Logger.debug(
                    TAG2,
                    "AudioTrack2: player is not in playback state, but try to play audio with specified audio track when you call play()"
                )
            }
        }

    /**
     * Fails only when no player exists. The byUser flag is read back from seeking by the
     * WindowChanged and BufferedPositionChanged events that follow.
     */
    private fun seekInternal(position: Long, byUser: Boolean = true): Boolean {
        val player = player
        if (player == null) {
            Logger.error(TAG2, "seekTo: player is null", IllegalStateException())
            return false
        }
        seeking = byUser
        player.seekTo(position)
        return true
    }

    override val isPlaybackSpeedAdjustable: Boolean
        get() {
            val media = media ?: return false
            // Live and time-machine media never allow speed changes.
            if (media.isLive || media.mediaMeta.isTimeMachine) return false
            // A PD stream is adjustable only when it has no content protections; any other
            // protocol is adjustable unless it is UNKNOWN. Before the player reports a stream, the
            // first stream of the first set is checked instead, and media without streams gives
            // false.
            return currentStream?.let {
                if (it.protocol == MediaStreamProtocol.PD) it.contentProtections.isNullOrEmpty() else it.protocol != MediaStreamProtocol.UNKNOWN
            } ?: (media.mediaStreamSets.firstOrNull()?.streams?.firstOrNull()?.let {
                if (it.protocol == MediaStreamProtocol.PD) it.contentProtections.isNullOrEmpty() else it.protocol != MediaStreamProtocol.UNKNOWN
            } == true)
        }

    override fun removeAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        // Reports true when no collector exists, for example after release.
        return analyticsCollector?.removeListener(analyticsListener) ?: true
    }

    override fun restore(snapshot: Snapshot?): Boolean {
        // An explicit snapshot wins over the stored one. The stored snapshot is cleared either
        // way, so calling restore again with null returns false.
        val restoring = snapshot ?: suspendedSnapshot
        recordAction("restore", "state = $state, snapshot = $restoring")
        suspendedSnapshot = null
        if (restoring == null) return false
        // Returns play's result when resuming. The paused branch always returns false.
        val played = if (restoring.playWhenReady) {
            play()
        } else {
            pause()
            false
        }
        // Goes through sendMessage, which has no local case for this name, so it is forwarded to
        // the player.
        sendMessage("RESTORED", restoring)
        return played
    }

    override fun addAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        return analyticsCollector?.addListener(analyticsListener) ?: false
    }

    override var multiTrack: MultiTrack?
        get() = selectedMultiTrack
        set(value) {
            // Needs loaded media. A null value cannot clear the selection, because the method
            // returns before changing anything.
            if (media == null) {
                Logger.error(
                    TAG2,
                    "multiTrack: media is null, check player state = $state",
                    IllegalStateException("media is null")
                )
                return
            }
            if (selectedMultiTrack?.id == value?.id) return
            if (value == null) return
            // Stores the matching entry from trackList rather than the caller's object, so the
            // player receives the id as trackList knows it.
            val track = trackList.firstOrNull { it.id == value.id }
            if (track == null) {
                Logger.error(
                    TAG2,
                    "multiTrack: media has no multiTrack(id=${value.id})",
                    IllegalArgumentException("media has no multiTrack(id=${value.id})")
                )
                return
            }
            selectedMultiTrack = track
            notifyListeners { onMultiTrackChanged(track) }
            player?.setTag(3, track.id)
        }

    /**
     * Also releases the held previous player when no switcher exists. Both fields end up null.
     */
    private fun cancelTransition() {
        transition?.let {
            Logger.debug(TAG2, "Transition: cancel!")
            transition = null
            it.stop()
        }
        transitionPlayer?.release()
        transitionPlayer = null
    }

    private fun setPlayerPriority(priority: Int) {
        val oldPriority = playerPriority
        // Only a real change reaches the session, which receives the new and old priority.
        if (oldPriority == priority) return
        playerPriority = priority
        playbackSession?.onPlayerFocusChanged(this, priority, oldPriority)
    }

    private fun applyPlaybackParams(params: PlaybackParams, oldParams: PlaybackParams) {
        // Only these eight buffering and bitrate fields are compared. A change limited to other
        // fields reaches listeners through onPlaybackParamsChanged but is not sent to the player.
        val unchanged = params.minBufferMs == oldParams.minBufferMs &&
            params.maxBufferMs == oldParams.maxBufferMs &&
            params.bufferForPlaybackMs == oldParams.bufferForPlaybackMs &&
            params.bufferForPlaybackAfterRebufferMs == oldParams.bufferForPlaybackAfterRebufferMs &&
            params.minDurationToRetainAfterDiscardMs == oldParams.minDurationToRetainAfterDiscardMs &&
            params.maxDurationForCatchUpLiveLatency == oldParams.maxDurationForCatchUpLiveLatency &&
            params.maxBitrate == oldParams.maxBitrate &&
            params.minBitrate == oldParams.minBitrate
        if (!unchanged) {
            // Sends a copy so that later edits to the caller's object do not reach the player.
            player?.setCustomData("PLAYBACK_PARAMS", params.copy())
        }
    }

    /**
     * Returns true when the live has not started yet, which makes onLoaded stop before creating a
     * player. Media without a live status, or an instance without a provider, returns false and
     * loads normally.
     */
    private fun checkAndSubscribeLiveStatus(media: Media): Boolean {
        val liveStatus = media.mediaMeta.liveStatus ?: return false
        val provider = liveProvider ?: return false
        // A DebugLiveProvider is judged by its own last status instead of the status carried by
        // the media.
        val notStarted = if (provider is DebugLiveProvider) {
            provider.getLastLiveStatus() != LiveStatus.STARTED
        } else {
            liveStatus != LiveStatus.STARTED
        }
        provider.start(media)
        // The preferred track is the video track, or the audio track when no video track is
        // selected. Its id becomes the provider's quality.
        preferredTrack?.let { provider.setQuality(it.id) }
        provider.bindPlayer(this)
        val cancelable = provider.subscribe(object : LiveProvider.Observer {
            override fun onError(e: Throwable) {
                onPlayerError(PrismPlayerException.createLive(e))
            }

            // Listeners hear about an update only when the status or the pending status changed. A
            // STARTED status restarts loading only when a previous status was already known.
            override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
                val (pendingStatus, liveExtra) = destructureLiveExtra(extra)
                val statusChanged = liveStatus != this@PrismPlayerImpl.liveStatus
                if (statusChanged || pendingStatus != liveStatus2) {
                    if (statusChanged) {
                        when (liveStatus) {
                            // For example, STOPPED followed by STARTED clears loadDisposables,
                            // which also cancels this subscription, and reloads with liveRestart.
                            // The next onLoaded subscribes again. A first report of STARTED, when
                            // the previous status is null, only records the status.
                            LiveStatus.STARTED -> if (this@PrismPlayerImpl.liveStatus != null) {
                                loadDisposables.clear()
                                playWhenReady = true
                                loadMedia(liveRestart = true)
                            }
                            // STOPPED keeps the load subscriptions, so this observer stays active;
                            // ENDED disposes them.
                            LiveStatus.STOPPED -> stopInternal(false, PrismPlayer.State.STOPPED)
                            LiveStatus.ENDED -> stopInternal(true, PrismPlayer.State.STOPPED)
                            else -> Unit
                        }
                    }
                    Logger.debug(TAG2, "liveStatus: $liveStatus, pendingStatus=$pendingStatus")
                    this@PrismPlayerImpl.liveStatus = liveStatus
                    liveStatus2 = pendingStatus
                    notifyListeners { onLiveStatusChanged(liveStatus, pendingStatus) }
                }
                // Listeners hear about a live extra only when it differs from the one stored as
                // LiveMetadata.
                val currentExtra = metadataList.firstOrNull { it is LiveMetadata }?.value
                if (liveExtra != null && currentExtra != liveExtra) {
                    metadataList.putMetadata(LiveMetadata(liveExtra))
                    notifyListeners { onLiveMetadataChanged(liveExtra) }
                }
            }
        })
        // Tied to loadDisposables, so clearing the load also cancels the provider subscription.
        Disposables.fromAction { cancelable.cancel() }.addToComposite(loadDisposables)
        LifecycleObserver.lifecycleChanges().subscribe { lifecycle ->
            Logger.debug(TAG2, "lifecycle changed : $lifecycle")
            // While the app lifecycle is created or started, paused follows !playWhenReady. On
            // STOPPED the provider is unpaused. Other lifecycle values leave it unchanged.
            if (lifecycle.isCreatedOrStarted()) {
                provider.paused = !playWhenReady
            } else if (lifecycle == Lifecycle.STOPPED) {
                provider.paused = false
            }
        }?.addToComposite(loadDisposables)
        return notStarted
    }

    override fun load(source: MediaSource3, loader: MediaLoader?) {
        actionTimestamps.clear()
        recordAction("load", "loader = $loader session = $progressListener")
        PlayerHook.Load(this, source).dispatch()
        // Detaches the old player's listeners first, so its last events cannot change the new
        // load's state.
        clearPlayerListeners()
        // Must run before reset: it moves the current player into transitionPlayer, and reset(…,
        // true) leaves that player alive.
        prepareTransition()
        reset("load", true)
        CookieManager.invalidateCookies()
        // reset has already called onStop, which cleared playbackSession. The session and loader
        // are therefore chosen after the reset.
        val newSession = progressListener ?: PrismPlayer.requireInstance().sessionFactory?.create(source) ?: DefaultPlaybackSession()
        playbackSession = newSession
        source2 = source
        // An explicit loader wins, then the one the session returns from onLoad, then the global
        // mediaLoader.
        this.loader = (loader ?: newSession.onLoad(this, source)) ?: PrismPlayer.requireInstance().mediaLoader
        // First tick after 1 ms, then one every HEARTBEAT_INTERVAL on the main thread. reset
        // clears it.
        io.reactivex.Observable.interval(1L, HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                heartbeat()
            }
            .addToComposite(heartbeatDisposables)
        state = PrismPlayer.State.LOADING
        loadMedia()
    }

    private fun setViewportSize(width: Int, height: Int) {
        // Negative dimensions are clamped to zero; for example (-5, 720) is stored and sent as (0,
        // 720).
        val size = Point(width.coerceAtLeast(0), height.coerceAtLeast(0))
        viewportSize.set(size.x, size.y)
        player?.setCustomData("VIEWPORT_SIZE_CHANGED", size)
    }

    override fun reload(position: Long): Boolean {
        recordAction("reload", "source = $source2 loader = $loader activeSession = $playbackSession ")
        // Works only after a successful load has set a source, a loader and a session.
        if (source2 != MediaSource3.UNDEFINED && loader != null && playbackSession != null) {
            // Set before reset, which does not touch initialPosition in this class.
            initialPosition = position
            clearPlayerListeners()
            // reset clears the source, session and loader, so they are captured first and put back
            // afterwards. The session still receives onStop during the reset.
            val source = source2
            val session = playbackSession
            val loader = loader
            reset("reload")
            source2 = source
            playbackSession = session
            this.loader = loader
            state = PrismPlayer.State.LOADING
            loadMedia(reload = true)
            return true
        }
        return false
    }

    private fun clearPlayerListeners() {
        player?.progressListener = null
        player?.stateListener = null
    }

    private fun startTransition() {
        // Runs on the player's first PLAYING. It needs both a held previous player and a current
        // one, and does nothing while casting, in which case the previous player stays held until
        // cancelTransition.
        val previousPlayer = transitionPlayer ?: return
        val player = player ?: return
        if (castSession != null) return
        transitionPlayer = null
        Logger.debug(TAG2, "Transition: start!")
        // The completion callback releases the previous player and clears the switcher, which ends
        // isTransitioning.
        transition?.start(previousPlayer, player) { prev, _ ->
            transition = null
            prev.release()
            Logger.debug(TAG2, "Transition: end!")
        }
    }

    private fun createPlayer(media: Media): Player {
        // The DVA video filter needs the feature, device support and a non-empty DVA meta extra.
        // With it, the engine runs on the main looper without the AsyncPlayer wrapper.
        val isDvaVideoFilter = media.features.contains(Feature.DVA_VIDEO_FILTER) &&
            supportsDvaMeta(media.features, media.mediaDimension) &&
            !(media.extras["extra_dva_meta_key"] as? String).isNullOrEmpty()
        // Wrapping order runs from innermost to outermost. For example, plain on-demand media
        // without ads, clips or protection ends up as
        // ErrorInterceptorPlayer(BridgePlayer(AsyncPlayer(OxePlayer))).
        var factory: Player.PlayerBuilder = OxePlayer.Factory(
            context,
            loadControl,
            dataSourceFactory,
            audioProcessors,
            dataInterceptors,
            if (isDvaVideoFilter) mainHandler.looper else playerLooper,
            media.extras["extra_dva_meta_key"] as? String
        )
        if (!isDvaVideoFilter) {
            factory = AsyncPlayer.PlayerFactory(factory)
        }
        if (media.features.contains(Feature.OEM) && !Feature.EXO.isFeatureEnabled(media.features)) {
            // Replaces everything built so far, including the AsyncPlayer wrapper, when OEM is
            // requested and EXO is not enabled.
            factory = OemPlayer.OemPlayerFactory(context, textRenderer, dataInterceptors)
        }
        if (media.isLive) {
            // Applied after the OEM choice, so live media wraps whichever engine was picked.
            factory = LiveDeepPausePlayer.Factory(factory)
        }
        // Any stream with content protections triggers the protected-playback wrapper.
        if (media.mediaStreamSets.findStream { !it.contentProtections.isNullOrEmpty() } != null) {
            // createNcgPlayerFactory() may return null; the previous factory is then kept.
            createNcgPlayerFactory(factory)?.let { factory = it }
        }
        // customPlayerFactory, when set (for example by a cast session), takes the place of the
        // whole engine stack built above.
        var playerFactory: Player.PlayerBuilder = BridgePlayer.PlayerFactory(customPlayerFactory ?: factory)
        // Uses the first non-null of the two filter results.
        val contentAdLoader = adLoader?.filterAdType(1) ?: adLoader?.filterAdType(16)
        // The ad layer needs a non-empty ad request, an ad container and a matching ad loader.
        if (media.mediaAdRequest?.isEmpty == false && adContainer != null && contentAdLoader != null) {
            playerFactory = AdPlayer.Provider(
                playerFactory,
                media,
                contentAdLoader,
                adContainer!!,
                adRenderSetting,
                videoTrack
            )
        }
        if (media.clip != null && !media.isLive) {
            // Clipping applies only to on-demand media; live media gets the LivePlayer layer
            // instead.
            playerFactory = ClippingPlayer.ClippingPlayerFactory(playerFactory, media.clip, media.durationInMsec)
        }
        if (media.isLive) {
            playerFactory = LivePlayer.LivePlayerFactory(playerFactory, media, adLoader?.filterAdType(256), streamAdContainer)
        }
        // The error interceptors form the outermost layer. Exceptions thrown while building the
        // stack reach onLoaded's catch.
        return ErrorInterceptorPlayer.Factory(playerFactory, createErrorInterceptors(media)).create()
    }

    /**
     * Also resets playWhenReady and error before the new state is published, so state listeners
     * see both already cleared.
     */
    private fun stopInternal(disposeLoad: Boolean, newState: PrismPlayer.State) {
        if (disposeLoad) {
            loadDisposables.clear()
        }
        player?.stop()
        playWhenReady = false
        error = null
        state = newState
    }

    private fun createErrorInterceptors(media: Media): List<ErrorInterceptor> {
        // The configured interceptors come first, then the added ones, in list order.
        val list = ArrayList<ErrorInterceptor>()
        list.addAll(interceptors)
        if (media.isLive) {
            // Live media gets at most one BehindLiveWindowInterceptor, even when the configured
            // list already has one.
            if (list.firstOrNull { it is BehindLiveWindowInterceptor } == null) {
                list.add(BehindLiveWindowInterceptor())
            }
        }
        list.add(RetryErrorInterceptor())
        list.add(HlsFallbackErrorInterceptor())
        if (Logger.isEnabled) {
            for (interceptor in list) {
                Logger.verbose(TAG2, "ErrorInterceptor: ${interceptor.javaClass.simpleName}")
            }
        }
        return list
    }

    private fun findBaseTrack(): Pair<VideoQuality2?, AudioTrack2?> {
        // The height cap is the playbackParams default resolution, or the DEFAULT one when no
        // params are set yet.
        val maxHeight = playbackParams?.defaultResolution ?: PlaybackParams.DEFAULT.defaultResolution
        val (baseVideoTrack, audioGroupId) = MediaStreamSelector.findClosestVideoTrackAndGroup(videoTracks, 0, maxHeight)
        val audioGroup = if (audioGroupId != null) audioTracks.firstOrNull { it.id == audioGroupId } else null
        val baseAudioTrack = if (audioGroup != null && audioGroup.isNotEmpty) {
            // Within the video's audio group, a track with selectionState 2 wins. Otherwise the
            // bitrate nearest 128000 wins; with 96000 and 160000 both are 32000 away, and
            // minByOrNull keeps the first.
            audioGroup.tracks.firstOrNull { it.selectionState == 2 }
                ?: audioGroup.tracks.minByOrNull { abs(it.bitrate - 128000) }
        } else {
            // Without a matching group, falls back to the first track of the first audio group, or
            // null when there are no audio tracks.
            audioTracks.takeIf { it.isNotEmpty() }?.firstOrNull()?.tracks?.firstOrNull()
        }
        if (Logger.isEnabled) {
            Logger.debug(TAG2, "findBaseTrack: VideoQuality2=$baseVideoTrack\nAudioTrack=$baseAudioTrack")
        }
        return baseVideoTrack to baseAudioTrack
    }

    override var textTrack: TextTrack?
        get() = selectedTextTrack
        set(value) {
            // Needs loaded media, as multiTrack does.
            if (media == null) {
                Logger.error(
                    TAG2,
                    "textTrack: media is null, check player state = $state",
                    IllegalStateException("media is null")
                )
                return
            }
            // Null clears the selection and disables track type 2 during content playback.
            // Listeners hear about it only when something was selected.
            if (value == null) {
                if (selectedTextTrack != null) {
                    selectedTextTrack = null
                    notifyListeners { onMediaTextChanged(null) }
                }
                if (!isPlayingAd && isPlaybackState) {
                    setTrackDisabled(2, true)
                }
                return
            }
            if (selectedTextTrack?.id == value.id) return
            // Stores the matching entry from textTracks, not the caller's object.
            val track = textTracks.firstOrNull { it.id == value.id }
            if (track == null) {
                Logger.error(
                    TAG2,
                    "setTextTrack: media has no textTrack(id=${value.id})",
                    IllegalArgumentException("media has no textTrack(id=${value.id})")
                )
                return
            }
            selectedTextTrack = track
            notifyListeners { onMediaTextChanged(value.toMediaText()) }
            // Unlike the audio and video setters, text changes are also accepted during
            // INITIAL_BUFFERING. Track type 2 is re-enabled before the tag is set.
            if (!isPlayingAd && (isPlaybackState || state == PrismPlayer.State.INITIAL_BUFFERING)) {
                if (isTrackDisabled(2)) {
                    setTrackDisabled(2, false)
                }
                player?.setTag(2, track.id)
            }
        }

    /**
     * Sends progress only in playback state. On FINISHED, outside playback state, a single update
     * reports duration as both position and duration.
     */
    private fun heartbeat(isFinished: Boolean = false) {
        if (isPlaybackState) {
            analyticsCollector?.heartbeat()
            val position: Long
            val durationMs: Long
            val base: Long
            // Live media reports the live position, with a sentinel value as the base. Duration is
            // the real one only for time machine.
            if (media?.isLive == true) {
                position = livePosition
                base = -9223372036854775807L
                durationMs = if (media?.mediaMeta?.isTimeMachine == true) duration else -9223372036854775807L
            } else {
                position = currentPosition
                durationMs = duration
                // For on-demand media the third argument carries the buffered position.
                base = bufferedPosition
            }
            notifyListeners { onProgress(position, durationMs, base) }
        } else if (isFinished) {
            notifyListeners { onProgress(this@PrismPlayerImpl.duration, this@PrismPlayerImpl.duration, 0L) }
        }
    }

    override var audioEffectParams: Set<AudioEffectParams>?
        get() = audioEffects ?: player?.audioEffects
        set(value) {
            audioEffects = value
            player?.audioEffects = value
        }

    override fun sendMessage(name: String, data: Any?, sticky: Boolean) {
        // Four names are handled here. PLAYER_PRIORITY, VIDEO_DISABLED and VIEWPORT_SIZE_CHANGED
        // stop at this point. PLAYER_FACTORY is stored and then also forwarded. Every other name
        // goes to the player with its sticky flag.
        when (name) {
            "PLAYER_PRIORITY" -> {
                (data as? Int)?.let { setPlayerPriority(it) }
                return
            }
            "VIDEO_DISABLED" -> {
                (data as? Boolean)?.let { videoDisabled = it }
                return
            }
            "PLAYER_FACTORY" -> customPlayerFactory = data as? Player.PlayerBuilder
            "VIEWPORT_SIZE_CHANGED" -> {
                (data as? Point)?.let { setViewportSize(it.x, it.y) }
                return
            }
        }
        player?.setCustomData(name, data, sticky)
    }

    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {
        // Recorded even without a player, so prepareInternal can push the map to the next one.
        disabledTracks[trackType] = disabled
        player?.setTrackEnabled(trackType, !disabled)
    }

    private fun loadMedia(reload: Boolean = false, liveRestart: Boolean = false) {
        // Does nothing when no loader is set, for example after reset.
        val loader = loader ?: return
        if (released) {
            notifyError(PrismPlayerException.createForPlayback(IllegalStateException("Player Released")))
            return
        }
        val parameter = MediaLoader.Parameter(reload, liveRestart)
        // The first load is followed by a second one through PostProcessingSource with caching
        // off. If that second load fails, the result of the first load is used.
        loader.load(source2, parameter)
            .map { media ->
                source2.mediaHint?.let { hint ->
                    media.toBuilder().setMediaMeta(media.mediaMeta.copy(hint = hint)).build()
                } ?: media
            }
            .flatMap { media ->
                loader.load(PostProcessingSource(source2.id, media, "hint.dva.meta"), parameter.copy(allowCache = false))
                    .onErrorReturn { media }
            }
            .observeOnMain()
            .subscribe({ media ->
                loadDisposables.clear()
                val prepared = prepareMedia(media)
                onStart(prepared)
                onLoaded(prepared)
            }, { throwable ->
                loadDisposables.clear()
                onLoadFailed(throwable)
            })
            .addToComposite(loadDisposables)
    }

    override var surface: Surface?
        get() = actualSurface ?: pendingSurface ?: requestedSurface
        set(value) {
            Logger.debug(TAG2, "surface: $value <- $requestedSurface, videoDisabled: $videoDisabled")
            // While video is disabled the surface is only set aside; otherwise it goes to the
            // player through videoSurface.
            requestedSurface = value
            if (videoDisabled) {
                pendingSurface = value
            } else {
                videoSurface = value
            }
        }

    override fun release() {
        recordAction("release", "state = $state")
        // Set first, so any later loadMedia reports "Player Released".
        released = true
        reset("release")
        PlayerObserver.remove(this)
        PlayerHook.Release(this).dispatch()
        // Disposed only after reset. Disposed composites reject additions, so this instance cannot
        // load again.
        loadDisposables.dispose()
        playerExtras = null
        analyticsCollector?.release()
        analyticsCollector = null
        eventDisposables.dispose()
        CastManager.removeEventListener(castListener)
        actionTimestamps.clear()
    }

    override var speed: Float
        get() = if (!isPlayingAd && isPlaybackSpeedAdjustable) playbackSpeed else 1F
        set(value) {
            val error: Throwable? = if (isPlayingAd) {
                IllegalStateException("Cannot adjust playback speed of advertise")
            } else if (!isPlaybackSpeedAdjustable) {
                IllegalStateException("Playback speed of current media is not adjustable")
            } else {
                null
            }
            if (error == null) {
                playbackSpeed = value
                player?.speed = value
                // Listeners receive a percentage; for example 1.5 is reported as 150.
                notifyListeners { onPlaybackSpeedChanged((value * 100).toInt()) }
                return
            }
            // When the change is not allowed, a value of 1 is still stored silently, which lets
            // reset put the rate back to normal. Any other value only logs a warning.
            if (value == 1F) {
                playbackSpeed = value
            } else {
                Logger.warn(TAG2, "setPlaybackSpeed: ${error.message}", error)
            }
        }

    override fun onStateChanged(state: PrismPlayer.State, previousState: PrismPlayer.State) {
        val media = media
        Logger.debug(TAG2, "PrismPlayer.state changed : $state <- $previousState")
        // The session gets onLoadPlayerState before listeners hear about LOADED.
        if (state == PrismPlayer.State.LOADED && media != null) {
            playbackSession?.onLoadPlayerState(this, media)
        }
        heartbeat(state == PrismPlayer.State.FINISHED)
        analyticsCollector?.onPlayerStateChanged(previousState, state)
        notifyListeners { onStateChanged(state) }
        when (state) {
            PrismPlayer.State.LOADED -> {
                // If a listener calls play during onLoaded, play has already prepared the player
                // in LOADED state. That play is recorded later than loadedAt, and prepareIfNeeded
                // then skips a second prepare.
                val loadedAt = now()
                notifyListeners { onLoaded() }
                prepareIfNeeded(lastActionTime("play") > loadedAt)
            }
            PrismPlayer.State.PAUSED, PrismPlayer.State.PLAYING -> {
                // onPlayStarted fires once per load, on whichever of PAUSED or PLAYING comes
                // first.
                if (!initialized) {
                    initialized = true
                    if (!isPlayingAd) {
                        isPlayingContent = true
                    }
                    notifyListeners { onPlayStarted() }
                }
            }
            PrismPlayer.State.ERROR -> {
                val exception = error
                if (exception != null) {
                    // An error is treated as a load error when it follows LOADING or
                    // INITIAL_BUFFERING. The session then receives onLoadError before onError.
                    val isLoadError = when (previousState) {
                        PrismPlayer.State.LOADING, PrismPlayer.State.INITIAL_BUFFERING -> true
                        else -> false
                    }
                    if (isLoadError) {
                        playbackSession?.onLoadError(this, exception)
                    }
                    playbackSession?.onError(this, exception)
                    notifyListeners { onError(exception) }
                } else {
                    Logger.error(
                        TAG2,
                        "onStateChanged: ERROR, but exception is null",
                        Exception("ERROR, but exception is null")
                    )
                }
            }
            else -> Unit
        }
    }

    private fun recordAction(action: String, message: String? = null) {
        // Overwrites the previous time recorded for the same action.
        actionTimestamps[action] = now()
        if (message != null) {
            Logger.debug(TAG2, "$action: $message")
        }
    }

    override val duration: Long
        get() = if (isPlaybackState) player?.duration ?: 0L else -1L

    override fun pause() {
        recordAction("pause", "state = $state")
        // Stores the intent even before a player exists. A pause during a transition cancels it
        // and releases the previous player.
        playWhenReady = false
        player?.playWhenReady = false
        if (isTransitioning) {
            cancelTransition()
        }
    }

    override val source: MediaSource3?
        get() = if (source2 == MediaSource3.UNDEFINED) null else source2

    override var videoTrack: VideoQuality2?
        get() = selectedVideoTrack
        set(value) {
            if (selectedVideoTrack?.id == value?.id) return
            selectedVideoTrack = value
            val streamId: String?
            if (value != null) {
                // Unlike the audio setter, this passes the track id on to the live provider.
                liveProvider?.setQuality(value.id)
                if (state != PrismPlayer.State.LOADING) {
                    notifyListeners { onVideoTrackChanged(value) }
                    notifyListeners { onVideoQualityChanged(QualityEstimator.toVideoQuality(value)) }
                }
                // When no stream has a matching trackLabel, the selection is kept and listeners
                // have already been notified, but no player tag is set.
                val stream = media?.mediaStreamSets?.findStream { it.trackLabel == value.id } ?: return
                streamId = stream.trackLabel
            } else {
                streamId = null
            }
            if (!isPlayingAd && isPlaybackState) {
                player?.setTag(0, streamId)
            } else {
                Logger.debug(
                    TAG2,
                    "videoTrack: player is not in playback state, but try to play video with specified video quality when you call play()"
                )
            }
        }

    private fun onCastError(e: Throwable) {
        // Ignored unless the loaded media has the MEDIA_CAST feature.
        if (features?.contains(Feature.MEDIA_CAST) != true) return
        ErrorCode.SeekCodes.unspecified.toException("Cast failed. ${e.message}", e).report(this, TAG2)
    }

    private fun onCastSessionChanged(session: CastProvider.CastDevice2?) {
        // Drops the old reference even when casting is not enabled.
        castSessionRef?.clear()
        if (features?.contains(Feature.MEDIA_CAST) != true) return
        castSessionRef = WeakReference(session)
        // A null session on disconnect removes the factory override. createPlayer uses the stored
        // factory the next time it runs.
        sendMessage("PLAYER_FACTORY", session?.player)
    }

    override fun play(): Boolean {
        recordAction("play", "state = $state")
        // Captured before playWhenReady is set, so PLAYING or BUFFERING only resume the player
        // when it was paused.
        val wasPaused = !playWhenReady
        playWhenReady = true
        return when (state) {
            // From LOADED this prepares the player. In LOADING or IDLE it returns false, but the
            // stored playWhenReady makes prepareIfNeeded start playback once LOADED arrives.
            PrismPlayer.State.LOADED -> prepareInternal("play")
            PrismPlayer.State.PAUSED, PrismPlayer.State.INITIAL_BUFFERING -> playInternal()
            PrismPlayer.State.PLAYING, PrismPlayer.State.BUFFERING -> if (wasPaused) playInternal() else false
            else -> false
        }
    }

    private fun prepareMedia(media: Media): Media {
        // Dolby Vision counts as supported when the device decodes it, or when DVA meta can be
        // used.
        val supportsDolbyVision = HdrType.isSupported(HdrType.DOLBY_VISION) ||
            (supportsDvaMeta(media.features, media.mediaDimension) &&
                !(media.extras["extra_dva_meta_key"] as? String).isNullOrEmpty())
        var prepared = if (supportsDolbyVision) {
            media.applyDolbyVisionPreference()
        } else {
            media.normalizeDolbyVision()
        }
        // Media in test group A gets BANDWIDTH_THROTTLING added.
        if (AbTest.getTrafficGroup(media) == AbTest.Group.A) {
            Logger.info(TAG2, "Apply `Feature.BANDWIDTH_THROTTLING`")
            prepared = prepared.toBuilder().addFeature(Feature.BANDWIDTH_THROTTLING).build()
        }
        // Stream filtering runs last, on the media already adjusted above.
        return prepared.filterValidStreams(TAG2)
    }

    override fun notifyError(cause: Throwable) {
        recordAction("error", "state = $state")
        // Ignored when already in ERROR. stopInternal keeps the current state, so onPlayerError
        // records the move from that state into ERROR.
        if (state != PrismPlayer.State.ERROR) {
            stopInternal(true, state)
            onPlayerError(cause)
        }
    }

    private fun onLoadFailed(e: Throwable) {
        // Attaches the source id, url and title to the exception; a null title is stored as
        // "null".
        val exception = PrismPlayerException.createForLoad(e) {
            add("id" to source2.id)
            add("url" to source2.url)
            val title = source2.title
            add("title" to (title ?: "null"))
        }
        Logger.error(TAG2, "onLoadFailed: $exception", exception)
        this.error = exception
        state = PrismPlayer.State.ERROR
    }

    private fun onLoaded(media: Media) {
        this.media = media
        PlayerHook.Loaded(this, media).dispatch()
        analyticsCollector?.onLoaded(media)
        // A live that has not started subscribes for status and stops here, without creating a
        // player.
        if (checkAndSubscribeLiveStatus(media)) return
        if (media.mediaStreamSets.isEmpty()) {
            onPlayerError(ErrorCode.AdCodes.Load.unsupportedSource.toException("No such media streams are available!!"))
            return
        }
        // Params are created from the media only when none were set before the load.
        playbackParams = playbackParams ?: MediaPlayerFactory.createPlayer(context, media)
        features = media.features.toCollection(CopyOnWriteArraySet())
        // The media's own start position is used only when the caller gave none.
        if (initialPosition <= 0L && media.initialPositionMs > 0L) {
            initialPosition = media.initialPositionMs
        }
        val (videoGroups, audioGroups) = splitByTrackType(media.mediaStreamSets)
        videoTracks = videoGroups
        audioTracks = audioGroups
        val (baseVideoTrack, baseAudioTrack) = findBaseTrack()
        selectedVideoTrack = baseVideoTrack
        selectedAudioTrack = baseAudioTrack
        selectedMultiTrack = media.multiTrackSet?.multiTracks?.firstOrNull { it.defaultTrack }
        audioEffectParams = media.audioNormalizeParams?.let { setOf(it) }
        // Any player left over is released before the new one is created. A transition player is
        // not affected, because it is held in its own field.
        player?.release()
        currentPlayer = null
        try {
            // The currentPlayer setter attaches the event listeners. A build failure becomes a
            // playback error and leaves no player.
            currentPlayer = createPlayer(media)
        } catch (e: Exception) {
            onPlayerError(PrismPlayerException.createForPlayback(e))
            return
        }
        // An already connected cast device is applied to the new player, and its factory is stored
        // for the next createPlayer.
        CastManager.connectedDevice?.let { onCastSessionChanged(it) }
        val player = player ?: return
        // The new player inherits the surface, viewport, latency mode and audio effects kept on
        // this instance.
        player.surface = surface
        player.setCustomData("VIEWPORT_SIZE_CHANGED", viewportSize)
        player.setCustomData("LIVE_LATENCY_CHANGED", liveLatencyMode)
        if (audioEffectParams != null) {
            player.audioEffects = audioEffectParams
        }
        // With an ad player, LOADED is reported once the ad player is ready.
        val adPlayer = player.findAdPlayer()
        if (adPlayer != null) {
            // Without an ad player, LOADED is reported immediately.
            adPlayer.doOnReady { state = PrismPlayer.State.LOADED }
        } else {
            state = PrismPlayer.State.LOADED
        }
    }

    internal fun onMetadata(list: List<MetaFrame>) {
        // Each frame is merged into the stored list. Listeners receive only the new batch.
        for (item in list) {
            metadataList.putMetadata(item)
        }
        notifyListeners { onMetadataChanged(list) }
    }

    private fun onPlaybackParamsChanged(params: PlaybackParams?, oldParams: PlaybackParams?) {
        // Acts only during playback with both values present. The first assignment in onLoaded has
        // a null old value and is therefore ignored.
        if (isPlaybackState && params != null && oldParams != null) {
            applyPlaybackParams(params, oldParams)
            notifyListeners { onPlaybackParamsChanged(params, oldParams) }
        }
    }

    override fun seekTo(position: Long): Boolean {
        recordAction("seekTo", "position = $position")
        return seekInternal(position)
    }

    private fun onPlayerError(e: Throwable?) {
        if (e == null) return
        // Exceptions that are not PrismPlayerException are wrapped as playback errors.
        val playerException = e as? PrismPlayerException ?: PrismPlayerException.createForPlayback(e)
        Logger.error(TAG2, "onPlayerError: errorCode = ${playerException.code}, message = ${playerException.message}")
        // Media with an expireTime above 0 that is already in the past gets an expired error,
        // which wraps the original. A zero or negative expireTime is never treated as expired.
        val expired = media?.mediaMeta?.expireTime?.takeIf { it > 0L }?.let { it <= System.currentTimeMillis() } ?: false
        error = if (expired) {
            ErrorCode.AdCodes.expired.toException(cause = playerException)
        } else {
            playerException
        }
        // The live provider is refreshed only on the first error, while a player exists.
        if (media?.isLive == true && state != PrismPlayer.State.ERROR && player != null) {
            liveProvider?.update()
        }
        state = PrismPlayer.State.ERROR
    }

    override val currentPosition: Long
        get() = if (isPlaybackState) player?.currentPosition ?: 0L else -1L

    private fun onRenderedFirstFrame() {
        Logger.debug(
            TAG2,
            "onRenderedFirstFrame : isPlayingAd = $isPlayingAd, isPlayingContent = $isPlayingContent, duration = $duration, state = $state"
        )
        notifyListeners { onRenderedFirstFrame() }
        // Content counts as playing from its first rendered frame, unless an ad is playing.
        if (!isPlayingAd) {
            isPlayingContent = true
        }
    }

    private fun onStart(media: Media) {
        // Runs once per started period. reset calls onStop, which is what lets a reload or a new
        // load start again.
        if (started) return
        playbackSession?.onStart(this, media)
        metadataProvider?.load(this, media, ::onMetadata)
        val provider = liveProvider
        // Time-machine live media gets the provider wrapped. This must happen before started
        // becomes true, because the setter refuses changes afterwards.
        liveProvider = if (media.isLive && media.mediaMeta.isTimeMachine && provider != null) {
            TimeMachineLiveProvider(this, provider)
        } else {
            provider
        }
        started = true
    }

    private fun onPlayerStateChanged(playerState: Player.State) {
        Logger.debug(TAG2, "onStateChanged : state = $playerState")
        when (playerState) {
            Player.State.PAUSED -> {
                // A pause cancels any pending transition; the first PLAYING lets it complete.
                cancelTransition()
                state = PrismPlayer.State.PAUSED
                playWhenReady = false
            }
            Player.State.PLAYING -> {
                startTransition()
                state = PrismPlayer.State.PLAYING
                playWhenReady = true
            }
            Player.State.BUFFERING -> {
                // Buffering before the first play (from LOADED, LOADING or INITIAL_BUFFERING) is
                // INITIAL_BUFFERING; any later buffering is BUFFERING.
                state = when (state) {
                    PrismPlayer.State.LOADED,
                    PrismPlayer.State.LOADING,
                    PrismPlayer.State.INITIAL_BUFFERING -> PrismPlayer.State.INITIAL_BUFFERING
                    else -> PrismPlayer.State.BUFFERING
                }
            }
            Player.State.FINISHED -> {
                // For live media the provider is stopped only on the first FINISHED.
                if (media?.isLive == true && state != PrismPlayer.State.FINISHED) {
                    liveProvider?.stop(true)
                }
                state = PrismPlayer.State.FINISHED
            }
            else -> Unit
        }
        // Analytics see the raw player state after the public state has been updated.
        analyticsCollector?.onInternalPlayerStateChanged(playerState)
    }

    override fun stop() {
        recordAction("stop", "state = $state")
        // Timestamps are cleared after reset, so the stop time itself is not kept.
        reset("stop")
        actionTimestamps.clear()
    }

    private fun onStop() {
        // Does nothing unless started. The session gets onStop and is then dropped.
        if (!started) return
        Logger.debug(TAG2, "onStop:")
        started = false
        playbackSession?.onStop(this)
        playbackSession = null
    }

    private fun playInternal(): Boolean {
        Logger.debug(TAG2, "playInternal:")
        player?.playWhenReady = true
        return true
    }

    private fun prepareInternal(reason: String, playWhenReady: Boolean = true): Boolean {
        Logger.debug(TAG2, "prepareInternal: `$reason`, playWhenReady=$playWhenReady")
        // Succeeds only in LOADED with at least one non-empty stream set. Every other case logs
        // and returns false.
        if (state == PrismPlayer.State.LOADED) {
            val media = media
            val isNullOrEmpty = media == null ||
                media.mediaStreamSets.isEmpty() ||
                media.mediaStreamSets.all { it.streams.isEmpty() }
            if (!isNullOrEmpty) {
                val loadedMedia = this.media ?: return false
                player?.volume = volume
                // The current video, audio, text and multi-track selections are sent as a label
                // map.
                val source = createMediaSource(loadedMedia,
                    createLabelMap(videoTrack?.id, audioTrack?.id, textTrack?.id, multiTrack?.id),
                    playbackParams
                )
                source.setStartPosition(
                    if ((loadedMedia.clip != null || loadedMedia.mediaMeta.isTimeMachine) && initialPosition > 0L) initialPosition else 0L)
                initialPosition = -1L
                player?.let {
                    val params = (playbackParams ?: PlaybackParams.DEFAULT).apply {
                        // Marks cue points when the media carries a non-empty ad request.
                        hasCuePoints = loadedMedia.mediaAdRequest?.isEmpty == false
                    }
                    it.prepare(source, params, playWhenReady)
                }
                // Track type 2 is disabled exactly when no text track is selected, and the whole
                // map reaches the new player before playWhenReady.
                disabledTracks[2] = textTrack == null
                player?.disableTracks(disabledTracks)
                player?.playWhenReady = playWhenReady
                return true
            }
        }
        val media = media
        // Recomputed only for the log message.
        val isNullOrEmpty = media == null ||
            media.mediaStreamSets.isEmpty() ||
            media.mediaStreamSets.all { it.streams.isEmpty() }
        Logger.error(TAG2, "prepareInternal: invalid state = $state, media is nullOrEmpty=$isNullOrEmpty")
        return false
    }

    private fun prepareTransition() {
        cancelTransition()
        // A transition needs a current player, a switcher from playerListener and no active cast.
        if (player != null && playerListener != null && castSession == null) {
            transition = playerListener
            transitionPlayer = player
            // The old player gives up its surface and audio focus but keeps running. With
            // currentPlayer null, the player getter falls back to it during playback.
            player?.surface = null
            player?.setCustomData("RELEASE_AUDIO_FOCUS")
            currentPlayer = null
            Logger.debug(TAG2, "Transition: prepare...")
        }
    }

    private fun prepareIfNeeded(playRequested: Boolean) {
        val media = media ?: return
        if (state != PrismPlayer.State.LOADED) return
        // When play is wanted, this prepares unless a play call during the LOADED callbacks
        // already did.
        if (playWhenReady) {
            if (!playRequested) {
                prepareInternal("after LOADED")
            }
            return
        }
        // Preparing without playing needs a transition or ACTIVE_PREPARATION, and a pause later
        // than both the last play and the last load. For example, load at 10 and pause at 20 with
        // no play gives max(MIN_VALUE, 10) = 10 < 20, so the player is prepared paused.
        if ((isTransitioning || media.features.contains(Feature.ACTIVE_PREPARATION)) &&
            lastActionTime("pause") > max(lastActionTime("play"), lastActionTime("load"))
        ) {
            prepareInternal("after LOADED", false)
        }
    }

    override fun suspend(): Snapshot? {
        recordAction("suspend", "state = $state, snapshot = $suspendedSnapshot")
        // Returns null when already suspended, so nested suspends keep the first snapshot.
        if (suspendedSnapshot != null) return null
        // Captured before pause, so it keeps the state and playWhenReady as they were.
        suspendedSnapshot = Snapshot(state, playWhenReady)
        pause()
        sendMessage("SUSPENDED", suspendedSnapshot)
        return suspendedSnapshot
    }

    private fun reset(reason: String, keepTransition: Boolean = false) {
        Logger.debug(TAG2, "reset: `$reason`")
        // The session can save state only while media and started are still set, so this comes
        // first.
        if (started && media != null) {
            playbackSession?.onSavePlayerState(this, media!!)
        }
        analyticsCollector?.reset(keepTransition)
        heartbeatDisposables.clear()
        // Disposes the load subscriptions and moves to IDLE before the player is released.
        stopInternal(true, PrismPlayer.State.IDLE)
        initialized = false
        source2 = MediaSource3.UNDEFINED
        loader = null
        liveStatus = null
        liveProvider?.stop()
        metadataList.clear()
        metadataProvider?.stop()
        suspendedSnapshot = null
        // Goes through the speed setter. During playback of adjustable content, listeners are told
        // 100.
        speed = 1F
        error = null
        isPlayingContent = false
        seeking = false
        disabledTracks.clear()
        player?.release()
        currentPlayer = null
        // load passes keepTransition, so the previous player survives this reset; every other
        // reset drops it.
        if (!keepTransition) {
            transitionPlayer?.release()
            transitionPlayer = null
            transition?.stop()
            transition = null
        }
        adLoader?.release()
        castSessionRef?.clear()
        castSessionRef = null
        videoTracks = emptyList()
        audioTracks = emptyList()
        selectedVideoTrack = null
        selectedAudioTrack = null
        selectedTextTrack = null
        selectedMultiTrack = null
        audioEffectParams = null
        // Must come after the session saved state and before liveProvider is set to null, which
        // onStop allows by clearing started.
        onStop()
        playbackParams = null
        features = null
        liveProvider = null
        liveStatus2 = null
        playerExtras = null
        videoDisabled = false
        liveLatencyMode = LiveLatencyMode.REDUCED_LATENCY
    }

    override val analytics: PlayerProperties
        get() = analyticsCollector ?: PlayerProperties.empty

    private fun setAnalyticsEventListener(player: Player) {
        // Uses the player's stateListener slot to forward analytics events.
        player.stateListener = {
            analyticsCollector?.onAnalyticsEvent(it)
        }
    }

    private fun setEventListener(player: Player) {
        // Uses the player's progressListener slot; every callback maps one engine event onto this
        // player's state or listeners.
        player.progressListener = { event ->
            when (event) {
                is PlayerEvent2.StateChanged -> onPlayerStateChanged(event.state)
                is PlayerEvent2.VideoFormatChanged -> notifyListeners { onVideoSizeChanged(event.width, event.height, event.rotation, event.pixelAspectRatio) }
                is PlayerEvent2.RenderedFirstFrame -> onRenderedFirstFrame()
                is PlayerEvent2.DecoderChanged -> notifyListeners { onDecoderChanged(event.decoder) }
                is PlayerEvent2.MetadataReceived -> {
                    for (item in event.metadata) {
                        metadataList.putMetadata(item)
                    }
                    notifyListeners { onMetadataChanged(event.metadata) }
                }
                is PlayerEvent2.WindowChanged -> {
                    // Both seek-start overloads receive the same user flag.
                    val seekByUser = seeking
                    notifyListeners { onSeekStarted(event.start, seekByUser) }
                    notifyListeners { onSeekStarted(event.start, event.end, seekByUser) }
                }
                is PlayerEvent2.PositionDiscontinuity -> {
                    analyticsCollector?.onPositionDiscontinuity(this@PrismPlayerImpl.currentPosition)
                    notifyListeners { onPositionDiscontinuity(this@PrismPlayerImpl.currentPosition) }
                    PlayerHook.PositionDiscontinuity(this, event.oldPosition, event.newPosition).dispatch()
                }
                is PlayerEvent2.BandwidthEstimated -> notifyListeners { onBandwidthEstimated(event.bitrate) }
                is PlayerEvent2.BufferedPositionChanged -> {
                    // The flag is consumed here, so later seeks made by the engine report false.
                    val seekByUser = seeking
                    seeking = false
                    notifyListeners { onSeekFinished(event.position, seekByUser) }
                }
                is PlayerEvent2.VolumeChanged -> notifyListeners { onAudioFocusChange(event.volume) }
                is PlayerEvent2.ErrorOccurred -> onPlayerError(event.throwable)
                is PlayerEvent2.StreamSelected -> {
                    // Once the new player has selected a stream, any pending transition is
                    // cancelled and the live provider refreshed.
                    cancelTransition()
                    liveProvider?.update()
                    analyticsCollector?.onPlayerEvent(event)
                }
                is PlayerEvent2.InvalidateSurface -> sendPrivateEvent("INVALIDATE_SURFACE", null)
                is PlayerEvent2.CaptionText -> notifyListeners { onCueText(event.text) }
                is PlayerEvent2.AdEventReceived -> notifyListeners { onAdEvent(event.adEvent) }
                is PlayerEvent2.LiveLatencyChanged -> notifyListeners { onLiveLatencyChanged(event.liveLatencyMode, event.hint) }
                else -> Unit
            }
        }
    }

    override val castSession: CastProvider.CastDevice2?
        get() = castSessionRef?.get()

    override val isPlayingAd: Boolean
        get() = player?.findAdPlayer()?.isReady ?: false

    private val preferredTrack: Track?
        get() = videoTrack ?: selectedAudioTrack

    /**
     * The stream the player reports; isPlaybackSpeedAdjustable falls back to the media's first
     * stream when it is null.
     */
    private val currentStream
        get() = player?.mediaSession

    override val bufferedPosition: Long
        get() = player?.bufferedPosition ?: 0L

    override val bufferedDuration: Long
        get() = player?.bufferedDuration ?: 0L

    override fun reset() = reset("reset")

    private fun lastActionTime(action: String): Long {
        // Actions never recorded count as Long.MIN_VALUE, earlier than any recorded time.
        return actionTimestamps[action] ?: Long.MIN_VALUE
    }

    override var videoQuality: VideoQuality?
        get() = selectedVideoTrack?.let { QualityEstimator.toVideoQuality(it) }
        set(value) {
            // Goes through the videoTrack setter, with its id comparison, notifications and tag.
            videoTrack = value
        }

    /**
     * elapsedRealtimeNanos is monotonic and keeps counting during deep sleep, so action ordering
     * is unaffected by wall-clock changes.
     */
    private fun now(): Long = SystemClock.elapsedRealtimeNanos()

    override val contentPosition: Long
        get() = player?.contentPosition ?: 0L

    override val contentDuration: Long
        get() = player?.contentDuration ?: 0L

    private val actualSurface: Surface?
        get() = player?.surface ?: videoSurface

    private val isTransitioning: Boolean
        get() = transition != null

    override fun isTrackDisabled(trackType: Int): Boolean {
        return disabledTracks[trackType] ?: false
    }

    override val videoWidth: Int?
        get() = player?.currentTrack?.takeIf { it != 0 }

    override val timeShift: Long
        get() = player?.timeShift?.takeIf { it > 0L } ?: 0L

    override val livePosition: Long
        get() = player?.liveEdge?.takeIf { it > 0L } ?: 0L

    override val videoHeight: Int?
        get() = player?.defaultTrack?.takeIf { it != 0 }

    override val adInfo: AdInfo?
        get() {
            // Not reported once playback is FINISHED.
            if (state != PrismPlayer.State.FINISHED) {
                return player?.getExtra("PLAYER.EXTRA.AD_INFO") as? AdInfo
            }
            return null
        }

    override val metadata: List<MetaFrame>
        get() = metadataList

    override fun toString(): String {
        return PrismPlayerImpl::class.java.simpleName + "@" + hashCode()
    }
}

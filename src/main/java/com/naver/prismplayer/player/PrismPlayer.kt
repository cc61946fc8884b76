package com.naver.prismplayer.player

import android.annotation.SuppressLint
import android.content.Context
import android.view.Surface
import com.naver.prismplayer.ConfigHolder
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaSource
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.player.PlayerCapabilities
import com.naver.prismplayer.PlayerConfig
import com.naver.prismplayer.PrismPlaybackBuilder
import com.naver.prismplayer.PrismPlayerListener
import com.naver.prismplayer.ResolvingMediaLoader
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.metadata.MetaFrame
import com.naver.prismplayer.metadata.MetadataLoader
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdInfo
import com.naver.prismplayer.videoadvertise.AdStateObservable
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import com.naver.prismplayer.videoadvertise.VideoAdController

interface PrismPlayer {

    enum class State {
        // idle. media not loaded.
        IDLE,
        LOADING,
        // loaded meta data, init player, choose track ...
        LOADED,
        // initial buffering after loaded trackGroups. (for first play)
        INITIAL_BUFFERING,
        PAUSED,
        PLAYING,
        // not enough buffers
        BUFFERING,
        STOPPED,
        FINISHED,
        ERROR;

        fun isActive(): Boolean = ACTIVE_STATES.contains(this)

        companion object {
            // Only these three count as active, so LOADING, LOADED and INITIAL_BUFFERING report
            // inactive even while a media is being prepared.
            val ACTIVE_STATES = setOf(PAUSED, PLAYING, BUFFERING)
        }
    }

    /**
     * Set a listener to receive update events.
     */
    var playerListener: PlayerSwitcher?

    var progressListener: PrismPlayerListener?

    var playbackParams: PlaybackParams?

    val attributes: MutableMap<String, Any>

    /**
     * @return true if the listener is successfully registered. Otherwise, false.
     */
    fun addEventListener(eventListener: EventListener): Boolean

    fun removeEventListener(listener: EventListener): Boolean

    val analytics: PlayerProperties

    val features: Set<Feature>?

    val state: State

    /**
     * Derived purely from state, so it changes exactly when the state moves into or out of
     * PAUSED, PLAYING or BUFFERING.
     */
    val isActive: Boolean
        get() = state.isActive()

    fun isPlaying(): Boolean = state == State.PLAYING

    fun isFinished(): Boolean = state == State.FINISHED

    fun isBuffering(): Boolean = state == State.BUFFERING

    val media: Media?

    val duration: Long

    /**
     * Throws IllegalArgumentException when neither an installed nor a fallback ConfigHolder is
     * set, so install must run first.
     */
    val context: Context
        get() = requireInstance().application

    val error: PrismPlayerException?

    val source: MediaSource3?

    val currentPosition: Long

    val bufferedPosition: Long

    val bufferedDuration: Long

    /**
     * The [MetadataLoader] of the media.
     */
    var metadataProvider: MetadataLoader?

    fun isLive(): Boolean {
        // Any nonzero time shift makes this false even for live media, and a null media also gives
        // false.
        return media?.isLive == true && timeShift == 0L
    }

    fun isLiveStream(): Boolean = media?.isLive == true

    val liveStatus: LiveStatus?

    var liveLatencyMode: LiveLatencyMode

    val liveOffset: Long

    val liveEdge: Long get() = bufferedPosition

    val timeShift: Long

    var liveProvider: LiveProvider?

    //region <<< Life Cycle >>>

    fun load(source: MediaSource3) {
        load(source, null)
    }

    fun load(source: MediaSource3, loader: MediaLoader?)

    fun loadFromLoader(mediaLoader: MediaSource) {
        // The source is UNDEFINED here because the real media comes from the wrapped loader,
        // resolved through ResolvingMediaLoader.
        load(MediaSource3.UNDEFINED, ResolvingMediaLoader(mediaLoader))
    }

    fun load(media: Media) {
        // Wraps the already loaded Media in a MediaSource2 and loads it with no MediaLoader.
        load(MediaSource2(media))
    }

    fun sendMessage(name: String, data: Any? = null, sticky: Boolean = false)

    fun sendPrivateEvent(name: String, data: Any? = null) {}

    /**
     * reload a media.
     * @return true if the media is reloadable. otherwise, false
     */
    fun reload(position: Long = UNSET_POSITION): Boolean

    fun release()

    fun stop()

    fun reset()
    //endregion

    /**
     * The surface on which media will be rendered, or null to clear it.
     */
    var surface: Surface?

    var volume: Float

    /**
     * Seeks to a position.
     * @param position The seek position in milliseconds.
     */
    fun seekTo(position: Long): Boolean

    var playbackOptions: PcmOutputListener?

    /**
     * The repeat mode to be used for playback.
     */
    var repeatMode: Int

    /**
     * The audio focus handler of the playback.
     */
    var textRenderer: PlayerCapabilities?

    /**
     * The text tracks of the media and the selected one.
     */
    val renderers: List<MediaText>

    var textTrack: TextTrack?

    //region [ Track ]

    fun isTrackDisabled(trackType: Int): Boolean = false

    /**
     * Default is a no-op, matching isTrackDisabled returning false, so implementations need to
     * override both together.
     */
    fun setTrackDisabled(trackType: Int, disabled: Boolean) {
    }

    val trackList: List<MultiTrack>

    /**
     * The selected multi-track; setting it selects one.
     */
    var multiTrack: MultiTrack?

    val trackIndex: Int? get() = null

    val videoTracks: List<TrackGroup<VideoQuality2>>

    var videoTrack: VideoQuality2?

    @Deprecated("use videoQualities")
    val qualityOptions: List<VideoQuality>

    @Deprecated("use videoQuality")
    var videoQuality: VideoQuality?

    val audioTracks: List<TrackGroup<AudioTrack2>>

    var audioTrack: AudioTrack2?

    val audioSessionId: Int? get() = null

    var audioEffectParams: Set<AudioEffectParams>?

    var audioProcessors: Array<AudioEffect.Factory>?
    //endregion

    fun createSession(source: MediaSource3): PrismPlaybackBuilder {
        // The builder is returned without apply(), so nothing takes effect until the caller
        // applies it.
        return PrismPlaybackBuilder(source, this)
    }

    fun configureSource(source: MediaSource3, override: PrismPlaybackBuilder.() -> Unit) {
        // The override block runs before apply(), so every setting it makes is in place when the
        // builder is applied.
        val builder = PrismPlaybackBuilder(source, this)
        override(builder)
        builder.apply()
    }

    fun addAnalyticsListener(analyticsListener: AnalyticsListener): Boolean

    fun removeAnalyticsListener(analyticsListener: AnalyticsListener): Boolean

    val castSession: CastProvider.CastDevice2?

    fun addDataInterceptor(interceptor: DataInterceptor)

    fun removeDataInterceptor(interceptor: DataInterceptor)

    // Customizable Error Handling(Interceptor)
    fun addErrorInterceptor(interceptor: ErrorInterceptor)

    fun removeErrorInterceptor(interceptor: ErrorInterceptor)

    val metadata: List<MetaFrame>

    var adRenderSetting: AdStateObservable?

    var adLoader: VideoAdController?

    var adContainer: AdDisplayContainer?

    var streamAdContainer: StreamDisplayContainer?

    val adInfo: AdInfo?

    fun restore(snapshot: Snapshot?): Boolean

    /**
     * A null snapshot is what this overload passes to canApply.
     */
    fun restore() = restore(null)

    fun canSeekTo(position: Long): Boolean = true

    fun seekToTimeShift(timeShift: Long): Boolean = reload(timeShift)

    fun seekToLiveEdge() = seekToTimeShift(-1)

    fun notifyError(cause: Throwable)

    val isReady: Boolean

    val playWhenReady: Boolean

    /**
     * Starts playback; false if there is nothing to play yet.
     */
    fun play(): Boolean

    fun pause()

    /**
     * Saves what [restore] needs to resume the playback later, and stops it.
     */
    fun suspend(): Snapshot?

    var speed: Float

    val isPlaybackSpeedAdjustable: Boolean

    val isPlayingAd: Boolean

    val isPlayingContent: Boolean

    val contentPosition: Long

    val contentDuration: Long

    val livePosition: Long

    val videoWidth: Int?

    val videoHeight: Int?


    companion object {
        const val TAG = "PrismPlayer"
        const val UNSET_POSITION = -1L
        const val PRODUCT_ID = "neon_and"

        val VERSION_NAME: String by lazy {
            runCatching { "4.2307.3" }.getOrDefault("undefined")
        }

        internal var fallbackInstance: ConfigHolder? = null

        // The static field holds a ConfigHolder that reaches the application, hence the lint
        // suppression.
        @SuppressLint("StaticFieldLeak")
        internal var installedInstance: ConfigHolder? = null

        fun install(configuration: PlayerConfig) {
            // A second install is ignored unless the current instance is in test mode, so the
            // first real configuration wins.
            if (installedInstance == null || installedInstance?.isTestMode == true) {
                // A ConfigHolder is kept as passed; any other PlayerConfig is wrapped, and the
                // config block runs only when the instance is replaced.
                installedInstance = if (configuration is ConfigHolder) configuration else ConfigHolder(configuration)
                installedInstance?.runConfigBlock()
            }
        }

        // The installed instance takes priority over the fallback; with neither set this throws
        // rather than returning null.
        fun requireInstance(): ConfigHolder =
            installedInstance
                ?: fallbackInstance
                ?: throw IllegalArgumentException("PrismPlayer must be installed!!")

        /** The tag the player's logs go under: the host app's package name. */
        fun playerTag(): String = requireInstance().packageName
    }

    interface PrismPlayerFactory {
        fun create(context: Context, data: Any? = null): PrismPlayer
    }
}

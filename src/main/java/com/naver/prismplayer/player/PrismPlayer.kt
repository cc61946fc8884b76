package com.naver.prismplayer.player

import android.annotation.SuppressLint
import android.content.Context
import android.view.Surface
import com.naver.prismplayer.ConfigHolder
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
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
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdInfo2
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
     * @param listener listener
     */
    fun setPlayerListener(listener: PlayerSwitcher?)

    fun getPlayerListener(): PlayerSwitcher?

    fun setProgressListener(listener: PrismPlayerListener?)

    fun getProgressListener(): PrismPlayerListener?

    fun setPlayerConfig(params: PlaybackParams?)

    /**
     * @see setPlayerConfig
     * */
    val playerConfig: PlaybackParams?

    val attributes: Map<String, Any>

    /**
     * @return true if the listener is successfully registered. Otherwise, false.
     */
    fun addEventListener(eventListener: EventListener): Boolean

    fun removeEventListener(listener: EventListener): Boolean

    fun getAnalyticsSession(): PlayerProperties

    fun getFeatures(): Set<Feature>?

    fun getState(): State

    /**
     * Derived purely from getState(), so it changes exactly when the state moves into or out of
     * PAUSED, PLAYING or BUFFERING.
     */
    fun isActive(): Boolean {
        return getState().isActive()
    }

    fun isPlaying(): Boolean

    fun isFinished(): Boolean

    fun isBuffering(): Boolean

    fun getMedia(): Media?

    fun getDuration(): Long

    /**
     * Throws IllegalArgumentException when neither an installed nor a fallback ConfigHolder is
     * set, so install must run first.
     */
    fun getContext(): Context = requireInstance().getApplication()

    fun getError(): PrismPlayerException?

    val source: MediaSource3?

    fun getCurrentPosition(): Long

    fun getBufferedPosition(): Long

    fun getBufferedDuration(): Long

    fun getMetadataLoader(): MetadataLoader?

    fun isLive(): Boolean {
        // Any nonzero time shift makes this false even for live media, and a null media also gives
        // false.
        return getMedia()?.isLive == true && getTimeShift() == 0L
    }

    fun isLiveStream(): Boolean

    val liveStatus: LiveStatus?

    var liveLatencyMode: LiveLatencyMode

    fun getLiveOffset(): Long

    fun getLiveEdge(): Long

    fun getLiveLatency(): Long

    fun getTimeShift(): Long

    /**
     * set a [MetadataLoader]
     * @param metadataLoader MetadataLoader
     */
    fun setMetadataLoader(metadataLoader: MetadataLoader?)

    fun setLiveProvider(liveProvider: LiveProvider?)

    fun getLiveProvider(): LiveProvider?

    //region <<< Life Cycle >>>

    fun loadSource(source: MediaSource3) {
        loadSource(source, null)
    }

    fun loadSource(source: MediaSource3, mediaLoader: MediaLoader?)

    fun loadFromLoader(mediaLoader: MediaSource3) {
        // The source is UNDEFINED here because the real media comes from the wrapped loader,
        // resolved through ResolvingMediaLoader.
        loadSource(MediaSource3.UNDEFINED, ResolvingMediaLoader(mediaLoader))
    }

    fun load(media: Media) {
        // Wraps the already loaded Media in a MediaSource2 and loads it with no MediaLoader.
        loadSource(MediaSource2(media))
    }

    fun sendAction(name: String, data: Any? = null, needSynchronized: Boolean = false)

    fun sendPrivateEvent(name: String, data: Any? = null)

    /**
     * reload a media.
     * @return true if the media is reloadable. otherwise, false
     */
    fun reload(): Boolean

    fun release()

    fun stop()

    fun reset()
    //endregion

    /**
     * Sets the surface on which media will be rendered.
     *
     * @param surface The {@link Surface} to render to, or null to clear it.
     */
    fun setSurface(surface: Surface?)

    fun setVolume(volume: Float)

    fun getVolume(): Float

    fun getSurface(): Surface?

    /**
     * Seeks to a position.
     * @param pos The seek position in milliseconds.
     */
    fun seekTo(pos: Long)

    fun getPlaybackOptions(): PcmOutputListener?

    fun setPlaybackOptions(options: PcmOutputListener?)

    fun getRepeatMode(): Int

    fun setTextRenderer(capabilities: PlayerCapabilities?)

    fun getTextRenderer(): PlayerCapabilities?

    fun getRenderersCapabilities(): List<PlayerCapabilities>

    /**
     * Set the repeat mode to be used for playback.
     *
     * @param repeatMode A repeat mode.
     */
    fun setRepeatMode(repeatMode: Int)

    //region [ Track ]

    fun isTrackSupported(trackIndex: Int): Boolean = false

    /**
     * Default is a no-op, matching isTrackSupported returning false, so implementations need to
     * override both together.
     */
    fun setTrackEnabled(trackIndex: Int, enabled: Boolean) {
    }

    /**
     * Selects a track.
     */
    fun selectTrack(multiTrack: MultiTrack?)

    fun getTrackList(): List<MultiTrack>

    fun getSelectedTrack(): MultiTrack?

    fun getTrackIndex(): Int?

    fun getVideoTrackGroups(): List<TrackGroup<VideoQuality2>>

    fun getVideoTrack(): VideoQuality2?

    fun getVideoOutputs(): PlayerSnapshot?

    fun setVideoTrack(track: VideoQuality2?)

    @Deprecated("use videoTrackGroup")
    val videoQualities: List<VideoQuality>

    @Deprecated("use videoTrack")
    var videoQuality: VideoQuality?

    fun getAudioQualities(): List<TrackGroup<AudioTrack2>>

    fun getAudioQuality(): AudioTrack2?

    fun setAudioQuality(quality: AudioTrack2?)

    fun getAudioSessionId(): Int?

    fun setAudioEffects(effects: Set<AudioEffectParams>?)

    fun getAudioEffects(): Set<AudioEffectParams>?

    fun setAudioProcessors(factories: Array<AudioEffect.Factory>?)

    fun getAudioProcessors(): Array<AudioEffect.Factory>?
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

    fun removeAnalyticsListener(listener: AnalyticsListener): Boolean

    fun getCastProvider(): CastManager.CastProvider?

    fun addDataInterceptor(dataInterceptor: DataInterceptor)

    fun removeDataInterceptor(dataInterceptor: DataInterceptor)

    // Customizable Error Handling(Interceptor)
    fun addErrorInterceptor(errorInterceptor: ErrorInterceptor)

    fun removeErrorInterceptor(errorInterceptor: ErrorInterceptor)

    fun getMetadataEntries(): List<MetaFrame>

    fun setAdController(controller: AdStateObservable?)

    fun getAdController(): AdStateObservable?

    fun setRenderer(renderer: MediaRenderer?)

    fun getRenderer(): MediaRenderer?

    fun setAdPolicy(adPolicy: VideoAdController?)

    fun getAdPolicy(): VideoAdController?

    fun setAdListener(adListener: AdDisplayContainer?)

    fun getAdListener(): AdDisplayContainer?

    fun getAdBreak(): AdInfo2?

    fun canApply(snapshot: PlayerSnapshot?): Boolean

    /**
     * A null snapshot is what this overload passes to canApply.
     */
    fun canApply() = canApply(null)

    fun canSeek(position: Long): Boolean

    fun shift(timeShift: Long): Boolean

    fun seekToLiveEdge() = shift(-1)

    fun getVideoAdvertise(): StreamDisplayContainer?

    fun setVideoAdvertise(videoAdvertise: StreamDisplayContainer?)

    fun reportError(throwable: Throwable)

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
            if (installedInstance == null || installedInstance?.isTestMode() == true) {
                // A ConfigHolder is kept as passed; any other PlayerConfig is wrapped, and the
                // config block runs only when the instance is replaced.
                installedInstance = if (configuration is ConfigHolder) configuration else ConfigHolder(configuration)
                installedInstance?.runConfigBlock()
            }
        }

        // The installed instance takes priority over the fallback; with neither set this throws
        // rather than returning null.
        internal fun requireInstance(): ConfigHolder =
            installedInstance
                ?: fallbackInstance
                ?: throw IllegalArgumentException("PrismPlayer must be installed!!")
    }

    interface PrismPlayerFactory {
        fun create(context: Context, data: Any? = null): PrismPlayer
    }
}

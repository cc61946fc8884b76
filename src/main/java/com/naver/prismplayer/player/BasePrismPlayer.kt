/*
 * Holds every PrismPlayer property as a plain field and implements each operation as a small state
 * change, without decoding or rendering media. The lifecycle methods only move two values: load()
 * stores the source, start() and play() raise isStarted, and stop(), release() and reset() lower
 * it again. seekTo() writes currentPosition, which several read-only positions then echo.
 * Listener, interceptor, message and error calls are accepted and dropped, so subclasses override
 * what they actually need.
 */
package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.PrismPlayerListener
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.videoadvertise.AdInfo
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import com.naver.prismplayer.videoadvertise.AdStateObservable
import com.naver.prismplayer.videoadvertise.VideoAdController
import com.naver.prismplayer.metadata.MetadataLoader
import com.naver.prismplayer.metadata.MetaFrame
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoQuality2

/**
 * PrismPlayer 의 기본 상태 값을 보관하는 구현.
 *
 * @see PrismPlayer
 */
open class BasePrismPlayer : PrismPlayer {

    /**
     * Starts at IDLE, and no method in this class ever changes it.
     */
    override var state: PrismPlayer.State = PrismPlayer.State.IDLE

    override var error: PrismPlayerException? = null

    override var progressListener: PrismPlayerListener? = null

    override var playbackParams: PlaybackParams? = null

    override var audioEffectParams: Set<AudioEffectParams>? = null

    override var playbackOptions: PcmOutputListener? = null

    override var audioProcessors: Array<AudioEffect.Factory>? = null

    override var adLoader: VideoAdController? = null

    override var adContainer: AdDisplayContainer? = null

    override var streamAdContainer: StreamDisplayContainer? = null

    override var adRenderSetting: AdStateObservable? = null

    override var adInfo: AdInfo? = null

    /**
     * LinkedHashMap keeps attributes in insertion order when they are iterated.
     */
    override var attributes: MutableMap<String, Any> = LinkedHashMap()

    override var analytics: PlayerProperties = PlayerProperties.Data()

    override var liveProvider: LiveProvider? = null

    override var liveStatus: LiveStatus? = null

    override var metadata: List<MetaFrame> = emptyList()

    override var metadataProvider: MetadataLoader? = null

    override var isReady: Boolean = false

    /**
     * Defaults to true; play() sets it to true and pause() sets it to false, and nothing else here
     * changes it.
     */
    override var playWhenReady: Boolean = true

    override var liveOffset: Long = 0

    override var media: Media? = null

    override var source: MediaSource3? = null

    override var videoTracks: List<TrackGroup<VideoQuality2>> = ArrayList()

    override var videoTrack: VideoQuality2? = null

    override var qualityOptions: List<VideoQuality> = emptyList()

    override var videoQuality: VideoQuality? = null

    override var audioTrack: AudioTrack2? = null

    /**
     * Declared val, so the track list is empty for the life of the instance unless a subclass
     * overrides it.
     */
    override val audioTracks: List<TrackGroup<AudioTrack2>> = emptyList()

    override var trackList: List<MultiTrack> = emptyList()

    override var multiTrack: MultiTrack? = null

    override var renderers: List<MediaText> = emptyList()

    override var textTrack: TextTrack? = null

    override var castSession: CastProvider.CastDevice2? = null

    override var textRenderer: PlayerCapabilities? = null

    override var liveLatencyMode: LiveLatencyMode = LiveLatencyMode.REDUCED_LATENCY

    override var features: Set<Feature>? = null

    override var surface: Surface? = null

    /** start() 로 true, reset()/stop()/release() 로 false 가 된다. */
    var isStarted: Boolean = false

    /**
     * Only seekTo() writes this, and bufferedPosition, bufferedDuration and contentPosition all
     * read it back.
     */
    override var currentPosition: Long = 0

    override var duration: Long = 0

    override var timeShift: Long = 0

    override var trackIndex: Int? = null

    override var audioSessionId: Int? = null

    var isLooping: Boolean = true

    override var repeatMode: Int = 100

    override var volume: Float = 1.0f

    override var playerListener: PlayerSwitcher? = null

    /**
     * Same value as duration; duration stays 0 unless it is assigned from outside.
     */
    val totalDuration: Long
        get() = duration

    /**
     * Buffered values just echo the play position, so after seekTo(5000) this getter,
     * bufferedDuration and contentPosition all return 5000.
     */
    override val bufferedPosition: Long
        get() = currentPosition

    override val bufferedDuration: Long
        get() = currentPosition

    override val contentPosition: Long
        get() = currentPosition

    /**
     * Clears only the source and the started flag; playWhenReady, currentPosition and duration
     * keep their values.
     */
    fun resetState() {
        source = null
        isStarted = false
    }

    /**
     * Ignores the snapshot and always reports failure, which matches suspend() never producing
     * one.
     */
    override fun restore(s: Snapshot?): Boolean {
        return false
    }

    fun getAdBreak(): Snapshot? {
        return null
    }

    override fun sendMessage(name: String, data: Any?, sticky: Boolean) {
    }

    fun sendAction(name: String, userData: Any?) {
    }

    /**
     * The time argument is ignored and timeShift is left unchanged; the stored source is passed
     * back through load() with no loader, and the call fails only when nothing has been loaded.
     */
    override fun seekToTimeShift(time: Long): Boolean {
        val currentSource = source
        if (currentSource == null) {
            return false
        } else {
            load(currentSource, null)
        }

        return true
    }

    /**
     * Stores the value as given without clamping, so a negative position or one past duration is
     * kept and still returns true.
     */
    override fun seekTo(position: Long): Boolean {
        currentPosition = position
        return true
    }

    // 리스너와 인터셉터는 보관하지 않는다.
    override fun addAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        return true
    }

    override fun removeAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        return true
    }

    override fun addEventListener(listener: EventListener): Boolean {
        return true
    }

    override fun removeEventListener(listener: EventListener): Boolean {
        return true
    }

    override fun addDataInterceptor(interceptor: DataInterceptor) {
    }

    override fun removeDataInterceptor(interceptor: DataInterceptor) {
    }

    override fun addErrorInterceptor(interceptor: ErrorInterceptor) {
    }

    override fun removeErrorInterceptor(interceptor: ErrorInterceptor) {
    }

    /**
     * Same effect as stop(); both drop the source through resetState().
     */
    override fun release() {
        resetState()
    }

    override fun stop() {
        resetState()
    }

    /**
     * Unlike stop(), this keeps the source, so seekToTimeShift() can still reload it afterwards.
     */
    override fun reset() {
        isStarted = false
    }

    fun start(): Boolean {
        isStarted = true
        return true
    }

    /**
     * Replaces any earlier source; the loader is not stored or used.
     */
    override fun load(source: MediaSource3, loader: MediaLoader?) {
        this.source = source
    }

    override val liveEdge: Long = 0

    override fun reload(position: Long): Boolean = false

    /**
     * Sets playWhenReady before start(), so both flags are true once this returns true.
     */
    override fun play(): Boolean {
        playWhenReady = true
        return start()
    }

    /**
     * Leaves isStarted set, so isPlayingContent stays true after a pause.
     */
    override fun pause() {
        playWhenReady = false
    }

    override fun suspend(): Snapshot? = null

    override var speed: Float = 1f

    override val isPlaybackSpeedAdjustable: Boolean = false

    override val isPlayingAd: Boolean = false

    /**
     * Follows isStarted only, with no check of state, isReady or playWhenReady.
     */
    override val isPlayingContent: Boolean
        get() = isStarted

    override val contentDuration: Long
        get() = duration

    override val livePosition: Long = 0

    override val videoWidth: Int? = null

    override val videoHeight: Int? = null

    override fun notifyError(cause: Throwable) {

    }

}

package com.naver.prismplayer.player

import android.content.Context
import android.view.Surface
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.PrismPlaybackBuilder
import com.naver.prismplayer.PrismPlayerListener
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.metadata.MetaFrame
import com.naver.prismplayer.metadata.MetadataLoader
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdInfo2
import com.naver.prismplayer.videoadvertise.AdStateObservable
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import com.naver.prismplayer.videoadvertise.VideoAdController

/**
 * Satisfies PrismPlayer purely by forwarding: every member calls the same member on delegate, with
 * no state, checks or conversions of its own. A new PrismPlayer member needs a forwarding override
 * here. Otherwise this class fails to compile, or, if the member has a default body, that default
 * runs instead of the delegate's.
 */
class DelegatingPrismPlayer(private val delegate: PrismPlayer) : PrismPlayer {

    /**
     * Without an argument the wrapper builds its own PrismPlayerImpl, which is then reachable only
     * through these forwarding members.
     */
    constructor() : this(PrismPlayerImpl())

    override fun addDataInterceptor(interceptor: DataInterceptor) {
        delegate.addDataInterceptor(interceptor)
    }

    /**
     * Getters read delegate on every access and never cache, so values always reflect the
     * delegate's current state.
     */
    override val analyticsSession: PlayerProperties
        get() = delegate.analyticsSession

    override fun load(media: Media) {
        delegate.load(media)
    }

    override fun isPrepared(): Boolean {
        return delegate.isPrepared()
    }

    override fun addAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        // The Boolean is the delegate's own result, so whether an add or remove took effect is
        // decided there.
        return delegate.addAnalyticsListener(analyticsListener)
    }

    override var videoAdvertise: StreamDisplayContainer?
        get() = delegate.videoAdvertise
        set(value) {
            // Setters write straight through and keep no copy, so reading back returns whatever
            // the delegate stored.
            delegate.videoAdvertise = value
        }

    override var repeatMode: Int
        get() = delegate.repeatMode
        set(value) {
            delegate.repeatMode = value
        }

    override fun canApply(snapshot: PlayerSnapshot?): Boolean {
        return delegate.canApply(snapshot)
    }

    override var playbackOptions: PcmOutputListener?
        get() = delegate.playbackOptions
        set(value) {
            delegate.playbackOptions = value
        }

    override val trackList: List<MultiTrack>
        get() = delegate.trackList

    override fun removeAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        return delegate.removeAnalyticsListener(analyticsListener)
    }

    override fun seekTo(position: Long) {
        delegate.seekTo(position)
    }

    override var selectedTrack: MultiTrack?
        get() = delegate.selectedTrack
        set(value) {
            delegate.selectedTrack = value
        }

    override val videoQualities: List<TrackGroup<VideoQuality2>>
        get() = delegate.videoQualities

    override fun isLiveStream(): Boolean {
        return delegate.isLiveStream()
    }

    override val qualityOptions: List<VideoQuality>
        get() = delegate.qualityOptions

    override var liveLatencyMode: LiveLatencyMode
        get() = delegate.liveLatencyMode
        set(value) {
            delegate.liveLatencyMode = value
        }

    override val isReady: Boolean
        get() = delegate.isReady

    /**
     * Source and loader are passed on unchanged, and a null loader reaches the delegate as null.
     */
    override fun loadSource(source: MediaSource3, loader: MediaLoader?) {
        delegate.loadSource(source, loader)
    }

    override var textRenderer: PlayerCapabilities?
        get() = delegate.textRenderer
        set(value) {
            delegate.textRenderer = value
        }

    override fun seekToTimeShift(timeShift: Long): Boolean {
        return delegate.seekToTimeShift(timeShift)
    }

    override val castPlayer: CastProvider.CastDevice2?
        get() = delegate.castPlayer

    override var metadata: MetadataLoader?
        get() = delegate.metadata
        set(value) {
            delegate.metadata = value
        }

    override var playerConfig: PlaybackParams?
        get() = delegate.playerConfig
        set(value) {
            delegate.playerConfig = value
        }

    override val attributes: Map<String, Any?>
        get() = delegate.attributes

    override val isActive: Boolean
        get() = delegate.isActive

    override fun removeDataInterceptor(interceptor: DataInterceptor) {
        delegate.removeDataInterceptor(interceptor)
    }

    override fun isFinished(): Boolean {
        return delegate.isFinished()
    }

    override var adController: AdStateObservable?
        get() = delegate.adController
        set(value) {
            delegate.adController = value
        }

    override val liveEdgeOffset: Long
        get() = delegate.liveEdgeOffset

    override var liveProvider: LiveProvider?
        get() = delegate.liveProvider
        set(value) {
            delegate.liveProvider = value
        }

    override var qualityOption: VideoQuality?
        get() = delegate.qualityOption
        set(value) {
            delegate.qualityOption = value
        }

    override val bufferedDuration: Long
        get() = delegate.bufferedDuration

    override val audioQualities: List<TrackGroup<AudioTrack2>>
        get() = delegate.audioQualities

    override val liveEdge: Long
        get() = delegate.liveEdge
    override var renderer: MediaText?
        get() = delegate.renderer
        set(value) {
            delegate.renderer = value
        }

    /**
     * The configure callback is handed over as is, so when it runs and on which thread is up to
     * the delegate.
     */
    override fun configureSource(source: MediaSource3, configure: (PrismPlaybackBuilder) -> Unit) {
        delegate.configureSource(source, configure)
    }

    override var audioEffects: Set<com.naver.prismplayer.player.audio.AudioTrack2>?
        get() = delegate.audioEffects
        set(value) {
            delegate.audioEffects = value
        }

    /**
     * needSynchronized is forwarded with the rest, so any synchronization happens in the delegate,
     * not here.
     */
    override fun sendAction(name: String, data: Any?, needSynchronized: Boolean) {
        delegate.sendAction(name, data, needSynchronized)
    }

    override fun setTrackEnabled(index: Int, enabled: Boolean) {
        delegate.setTrackEnabled(index, enabled)
    }

    override var surface: Surface?
        get() = delegate.surface
        set(value) {
            delegate.surface = value
        }

    /**
     * Releases the delegate. This wrapper keeps the reference afterwards, so later calls still go
     * to the released player.
     */
    override fun release() {
        delegate.release()
    }

    override var adListener: AdDisplayContainer?
        get() = delegate.adListener
        set(value) {
            delegate.adListener = value
        }

    override var audioProcessors: Array<AudioEffect.Factory>?
        get() = delegate.audioProcessors
        set(value) {
            delegate.audioProcessors = value
        }


    override fun isTrackSupported(index: Int): Boolean {
        return delegate.isTrackSupported(index)
    }

    override var volume: Float
        get() = delegate.volume
        set(value) {
            delegate.volume = value
        }

    override fun setAdPolicy(policy: VideoAdController?) {
        delegate.setAdPolicy(policy)
    }

    override val features: Set<Feature>?
        get() = delegate.features

    override val trackIndex: Int?
        get() = delegate.trackIndex

    override var playerListener: PlayerSwitcher?
        get() = delegate.playerListener
        set(value) {
            delegate.playerListener = value
        }

    override fun isPlaying(): Boolean {
        return delegate.isPlaying()
    }

    override fun setMediaLoader(mediaLoader: MediaSource3) {
        delegate.setMediaLoader(mediaLoader)
    }

    override val renderers: List<MediaText>
        get() = delegate.renderers

    override val context: Context
        get() = delegate.context

    override val duration: Long
        get() = delegate.duration

    /**
     * Read on each access, so two reads can differ if the delegate changes state between them.
     */
    override val state: PrismPlayer.State
        get() = delegate.state
    override val timeShift: Long
        get() = delegate.timeShift

    /**
     * Forwards only and leaves the delegate reference in place, so the same player object is
     * reused afterwards.
     */
    override fun reset() {
        delegate.reset()
    }

    override val currentPosition: Long
        get() = delegate.currentPosition

    override val source: MediaSource3?
        get() = delegate.source

    override fun setVideoQuality(quality: VideoQuality2?) {
        delegate.setVideoQuality(quality)
    }

    override val media: Media?
        get() = delegate.media

    override fun setSource(source: MediaSource3) {
        delegate.setSource(source)
    }

    override fun isBuffering(): Boolean {
        return delegate.isBuffering()
    }

    override val secondaryIndex: Int?
        get() = delegate.secondaryIndex

    /**
     * The cause is forwarded as given, without wrapping.
     */
    override fun reportError(cause: Throwable) {
        delegate.reportError(cause)
    }

    override val surfaceOutput: PlayerSnapshot?
        get() = delegate.surfaceOutput

    override val adBreak: AdInfo2?
        get() = delegate.adBreak

    override fun addEventListener(listener: EventListener): Boolean {
        return delegate.addEventListener(listener)
    }


    override val metadataEntries: List<MetaFrame>
        get() = delegate.metadataEntries

    override fun canSeekTo(position: Long): Boolean {
        return delegate.canSeekTo(position)
    }

    override fun isPaused(): Boolean {
        return delegate.isPaused()
    }

    override val bufferedPosition: Long
        get() = delegate.bufferedPosition

    override val videoQuality: VideoQuality2?
        get() = delegate.videoQuality

    override val liveOffset: Long
        get() = delegate.liveOffset

    override val adPolicy: VideoAdController?
        get() = delegate.adPolicy

    /**
     * Returns the delegate's result unchanged, so whether a reload started is decided there.
     */
    override fun reload(): Boolean {
        return delegate.reload()
    }

    override fun stop() {
        delegate.stop()
    }

    override var audioQuality: AudioTrack2?
        get() = delegate.audioQuality
        set(value) {
            delegate.audioQuality = value
        }

    override val liveStatus: LiveStatus?
        get() = delegate.liveStatus

    override var progressListener: PrismPlayerListener?
        get() = delegate.progressListener
        set(value) {
            delegate.progressListener = value
        }

    /**
     * The wrapper raises no event itself. Name and data reach the delegate unchanged.
     */
    override fun sendPrivateEvent(name: String, data: Any?) {
        delegate.sendPrivateEvent(name, data)
    }

    override fun addErrorInterceptor(interceptor: ErrorInterceptor) {
        delegate.addErrorInterceptor(interceptor)
    }

    override val error: PrismPlayerException?
        get() = delegate.error

    override fun removeErrorInterceptor(interceptor: ErrorInterceptor) {
        delegate.removeErrorInterceptor(interceptor)
    }

    override fun removeEventListener(listener: EventListener): Boolean {
        return delegate.removeEventListener(listener)
    }

    override fun createSession(source: MediaSource3): PrismPlaybackBuilder {
        return delegate.createSession(source)
    }

}

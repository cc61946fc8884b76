package com.naver.prismplayer.player

import com.naver.prismplayer.player.audio.AudioEffectParams
import android.content.Context
import android.view.Surface
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaResolver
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

    override var playerListener: PlayerSwitcher?
        get() = delegate.playerListener
        set(value) {
            delegate.playerListener = value
        }

    override var progressListener: PrismPlayerListener?
        get() = delegate.progressListener
        set(value) {
            delegate.progressListener = value
        }

    override var playerConfig: PlaybackParams?
        get() = delegate.playerConfig
        set(value) {
            delegate.playerConfig = value
        }

    override val attributes: Map<String, Any>
        get() = delegate.attributes

    override fun addEventListener(eventListener: EventListener): Boolean {
        return delegate.addEventListener(eventListener)
    }

    override fun removeEventListener(listener: EventListener): Boolean {
        return delegate.removeEventListener(listener)
    }

    override val analyticsSession: PlayerProperties
        get() = delegate.analyticsSession

    override val features: Set<Feature>?
        get() = delegate.features

    override val state: State
        get() = delegate.state

    override val isActive: Boolean
        get() = delegate.isActive

    override fun isPlaying(): Boolean {
        return delegate.isPlaying()
    }

    override fun isFinished(): Boolean {
        return delegate.isFinished()
    }

    override fun isBuffering(): Boolean {
        return delegate.isBuffering()
    }

    override val media: Media?
        get() = delegate.media

    override val duration: Long
        get() = delegate.duration

    override val context: Context
        get() = delegate.context

    override val error: PrismPlayerException?
        get() = delegate.error

    override val source: MediaSource3?
        get() = delegate.source

    override val currentPosition: Long
        get() = delegate.currentPosition

    override val bufferedPosition: Long
        get() = delegate.bufferedPosition

    override val bufferedDuration: Long
        get() = delegate.bufferedDuration

    override var metadata: MetadataLoader?
        get() = delegate.metadata
        set(value) {
            delegate.metadata = value
        }

    override fun isLive(): Boolean {
        return delegate.isLive()
    }

    override fun isLiveStream(): Boolean {
        return delegate.isLiveStream()
    }

    override val liveStatus: LiveStatus?
        get() = delegate.liveStatus

    override var liveLatencyMode: LiveLatencyMode
        get() = delegate.liveLatencyMode
        set(value) {
            delegate.liveLatencyMode = value
        }

    override val liveOffset: Long
        get() = delegate.liveOffset

    override val liveEdge: Long
        get() = delegate.liveEdge

    override val timeShift: Long
        get() = delegate.timeShift

    override var liveProvider: LiveProvider?
        get() = delegate.liveProvider
        set(value) {
            delegate.liveProvider = value
        }

    override fun loadSource(source: MediaSource3) {
        delegate.loadSource(source)
    }

    override fun loadSource(source: MediaSource3, mediaLoader: MediaLoader?) {
        delegate.loadSource(source, mediaLoader)
    }

    override fun loadFromLoader(mediaLoader: MediaResolver) {
        delegate.loadFromLoader(mediaLoader)
    }

    override fun load(media: Media) {
        delegate.load(media)
    }

    override fun sendAction(name: String, data: Any?, needSynchronized: Boolean) {
        delegate.sendAction(name, data, needSynchronized)
    }

    override fun sendPrivateEvent(name: String, data: Any?) {
        delegate.sendPrivateEvent(name, data)
    }

    override fun reload(position: Long): Boolean {
        return delegate.reload(position)
    }

    override fun release() {
        delegate.release()
    }

    override fun stop() {
        delegate.stop()
    }

    override fun reset() {
        delegate.reset()
    }

    override var surface: Surface?
        get() = delegate.surface
        set(value) {
            delegate.surface = value
        }

    override var volume: Float
        get() = delegate.volume
        set(value) {
            delegate.volume = value
        }

    override fun seekTo(position: Long): Boolean {
        return delegate.seekTo(position)
    }

    override var playbackOptions: PcmOutputListener?
        get() = delegate.playbackOptions
        set(value) {
            delegate.playbackOptions = value
        }

    override var repeatMode: Int
        get() = delegate.repeatMode
        set(value) {
            delegate.repeatMode = value
        }

    override var textRenderer: PlayerCapabilities?
        get() = delegate.textRenderer
        set(value) {
            delegate.textRenderer = value
        }

    override val renderers: List<MediaText>
        get() = delegate.renderers

    override var renderer: MediaText?
        get() = delegate.renderer
        set(value) {
            delegate.renderer = value
        }

    override fun isTrackSupported(trackIndex: Int): Boolean {
        return delegate.isTrackSupported(trackIndex)
    }

    override fun setTrackEnabled(trackIndex: Int, enabled: Boolean) {
        delegate.setTrackEnabled(trackIndex, enabled)
    }

    override val trackList: List<MultiTrack>
        get() = delegate.trackList

    override var selectedTrack: MultiTrack?
        get() = delegate.selectedTrack
        set(value) {
            delegate.selectedTrack = value
        }

    override val trackIndex: Int?
        get() = delegate.trackIndex

    override val videoQualities: List<TrackGroup<VideoQuality2>>
        get() = delegate.videoQualities

    override var videoQuality: VideoQuality2?
        get() = delegate.videoQuality
        set(value) {
            delegate.videoQuality = value
        }

    @Deprecated("use videoQualities")
    override val qualityOptions: List<VideoQuality>
        get() = delegate.qualityOptions

    @Deprecated("use videoQuality")
    override var selectedQualityOption: VideoQuality?
        get() = delegate.selectedQualityOption
        set(value) {
            delegate.selectedQualityOption = value
        }

    override val audioQualities: List<TrackGroup<AudioTrack2>>
        get() = delegate.audioQualities

    override var audioQuality: AudioTrack2?
        get() = delegate.audioQuality
        set(value) {
            delegate.audioQuality = value
        }

    override val audioSessionId: Int?
        get() = delegate.audioSessionId

    override var audioEffects: Set<AudioEffectParams>?
        get() = delegate.audioEffects
        set(value) {
            delegate.audioEffects = value
        }

    override var audioProcessors: Array<AudioEffect.Factory>?
        get() = delegate.audioProcessors
        set(value) {
            delegate.audioProcessors = value
        }

    override fun createSession(source: MediaSource3): PrismPlaybackBuilder {
        return delegate.createSession(source)
    }

    override fun configureSource(source: MediaSource3, override: PrismPlaybackBuilder.() -> Unit) {
        delegate.configureSource(source, override)
    }

    override fun addAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        return delegate.addAnalyticsListener(analyticsListener)
    }

    override fun removeAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        return delegate.removeAnalyticsListener(analyticsListener)
    }

    override val castSession: CastProvider.CastDevice2?
        get() = delegate.castSession

    override fun addDataInterceptor(interceptor: DataInterceptor) {
        delegate.addDataInterceptor(interceptor)
    }

    override fun removeDataInterceptor(interceptor: DataInterceptor) {
        delegate.removeDataInterceptor(interceptor)
    }

    override fun addErrorInterceptor(interceptor: ErrorInterceptor) {
        delegate.addErrorInterceptor(interceptor)
    }

    override fun removeErrorInterceptor(interceptor: ErrorInterceptor) {
        delegate.removeErrorInterceptor(interceptor)
    }

    override val metadataList: List<MetaFrame>
        get() = delegate.metadataList

    override var adController: AdStateObservable?
        get() = delegate.adController
        set(value) {
            delegate.adController = value
        }

    override var adPolicy: VideoAdController?
        get() = delegate.adPolicy
        set(value) {
            delegate.adPolicy = value
        }

    override var adListener: AdDisplayContainer?
        get() = delegate.adListener
        set(value) {
            delegate.adListener = value
        }

    override var videoAdvertise: StreamDisplayContainer?
        get() = delegate.videoAdvertise
        set(value) {
            delegate.videoAdvertise = value
        }

    override val adInfo: AdInfo2?
        get() = delegate.adInfo

    override fun canApply(snapshot: PlayerSnapshot?): Boolean {
        return delegate.canApply(snapshot)
    }

    override fun canApply(): Boolean {
        return delegate.canApply()
    }

    override fun canSeekTo(position: Long): Boolean {
        return delegate.canSeekTo(position)
    }

    override fun seekToTimeShift(timeShift: Long): Boolean {
        return delegate.seekToTimeShift(timeShift)
    }

    override fun seekToLiveEdge(): Boolean {
        return delegate.seekToLiveEdge()
    }

    override fun reportError(cause: Throwable) {
        delegate.reportError(cause)
    }

    override val isPrepared: Boolean
        get() = delegate.isPrepared

    override var playWhenReady: Boolean
        get() = delegate.playWhenReady
        set(value) {
            delegate.playWhenReady = value
        }
}

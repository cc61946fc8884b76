/*
 * Wraps another PrismPlayer and forwards every property read, property write and method call to it
 * unchanged. The wrapper holds no state or logic of its own beyond the reference to its target.
 * Listeners, interceptors, ad objects, the surface and all playback settings therefore live in the
 * delegate. A change made through the wrapper shows up when the delegate is read directly, and the
 * reverse also holds. Each result and return value comes straight from the delegate, so timing,
 * threading and error behaviour are whatever the delegate does.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.audio.AudioEffectParams
import android.content.Context
import android.view.Surface
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaSource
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
import com.naver.prismplayer.videoadvertise.AdInfo
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.videoadvertise.AdStateObservable
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import com.naver.prismplayer.videoadvertise.VideoAdController

/**
 * The delegate is fixed at construction and never replaced, so this wrapper is bound to one player
 * for its whole life.
 */
class DelegatingPrismPlayer(private val delegate: PrismPlayer) : PrismPlayer {

    /**
     * A no-argument instance builds its own PrismPlayerImpl as the target, and nothing outside the
     * wrapper holds a reference to it.
     */
    constructor() : this(PrismPlayerImpl())

    /**
     * The declared type is PlayerSwitcher, taken as is from the interface. Assigning here
     * overwrites whatever listener the delegate held, and null is passed through as well.
     */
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

    override var playbackParams: PlaybackParams?
        get() = delegate.playbackParams
        set(value) {
            delegate.playbackParams = value
        }

    /**
     * Returns the delegate's own mutable map rather than a copy made here, so writes through it
     * change the delegate's attributes.
     */
    override val attributes: MutableMap<String, Any>
        get() = delegate.attributes

    /**
     * The wrapper keeps no listener list, so the Boolean is the delegate's answer. A listener
     * added here can be removed through either the wrapper or the delegate.
     */
    override fun addEventListener(eventListener: EventListener): Boolean {
        return delegate.addEventListener(eventListener)
    }

    override fun removeEventListener(listener: EventListener): Boolean {
        return delegate.removeEventListener(listener)
    }

    /**
     * Read again from the delegate on each access, and not cached here.
     */
    override val analytics: PlayerProperties
        get() = delegate.analytics

    override val features: Set<Feature>?
        get() = delegate.features

    override val state: PrismPlayer.State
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

    /**
     * Like the other position and duration getters, this is read live from the delegate at each
     * call. Two successive reads can therefore differ while playback runs.
     */
    override val currentPosition: Long
        get() = delegate.currentPosition

    override val bufferedPosition: Long
        get() = delegate.bufferedPosition

    override val bufferedDuration: Long
        get() = delegate.bufferedDuration

    override var metadataProvider: MetadataLoader?
        get() = delegate.metadataProvider
        set(value) {
            delegate.metadataProvider = value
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

    /**
     * Calls the delegate's one-argument overload rather than the two-argument one with a null
     * loader, so any default the delegate applies there still holds.
     */
    override fun load(source: MediaSource3) {
        delegate.load(source)
    }

    override fun load(source: MediaSource3, mediaLoader: MediaLoader?) {
        delegate.load(source, mediaLoader)
    }

    /**
     * The parameter is named mediaLoader but typed MediaSource, and it is forwarded without
     * conversion.
     */
    override fun loadFromLoader(mediaLoader: MediaSource) {
        delegate.loadFromLoader(mediaLoader)
    }

    override fun load(media: Media) {
        delegate.load(media)
    }

    /**
     * The sticky flag is passed through untouched, so whether the message is kept for later
     * receivers is up to the delegate.
     */
    override fun sendMessage(name: String, data: Any?, sticky: Boolean) {
        delegate.sendMessage(name, data, sticky)
    }

    override fun sendPrivateEvent(name: String, data: Any?) {
        delegate.sendPrivateEvent(name, data)
    }

    override fun reload(position: Long): Boolean {
        return delegate.reload(position)
    }

    /**
     * The reference to the delegate is kept after release. Later calls on the wrapper still reach
     * the released delegate, which decides how it reacts to them.
     */
    override fun release() {
        delegate.release()
    }

    override fun stop() {
        delegate.stop()
    }

    override fun reset() {
        delegate.reset()
    }

    /**
     * A null surface is forwarded like any other value, so detaching is done by assigning null
     * here.
     */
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

    /**
     * The Boolean reports whether the delegate accepted the seek, and no position check is made
     * here.
     */
    override fun seekTo(position: Long): Boolean {
        return delegate.seekTo(position)
    }

    /**
     * Typed PcmOutputListener despite the property name; the value is stored in the delegate
     * unchanged.
     */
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

    /**
     * Typed PlayerCapabilities, and the value is forwarded as is.
     */
    override var textRenderer: PlayerCapabilities?
        get() = delegate.textRenderer
        set(value) {
            delegate.textRenderer = value
        }

    override val renderers: List<MediaText>
        get() = delegate.renderers

    override var textTrack: TextTrack?
        get() = delegate.textTrack
        set(value) {
            delegate.textTrack = value
        }

    override fun isTrackDisabled(trackType: Int): Boolean {
        return delegate.isTrackDisabled(trackType)
    }

    /**
     * The track type and flag go straight through; isTrackDisabled returns whatever the delegate
     * recorded for that type.
     */
    override fun setTrackDisabled(trackType: Int, disabled: Boolean) {
        delegate.setTrackDisabled(trackType, disabled)
    }

    override val trackList: List<MultiTrack>
        get() = delegate.trackList

    override var multiTrack: MultiTrack?
        get() = delegate.multiTrack
        set(value) {
            delegate.multiTrack = value
        }

    override val trackIndex: Int?
        get() = delegate.trackIndex

    override val videoTracks: List<TrackGroup<VideoQuality2>>
        get() = delegate.videoTracks

    override var videoTrack: VideoQuality2?
        get() = delegate.videoTrack
        set(value) {
            delegate.videoTrack = value
        }

    /**
     * The deprecated getters and setters forward too, so old and new track APIs act on the same
     * delegate state.
     */
    @Deprecated("use videoTracks")
    override val qualityOptions: List<VideoQuality>
        get() = delegate.qualityOptions

    @Deprecated("use videoQuality")
    override var videoQuality: VideoQuality?
        get() = delegate.videoQuality
        set(value) {
            delegate.videoQuality = value
        }

    override val audioTracks: List<TrackGroup<AudioTrack2>>
        get() = delegate.audioTracks

    override var audioTrack: AudioTrack2?
        get() = delegate.audioTrack
        set(value) {
            delegate.audioTrack = value
        }

    override val audioSessionId: Int?
        get() = delegate.audioSessionId

    override var audioEffectParams: Set<AudioEffectParams>?
        get() = delegate.audioEffectParams
        set(value) {
            delegate.audioEffectParams = value
        }

    override var audioProcessors: Array<AudioEffect.Factory>?
        get() = delegate.audioProcessors
        set(value) {
            delegate.audioProcessors = value
        }

    /**
     * The returned builder is the delegate's object, so configuring it affects the delegate's
     * session and not this wrapper.
     */
    override fun createSession(source: MediaSource3): PrismPlaybackBuilder {
        return delegate.createSession(source)
    }

    /**
     * The lambda is handed over unevaluated. It runs only when, and as often as, the delegate
     * invokes it.
     */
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

    /**
     * Interceptors are registered only on the delegate, so every removal must pass the same
     * instance used when adding.
     */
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

    override val metadata: List<MetaFrame>
        get() = delegate.metadata

    /**
     * The ad-related properties below all store their values in the delegate, so replacing one
     * through the wrapper replaces it for the delegate too.
     */
    override var adRenderSetting: AdStateObservable?
        get() = delegate.adRenderSetting
        set(value) {
            delegate.adRenderSetting = value
        }

    override var adLoader: VideoAdController?
        get() = delegate.adLoader
        set(value) {
            delegate.adLoader = value
        }

    override var adContainer: AdDisplayContainer?
        get() = delegate.adContainer
        set(value) {
            delegate.adContainer = value
        }

    override var streamAdContainer: StreamDisplayContainer?
        get() = delegate.streamAdContainer
        set(value) {
            delegate.streamAdContainer = value
        }

    override val adInfo: AdInfo?
        get() = delegate.adInfo

    /**
     * The two restore overloads are forwarded separately, one with an explicit, possibly null
     * snapshot and one with none, so each keeps the delegate's own meaning.
     */
    override fun restore(snapshot: Snapshot?): Boolean {
        return delegate.restore(snapshot)
    }

    override fun restore(): Boolean {
        return delegate.restore()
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

    /**
     * Passes the throwable on as is, so the delegate decides how it becomes the player's error
     * state.
     */
    override fun notifyError(cause: Throwable) {
        delegate.notifyError(cause)
    }

    override val isReady: Boolean
        get() = delegate.isReady

    override val playWhenReady: Boolean
        get() = delegate.playWhenReady

    /**
     * Expression body with the same pure forwarding as the block-bodied members; the Boolean comes
     * from the delegate.
     */
    override fun play(): Boolean = delegate.play()

    override fun pause() {
        delegate.pause()
    }

    /**
     * The nullable Snapshot comes from the delegate, and its type matches what restore(snapshot)
     * accepts.
     */
    override fun suspend(): Snapshot? = delegate.suspend()

    override var speed: Float
        get() = delegate.speed
        set(value) {
            delegate.speed = value
        }

    override val isPlaybackSpeedAdjustable: Boolean
        get() = delegate.isPlaybackSpeedAdjustable

    override val isPlayingAd: Boolean
        get() = delegate.isPlayingAd

    override val isPlayingContent: Boolean
        get() = delegate.isPlayingContent

    override val contentPosition: Long
        get() = delegate.contentPosition

    override val contentDuration: Long
        get() = delegate.contentDuration

    override val livePosition: Long
        get() = delegate.livePosition

    /**
     * Nullable, like videoHeight, and null is passed through without a fallback.
     */
    override val videoWidth: Int?
        get() = delegate.videoWidth

    override val videoHeight: Int?
        get() = delegate.videoHeight
}

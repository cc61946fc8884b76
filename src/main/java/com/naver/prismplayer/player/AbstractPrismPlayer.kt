/*
 * Holds the state shared by player implementations and the registries of their listeners. Track,
 * quality and text lists are read from `media` and `videoTracks` on every access, so they are
 * never cached. Each state change passes through the `state` setter, which calls `onStateChanged`
 * only on a real change. Event listeners sit in one dispatcher, while error and data interceptors
 * sit in copy-on-write lists that skip duplicates. Analytics listeners sit in a copy-on-write set.
 * Subclasses supply `volume` and may override `onStateChanged`.
 */
package com.naver.prismplayer.player

import android.content.Context
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.PrismPlayerListener
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.metadata.MetaFrame
import com.naver.prismplayer.metadata.MetadataLoader
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.utils.toTrackSummaries
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdStateObservable
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import com.naver.prismplayer.videoadvertise.VideoAdController
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/** Base [PrismPlayer] that keeps the shared player state, listeners and interceptors. */
abstract class AbstractPrismPlayer : PrismPlayer {
    /** 비디오 광고 */
    override var streamAdContainer: StreamDisplayContainer? = null
    override var adLoader: VideoAdController? = null
    /** 오디오 재생 효과 */
    override var playerListener: PlayerSwitcher? = null
    /** 컨텍스트 */
    override val context: Context = PrismPlayer.requireInstance().application
    override var playbackParams: PlaybackParams? = null
    override var textRenderer: PlayerCapabilities? = null
    override var metadataProvider: MetadataLoader? = null
    /** 라이브 :상태 */
    override var liveStatus: LiveStatus? = null
    override var adContainer: AdDisplayContainer? = null
    /** 라이브 : 프로바이더 */
    override var liveProvider: LiveProvider? = null
    override var playbackOptions: PcmOutputListener? = null
    override var progressListener: PrismPlayerListener? = null
    override var adRenderSetting: AdStateObservable? = null

    /**
     * Only the first video track is summarised, and the list is empty when there are no video
     * tracks.
     */
    override val qualityOptions: List<VideoQuality>
        get() = videoTracks.firstOrNull()?.toTrackSummaries() ?: emptyList()

    override var liveOffset: Long = -1L

    /**
     * Reading gives `(volume * 100).toInt()`, which truncates, so a volume of 0.337 reads as 33.
     * Writing 75 sets the volume to 0.75.
     */
    override var repeatMode: Int
        get() = (volume * 100).toInt()
        set(value) {
            volume = value / 100.0f
        }

    /** Player volume; [repeatMode] exposes it scaled by 100. */
    abstract override var volume: Float

    /**
     * Empty when `media` or its `multiTrackSet` is null.
     */
    override val trackList: List<MultiTrack>
        get() = media?.multiTrackSet?.multiTracks ?: emptyList()

    override val metadata: List<MetaFrame> = ArrayList()

    override val attributes: MutableMap<String, Any> = HashMap()

    override val renderers: List<MediaText>
        get() = media?.mediaTexts ?: emptyList()

    /**
     * Every event listener call, including adds, removes, `notifyListeners` and private events,
     * goes through this one dispatcher.
     */
    private val eventDispatcher = EventListener.Dispatcher()

    /**
     * Copy-on-write lets callers iterate while interceptors are added or removed. Order of
     * registration is kept.
     */
    val interceptors = CopyOnWriteArrayList<ErrorInterceptor>()

    val dataInterceptors = CopyOnWriteArrayList<DataInterceptor>()

    /**
     * As a set, adding the same listener twice returns false and leaves a single entry.
     */
    val analyticsListeners = CopyOnWriteArraySet<AnalyticsListener>()

    /**
     * The setter ignores an assignment of the current state. It stores the new value before
     * calling `onStateChanged`, so a hook that reads `state` sees the new value. For example, IDLE
     * to IDLE calls nothing.
     */
    override var state = PrismPlayer.State.IDLE
        set(value) {
            val newState = value
            val previousState = field
            if (previousState != newState) {
                field = newState
                onStateChanged(newState, previousState)
            }
        }

    override var error: PrismPlayerException? = null

    /** True in the states of a prepared playback: PAUSED, PLAYING and BUFFERING. */
    val isPlaybackState: Boolean
        get() = state.isActive()

    /** A media is loaded (its duration and position are known): from LOADED to FINISHED. */
    override val isReady: Boolean
        get() = isPlaybackState || state == PrismPlayer.State.LOADED ||
            state == PrismPlayer.State.INITIAL_BUFFERING || state == PrismPlayer.State.FINISHED

    /** The position to start the next playback at; -1 when unset. */
    var initialPosition: Long = -1L

    /** Extras of the current playback, cleared on reset and release. */
    var playerExtras: Any? = null

    /** The text tracks of the media. */
    val textTracks: List<TextTrack>
        get() = renderers.map { TextTrack(it.id, it.displayName, it.language) }

    /** Called after [state] has changed from [previousState] to [state]. */
    open fun onStateChanged(state: PrismPlayer.State, previousState: PrismPlayer.State) {
    }

    /**
     * A duplicate interceptor is ignored, so one removal always unregisters it.
     */
    override fun addDataInterceptor(interceptor: DataInterceptor) {
        if (!dataInterceptors.contains(interceptor)) {
            dataInterceptors.add(interceptor)
        }
    }

    override fun addAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        return analyticsListeners.add(analyticsListener)
    }

    override fun removeAnalyticsListener(analyticsListener: AnalyticsListener): Boolean {
        return analyticsListeners.remove(analyticsListener)
    }

    override fun removeDataInterceptor(interceptor: DataInterceptor) {
        dataInterceptors.remove(interceptor)
    }

    /**
     * `block` runs with the dispatcher as receiver, so `notifyListeners { ... }` calls
     * `EventListener` methods on the dispatcher.
     */
    fun notifyListeners(block: EventListener.() -> Unit) {
        eventDispatcher.block()
    }

    override fun addEventListener(listener: EventListener): Boolean {
        return eventDispatcher.add(listener)
    }

    override fun sendPrivateEvent(name: String, data: Any?) {
        eventDispatcher.onPrivateEvent(name, data)
    }

    /**
     * A duplicate interceptor is ignored, so one removal fully unregisters it.
     */
    override fun addErrorInterceptor(interceptor: ErrorInterceptor) {
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor)
        }
    }

    override fun removeErrorInterceptor(interceptor: ErrorInterceptor) {
        interceptors.remove(interceptor)
    }

    override fun removeEventListener(listener: EventListener): Boolean {
        return eventDispatcher.remove(listener)
    }
}

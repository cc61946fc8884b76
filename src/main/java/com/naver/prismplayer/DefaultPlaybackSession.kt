/*
 * Configures a PrismPlayer when a Media starts. onStart asks the overridable onCreate* factory
 * methods for analytics listeners, playback params, an ad loader, a live provider, a text
 * renderer, error interceptors and audio processors, and assigns a player slot only while it is
 * still null. Each listener and interceptor attached through the plusAssign operators is also
 * recorded in one of four session lists, so onStop can detach exactly those and empty the lists.
 * onLoad returns the media loader that was read from the PrismPlayer instance when the session was
 * built.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.analytics.AdAnalyticsListener
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.ClippingAnalytics
import com.naver.prismplayer.analytics.CompositeAnalyticsListener
import com.naver.prismplayer.analytics.ConcatenatedAnalytics
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.player.BehindLiveWindowInterceptor
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.DefaultAudioFocusHandler
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlayerCapabilities
import com.naver.prismplayer.player.PlaylistStuckInterceptor
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerCache
import com.naver.prismplayer.player.RetryErrorInterceptor
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.videoadvertise.VideoAdController
import com.naver.prismplayer.videoadvertise.VideoAdLoaderWrapper

/**
 * 미디어 재생을 돕는 세션입니다.
 *
 * [DefaultPlaybackSession]은 [Media]로 시작할 때
 * 플레이어를 설정하기 위한 기본 구현을 제공합니다.
 */
open class DefaultPlaybackSession : PrismPlayerListener {
    /**
     * Read on first access rather than at construction, from the application of the PrismPlayer
     * instance.
     */
    val context: Context by lazy {
        PrismPlayer.requireInstance().application
    }

    /**
     * Captured once at construction, so a loader set on the PrismPlayer instance afterwards is not
     * returned by onLoad.
     */
    private val defaultLoader: MediaLoader? = PrismPlayer.requireInstance().mediaLoader
    /**
     * These four lists hold what this session attached via the plusAssign operators, and they are
     * the only things onStop detaches.
     */
    private val eventListeners = mutableListOf<EventListener>()
    private val analyticsListeners = mutableListOf<AnalyticsListener>()
    private val errorInterceptors = mutableListOf<ErrorInterceptor>()
    private val dataInterceptors = mutableListOf<DataInterceptor>()

    /**
     * When true, onStart attaches a PrismPlayerCache listener through plusAssign, so it is tracked
     * and detached in onStop like the others.
     */
    open val cacheControl: Boolean = true

    /**
     * 미디어를 시작하면서 플레이어를 구성합니다.
     *
     * 플레이어 초기화를 조작하려면 [onStart], [onStop]을 확장합니다.
     *
     * @param media 미디어
     *
     * @see onLoad
     */
    override fun onStart(player: PrismPlayer, media: Media) {
        val concatenatedMedia = media.concatenatedMedia
        // A null or empty concatenated list counts as plain media, which gets its listeners
        // directly; with a clip they are merged into one composite and wrapped by
        // ClippingAnalytics.
        if (concatenatedMedia.isNullOrEmpty()) {
            // Analytics 설정
            val listeners = onCreateAnalyticsListeners(media)
            val clip = media.clip
            if (clip != null) {
                player += ClippingAnalytics(CompositeAnalyticsListener(listeners), clip)
            } else {
                player += listeners
            }
        } else {
            // For concatenated media the callback builds a new composite for each media it is
            // passed, so an override of onCreateAnalyticsListeners is called once per part.
            @Suppress("LeakingThis")
            player += ConcatenatedAnalytics(context, media) { _, media ->
                // Analytics 설정
                CompositeAnalyticsListener(onCreateAnalyticsListeners(media))
            }
        }

        // Player 설정
        if (player.playbackParams == null) {
            // Params already on the player are kept, and a null result leaves the slot null; the
            // live provider, text renderer and audio processor slots follow the same rule.
            player.playbackParams = onCreatePlaybackParams(media)
        }

        // 광고 설정
        if (player.adLoader == null) {
            // adLoader is assigned even when null. The ad analytics listener is added only for a
            // real loader.
            onCreateAdLoaders(media).also { adLoader ->
                if (adLoader != null) {
                    player += AdAnalyticsListener(adLoader)
                }
                player.adLoader = adLoader
            }
        }

        // Live 설정
        if (player.liveProvider == null) {
            player.liveProvider = onCreateLiveProvider(media)
        }

        // 오디오 포커스 설정
        if (player.textRenderer == null) {
            player.textRenderer = onCreateAudioFocusHandler(media)
        }

        // Cache 설정
        if (cacheControl) {
            @Suppress("LeakingThis")
            player += PrismPlayerCache.CacheEventListener()
        }

        // Error 설정
        onCreateErrorInterceptors(media).forEach {
            player += it
        }

        // Audio Processor
        if (player.audioProcessors == null) {
            player.audioProcessors = onCreateAudioProcessors(media)
        }
    }

    /**
     * 미디어를 종료하면서 플레이어에 등록한 리스너와 인터셉터를 해제합니다.
     *
     * @see onLoad
     */
    override fun onStop(player: PrismPlayer) {
        // Slots assigned in onStart, such as playbackParams, adLoader or liveProvider, are not
        // reset here, so the next onStart keeps them.
        eventListeners.forEach {
            player.removeEventListener(it)
        }
        analyticsListeners.forEach {
            player.removeAnalyticsListener(it)
        }
        errorInterceptors.forEach {
            player.removeErrorInterceptor(it)
        }
        dataInterceptors.forEach {
            player.removeDataInterceptor(it)
        }
        // Emptying the lists after detaching lets the same session start again without removing
        // old entries a second time.
        eventListeners.clear()
        analyticsListeners.clear()
        errorInterceptors.clear()
        dataInterceptors.clear()
    }

    open fun onCreatePlaybackParams(media: Media): PlaybackParams? {
        return MediaPlayerFactory.createPlayer(context, media)
    }

    open fun onCreateAnalyticsListeners(media: Media): List<AnalyticsListener> {
        return emptyList()
    }

    open fun onCreateAdLoader(media: Media): VideoAdController? {
        return null
    }

    open fun onCreateLiveAdLoader(media: Media): VideoAdController? {
        return null
    }

    /**
     * Example: loader A with flag 256 and no live loader gives primary A and secondary A; A
     * without the flag gives secondary null; any live loader L becomes the secondary whatever A
     * is. When both are null, null is returned, so onStart adds no ad analytics listener.
     */
    open fun onCreateAdLoaders(media: Media): VideoAdController? {
        val adLoader = onCreateAdLoader(media)
        val liveAdLoader = onCreateLiveAdLoader(media)
        if (adLoader == null && liveAdLoader == null) {
            return null
        }

        val videoLiveAdController = when {
            liveAdLoader != null -> liveAdLoader
            adLoader?.hasFlag(256) == true -> adLoader
            else -> null
        }
        return VideoAdLoaderWrapper(
            primaryLoader = adLoader,
            secondaryLoader = videoLiveAdController
        )
    }

    open fun onCreateAudioFocusHandler(media: Media): PlayerCapabilities? {
        return DefaultAudioFocusHandler()
    }

    open fun onCreateLiveProvider(media: Media): LiveProvider? {
        return null
    }

    open fun onCreateErrorInterceptors(media: Media): List<ErrorInterceptor> {
        // Live media gets three interceptors, the retry one built with delayMs 1000 and
        // maxElapsedMs 15000; other media gets none.
        return if (media.isLive) {
            listOf(
                BehindLiveWindowInterceptor(),
                PlaylistStuckInterceptor(),
                RetryErrorInterceptor(delayMs = 1000, maxElapsedMs = 15000)
            )
        } else {
            emptyList()
        }
    }

    open fun onCreateAudioProcessors(media: Media): Array<AudioEffect.Factory>? {
        // When no factory is created this returns null, which leaves the player's audioProcessors
        // slot null.
        val factory = createGaudioAudioProcessorFactory()
        return if (factory != null) arrayOf(factory) else null
    }

    /**
     * 미디어를 로드할 [MediaLoader]를 반환합니다.
     *
     * 미디어를 로드하는 과정을 조작하려면 [MediaLoader]를 이용해보세요.
     *
     * @param source 미디어 소스
     *
     * @return [MediaLoader]
     */
    override fun onLoad(player: PrismPlayer, source: MediaSource3): MediaLoader? {
        return defaultLoader
    }

    /**
     * Records the listener before attaching it; adding the same listener twice records it twice,
     * and onStop then asks the player to remove it twice.
     */
    operator fun PrismPlayer.plusAssign(listener: EventListener) {
        this@DefaultPlaybackSession.eventListeners.add(listener)
        addEventListener(listener)
    }

    operator fun PrismPlayer.plusAssign(listener: AnalyticsListener) {
        this@DefaultPlaybackSession.analyticsListeners.add(listener)
        addAnalyticsListener(listener)
    }

    operator fun PrismPlayer.plusAssign(interceptor: ErrorInterceptor) {
        this@DefaultPlaybackSession.errorInterceptors.add(interceptor)
        addErrorInterceptor(interceptor)
    }

    operator fun PrismPlayer.plusAssign(interceptor: DataInterceptor) {
        this@DefaultPlaybackSession.dataInterceptors.add((interceptor))
        addDataInterceptor(interceptor)
    }

    /**
     * Each element goes through the single-listener operator, so every one is recorded.
     */
    operator fun PrismPlayer.plusAssign(listeners: List<AnalyticsListener>) {
        listeners.forEach {
            this += it
        }
    }

    /**
     * Checks only this session's record, not the listeners the player holds from other sources.
     */
    operator fun PrismPlayer.contains(listener: AnalyticsListener): Boolean {
        return listener in this@DefaultPlaybackSession.analyticsListeners
    }

    /**
     * Drops one recorded entry, then detaches the listener from the player.
     */
    operator fun PrismPlayer.minusAssign(listener: AnalyticsListener) {
        this@DefaultPlaybackSession.analyticsListeners.remove(listener)
        removeAnalyticsListener(listener)
    }
}

/*
 * Builds the per-media analytics listeners, live provider and playback params for a playback
 * session on top of DefaultPlaybackSession. Each create factory is open, so a subclass can return
 * null to drop one listener or return its own. onCreateAnalyticsListeners calls the factories in a
 * fixed order and keeps the non-null results. Load errors go to the parent handler first, then to
 * NeloAnalytics.
 */
package com.naver.prismplayer

import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.NeloAnalytics
import com.naver.prismplayer.analytics.audio.AudioAnalytics
import com.naver.prismplayer.analytics.pcpt.PlayCountAnalytics
import com.naver.prismplayer.analytics.pcpt.PlayTimeAnalytics
import com.naver.prismplayer.analytics.qoe.QoeAnalytics
import com.naver.prismplayer.analytics.trackings.TrackingAnalytics
import com.naver.prismplayer.live.LivePingSender
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.createDefaultLiveProvider
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.isJapanese

open class MediaPlaybackSession : DefaultPlaybackSession() {
    /**
     * Only on-demand media get audio analytics, keyed by the media's own serviceId rather than the
     * player instance's.
     */
    open fun createAudioAnalytics(media: Media): AnalyticsListener? {
        return if (!media.isLive) {
            AudioAnalytics(
                context = context,
                serviceId = media.mediaMeta.serviceId)
        } else null
    }

    open fun createPlayCountAnalytics(media: Media): AnalyticsListener? {
        // Play count is skipped for live media and when the media has no play count API.
        return if (!media.isLive && media.mediaApi.playCount != null) {
            // The service id comes from the PrismPlayer instance, not from the media metadata as
            // in audio analytics.
            PlayCountAnalytics(context, PrismPlayer.requireInstance().serviceId)
        } else null
    }

    open fun createPlayTimeAnalytics(media: Media): AnalyticsListener? {
        // Play time is skipped for live media, without a play time API, and for Japanese media.
        return if (!media.isLive && media.mediaApi.playTime != null && !media.isJapanese()) {
            PlayTimeAnalytics(context, PrismPlayer.requireInstance().serviceId)
        } else null
    }

    /**
     * Unlike play count and play time, QoE is created for live media too; only Japanese media get
     * null.
     */
    open fun createQoeAnalytics(media: Media): AnalyticsListener? {
        return if (media.isJapanese()) null else
            QoeAnalytics(
                    context,
                    sid = PrismPlayer.requireInstance().serviceId,
                    apiStage = media.mediaApi.stage)
    }

    open fun createTrackingAnalytics(media: Media): AnalyticsListener? {
        return TrackingAnalytics()
    }

    /**
     * Listener order is QoE, play count, play time, tracking, audio, then Nelo always, then the
     * live ping sender only when a watching API exists. For example, a live non-Japanese media
     * with a watching API yields QoE, tracking, Nelo and the ping sender.
     */
    override fun onCreateAnalyticsListeners(media: Media): List<AnalyticsListener> {
        val listeners = mutableListOf<AnalyticsListener>()
        createQoeAnalytics(media)?.let {
            listeners.add(it)
        }
        createPlayCountAnalytics(media)?.let {
            listeners.add(it)
        }
        createPlayTimeAnalytics(media)?.let {
            listeners.add(it)
        }
        createTrackingAnalytics(media)?.let {
            listeners.add(it)
        }
        createAudioAnalytics(media)?.let {
            listeners.add(it)
        }
        listeners.add(NeloAnalytics())
        if (media.mediaApi.watching != null) {
            listeners.add(LivePingSender())
        }
        return listeners
    }

    override fun onCreateLiveProvider(media: Media): LiveProvider? = createDefaultLiveProvider(media)

    /**
     * A new GpopPlayerFactory is built on each call to derive the params from the media.
     */
    override fun onCreatePlaybackParams(media: Media): PlaybackParams? = GpopPlayerFactory().create(media)

    override fun onLoadError(player: PrismPlayer, error: PrismPlayerException) {
        // The parent's handling runs before the error is reported to Nelo.
        super.onLoadError(player, error)
        NeloAnalytics.sendLoadError(error)
    }
}

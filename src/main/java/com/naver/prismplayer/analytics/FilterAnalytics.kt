/*
 * Wraps another AnalyticsListener so that it gets only the events the optional filter accepts,
 * each carrying a snippet rewritten by a chain of interceptor functions. onUpdateSnapshot is the
 * only callback that takes in a new snippet: it runs the snippet through the interceptors into
 * lastEventSnippet. Every callback, that one included, then forwards the stored snippet instead of
 * its own argument. The filter is checked against the stored snippet on each delivery, so one
 * stored snippet can let many later events through or block all of them. Until the first
 * onUpdateSnapshot, nothing is forwarded.
 */
package com.naver.prismplayer.analytics

import android.net.Uri
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 필터링 설정이 가능한 Filtered Analytics Listener
 */
open class FilterAnalytics @JvmOverloads constructor(
    private val baseAnalytics: AnalyticsListener,
    private val filter: ((EventSnippet) -> Boolean)? = null,
    interceptors: List<(EventSnippet) -> EventSnippet> = emptyList()
) : AnalyticsListener {

    /**
     * Copy-on-write, so interceptors can be added or removed while a pass is iterating; a running
     * pass keeps the list as it was when its iteration began. The constructor argument is copied,
     * so later changes to the caller's list have no effect here.
     */
    private val interceptors: MutableList<(EventSnippet) -> EventSnippet> = CopyOnWriteArrayList(interceptors)
    /**
     * Holds the interceptor output, not the raw snippet, and is rewritten by onUpdateSnapshot and
     * by each change to the interceptor list. Because it is publicly writable, a value assigned
     * from outside is forwarded as it is, without going through the interceptors.
     */
    var lastEventSnippet: EventSnippet? = null

    /**
     * New interceptors are appended after the existing ones, so they receive those interceptors'
     * output; adding the same function twice makes it run twice per pass.
     */
    fun addInterceptors(vararg interceptor: (EventSnippet) -> EventSnippet) {
        interceptors.addAll(interceptor)
        // With no stored snippet yet, only the list changes; otherwise the stored snippet is run
        // through the whole updated chain at once, so the next forwarded event already reflects
        // the change.
        updateLastEventSnippet(lastEventSnippet ?: return)
    }

    fun removeInterceptors(vararg interceptor: (EventSnippet) -> EventSnippet) {
        // toSet drops duplicate arguments, and removeAll removes every list entry equal to one of
        // them, so an interceptor that was added twice is removed completely by a single call.
        interceptors.removeAll(interceptor.toSet())
        updateLastEventSnippet(lastEventSnippet ?: return)
    }

    /** Runs [block] with the last intercepted snippet, if there is one and it passes the filter. */
    fun runIfAccepted(block: (EventSnippet) -> Unit) {
        // Any event arriving before the first onUpdateSnapshot is dropped, whatever its kind.
        val eventSnippet = lastEventSnippet ?: return
        // The filter sees the intercepted snippet, so it can test fields that the interceptors
        // set.
        if (!passesFilter(eventSnippet)) return
        block(eventSnippet)
    }

    /**
     * Like every callback below, this ignores the incoming eventSnippet; the base listener gets
     * the stored snippet together with this call's other arguments, unchanged.
     */
    override fun onClippingLoaded(eventSnippet: EventSnippet, loadTime: Long) =
        runIfAccepted { baseAnalytics.onClippingLoaded(it, loadTime) }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) =
        runIfAccepted { baseAnalytics.onAdEvent(it, adEvent) }

    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) =
        runIfAccepted { baseAnalytics.onAdError(it, adError) }

    /**
     * Gated on the stored snippet like the rest, and forwards the stored intercepted snippet.
     */
    override fun onAudioTrackChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onAudioTrackChanged(it) }

    override fun onDecoderInitialized(eventSnippet: EventSnippet, trackType: Int, decoderName: String, elapsedSinceSetSource: Long) =
        runIfAccepted { baseAnalytics.onDecoderInitialized(it, trackType, decoderName, elapsedSinceSetSource) }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) =
        runIfAccepted { baseAnalytics.onDecoderInputFormatChanged(it, track) }

    override fun onDroppedVideoFrames(eventSnippet: EventSnippet, droppedFrames: Int, elapsedMs: Long) =
        runIfAccepted { baseAnalytics.onDroppedVideoFrames(it, droppedFrames, elapsedMs) }

    override fun onPlayerError(eventSnippet: EventSnippet, error: PrismPlayerException?) =
        runIfAccepted { baseAnalytics.onPlayerError(it, error) }

    override fun onInit(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onInit(it) }

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) =
        runIfAccepted { baseAnalytics.onInit(it, player) }

    override fun onUserInteraction(eventSnippet: EventSnippet, action: String) =
        runIfAccepted { baseAnalytics.onUserInteraction(it, action) }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onPlayModeChanged(it) }

    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) =
        runIfAccepted { baseAnalytics.onManifestChanged(it, uri, manifest) }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, error: PrismPlayerException?) =
        runIfAccepted { baseAnalytics.onPlayerStateChanged(it, state, error) }

    override fun onDownstreamChanged(eventSnippet: EventSnippet, track: Track, bitrate: Long, bandwidth: Long) =
        runIfAccepted { baseAnalytics.onDownstreamChanged(it, track, bitrate, bandwidth) }

    override fun onBufferingCompleted(eventSnippet: EventSnippet, initial: Boolean) =
        runIfAccepted { baseAnalytics.onBufferingCompleted(it, initial) }

    override fun onBufferingStarted(eventSnippet: EventSnippet, initial: Boolean) =
        runIfAccepted { baseAnalytics.onBufferingStarted(it, initial) }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onRenderedFirstFrame(it) }

    override fun onBufferingError(eventSnippet: EventSnippet, initial: Boolean, error: PrismPlayerException?) =
        runIfAccepted { baseAnalytics.onBufferingError(it, initial, error) }

    override fun onLoadError(eventSnippet: EventSnippet, error: PrismPlayerException?) =
        runIfAccepted { baseAnalytics.onLoadError(it, error) }

    /**
     * Only the new snippet is replaced with the stored one; oldEventSnippet reaches the base
     * listener exactly as given, without interception, and the filter judges only the stored
     * snippet.
     */
    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onTimelineChanged(oldEventSnippet, it) }

    override fun onVolumeChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onVolumeChanged(it) }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onQualityChangeStarted(it) }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onQualityChangeCompleted(it) }

    override fun onQualityChangeError(eventSnippet: EventSnippet, error: PrismPlayerException?) =
        runIfAccepted { baseAnalytics.onQualityChangeError(it, error) }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onVideoTrackChanged(it) }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onPlaybackSpeedChanged(it) }

    override fun onBatteryChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onBatteryChanged(it) }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onPowerConnectivityChanged(it) }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onDisplayModeChanged(it) }

    override fun onOrientationChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onOrientationChanged(it) }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onViewportSizeChanged(it) }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onVideoSizeChanged(it) }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onScaleBiasChanged(it) }

    override fun onForeground(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onForeground(it) }

    override fun onBackground(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onBackground(it) }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onMediaTextChanged(it) }

    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bytesPerSec: Long) =
        runIfAccepted { baseAnalytics.onBandwidthEstimate(it, bytesPerSec) }

    override fun onBandwidthThresholdChanged(eventSnippet: EventSnippet, newBitrate: Long, bufferedBitrate: Long, averageBitrate: Long) =
        runIfAccepted { baseAnalytics.onBandwidthThresholdChanged(it, newBitrate, bufferedBitrate, averageBitrate) }

    /**
     * The error, flag, timing and interceptor arguments pass through untouched; only the snippet
     * is swapped.
     */
    override fun onErrorRecovered(eventSnippet: EventSnippet, error: Throwable, errorFlag: Int, recoveryTimeMs: Long, interceptor: ErrorInterceptor) =
        runIfAccepted { baseAnalytics.onErrorRecovered(it, error, errorFlag, recoveryTimeMs, interceptor) }

    override fun onInterceptError(eventSnippet: EventSnippet, error: Throwable, errorFlag: Int, interceptionTimeMs: Long, interceptor: ErrorInterceptor) =
        runIfAccepted { baseAnalytics.onInterceptError(it, error, errorFlag, interceptionTimeMs, interceptor) }

    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) =
        runIfAccepted { baseAnalytics.onDataLoadStarted(it, uri) }

    override fun onDataLoadCompleted(eventSnippet: EventSnippet, uri: Uri, isSuccess: Boolean, startTime: Long, endTime: Long, totalBytes: Long) =
        runIfAccepted { baseAnalytics.onDataLoadCompleted(it, uri, isSuccess, startTime, endTime, totalBytes) }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onCurrentPageChanged(it) }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onMultiTrackChanged(it) }

    override fun onUndeliveredAnalyticsEvent(eventSnippet: EventSnippet, event: PlayerEvent) =
        runIfAccepted { baseAnalytics.onUndeliveredAnalyticsEvent(it, event) }

    override fun onSeekStarted(eventSnippet: EventSnippet, seekStart: Long) =
        runIfAccepted { baseAnalytics.onSeekStarted(it, seekStart) }

    override fun onSeekStarted(eventSnippet: EventSnippet, seekStart: Long, seekEnd: Long) =
        runIfAccepted { baseAnalytics.onSeekStarted(it, seekStart, seekEnd) }

    override fun onSeekFinished(eventSnippet: EventSnippet, seekEnd: Long) =
        runIfAccepted { baseAnalytics.onSeekFinished(it, seekEnd) }

    override fun onRelease(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onRelease(it) }

    override fun onReset(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onReset(it) }

    override fun onReset(eventSnippet: EventSnippet, resetInit: Boolean) =
        runIfAccepted { baseAnalytics.onReset(it, resetInit) }

    override fun onViewModeChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onViewModeChanged(it) }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onLiveStatusChanged(it) }

    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) =
        runIfAccepted { baseAnalytics.onLiveMetadataChanged(it, metadata) }

    override fun onLiveTimeUpdated(eventSnippet: EventSnippet, position: Long, id3At: Long) =
        runIfAccepted { baseAnalytics.onLiveTimeUpdated(it, position, id3At) }

    override fun onPumpingDetected(eventSnippet: EventSnippet, windowTimeMs: Long, proxyLoudness: Float) =
        runIfAccepted { baseAnalytics.onPumpingDetected(it, windowTimeMs, proxyLoudness) }

    override fun onLoudnessMeasured(eventSnippet: EventSnippet, integratedLUFS: Float, maxRMS: Float, maxTruePeak: Float) =
        runIfAccepted { baseAnalytics.onLoudnessMeasured(it, integratedLUFS, maxRMS, maxTruePeak) }

    override fun onNormalizerConfigured(eventSnippet: EventSnippet, mode: AudioNormalizeParams.Mode, targetLoudness: Float) =
        runIfAccepted { baseAnalytics.onNormalizerConfigured(it, mode, targetLoudness) }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        // Storing first means the filter and the base listener both see this freshly intercepted
        // snapshot rather than the previous one. The snippet is stored even if the filter rejects
        // it, and later callbacks stay blocked while it keeps failing the filter.
        updateLastEventSnippet(eventSnippet)
        runIfAccepted { baseAnalytics.onUpdateSnapshot(it) }
    }

    /**
     * Progress events do not refresh the stored snippet; they repeat the contents of the last
     * snapshot.
     */
    override fun onProgress(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onProgress(it) }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) =
        runIfAccepted { baseAnalytics.onScreenModeChanged(it) }

    /** Passes [ev] through each interceptor in order. */
    fun applyInterceptors(interceptorList: List<(EventSnippet) -> EventSnippet>, ev: EventSnippet): EventSnippet {
        // With an empty list, the argument itself is returned.
        var result = ev
        for (interceptor in interceptorList) {
            // Each interceptor receives the previous one's output, so for [a, b] the result is
            // b(a(ev)). If any interceptor throws, the exception reaches the caller, and
            // updateLastEventSnippet then leaves the stored value unchanged.
            result = interceptor(result)
        }
        return result
    }

    /**
     * Iterates the live list, so a concurrent add or remove affects only later passes.
     */
    fun intercept(ev: EventSnippet): EventSnippet = applyInterceptors(interceptors, ev)

    /**
     * With no filter, every snippet passes; the filter is called again on each delivery rather
     * than having its answer cached.
     */
    fun passesFilter(ev: EventSnippet): Boolean =
        filter?.invoke(ev) ?: true

    /**
     * Unlike the callbacks, this does not consult the filter, so a snippet is stored even if it
     * will be rejected.
     */
    fun updateLastEventSnippet(ev: EventSnippet) {
        lastEventSnippet = intercept(ev)
    }
}

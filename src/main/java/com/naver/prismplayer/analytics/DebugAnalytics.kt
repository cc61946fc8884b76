/*
 * DebugAnalytics implements AnalyticsListener by writing one Android system log line for each
 * player, ad, buffering, load, error and UI callback it receives. Every line goes through
 * Log.println with the priority and tag passed to the constructor. Each message starts with the
 * callback name. The event snippet follows, turned into text by snippetPrinter, and then the
 * callback's own arguments, turned into text by Kotlin string templates. The class keeps no state
 * beyond its three constructor values, so callbacks may arrive in any order, any number of times
 * and from any caller, and the lines appear in call order. onUpdateSnapshot is the one override
 * that writes nothing.
 */
package com.naver.prismplayer.analytics

import android.net.Uri
import android.util.Log
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.analytics.qoe.toTimeString
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * 플레이어의 애널리틱스 이벤트를 시스템 로그를 통해 전달하는 [AnalyticsListener] 구현체.
 *
 * @param tag 시스템 로그 태그.
 * @param priority 시스템 로그 우선순위. 기본값 [Log.VERBOSE].
 * @param snippetPrinter [EventSnippet]를 문자열로 변환하는 함수. 기본값은 [EventSnippet.toString].
 */
class DebugAnalytics(
    private val tag: String,
    private val priority: Int = Log.VERBOSE,
    private val snippetPrinter: (EventSnippet) -> String = { it.toString() }
) : AnalyticsListener {
    // Runs once while the instance is built, before any callback can reach it, and uses the same
    // priority and tag as the callbacks. The marker line therefore shows in the log where this
    // listener's output begins. Log.println does not filter by level itself; logcat decides
    // whether a line at the given priority is shown.
    init {
        Log.println(priority, tag, "init DebugAnalytics >>>>>>>>>")
    }

    // Ad error and ad event objects are put into the message through their own toString, so their
    // log text depends entirely on those types. Only the snippet goes through snippetPrinter.
    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
        Log.println(
            priority,
            tag,
            "onAdError(${snippetPrinter(eventSnippet)}, adError=$adError)"
        )
    }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        Log.println(
            priority,
            tag,
            "onAdEvent(${snippetPrinter(eventSnippet)}, adEvent=$adEvent)"
        )
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onBackground(${snippetPrinter(eventSnippet)})")
    }

    // The bitrate is written as the raw Long it arrives as, with no unit conversion or formatting,
    // so the log value matches what the caller measured.
    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bitrate: Long) {
        Log.println(
            priority,
            tag,
            "onBandwidthEstimate(${snippetPrinter(eventSnippet)}, bitrate=$bitrate)"
        )
    }

    override fun onBandwidthThresholdChanged(
        eventSnippet: EventSnippet,
        bitrate: Long,
        threshold: Long,
        elapsedMs: Long
    ) {
        Log.println(
            priority,
            tag,
            "onBandwidthThresholdChanged(${snippetPrinter(eventSnippet)}, threshold=$threshold)"
        )
    }

    override fun onBatteryChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onBatteryChanged(${snippetPrinter(eventSnippet)})")
    }

    // The started, completed and error buffering callbacks all print the same isRebuffering flag.
    // A reader can pair a start line with its completion or error line and tell first buffering
    // from rebuffering.
    override fun onBufferingCompleted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        Log.println(
            priority,
            tag,
            "onBufferingCompleted(${snippetPrinter(eventSnippet)}, isRebuffering=$isRebuffering)"
        )
    }

    // The exception may be null. In that case the string template prints the word null and the
    // line is still written, so a buffering error without an exception is not lost.
    override fun onBufferingError(
        eventSnippet: EventSnippet,
        isRebuffering: Boolean,
        exception: PrismPlayerException?
    ) {
        Log.println(
            priority,
            tag,
            "onBufferingError(${snippetPrinter(eventSnippet)}, isRebuffering=$isRebuffering, exception=$exception)"
        )
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        Log.println(
            priority,
            tag,
            "onBufferingStarted(${snippetPrinter(eventSnippet)}, isRebuffering=$isRebuffering)"
        )
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet, realDurationMs: Long) {
        Log.println(
            priority,
            tag,
            "onClippingLoaded(${snippetPrinter(eventSnippet)}, realDurationMs=$realDurationMs"
        )
    }

    override fun onCurrentPageChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onCurrentPageChanged(${snippetPrinter(eventSnippet)})")
    }

    // The message is split into two template strings joined with +, which only keeps the source
    // lines short. The three Long durations and sizes are written as received, without units. The
    // canceled flag shows whether the load ended early.
    override fun onDataLoadCompleted(
        eventSnippet: EventSnippet,
        uri: Uri,
        canceled: Boolean,
        bytesLoaded: Long,
        loadDuration: Long,
        mediaDuration: Long
    ) {
        Log.println(
            priority,
            tag,
            "onDataLoadCompleted(${snippetPrinter(eventSnippet)}, uri=$uri, canceled=$canceled, " +
                "bytesLoaded=$bytesLoaded, loadDuration=$loadDuration, mediaDuration=$mediaDuration)"
        )
    }

    override fun onDataLoadStarted(eventSnippet: EventSnippet, uri: Uri) {
        Log.println(
            priority,
            tag,
            "onDataLoadStarted(${snippetPrinter(eventSnippet)}, uri=$uri)"
        )
    }

    // trackType is printed as its raw Int and is not mapped to a name. Reading the log therefore
    // needs the track type constants used by the caller.
    override fun onDecoderInitialized(
        eventSnippet: EventSnippet,
        trackType: Int,
        decoderName: String,
        initializationDurationMs: Long
    ) {
        Log.println(
            priority,
            tag,
            "onDecoderInitialized(${snippetPrinter(eventSnippet)}, trackType=$trackType, " +
                "decoderName=$decoderName, initializationDurationMs=$initializationDurationMs)"
        )
    }

    override fun onDecoderInputFormatChanged(eventSnippet: EventSnippet, track: Track) {
        Log.println(
            priority,
            tag,
            "onDecoderInputFormatChanged(${snippetPrinter(eventSnippet)}, $track"
        )
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onDisplayModeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onDownstreamChanged(
        eventSnippet: EventSnippet,
        track: Track,
        startTimeMs: Long,
        endTimeMs: Long
    ) {
        Log.println(
            priority,
            tag,
            "onDownstreamChanged(${snippetPrinter(eventSnippet)}, track=$track, startTimeMs=$startTimeMs, endTimeMs=$endTimeMs)"
        )
    }

    // droppedFrames and elapsedMs are printed side by side and no rate is computed here. For
    // example, 12 frames over 2000 ms appear as those two numbers.
    override fun onDroppedVideoFrames(
        eventSnippet: EventSnippet,
        droppedFrames: Int,
        elapsedMs: Long
    ) {
        Log.println(
            priority,
            tag,
            "onDroppedVideoFrames(${snippetPrinter(eventSnippet)}, droppedFrames=$droppedFrames, elapsedMs=$elapsedMs)"
        )
    }

    // onErrorRecovered and onInterceptError print the same five values in the same order and
    // differ only in their leading name. Searching the log by name separates interception from
    // recovery of the same error and retry count.
    override fun onErrorRecovered(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        Log.println(
            priority,
            tag,
            "onErrorRecovered(${snippetPrinter(eventSnippet)}, error=$error, " +
                "retryCount=$retryCount, errorDurationMs=$errorDurationMs, interceptor=$interceptor)"
        )
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onForeground(${snippetPrinter(eventSnippet)})")
    }

    override fun onInterceptError(
        eventSnippet: EventSnippet,
        error: Throwable,
        retryCount: Int,
        errorDurationMs: Long,
        interceptor: ErrorInterceptor
    ) {
        Log.println(
            priority,
            tag,
            "onInterceptError(${snippetPrinter(eventSnippet)}, error=$error, " +
                "retryCount=$retryCount, errorDurationMs=$errorDurationMs, interceptor=$interceptor)"
        )
    }

    // metadata is typed Any, so its toString alone decides what is logged, and a large object
    // yields a long line.
    override fun onLiveMetadataChanged(eventSnippet: EventSnippet, metadata: Any) {
        Log.println(
            priority,
            tag,
            "onLiveMetadataChanged(${snippetPrinter(eventSnippet)}, metadata=$metadata)"
        )
    }

    override fun onLiveStatusChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onLiveStatusChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onLiveTimeUpdated(
        eventSnippet: EventSnippet,
        realTimeMs: Long,
        approximateTime: Long
    ) {
        Log.println(
            priority,
            tag,
            "onLiveTimeUpdated(${snippetPrinter(eventSnippet)}, realTimeMs=${realTimeMs.toTimeString()}, " +
                "approximateTime=${approximateTime.toTimeString()}"
        )
    }

    override fun onLoadError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        Log.println(priority, tag, "onLoadError(${snippetPrinter(eventSnippet)}, exception=$exception)")
    }

    // All three loudness Floats are logged as given; loudnessDifference is not recomputed from the
    // other two here.
    override fun onLoudnessMeasured(
        eventSnippet: EventSnippet,
        targetLoudness: Float,
        integratedLoudness: Float,
        loudnessDifference: Float
    ) {
        Log.println(
            priority,
            tag,
            "onLoudnessMeasured(${snippetPrinter(eventSnippet)}, targetLoudness=$targetLoudness, " +
                "integratedLoudness=$integratedLoudness, loudnessDifference=$loudnessDifference)"
        )
    }

    override fun onManifestChanged(eventSnippet: EventSnippet, uri: Uri, manifest: Any) {
        Log.println(
            priority,
            tag,
            "onManifestChanged(${snippetPrinter(eventSnippet)}, uri=$uri, manifest=$manifest"
        )
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onMediaTextChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onMultiTrackChanged(${snippetPrinter(eventSnippet)})")
    }

    // The mode value is printed through its toString next to the target loudness the normalizer
    // was set to.
    override fun onNormalizerConfigured(
        eventSnippet: EventSnippet,
        mode: AudioNormalizeParams.Mode,
        targetLoudness: Float
    ) {
        Log.println(
            priority,
            tag,
            "onNormalizerConfigured(${snippetPrinter(eventSnippet)}, mode=$mode, targetLoudness=$targetLoudness)"
        )
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onOrientationChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onPlayModeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onPlaybackSpeedChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onPlayerError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        Log.println(priority, tag, "onPlayerError(${snippetPrinter(eventSnippet)}, exception=$exception)")
    }

    // State changes carry an optional exception. A null exception is printed as null, so ordinary
    // transitions and error transitions produce lines of the same shape.
    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        exception: PrismPlayerException?
    ) {
        Log.println(priority, tag, "onPlayerStateChanged(${snippetPrinter(eventSnippet)}, state=$state, exception=$exception)")
    }

    override fun onPowerConnectivityChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onPowerConnectivityChanged(${snippetPrinter(eventSnippet)})")
    }

    // Every progress call runs snippetPrinter and writes a line. A costly printer therefore adds
    // its cost to each progress event as well as to every other callback.
    override fun onProgress(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onProgress(${snippetPrinter(eventSnippet)})")
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet, position: Long, pumpingValue: Float) {
        Log.println(
            priority,
            tag,
            "onPumpingDetected(${snippetPrinter(eventSnippet)}, position=$position, pumpingValue=$pumpingValue)"
        )
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        Log.println(
            priority,
            tag,
            "onQualityChangeCompleted(${snippetPrinter(eventSnippet)})"
        )
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        Log.println(
            priority,
            tag,
            "onQualityChangeError(${snippetPrinter(eventSnippet)}, exception=$exception)"
        )
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onQualityChangeStarted(${snippetPrinter(eventSnippet)})")
    }

    // Logging the release does not close or disable anything. Later callbacks on this instance
    // still write lines, because it holds nothing to tear down.
    override fun onRelease(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onRelease(${snippetPrinter(eventSnippet)})")
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onRenderedFirstFrame(${snippetPrinter(eventSnippet)})")
    }

    override fun onScaleBiasChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onScaleBiasChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onScreenModeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, positionMs: Long) {
        Log.println(priority, tag, "onSeekFinished(${snippetPrinter(eventSnippet)})")
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, positionMs: Long) {
        Log.println(priority, tag, "onSeekStarted(${snippetPrinter(eventSnippet)})")
    }

    // This is the only callback that takes two snippets. Both go through snippetPrinter, the old
    // one first, and they are labelled old and new so the two states can be compared on one line.
    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        Log.println(
            priority,
            tag,
            "onTimelineChanged(old=${snippetPrinter(oldEventSnippet)}, new=${snippetPrinter(newEventSnippet)})"
        )
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onVideoSizeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onVideoTrackChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onViewModeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onViewportSizeChanged(${snippetPrinter(eventSnippet)})")
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onVolumeChanged(${snippetPrinter(eventSnippet)})")
    }

    // The player is written through its own toString, so this line shows whichever player instance
    // the snippet stream was attached to.
    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        Log.println(priority, tag, "onInit(${snippetPrinter(eventSnippet)}, player=$player)")
    }

    // A reset is logged like any other event. The listener keeps no counters or flags, so it has
    // nothing to clear and later lines continue in the same format.
    override fun onReset(eventSnippet: EventSnippet) {
        Log.println(priority, tag, "onReset(${snippetPrinter(eventSnippet)})")
    }

    // Snapshot updates are not logged.
    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
    }
}

/*
 * Collects player, ad, track and loudness callbacks into a list of QoE events plus running
 * playback state, and turns them into LogData records that are handed to QoeSender. A Policy,
 * taken from the media's API data or fetched through QoeApi for some live media, supplies the
 * transaction id and the quality and error stat policies. The quality policy's timeTable becomes a
 * schedule of watching-time seconds that progress callbacks consume. Pause, finish, ad skip or
 * completion, timeline changes and stream-ad changes force a send instead. Logging becomes ready
 * in onReady only after content playback has started and, for live, a live time is known. reset
 * clears more or less state depending on its ResetReason, and deferred jobs run on each snapshot
 * update.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.utils.isWifiConnected
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import com.naver.prismplayer.BuildConfig
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.PlayAction
import com.naver.prismplayer.analytics.PlayMode
import com.naver.prismplayer.analytics.QoeItemCache
import com.naver.prismplayer.analytics.ScreenMode
import com.naver.prismplayer.analytics.ViewMode
import com.naver.prismplayer.api.QoePolicyUri
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality2

import com.naver.prismplayer.utils.SteadyClock
import com.naver.prismplayer.utils.TaggedDisposables
import com.naver.prismplayer.utils.findStreamSetById
import com.naver.prismplayer.utils.addToCompositeWithTag
import com.naver.prismplayer.utils.appendQuery
import com.naver.prismplayer.utils.buildUri
import androidx.core.net.toUri
import com.naver.prismplayer.video.DisplayMode
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdInfo
import com.naver.prismplayer.videoadvertise.StreamMetaInfo
import com.naver.prismplayer.videoadvertise.StreamMetaType
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * QoE 분석 및 로그 전송 담당
 *
 * [QoeSender]에게 로그전송을 위임한다.
 */
@Suppress("SameParameterValue")
class QoeAnalyticsImpl(
    private val context: Context,
    private val age: Int? = null,
    private val gender: String? = null,
    private val stid: String? = null,
    private val bCookie: String? = null,
    private val sid: Int = PrismPlayer.requireInstance().serviceId,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    overridePolicyApiUri: String? = null,
    private val incrementalSnapshotCollector: QoeSnapshotCollector? = null
) : AnalyticsListener {
    /** QoE 정책 API 주소 */
    private val policyApiUrl = overridePolicyApiUri?.toUri()
            ?: QoePolicyUri.uriOf(apiStage)

    /**
     * Set by onPrepared and cleared only by a STOP reset; while it is null, createLogData returns
     * null and nothing is sent.
     */
    private var policy: Policy? = null

    /**
     * Holds the policy request under the tag "policy"; onReset clears it after the STOP reset.
     */
    private val disposables = TaggedDisposables()

    private val logQueue = LinkedList<Pair<StatPolicy, LogData>>()

    /** 미디어 이벤트시의 상태 스냅샷 정보 */
    private var eventSnapshot = EventSnippet()

    /** 로깅이벤트(마지막 로그전송 이후부터) - 로그전송시 초기화 */
    private var eventList: MutableList<Event> = ArrayList()

    /** 미디어 로그 순서 */
    private var mediaLogOrder = 0

    /** 미디어 로그 시작시간 (ms) */
    private var mediaStartTime: Long = 0

    /** 서비스아이디 */
    private var serviceId = sid

    /** Media 정보 */
    private var mediaInfo: MediaInfo? = null

    /** 로깅 준비가 완료된 경우 */
    private var ready = false

    /** 컨텐츠가 재생이 시작된 경우 */
    private var playing = false

    /** 라이브 시간이 준비된 경우 */
    private var liveTimeReady = false
    /**
     * Becomes true on the first usable approximate live time, so the fallback job in
     * onLiveTimeUpdated is scheduled at most once per session.
     */
    private var liveApproximateTimeReady = false

    /** 광고여부 (스트리밍 광고에서 사용) */
    private var streamAdPlaying = false

    /** 광고정보 */
    private var adInfo: AdInfo? = null
    /**
     * Ad phase "PRE", "MID" or "POST", taken from the LOADED event extras; used as adType in
     * MediaInfo for ads that are not stream ads.
     */
    private var adType: String? = null

    /**
     * First stat policy whose type matches, whose event is "quality" and whose timeTable is not
     * empty; sendQuality does nothing without it.
     */
    private var qualityPolicy: StatPolicy? = null
    private var errorPolicy: StatPolicy? = null
    /**
     * Watching time in seconds of the last quality send. It starts at -1 so that the initial send
     * at 0 passes. After an EOF send it holds Long.MAX_VALUE, which blocks every later send until
     * a reset sets it back to -1.
     */
    private var qualitySentWt: Long = -1L
    /**
     * Ascending absolute send times in seconds, built from the timeTable intervals. For example,
     * [10, 20, 30] gives 0, 10, 30, 60, and after 60 is consumed 90 is appended.
     */
    private var qualitySchedule = LinkedList<Long>()

    /** 종료 이후 앞으로 SEEK 하여 Replay 되었는지 확인 */
    private var maybeReplay = false

    /** 초기 상태 */
    private var initialStatus: Status? = null

    /** 로그 시작 시각 */
    private var logStartTime: Long = 0

    /**
     * Lets onPlayerStateChangedPlaybackStatusEvent skip repeated statuses, so PLAYING twice in a
     * row records one event.
     */
    private var lastPlaybackStatus: String? = null
    /**
     * Previous player state; used to detect that BUFFERING has just ended.
     */
    private var lastState: PrismPlayer.State? = null

    /** 자막정보 추적 */
    private var subtitleLocale: String? = null
    private var subtitleType: String? = null

    /** 화면 크기 */
    private val deviceWidth: Int
    /**
     * Filled once in init, from window bounds or the default display size, and zero if both
     * lookups fail.
     */
    private val deviceHeight: Int
    /**
     * Display density taken from the context resources in init.
     */
    private val dpi: Int

    /** 비디오 정보 */
    private var videoBitrate: Int? = 0
    /**
     * Last frame rate reported by the video decoder; an fps event is recorded only when this value
     * changes.
     */
    private var videoFrameRate: Int? = null
    private var videoMimeType: String? = null
    /**
     * "HLS", "DASH" or "PD", set in initMediaInfo. "PD" makes the snapshot segment fields null and
     * abr false.
     */
    private var videoStreamingType: String? = null

    /** 오디오 정보 */
    private var audioBitrate: Int? = 0
    private var audioMimeType: String? = null
    private var audioChannel: Int? = 0
    /**
     * True when the current stream set has no quality variants; null when the stream set cannot be
     * found.
     */
    private var interleaving: Boolean? = null

    /** 세그먼트 타입 */
    private var segmentType: String? = null

    /** 세그먼트 전송 건수 */
    private var segmentCount: Int = 0

    /** 세그먼트 전송 용량 */
    private var segmentSize: Long = 0

    /** 세그먼트 로딩시간 */
    private var segmentLoadDuration: Long = 0

    /** 드랍프레임 */
    private var droppedFrames = 0

    /** 비디오 표시 */
    private var displayMode = DisplayMode.NORMAL

    /** Loudness 상태 */
    private var loudnessMode: AudioNormalizeParams.Mode? = null
    private var targetLoudness: Long? = null
    private var loudnessPumpingValue: Long? = null
    private var integratedLoudness: Long? = null
    private var loudnessDifference: Long? = null

    /** 초기 로딩 시작/완료 시간 */
    private var initialLoadingStartTime: Long = 0
    /**
     * Set once when the first content playback is ready; a non-zero value keeps the initial
     * loading events from being recorded twice.
     */
    private var initialLoadingEndTime: Long = 0

    /** Pending Jobs를 유지하는 list */
    private val pendingJobs = CopyOnWriteArrayList<PendingJob>()

    /**
     * Window bounds are read on API 30 and later; for older versions, or when the bounds are
     * missing or zero, the default display size is used instead.
     */
    init {
        var width = 0
        var height = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            val windowMetrics = windowManager?.currentWindowMetrics
            val bounds = windowMetrics?.bounds
            if (null != bounds) {
                width = bounds.width()
                height = bounds.height()
            }
        }

        // 크기를 얻지 못한 경우 defaultDisplay 크기를 사용한다.
        if (width == 0 || height == 0) {
            // An exception from the display lookup is swallowed, which leaves both sizes at 0.
            runCatching {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                val defaultDisplay = windowManager?.defaultDisplay
                if (null != defaultDisplay) {
                    val point = Point()
                    defaultDisplay.getSize(point)
                    width = point.x
                    height = point.y
                }
            }
        }

        deviceWidth = width
        deviceHeight = height

        // Read once here, so later density changes are not reflected.
        dpi = context.resources.displayMetrics.densityDpi
    }

    /**
     * Records the log start time and init events. Only media with contentMedia goes on to prepare,
     * which resolves the policy; without it no policy exists and no log is ever built.
     */
    override fun onInit(eventSnippet: EventSnippet) {
        if (TRACE) Logger.verbose(TAG, "onInit")
        logStartTime = eventSnippet.startTimeMs
        val live = eventSnippet.contentMedia?.isLive == true
        event { applyInit(eventSnippet, live) }
        event { applyInitState(live) }
        val mediaChunk = eventSnippet.contentMedia ?: return
        prepare(mediaChunk)
    }

    /**
     * For live content the snippet's isAd is replaced by streamAdPlaying, because stream ads are
     * signalled through AD_META_LOADED rather than through the timeline.
     */
    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        eventSnapshot = eventSnippet

        val media = eventSnapshot.contentMedia
        if (media?.isLive == true) {
            val streamAdTimeline = eventSnippet.isAd
            if (streamAdTimeline != streamAdPlaying) {
                eventSnapshot = eventSnippet.copy(isAd = streamAdPlaying)
            }
        }

        // execute
        executePendingJobs()
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        e: PrismPlayerException?,
    ) {
        if (TRACE) Logger.verbose(TAG, "onPlayerStateChanged: state=$state")

        // BUFFERING 에서 다른 상태로 변경
        if (lastState == PrismPlayer.State.BUFFERING) {
            // Checked before lastState is overwritten, so leaving BUFFERING for any state records
            // the end of buffering.
            event { applyBuffering() }
        }

        lastState = state

        when (state) {
            PrismPlayer.State.PLAYING -> {
                onPlayerStateChangedPlaybackStatusEvent("PLAYING")

                // Runs only on the first PLAYING of a session; playing is cleared by
                // TIMELINE_CHANGED and STOP resets.
                if (!playing) {
                    if (TRACE) Logger.verbose(TAG, "onPlaying(first)")

                    // segment info
                    updateSegmentInfo(eventSnippet)

                    playing = true
                    onReady()
                }
            }
            PrismPlayer.State.PAUSED -> {
                onPlayerStateChangedPlaybackStatusEvent("PAUSE")

                // flush logs: force send
                val wt = eventSnippet.watchingTimeMs / 1000L
                // force skips the schedule but not the qualitySentWt check, so pausing twice
                // within the same second sends only once.
                sendQuality(wt, force = true)
            }
            PrismPlayer.State.BUFFERING -> {
                event { applyBufferingTime() }
            }
            PrismPlayer.State.FINISHED -> {
                // force send on finished
                sendQuality(EOF)
            }
            PrismPlayer.State.ERROR -> {
                // Nothing is logged when no error policy exists or when no exception came with the
                // ERROR state.
                e?.let { sendError(it) }
            }
            else -> {
            }
        }
    }

    /**
     * 광고 모듈에서 오는 [AdEvent]를 등록한다.
     */
    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        if (TRACE) {
            Logger.verbose(TAG, "onAdEvent: type=${adEvent.type} data=${adEvent.extras}")
        }

        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                val adInfo = adEvent.adInfo ?: return

                // Load and start events are added only when a request time was measured, and both
                // share one logTime.
                if (adInfo.elapsedRequestTimeMs > 0) {
                    val logTime = now()

                    event { applyAdLogTime(logTime, adInfo) }

                    event { applyAdStart(logTime) }
                }

                // `adSchedulePhaseRoll`: 광고 PHASE - postroll/midroll/preroll
                adType = when (adEvent.extras["adSchedulePhaseRoll"] as String?) {
                    "mid" -> "MID"
                    "pre" -> "PRE"
                    "post" -> "POST"
                    else -> null
                }
                this.adInfo = adInfo
            }
            AdEvent.AdEventType.CLICKED -> {
                event { applyAdClick() }
            }
            AdEvent.AdEventType.SKIPPED -> {
                event { applyAdSkip() }

                // force send on skip ad
                val newSnapshot = eventSnippet.copy(isAd = true)
                // The snippet is copied with isAd = true so that createLogData counts this log
                // under the per-session ad order.
                sendQuality(EOF, astSnapshot = newSnapshot)
            }
            AdEvent.AdEventType.COMPLETED -> {
                // force send on finish ad
                val newSnapshot = eventSnippet.copy(isAd = true)
                sendQuality(EOF, astSnapshot = newSnapshot)
            }
            AdEvent.AdEventType.AD_META_LOADED -> {
                val data = adEvent.adInfo
                // Only ad info whose adSystem equals the literal checked here is treated as
                // stream-ad metadata.
                if ("ncast.advertisement" == data?.adSystem) {
                    adInfo = adEvent.adInfo

                    // 스트리밍 광고 구간인지 확인
                    val streamMetaType =
                            (adEvent.adInfo?.extra?.get("EXTRA_STREAM_META_INFO_KEY") as? StreamMetaInfo)?.streamMetaType
                    // Stream-ad state is true only for the SUCCESS_ADS meta type; any other type
                    // or a missing extra ends the stream ad.
                    val streamAd = (streamMetaType == StreamMetaType.SUCCESS_ADS)

                    onStreamAdChanged(streamAd)
                }
            }
            else -> {
            }
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        if (TRACE) {
            Logger.verbose(
                TAG,
                "onProgress: timeline=${if (eventSnippet.isAd) "AD" else "CONTENT"}, watchingTime=${eventSnippet.watchingTimeMs / 1_000.0}"
            )
        }

        // Watching time is truncated to whole seconds, so 10_999 ms becomes 10.
        sendQuality(eventSnippet.watchingTimeMs / 1_000L)
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        updateSegmentInfo(eventSnippet)
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        eventSnippet.videoWidth?.let { event { applyVideoWidth(it) } }
        eventSnippet.videoHeight?.let { event { applyVideoHeight(it) } }
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        eventSnippet.viewportWidth?.let { event { applyViewportWidth(it) } }
        eventSnippet.viewportHeight?.let { event { applyViewportHeight(it) } }
    }

    override fun onDroppedVideoFrames(
        eventSnippet: EventSnippet,
        droppedFrames: Int,
        elapsedMs: Long,
    ) {
        if (TRACE) {
            Logger.verbose(TAG, "onDroppedVideoFrames: droppedFrames=$droppedFrames")
        }

        // Accumulates across calls until a TIMELINE_CHANGED or STOP reset sets it back to 0.
        this.droppedFrames += droppedFrames
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long) {
        if (TRACE) {
            Logger.verbose(TAG, "onSeekStarted: targetPosition=${targetPosition}")
        }

        // VOD 종료상태에서 이전으로 SEEK 하는 경우 Replay 가능성을 기록한다.
        if (targetPosition < eventSnippet.durationMs && eventSnippet.playerState == PrismPlayer.State.FINISHED) {
            val vod = eventSnippet.contentMedia?.isLive == false
            if (vod) {
                if (TRACE) Logger.info(TAG, "maybeReplay!")
                maybeReplay = true
            }
        }

        //  start seek
        event { applySeekStarted(currentPosition) }
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, positionMs: Long) {
        if (TRACE) {
            Logger.verbose(TAG, "onSeekFinished: position=$positionMs")
        }

        //  finish seek
        event { applySeekFinished() }

        // A REPLAY reset only sets qualitySentWt back to -1, which lifts the block left by the EOF
        // send at finish. The schedule, ready flag and events are kept.
        if (maybeReplay) {
            maybeReplay = false

            // checks replay
            val state = eventSnippet.playerState
            if (state.isActive()) {
                // qoe session reset for replay
                reset(ResetReason.REPLAY)
            }
        }
    }

    override fun onAudioTrackChanged(eventSnippet: EventSnippet) {
        // segment info
        val streamId = eventSnippet.currentAudioTrack?.id ?: eventSnippet.currentStream?.trackLabel
        updateSegmentInfo(eventSnippet, streamId)

        // audio stream number
        getAudioTrackNumber()?.let { track ->
            event(stored = true) { applyAudioTrack(track) }
        }
    }

    override fun onMultiTrackChanged(eventSnippet: EventSnippet) {
        val multiTrack = eventSnippet.currentTrack
        multiTrack?.let { track ->
            event(stored = true) { applyMultiTrack(track) }
        }
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        // segment info
        val streamId = eventSnippet.currentVideoTrack?.id ?: eventSnippet.currentStream?.trackLabel
        updateSegmentInfo(eventSnippet, streamId)

        // video stream number
        getVideoTrackNumber()?.let { track ->
            event(stored = true) { applyVideoTrackNumber(track) }
        }

        // changes ABR toggle
        event(stored = true) { applyAbr(eventSnippet) }
    }

    override fun onTimelineChanged(
        oldEventSnippet: EventSnippet,
        newEventSnippet: EventSnippet,
    ) {
        if (TRACE) {
            Logger.info(
                TAG,
                "onTimelineChanged: isAd=${newEventSnippet.isAd} <- ${oldEventSnippet.isAd}(${oldEventSnippet.currentPositionMs})"
            )
        }

        // flush logs, reset qoe session
        if (ready) {
            Logger.error(TAG, "flush cuz 'onTimelineChanged'")
            sendQuality(EOF, astSnapshot = oldEventSnippet)
        }

        // TIMELINE_CHANGED keeps the policy, snapshot, ad info, media info and event list, but
        // clears playback and track state, so onReady must run again.
        reset(ResetReason.TIMELINE_CHANGED)

        // Timeline이 변화된 경우 segment info 갱신
        updateSegmentInfo(newEventSnippet)

        // 본편이고 initialLoadingStartTime이 설정되지 않은 경우 초기 로딩 시작으로 판단한다.
        if (!newEventSnippet.isAd && initialLoadingStartTime == 0L) {
            // Only the first content timeline sets this, since STOP is the only reset that returns
            // the value to 0.
            initialLoadingStartTime = now()
        }
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        // The explicit screen mode is preferred over the guessed one; with neither, nothing is
        // recorded.
        val screenMode = eventSnippet.screenMode?.code ?: eventSnippet.guessedScreenMode?.code
        screenMode?.let { event { applyScreenMode(it) } }
    }

    override fun onPlaybackSpeedChanged(eventSnippet: EventSnippet) {
        event(stored = true) { applyPlaybackRate(eventSnippet) }
    }

    override fun onVolumeChanged(eventSnippet: EventSnippet) {
        // The volume is read from the stored snapshot, not from the argument: 100 is replaced by
        // the system volume, and 40 stays 40.
        val volume = if (eventSnapshot.volume == 100) eventSnippet.systemVolume else eventSnapshot.volume
        event(stored = true) { applyVolume(volume) }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        if (TRACE) {
            Logger.verbose(TAG, "onRenderedFirstFrame")
        }
    }

    override fun onAdError(eventSnippet: EventSnippet, adError: AdErrorEvent) {
        event { applyAdError() }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        // flush & reset qoe session
        val wt = eventSnippet.watchingTimeMs / 1000L
        // Pending data is flushed at the current second before the STOP reset clears all state,
        // including the policy.
        sendQuality(wt, force = true)
        reset(ResetReason.STOP)

        // Clears the policy request after the reset, so a late result cannot reach onPrepared.
        disposables.clear()
    }

    override fun onDataLoadCompleted(
        eventSnippet: EventSnippet,
        uri: Uri,
        adData: Boolean,
        trackType: Long,
        bytesLoaded: Long,
        loadDuration: Long,
    ) {
    }

    override fun onErrorRecovered(
        eventSnippet: EventSnippet,
        error: Throwable,
        trackType: Int,
        elapsedMs: Long,
        interceptor: ErrorInterceptor,
    ) {
        event {
            applyErrorRecovery(error)
        }
    }

    override fun onLiveTimeUpdated(
        eventSnippet: EventSnippet,
        realTimeMs: Long,
        approximateTimeMs: Long,
    ) {
        // The first approximate time different from -9223372036854775807 marks approximate time as
        // ready.
        if (!liveApproximateTimeReady && approximateTimeMs != -9223372036854775807L) {
            liveApproximateTimeReady = true
            if (DEBUG) {
                Logger.info(TAG, "onLiveTimeUpdated: approximateTimeReady! ${approximateTimeMs.toTimeString()}")
            }

            // If real time is still missing, readiness is forced after 1500 ms through the job
            // tagged "ignoreRealTimeMs".
            if (realTimeMs == -9223372036854775807L) {
                // 1.5초 후에 liveTime이 여전히 설정되지 않았다면 여기서 설정
                val ignoreRealTimeMs = "ignoreRealTimeMs"
                executeAfter(ignoreRealTimeMs, 1_500) {
                    if (!liveTimeReady) {
                        liveTimeReady = true
                        onReady()
                    }
                }
            }
        }

        // The first usable real time marks live time as ready directly, cancels the fallback job
        // and retries onReady.
        if (!liveTimeReady && realTimeMs != -9223372036854775807L) {
            liveTimeReady = true
            if (DEBUG) {
                Logger.info(TAG, "onLiveTimeUpdated: realTimeMs! ${realTimeMs.toTimeString()}")
            }

            // 실행예약된 job 제거
            val ignoreRealTimeMs = "ignoreRealTimeMs"
            removePendingJob(ignoreRealTimeMs)

            onReady()
        }
    }

    override fun onDecoderInputFormatChanged(
        eventSnippet: EventSnippet,
        track: Track,
    ) {
        if (TRACE) {
            Logger.verbose(TAG, "onDecoderInputFormatChanged: $track")
        }

        // A bitrate of 0 or below is stored as null.
        val bitrate = track.bitrate.takeIf { 0 < it }
        // The subtype after '/' is kept: "video/avc" gives "avc", "avc" stays "avc", and "a/b/c"
        // gives null.
        val mimeType = track.mimeType?.split('/')?.let {
            when (it.size) {
                2 -> it[1]
                1 -> it[0]
                else -> null
            }
        }

        if (track is VideoQuality2) {
            videoBitrate = bitrate
            videoMimeType = mimeType
            mediaInfo?.videoCodec = mimeType

            val frameRate = track.frameRate.toInt()
            // An fps event is added only for a positive rate that differs from the last one, for
            // example 30 after 30 records nothing.
            if (frameRate > 0 && (videoFrameRate == null || frameRate != videoFrameRate!!)) {
                videoFrameRate = frameRate
                event(stored = true) { applyFps(frameRate) }
            }
        } else if (track is AudioTrack2) {
            audioBitrate = bitrate
            audioMimeType = mimeType

            val channel = track.channelCount.takeIf { 0 < it }
            audioChannel = channel
            mediaInfo?.audioCodec = mimeType
            // The MediaInfo already built is updated in place, so later logs carry the new codec
            // and channel count.
            mediaInfo?.audioChannel = this.audioChannel?.toString()
        }
    }

    override fun onDisplayModeChanged(eventSnippet: EventSnippet) {
        if (TRACE) {
            Logger.verbose(TAG, "onDisplayModeChanged: ${eventSnippet.displayMode}")
        }

        // A null display mode is ignored, and a repeat of the current mode records nothing.
        if (eventSnippet.displayMode != null && displayMode != eventSnippet.displayMode) {
            displayMode = eventSnippet.displayMode!!
            event(stored = true) { vr(this@QoeAnalyticsImpl.displayMode == DisplayMode.VR) }
        }
    }

    override fun onLoudnessMeasured(
        eventSnippet: EventSnippet,
        targetLoudness: Float,
        integratedLoudness: Float,
        loudnessDifference: Float,
    ) {
        if (TRACE) {
            Logger.verbose(
                TAG,
                "onLoudnessMeasured: targetLoudness=$targetLoudness, integratedLoudness=$integratedLoudness, loudnessDifference=$loudnessDifference"
            )
        }

        // Float values are truncated toward zero for the status, so -23.7 becomes -23; the event
        // receives the raw floats.
        this.integratedLoudness = integratedLoudness.toLong()
        this.loudnessDifference = loudnessDifference.toLong()
        event { applyLoudness(integratedLoudness, loudnessDifference) }
    }

    override fun onMediaTextChanged(eventSnippet: EventSnippet) {
        // Only a locale change records events; a type change under the same locale is not
        // recorded.
        if (subtitleLocale != eventSnippet.currentText?.locale) {
            subtitleLocale = eventSnippet.currentText?.locale
            subtitleType = eventSnippet.currentText?.type
            event(stored = true) { subtitle(this@QoeAnalyticsImpl.subtitleLocale) }
            event(stored = true) { subtitleType(this@QoeAnalyticsImpl.subtitleType) }
        }
    }

    override fun onNormalizerConfigured(
        eventSnippet: EventSnippet,
        mode: AudioNormalizeParams.Mode,
        targetLoudness: Float,
    ) {
        if (TRACE) {
            Logger.verbose(TAG, "onNormalizerConfigured: mode=$mode, targetLoudness=$targetLoudness")
        }

        loudnessMode = mode
        this.targetLoudness = targetLoudness.toLong()
        // Readiness is retried here, though onReady decides only from playing and the live-time
        // flags.
        onReady()
    }

    override fun onOrientationChanged(eventSnippet: EventSnippet) {
        // Orientations other than portrait and landscape are not recorded.
        when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> event { applyOrientation("PORTRAIT") }
            Configuration.ORIENTATION_LANDSCAPE -> event { applyOrientation("LANDSCAPE") }
        }
    }

    override fun onPlayModeChanged(eventSnippet: EventSnippet) {
        eventSnippet.playMode?.code?.let { mode ->
            event { applyPlayMode(mode) }
        }
    }

    override fun onPumpingDetected(eventSnippet: EventSnippet, position: Long, pumpingValue: Float) {
        if (TRACE) {
            Logger.verbose(TAG, "onPumpingDetected: position=$position, pumpingValue=$pumpingValue")
        }

        loudnessPumpingValue = pumpingValue.toLong()
        event { applyPumping(pumpingValue) }
    }

    /**
     * Sets up the logging session once all conditions hold, and is called from several callbacks.
     * The initial loading pair can be recorded even when the session does not become ready yet.
     */
    private fun onReady() {
        if (TRACE) {
            Logger.error(
                TAG, "onReady: ready=$ready, playing=$playing, " +
                        "mediaTimeReady=${isMediaTimeReady()}"
            )
        }

        if (ready) return

        // send initial loading time event
        if (playing && initialLoadingStartTime > 0 && initialLoadingEndTime == 0L) {
            // set end
            initialLoadingEndTime = now()

            // 이미 로그가 전송된 경우에는 초기 로딩 이벤트를 보내지 않는다.
            val logSent = policy?.tid?.let {
                (QoeItemCache.get(it)?.qoeLogOrder ?: 0) != 0
            } ?: false
            if (!logSent) {
                // Stored events are not used here, so they are kept even before ready; mediaTime
                // and logTime are set to the loading timestamps after the defaults.
                event(stored = false) {
                    mediaTime = 0L
                    logTime = initialLoadingStartTime
                    initialLoading()
                }
                event(stored = false) {
                    mediaTime = 0L
                    logTime = initialLoadingEndTime
                    initialLoading(true)
                }
            }
        }

        if (!playing) return

        // Live content waits here until liveTimeReady; VOD passes as soon as content media exists.
        if (!isMediaTimeReady()) return

        ready = true

        // This becomes the media start of the first log and is moved forward by every send.
        mediaStartTime = getMediaTimeMs(eventSnapshot)

        if (TRACE) Logger.verbose(TAG, "onReady")

        val media = eventSnapshot.contentMedia

        // init: media info
        initMediaInfo()

        // live: mediaTime 0으로 기록된 이벤트 갱신
        if (media?.isLive == true) {
            // Live events taken before live time was known have mediaTime 0, because
            // getMediaTimeMs returns 0 then, so they are moved to the session start.
            for (event in eventList) {
                if (event.mediaTime == 0L) {
                    event.mediaTime = mediaStartTime
                }
            }
        }

        // initial event
        sendQuality(0L)
    }

    /**
     * False without content media; live content also needs liveTimeReady.
     */
    private fun isMediaTimeReady(): Boolean {
        val chunk = eventSnapshot.contentMedia
        return if (chunk != null) {
            // live의 경우에는 liveTime이 준비되어야 한다.
            if (chunk.isLive) liveTimeReady else true
        } else {
            false
        }
    }

    /**
     * Content uses the live position once live time is known, and 0 before that. VOD and ads use
     * the current position, and negative values are clamped to 0.
     */
    private fun getMediaTimeMs(eventSnippet: EventSnippet): Long {
        val sourceWt = if (!eventSnippet.isAd) {
            val live = eventSnippet.contentMedia?.isLive == true
            if (live) {
                if (liveTimeReady) eventSnippet.livePositionMs else 0L
            } else {
                eventSnippet.currentPositionMs
            }
        } else {
            eventSnippet.currentPositionMs
        }
        return sourceWt.coerceAtLeast(0L)
    }

    /**
     * The active track is used if one exists; otherwise the default, or else the first, of the
     * media's tracks when it has several.
     */
    private fun getMultiTrack(eventSnippet: EventSnippet): MultiTrack? =
            eventSnippet.currentTrack
            ?: eventSnippet.contentMedia?.multiTrackSet?.takeIf { it.hasMultiTracks() }?.multiTracks?.run {
                firstOrNull { it.defaultTrack }
                        ?: this.firstOrNull()
            }

    /**
     * Index among the AudioTrack2 tracks of the matching stream set. A missing track gives -1,
     * which becomes null.
     */
    private fun getAudioTrackNumber(): Int? =
            eventSnapshot.currentAudioTrack?.id?.let { streamId ->
                eventSnapshot.contentMedia?.mediaStreamSets
                        ?.let { it.findStreamSetById(streamId) }
                        ?.streams
                        ?.map { it.track }
                        ?.filterIsInstance<AudioTrack2>()
                        ?.indexOfFirst { stream ->
                            stream.id == streamId
                        }
            }?.takeIf {
                // exist audio track
                0 <= it
            }

    /**
     * Unlike the audio version, the index counts every stream in the set, not only video tracks.
     */
    private fun getVideoTrackNumber(): Int? =
            eventSnapshot.currentVideoTrack?.id?.let { streamId ->
                eventSnapshot.contentMedia?.mediaStreamSets
                        ?.let { it.findStreamSetById(streamId) }
                        ?.streams
                        ?.indexOfFirst { stream ->
                            stream.track.id == streamId
                        }
            }?.takeIf {
                // exist video track
                0 <= it
            }

    /**
     * Steps run in order: flush with the old ad flag, reset, switch the flag and snapshot, then
     * onReady. playing survives this reset, so the new session can become ready at once.
     */
    private fun onStreamAdChanged(nextStreamAdPlaying: Boolean) {
        if (streamAdPlaying == nextStreamAdPlaying) return

        if (TRACE) Logger.info(TAG, "onStreamAdChanged: isAd=${nextStreamAdPlaying}")

        // ready 되어 있는 경우 로그를 보내고 세션을 reset 한다.
        if (ready) {
            Logger.error(TAG, "flush cuz 'onStreamAdChanged'")
            sendQuality(EOF)
        }

        // qoe session reset for ad
        reset(ResetReason.STREAM_AD_CHANGED)

        // update state & snapshot
        streamAdPlaying = nextStreamAdPlaying
        eventSnapshot = eventSnapshot.copy(isAd = nextStreamAdPlaying)

        // update qoe session
        onReady()
    }

    /**
     * A sid passed to the constructor that differs from the player's service id is kept; otherwise
     * the media's own service id is used.
     */
    private fun prepare(media: Media) {
        serviceId = if (sid != PrismPlayer.requireInstance().serviceId) {
            sid
        } else {
            // replace serviceId
            media.mediaMeta.serviceId
        }

        // Media에 Stat Policy가 있는 경우에는 사용한다.
        val providedPolicy = media.mediaApi.qoe?.data as? Policy
        // A policy delivered with the media is used directly and no request is made.
        if (providedPolicy != null) {
            if (DEBUG) Logger.error(TAG, "QoE Policy from `PlayInfo`")

            onPrepared(providedPolicy)
            return
        }

        val config = PrismPlayer.requireInstance()
        Logger.error(TAG, "`stat-policy` is not provided")

        // A policy is requested only for live media whose meta id differs from its video id; other
        // media without a provided policy never gets one and sends no logs.
        if (media.isLive && media.mediaMeta.videoId != null &&
            media.mediaMeta.id != media.mediaMeta.videoId
        ) {
            val policyRequestUrl = policyApiUrl.buildUri {
                appendQuery("sid" to serviceId)
                appendQuery("live" to media.isLive)

                // An extra query parameter is added only for one service id looked up from the
                // global configuration.
                if (ServiceId.findById(context, config.serviceId) == ServiceId.LINETV) {
                    // for linetv
                    appendQuery("stp" to "LINE")
                }
            }.toString()

            if (TRACE) Logger.verbose(TAG, "request policy: $policyRequestUrl")

            // The fetched policy is matched with type "qoeLive" instead of the default "qoe".
            QoeApi.policy(policyRequestUrl, "qoeLive")
                    .subscribe({ statPolicy ->
                        onPrepared(statPolicy, "qoeLive")
                    }, { e ->
                        Logger.error(TAG, "policy error", e)

                        if (DEBUG) {
                            onPrepared(MOCK_POLICY)
                        }
                    })
                    .addToCompositeWithTag("policy", disposables)
        }
    }

    /**
     * Stores the policy, selects the quality and error stat policies by type, then tries the
     * initial send, which only proceeds if onReady has already set ready.
     */
    private fun onPrepared(policy: Policy, type: String = "qoe") {
        this.policy = policy

        if (DEBUG) {
            Logger.error(TAG, "onPrepared: policy=$policy")
        }

        Logger.warn(TAG, "")
        Logger.info(TAG, "tid=${policy.tid}, tidgt=${policy.tidgt.toTimeString()}")

        // 전체 로그전송 대상에 대해서 타임테이블 표시한다.
        for (statPolicy in policy.tracking.statPolicy) {
            Logger.warn(TAG, "")
            Logger.verbose(TAG, "${statPolicy.type}.${statPolicy.event} ${statPolicy.timeTable}")
        }

        // quality
        qualityPolicy = policy.tracking.statPolicy.find {
            it.type == type && it.event == "quality" && !it.timeTable.isNullOrEmpty()
        }

        // error
        errorPolicy = policy.tracking.statPolicy.find {
            it.type == type && it.event == "error"
        }

        // initial event
        sendQuality(0L)
    }

    /**
     * Clears state in layers. REPLAY only rewinds qualitySentWt. STREAM_AD_CHANGED also clears the
     * schedule, orders, ready flag and initial status. TIMELINE_CHANGED also clears playback,
     * track, segment, loudness and live-time state. STOP clears everything, including the policy
     * and events.
     */
    internal fun reset(reason: ResetReason) {
        qualitySentWt = -1L

        if (reason == ResetReason.REPLAY) {
            return
        }

        qualitySchedule.clear()

        // media log order 초기화
        mediaLogOrder = 0
        mediaStartTime = 0

        ready = false
        maybeReplay = false

        // initial status
        initialStatus = null

        if (reason == ResetReason.STREAM_AD_CHANGED) {
            return
        }

        streamAdPlaying = false

        // playing
        playing = false

        // 트랙 정보
        videoBitrate = null
        videoMimeType = null
        videoFrameRate = null
        videoStreamingType = null
        audioBitrate = null
        audioMimeType = null
        audioChannel = null

        // 인터리빙 / 세그먼트 타입
        interleaving = null
        segmentType = null

        // segment 정보
        segmentCount = 0
        segmentSize = 0L
        segmentLoadDuration = 0L

        // frame drop
        droppedFrames = 0

        // display mode
        displayMode = DisplayMode.NORMAL

        // loudness
        loudnessMode = null
        targetLoudness = null
        loudnessPumpingValue = null
        integratedLoudness = null
        loudnessDifference = null

        liveTimeReady = false
        liveApproximateTimeReady = false

        if (reason == ResetReason.TIMELINE_CHANGED) {
            return
        }

        policy = null
        qualityPolicy = null
        errorPolicy = null

        // status data
        eventSnapshot = EventSnippet()

        // 광고관련 초기화
        adType = null
        adInfo = null

        mediaInfo = null

        eventList.clear()

        logStartTime = 0L

        // state 초기화
        lastState = null
        lastPlaybackStatus = null

        subtitleLocale = null
        subtitleType = null

        // log queue 초기화
        logQueue.clear()

        // 초기 로딩 시작/종료 시간 초기화
        initialLoadingStartTime = 0L
        initialLoadingEndTime = 0L

        // 서비스아이디
        serviceId = PrismPlayer.requireInstance().serviceId
    }

    /**
     * Builds an event timestamped at the current media time, lets the block fill or override it,
     * and appends it to the list that the next log will carry.
     */
    private fun event(stored: Boolean = false, block: Event.() -> Unit) {
        if (stored && !ready) {
            return
        }

        // mediaTime is set before the block runs, so the block may replace it, as the initial
        // loading events do.
        val event = Event(mediaTime = getMediaTimeMs(eventSnapshot)).also(block)
        if (TRACE) Logger.verbose(TAG, "event $event")

        // 크기/방향 STATUS는 이전에 기록된 같은 이벤트를 제거한다.
        if (event.eventType == "STATUS") {
            // For size and orientation status events only the latest value is kept: a second "vw"
            // replaces the first.
            when (event.name) {
                "vw", "vh",
                "vpw", "vph", "vo" -> runCatching {
                    eventList.removeAll { it.eventType == event.eventType && it.name == event.name }
                }
            }
        }

        // add
        eventList += event
    }

    private fun sendError(throwable: PrismPlayerException) {
        if (TRACE) Logger.verbose(TAG, "error $throwable")

        // Without an error policy not even the error event is recorded.
        val policy = errorPolicy ?: return

        // apply event
        event { applyError(throwable) }

        // Builds media info on demand so that an error before ready can still produce a log.
        if (!ready && mediaInfo == null) {
            initMediaInfo()
        }

        // The first QoeUserData found among the media extras goes with the log; its order depends
        // on the extras map.
        val userData = eventSnapshot.contentMedia?.extras?.values?.filterIsInstance<QoeUserData>()
                ?.firstOrNull()

        // send immediately
        createLogData(eventSnapshot)?.let { log ->
            send(policy, log, userData)
        }
    }

    /**
     * QoE 정책의 타임테이블을 기준으로 quality 로그를 전송한다.
     */
    private fun sendQuality(
        wt: Long,
        force: Boolean = false,
        astSnapshot: EventSnippet = eventSnapshot,
    ) {
        // 마지막 전송시간 이후에만 전송한다.
        if (qualitySentWt >= wt) return

        val policy = qualityPolicy ?: return

        // The schedule is built at 0: for timeTable [10, 20] it becomes 0, 10, 30.
        if (wt == 0L) {
            if (!ready) {
                return
            }

            // 첫 전송(0초)할 경우 스케줄 생성
            if (TRACE) Logger.verbose(TAG, "sendQuality: setup schedule")

            qualitySchedule.clear()
            qualitySchedule += 0L

            var schedule = 0
            // Non-null because qualityPolicy is selected only with a non-empty timeTable.
            policy.timeTable!!.forEach {
                schedule += it
                qualitySchedule += schedule.toLong()
            }
        }

        if (qualitySchedule.isEmpty()) return

        val forced = wt == EOF || force

        // An unforced call is sent only once its time has reached the head of the schedule.
        if (!forced && wt < qualitySchedule.first) return

        if (!forced && wt >= qualitySchedule.first) {
            // Each unforced send consumes one entry; when several entries are overdue, they are
            // consumed one per later call.
            val scheduled = qualitySchedule.poll()!!

            // queue is empty -> 마지막 간격으로 다음 스케줄 추가
            if (qualitySchedule.isEmpty()) {
                // When the schedule runs out, the last interval repeats: after 30 with timeTable
                // [10, 20] the next entry is 50.
                policy.timeTable
                        ?.lastOrNull()
                        ?.let {
                            qualitySchedule += (scheduled + it)
                        }
            }
        }

        if (DEBUG) {
            val wtValue = if (wt == EOF) {
                "EOF"
            } else {
                "$wt"
            }
            Logger.verbose(TAG, "quality @$wtValue force=$force")
        }

        // 최신 전송시간 업데이트
        qualitySentWt = wt

        // Any null in createLogData drops the log, but qualitySentWt has already moved forward.
        createLogData(astSnapshot)?.let { log ->
            val userData = astSnapshot.contentMedia?.extras?.values?.filterIsInstance<QoeUserData>()
                    ?.firstOrNull()

            if (TRACE) Logger.error(TAG, "userData=$userData")

            send(policy, log, userData)
        }
    }

    /**
     * 로그 전송 시도
     *
     * @param policy 로그전송하기 위한 정책
     * @param logData 로그전송 데이터
     * @param userData 로그전송에 포함하려는 UserData
     */
    private fun send(policy: StatPolicy, logData: LogData, userData: QoeUserData? = null) {
        QoeSender.enqueue(policy, logData, userData)

        // 현재 시점을 다음 로깅의 시작시간으로 설정한다.
        logStartTime = now()
        mediaStartTime = getMediaTimeMs(eventSnapshot)

        // The state at send time becomes the initial status of the next log.
        initialStatus = createInitialStatus("log sent")
    }

    private fun createLogData(eventSnippet: EventSnippet): LogData? {
        if (TRACE) Logger.error(TAG, "createLogData: policy=$policy, mediaInfo=$mediaInfo")

        // Returns null without a policy, content media or media info, so no log is built before
        // ready unless initMediaInfo ran.
        val policy = policy ?: return null
        val media = eventSnippet.contentMedia ?: return null
        val mediaInfo = mediaInfo ?: return null

        if (!streamAdPlaying && media.isLive) {
            media.mediaMeta.liveStatus
        }

        val logTime = now()

        var initialStatus = initialStatus
        if (initialStatus == null) {
            initialStatus = createInitialStatus("maybe first log")
            this.initialStatus = initialStatus
        }

        // read & update log order
        val item = QoeItemCache.get(policy.tid) ?: return null
        val logOrder = item.qoeLogOrder
        item.qoeLogOrder = logOrder + 1

        // ad -> mediaLogOrder, non-ad -> 캐시된 mediaLogOrder
        val mediaLog = if (eventSnippet.isAd) mediaLogOrder++ else {
            val order = item.qoeMediaLogOrder
            item.qoeMediaLogOrder = order + 1
            order
        }

        if (TRACE) {
            Logger.verbose(TAG, "logOrder=$logOrder, mediaLogOrder=$mediaLog, isAd=${eventSnippet.isAd}")
        }

        val logInfo = LogInfo(
            logOrder, logStartTime,
            logTime, mediaLog,
            mediaStartTime.coerceAtLeast(0),
            getMediaTimeMs(eventSnippet)
        )

        val transactionInfo = TransactionInfo(
            policy.tid,
            policy.tidgt,
            serviceId,
            null,
            when (ServiceId.findById(context, serviceId)) {
                ServiceId.LINETV -> "LINETV"
                ServiceId.NAVERTV -> "NAVERTV"
                else -> null
            }
        )

        val customInfo = customInfoOf(media.mediaMeta)

        // User info is added only when a service key or client id is set; a missing client id is
        // replaced by the service key.
        val loginInfo = PrismPlayer.requireInstance().let {
            if (it.serviceKey != null || it.clientId != null) {
                UserInfo(
                    it.serviceKey,
                    it.clientId ?: it.serviceKey,
                    it.customParameter,
                    age, gender
                )
            } else null
        }

        val screen = eventSnippet.currentPage?.let {
            ScreenInfo(it)
        }

        // The list is copied and then cleared, so each event appears in exactly one log.
        val events = ArrayList(eventList)
        eventList.clear()

        val playerInfo = PlayerInfo(eventSnippet.playAction == PlayAction.AUTO)

        val clientInfo = ClientInfo()
        val currentSnapshot = createSnapshot()

        // Without a collector, a copy of the empty snapshot is sent.
        val qoeSnapshot = incrementalSnapshotCollector?.qoeSnapshot
            ?: QoeSnapshotCollector.EMPTY_SNAPSHOT.copy()

        return LogData(
            logInfo = logInfo,
            transactionInfo = transactionInfo,
            mediaInfo = mediaInfo,
            playerInfo = playerInfo,
            clientInfo = clientInfo,
            customInfo = customInfo,
            userInfo = loginInfo,
            screenInfo = screen,
            // status
            initialStatus = initialStatus,
            snapshotStatus = currentSnapshot,
            // events
            eventList = events,
            incrementalSnapshot = qoeSnapshot
        )
    }

    /**
     * Builds the status at the start of a log period from the stored snapshot and fields; the
     * reason string is used only for logging.
     */
    private fun createInitialStatus(reason: String): Status {
        if (DEBUG) Logger.error(TAG, "createInitialStatus: `$reason`")

        // mediaState is true only while the player is IDLE.
        val mediaState = eventSnapshot.playerState == PrismPlayer.State.IDLE
        val playbackStatus = when (eventSnapshot.playerState) {
            PrismPlayer.State.PLAYING -> "PLAYING"
            PrismPlayer.State.PAUSED -> "PAUSE"
            else -> null
        }
        val start = eventSnapshot.isSeekingInProgress
        val instantPlaying = eventSnapshot.playbackSpeed

        val videoTrackNumber = getVideoTrackNumber()
        val screen = eventSnapshot.screenMode?.code
                ?: eventSnapshot.guessedScreenMode?.code
                ?: ScreenMode.NORMAL.code

        val playMode = eventSnapshot.playMode?.code ?: PlayMode.NORMAL.code

        val media = eventSnapshot.contentMedia
        val vr = media?.isSphericalProjection() == true && displayMode == DisplayMode.VR
        val fr = videoFrameRate
        val dv = eventSnapshot.videoWidth
        val dh = eventSnapshot.videoHeight
        val vw = eventSnapshot.viewportWidth
        val vh = eventSnapshot.viewportHeight
        // Adaptive protocols give true, progressive download gives false, and an unknown type
        // gives null.
        val abr: Boolean? = when (videoStreamingType) {
            "DASH", "HLS", "SS" -> true
            "PD" -> false
            else -> null
        }

        val volume = if (eventSnapshot.volume == 100) eventSnapshot.systemVolume else eventSnapshot.volume
        val subTxlang = eventSnapshot.currentText?.locale
        val subTxType = eventSnapshot.currentText?.type

        val screenOrientation = context.resources.configuration.orientation
        val orientation = when (screenOrientation) {
            Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
            Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
            else -> null
        }

        return Status(
            mediaState,
            playbackStatus,
            start,
            instantPlaying,
            videoTrackNumber,
            0,
            screen,
            playMode,
            vr,
            fr,
            dv,
            dh,
            vw,
            vh,
            abr,
            volume,
            subTxlang,
            subTxType,
            orientation,
            loudnessPumpingValue,
            integratedLoudness,
            loudnessDifference,
            getMultiTrack(eventSnapshot)?.id
        )
    }

    private fun createSnapshot(): Snapshot {
        // A failed settings read counts as 0; the value is limited to 0..255 and then scaled to a
        // percentage, so 128 gives 50.
        val deviceBrightness = runCatching {
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        }.getOrDefault(0).coerceIn(0, 255)

        // FEED/END
        val deviceMode = if (eventSnapshot.viewMode == ViewMode.FEED) "FEED" else "END"

        // True for any set mode other than NONE; the target loudness is reported only then.
        val normalized = loudnessMode != null && loudnessMode != AudioNormalizeParams.Mode.NONE

        return Snapshot(
            viewMode = deviceMode,

            deviceWidth = deviceWidth,
            deviceHeight = deviceHeight,

            videoBitrate = videoBitrate,
            videoStreamingType = videoStreamingType,
            videoMimeType = videoMimeType,
            audioBitrate = audioBitrate,
            audioMimeType = audioMimeType,

            brightness = deviceBrightness * 100 / 255,
            battery = eventSnapshot.battery,

            power = eventSnapshot.power,

            network = isWifiConnected(context).let {
                // Any connection other than Wi-Fi is reported as "CELL".
                if (it) "WIFI" else "CELL"
            },


            dropFrame = droppedFrames,
            mediaSegmentCount = if (videoStreamingType == "PD") null else segmentCount,
            mediaSegmentSize = if (videoStreamingType == "PD") null else segmentSize,
            segmentDownloadTime = if (videoStreamingType == "PD") null else segmentLoadDuration,

            bufferHealth = (eventSnapshot.bufferedPositionMs - eventSnapshot.currentPositionMs).coerceAtLeast(0L),
            cdnType = eventSnapshot.currentStream?.uriFrom,

            cdnDomain = eventSnapshot.currentStream?.uri?.host,

            audioLoudnessNo = normalized,
            audioLoudnessClientOnlyMode = loudnessMode == AudioNormalizeParams.Mode.CLIENT,

            audioTargetLoudness = if (normalized) targetLoudness else null
        )
    }

    /**
     * initialStatus 생성에 필요한 데이터 확인을 위해서 [MediaInfo]를 초기화한다.
     */
    @Suppress("DEPRECATION")
    private fun initMediaInfo() {
        if (TRACE) Logger.error(TAG, "initMediaInfo:")

        val containerMediaInfo: MediaInfo
        val media = eventSnapshot.contentMedia
        // Ad media info depends on the snapshot's ad flag; for live content, the stream-ad state
        // sets that flag in onUpdateSnapshot.
        if (eventSnapshot.isAd) {
            // Stream ads are always reported as live "MID" ads, carrying the content's ids.
            containerMediaInfo = if (streamAdPlaying) {
                // stream 광고 정보
                MediaInfo(
                    mediaType = "AD",
                    adType = "MID",
                    adSystem = adInfo?.adSystem,
                    mediaId = media?.mediaMeta?.videoId,
                    live = true,
                    liveId = media?.let { if (it.isLive) it.mediaMeta.id else null },
                    liveStreamId = if (media?.isLive == true) media.mediaApi.extras?.get("streamSeq")?.data as? String else null,

                    videoCodec = videoMimeType,
                    audioCodec = audioMimeType,
                    audioChannel = audioChannel?.toString()
                )
            } else {
                // preroll/midroll/postroll 정보
                val adSchedulePhase = adType
                val adSystem = media?.mediaAdRequest?.adSystem
                // A skip offset of 0 or less is left out.
                val adBreakTime = adInfo?.skipOffsetMs?.takeIf {
                    0 < it
                }
                val adDuration = adInfo?.adContentDuration

                MediaInfo(
                    mediaType = "AD",
                    adType = adSchedulePhase,
                    adSystem = adSystem,
                    adSkipOffset = adBreakTime,
                    mediaId = null,
                    mediaLength = adDuration,
                    videoCodec = videoMimeType,
                    audioCodec = audioMimeType,
                    audioChannel = audioChannel?.toString(),
                )
            }

            // For ads the protocol is inferred from the ad content URI.
            videoStreamingType = protocolValueOf(MediaStreamProtocol.fromString(adInfo?.adContentUri))
        } else {
            val preview = media?.mediaMeta?.isPreview == true

            // Refreshes interleaving and segment type before they are copied into the new
            // MediaInfo.
            updateSegmentInfo(eventSnapshot)

            val delivery: String
            val liveEvent: String?

            if (preview) {
                delivery = "PREVIEW"
                liveEvent = null
            } else {
                delivery = "MAIN"

                // A non-empty concatenated media list marks the main content as "MOMENT"; an empty
                // or missing list gives null.
                liveEvent = eventSnapshot.contentMedia?.concatenatedMedia?.let {
                    // moment fragment exist
                    if (it.isNotEmpty()) {
                        "MOMENT"
                    } else {
                        null
                    }
                }
            }

            containerMediaInfo = MediaInfo(
                mediaType = delivery,
                mainMediaType = liveEvent,

                mediaId = media?.mediaMeta?.videoId,

                mediaLength = if (media?.isLive == true) null else eventSnapshot.durationMs,

                live = media?.isLive == true,

                multiTrack = (getMultiTrack(eventSnapshot) != null),
                liveId = media?.let { if (it.isLive) it.mediaMeta.id else null },
                liveStreamId = if (media?.isLive == true) media.mediaApi.extras?.get("streamSeq")?.data as? String else null,

                videoCodec = videoMimeType,
                audioCodec = audioMimeType,
                audioChannel = audioChannel?.toString(),

                interleaving = interleaving,
                segmentType = segmentType
            )

            videoStreamingType = protocolValueOf(eventSnapshot.currentStream?.protocol)
        }

        if (TRACE) {
            Logger.verbose(TAG, "videoStreamingType=$videoStreamingType")
        }

        // Replaces any previous info; callbacks then update codec, channel and segment fields in
        // place.
        mediaInfo = containerMediaInfo
    }

    private fun updateSegmentInfo(
        eventSnippet: EventSnippet,
        streamId: String? = eventSnippet.currentStream?.trackLabel,
    ) {
        // The stream id defaults to the current stream's track label; a stream set that is not
        // found gives null for both values.
        val (i, s) = segmentInfoOf(eventSnippet, streamId)

        interleaving = i
        mediaInfo?.interleaving = i

        segmentType = s
        mediaInfo?.segmentType = s
    }

    private fun segmentInfoOf(
        eventSnippet: EventSnippet,
        streamId: String?,
    ): Pair<Boolean?, String?> {
        var interleaving: Boolean? = null
        var segmentType: String? = null

        mediaStreamSetOf(eventSnippet, streamId)?.let { stream ->
            interleaving = interleavingOf(stream)
            segmentType = representSegmentTypeOf(stream)
        }

        return Pair(interleaving, segmentType)
    }

    private fun customInfoOf(mediaMeta: MediaMeta): CustomInfo? {
        // Returns null when all three fields are null or empty; the stid passed to the constructor
        // takes precedence over the tracking id.
        val customUserId = mediaMeta.contentId
        val userCookie = stid ?: mediaMeta.trackingId
        val requestId = mediaMeta.serviceCategoryCode

        // not-exist
        if (customUserId.isNullOrEmpty() &&
            userCookie.isNullOrEmpty() &&
            requestId.isNullOrEmpty()
        ) return null

        return CustomInfo(
            customUserId,
            requestId?.take(10)?.toMutableList(),
            userCookie
        )
    }

    private fun mediaStreamSetOf(eventSnippet: EventSnippet, streamId: String?): MediaStreamSet? {
        val media = eventSnippet.contentMedia ?: return null
        val set = streamId ?: return null

        return media.mediaStreamSets.findStreamSetById(set)
    }

    private fun protocolValueOf(protocol: MediaStreamProtocol?): String? = when (protocol) {
        MediaStreamProtocol.HLS -> "HLS"
        MediaStreamProtocol.DASH -> "DASH"
        MediaStreamProtocol.PD -> "PD"
        else -> null
    }

    /**
     * A delay of 0 or less runs the block at once; otherwise the job waits for the first
     * executePendingJobs call after the deadline.
     */
    private fun executeAfter(tag: String, afterMs: Long, block: () -> Unit) {
        if (afterMs <= 0L) {
            block()
            return
        }

        pendingJobs += PendingJob(
            tag, SteadyClock.elapsedMillis() + afterMs, block
        )
    }

    /**
     * Removes only the first job with this tag.
     */
    private fun removePendingJob(tag: String) {
        pendingJobs.withIndex().firstOrNull {
            it.value.name == tag
        }?.let { indexedValue ->
            pendingJobs.removeAt(indexedValue.index)
        }
    }

    /**
     * Due jobs are collected first and removed before any of them runs, so a job added by a block
     * waits for the next call.
     */
    private fun executePendingJobs() {
        val now = SteadyClock.elapsedMillis()

        val filtered = pendingJobs.filter {
            it.time <= now
        }

        if (filtered.isNotEmpty()) {
            pendingJobs.removeAll(filtered)

            filtered.forEach {
                if (TRACE) Logger.verbose(TAG, "execute pending job `${it.name}`")

                it.block.invoke()
            }
        }
    }

    private fun interleavingOf(mediaStreamSet: MediaStreamSet): Boolean {
        return !mediaStreamSet.hasQualityVariants
    }

    /**
     * Each stream overwrites the value, so the last stream's segment type wins, even when that
     * value is null.
     */
    private fun representSegmentTypeOf(mediaStreamSet: MediaStreamSet): String? {
        // 마지막 스트림의 segment type을 사용한다.
        var segmentType: String? = null
        mediaStreamSet.streams.forEach {
            segmentType = it.track.extras["Track.extra_key_segment_type"] as? String
        }

        return segmentType
    }

    /**
     * Records a playback status event only when the status differs from the previous one.
     */
    private fun onPlayerStateChangedPlaybackStatusEvent(playbackStatus: String) {
        if (lastPlaybackStatus == playbackStatus) return
        lastPlaybackStatus = playbackStatus

        event { playbackStatus(playbackStatus) }
    }

    /**
     * Ordered from the widest reset to the narrowest; see reset for what each reason clears.
     */
    enum class ResetReason {
        TIMELINE_CHANGED, STREAM_AD_CHANGED, REPLAY, STOP
    }

    /**
     * A deferred block with a tag and an absolute SteadyClock deadline in milliseconds.
     */
    class PendingJob(
        val name: String,
        val time: Long = 0L,
        val block: () -> Unit,
    )

    companion object {
        const val TAG = "QoE"
        /**
         * Used as a watching time for forced sends; because it is the largest Long, it blocks
         * further quality sends until a reset.
         */
        private const val EOF = Long.MAX_VALUE

        /**
         * Both flags follow the library's debug build flag.
         */
        private val TRACE: Boolean by lazy { BuildConfig.DEBUG }
        private val DEBUG: Boolean by lazy { BuildConfig.DEBUG }
    }
}

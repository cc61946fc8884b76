/*
 * Collects play-time statistics for a content session and posts them as JSON to a play-time API
 * that the media supplies. onInit builds a PlayTimeData only when the media has a video id and a
 * play-time URI; while it is null, every recording helper returns early. Content callbacks split
 * playback into QualityInfo segments, one per quality name, which hold watch time, rebuffering
 * count and time, quality-change time and seek point, while ad events build AdInfo entries. On
 * reset or FINISHED, sendPT closes the open ad and quality segments, checks total watch time
 * against the API offset, posts a deep copy and clears both lists. Most content callbacks return
 * early for ad streams.
 */
package com.naver.prismplayer.analytics.pcpt

import com.naver.prismplayer.utils.isCellularConnected
import com.naver.prismplayer.utils.isWifiConnected
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.annotation.IntDef
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.QoeItemCache
import com.naver.prismplayer.analytics.pcpt.model.AdInfo
import com.naver.prismplayer.analytics.pcpt.model.PlayTime
import com.naver.prismplayer.analytics.pcpt.model.PlayTimeData
import com.naver.prismplayer.analytics.pcpt.model.QualityInfo
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException

import com.naver.prismplayer.utils.flatMapOnMain
import com.naver.prismplayer.videoadvertise.AdEvent
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class PlayTimeAnalytics(private val context: Context, private val sid: Int) : AnalyticsListener {

    /**
     * Ad phase codes stored in AdInfo: the "pre", "mid" and "post" roll phases map to 1, 2 and 3
     * in onAdEvent.
     */
    internal object AdType {
        const val PRE_AD = 1
        const val MID_AD = 2
        const val POST_AD = 3
    }

    /**
     * Source-only IntDef so lint flags any value other than the three AdType codes passed to
     * newAdStart.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(AdType.PRE_AD, AdType.MID_AD, AdType.POST_AD)
    annotation class AdTypeDef

    /**
     * Timed from onQualityChangeStarted (tik) to onQualityChangeCompleted (tok).
     */
    private val qualityStopWatch = StatStopWatch()
    /**
     * Timed only across rebuffering, from onBufferingStarted to onBufferingCompleted, and only
     * while a quality segment is open.
     */
    private val bufferingStopWatch = StatStopWatch()

    /**
     * Null means reporting is disabled for this media; setUp is the only place that creates it,
     * and sends keep the same instance, clearing only its lists.
     */
    private var playTimeData: PlayTimeData? = null
    private var videoId: String? = null
    /**
     * Play-time API detail; its uri is the post target, its callbackData supplies tid and its
     * offsetMs gives ptThreshold.
     */
    private var apiInfo: MediaApi.Detail? = null
    /**
     * Ad currently playing; set on LOADED and appended to adli then cleared on COMPLETED, SKIPPED
     * or sendPT.
     */
    private var adInfo: AdInfo? = null
    /**
     * Open quality segment; addQualityInfo appends it to ql and nulls it, and restartWatchTime
     * recreates it on the next content PLAYING.
     */
    private var qualityInfo: QualityInfo? = null
    /**
     * Name given to segments created by restartWatchTime and to closed segments whose own name is
     * empty.
     */
    private var lastQualityName: String = ""
    private var serviceId: Int = sid
    /**
     * Set before a post and cleared in both subscribe callbacks, so a second sendPT while a
     * request is pending does nothing.
     */
    private var sendingInProgress = false

    /**
     * Each init discards everything from the previous media, including unsent segments.
     */
    override fun onInit(eventSnippet: EventSnippet) {
        Logger.error(TAG, "onInit")
        setUp(eventSnippet)
    }

    /**
     * Reset during an ad flags the current ad with adl = 1 before sendPT appends it to the list.
     */
    override fun onReset(eventSnippet: EventSnippet) {
        Logger.error(TAG, "onReset")
        if (eventSnippet.isAd) {
            adInfo?.adl = 1
        }
        sendPT(eventSnippet)
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        e: PrismPlayerException?
    ) {
        Logger.error(TAG, "onPlayerStateChanged : $state, error : ${e?.codeString}")
        // Content PLAYING resumes a segment's watch time and any other state (pause, buffering, ad
        // states except FINISHED) closes it, so only playing intervals are counted. FINISHED sends
        // for ads too.
        when (state) {
            PrismPlayer.State.PLAYING -> {
                if (!eventSnippet.isAd) {
                    restartWatchTime()
                }
            }
            PrismPlayer.State.FINISHED -> {
                sendPT(eventSnippet)
            }
            else -> markWatchTime()
        }
    }

    /**
     * Unlike most callbacks this has no ad check, so an ad error also overwrites ec.
     */
    override fun onPlayerError(eventSnippet: EventSnippet, e: PrismPlayerException?) {
        Logger.error(TAG, "onPlayerError")
        markErrorCode(e?.codeString)
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onRenderedFirstFrame : ad stream. skip.")
            return
        }
        Logger.error(TAG, "onRenderedFirstFrame")
        // Non-positive durations are ignored so the value taken from media in setUp is kept.
        if (eventSnippet.durationMs > 0L) {
            markDuration(eventSnippet.durationMs)
        }
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onQualityChangeStarted : ad stream. skip.")
            return
        }
        val currentStream = eventSnippet.currentStream
        // playTimeData is checked here, before the stopwatch starts, because markCdn and
        // addQualityInfo would silently skip without it.
        if (null == currentStream || null == playTimeData) {
            Logger.error(TAG, "onQualityChangeStarted : error!! empty stream!!")
            return
        }
        qualityStopWatch.tik()
        markCdn(currentStream.uri)
        markProtocol(currentStream.protocol == MediaStreamProtocol.HLS)
        with(currentStream.track.displayName) {
            // A name equal, ignoring case, to the open segment keeps that segment; otherwise the
            // open one is closed and appended to ql and a new one starts. Watch time for the new
            // segment begins only on the next PLAYING.
            if (this.equals(qualityInfo?.qualityName, ignoreCase = true)) {
                Logger.error(TAG, "onQualityChangeStarted : already exist. append to that.")
            } else {
                addQualityInfo()
                Logger.error(TAG, "onQualityChangeStarted : $this")
                qualityInfo = QualityInfo(this)
            }
            lastQualityName = this
        }
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onQualityChangeCompleted : ad stream. skip.")
            return
        }
        if (null == playTimeData) {
            return
        }
        // Only a positive elapsed time from tok() is recorded, so a completion without a matching
        // start adds nothing.
        qualityStopWatch.tok().takeIf { it > 0L }?.run {
            qualityInfo?.markQualityChangedTime(this)
            Logger.error(TAG, "onQualityChangeCompleted qit : $this")
        }
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, e: PrismPlayerException?) {
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onQualityChangeError : ad stream. skip.")
            return
        }
        Logger.error(TAG, "onQualityChangeError : ${e?.codeString}")
        markErrorCode(e?.codeString)
    }

    override fun onBufferingStarted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onBufferingStarted : ad stream. skip.")
            return
        }
        // Only rebuffering is counted; initial buffering is skipped.
        if (isRebuffering) {
            if (null == playTimeData) {
                return
            }
            // The stopwatch starts only when a segment is open, matching onBufferingCompleted
            // which also needs one to record time.
            qualityInfo?.run {
                bufferingStopWatch.tik()
                markBufferingCount()
                Logger.error(TAG, "onBufferingStarted buffering count : $bc")
            }
        } else {
            Logger.error(TAG, "onBufferingStarted : is not rebuffering. skip.")
        }
    }

    override fun onBufferingCompleted(eventSnippet: EventSnippet, isRebuffering: Boolean) {
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onBufferingCompleted : ad stream. skip.")
            return
        }
        if (isRebuffering) {
            if (null == playTimeData) {
                return
            }
            qualityInfo?.run {
                bufferingStopWatch.tok().takeIf { it > 0L }?.run {
                    markBufferingTime(this)
                    Logger.error(TAG, "onBufferingCompleted total time : $bt")
                }
            }
        } else {
            Logger.error(TAG, "onBufferingCompleted : is not rebuffering. skip.")
        }
    }

    override fun onBufferingError(
        eventSnippet: EventSnippet,
        isRebuffering: Boolean,
        e: PrismPlayerException?
    ) {
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onBufferingError : ad stream. skip.")
            return
        }
        Logger.error(TAG, "onBufferingError : ${e?.codeString}")
        markErrorCode(e?.codeString)
    }

    /**
     * Only logs; load errors are not written to ec, unlike player, quality and buffering errors.
     */
    override fun onLoadError(eventSnippet: EventSnippet, e: PrismPlayerException?) {
        Logger.error(TAG, "onLoadError : ${e?.codeString}")
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, targetPosition: Long, currentPosition: Long) {
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onSeekStarted : ad stream. skip.")
            return
        }
        Logger.error(TAG, "onSeekStarted")
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, seekElapsed: Long) {
        if (eventSnippet.isAd) {
            Logger.error(TAG, "onSeekFinished : ad stream. skip.")
            return
        }
        Logger.error(TAG, "onSeekFinished")
        if (playTimeData != null) {
            qualityInfo?.run {
                // Stored in whole seconds: a position of 12345 ms records 12.
                if (eventSnippet.currentPositionMs > -1L) {
                    markSeekingPoint((eventSnippet.currentPositionMs / 1000).toInt())
                    Logger.error(TAG, "onSeekFinished seek point : ${sp}")
                }
            }
        }
    }

    override fun onScreenModeChanged(eventSnippet: EventSnippet) {
        markScreenMode(eventSnippet)
    }

    override fun onViewModeChanged(eventSnippet: EventSnippet) {
        markViewMode(eventSnippet)
    }

    override fun onAdEvent(eventSnippet: EventSnippet, adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                (adEvent.extras["adSchedulePhaseRoll"] as String?)?.let {
                    when (it) {
                        "pre" -> newAdStart(AdType.PRE_AD)
                        "mid" -> newAdStart(AdType.MID_AD)
                        "post" -> newAdStart(AdType.POST_AD)
                        else -> Unit
                    }
                }
            }
            AdEvent.AdEventType.COMPLETED -> {
                addAdInfo()
            }
            // ads = 1 marks the entry as skipped before it is appended like a completed ad.
            AdEvent.AdEventType.SKIPPED -> {
                adInfo?.ads = 1
                addAdInfo()
            }
            else -> Unit
        }
    }

    /**
     * All state is cleared first, so any early return below leaves reporting disabled for this
     * media.
     */
    private fun setUp(eventSnippet: EventSnippet) {
        playTimeData = null
        adInfo = null
        qualityInfo = null
        videoId = null
        lastQualityName = ""
        apiInfo = null
        serviceId = sid
        val media = eventSnippet.contentMedia
        if (media == null) {
            val e = IllegalStateException("media is null. disable PctAnalytics")
            Logger.warn(TAG, "setUp : ${e.message}", e)
            return
        }
        videoId = media.mediaMeta.videoId
        // The constructor sid wins when it differs from the player's service id; when equal, the
        // media's own service id is used. With sid 5 and player id 5, the media value is sent.
        serviceId = if (sid != PrismPlayer.requireInstance().serviceId) {
            sid
        } else {
            media.mediaMeta.serviceId
        }
        if (media.mediaApi.playTime?.uri != null) {
            apiInfo = media.mediaApi.playTime
        }

        // Both a non-empty video id and a play-time URI are required; otherwise playTimeData stays
        // null and nothing is recorded or sent.
        if (videoId.isNullOrEmpty() || apiInfo == null) {
            Logger.error(TAG, "setUp : disable PctAnalytics!!")
            return
        }
        // Locale.US keeps the month abbreviation in English whatever the device locale.
        val dateFormat = SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss Z", Locale.US)
        val lt = dateFormat.format(System.currentTimeMillis())
        val ct = media.sourceType ?: ""
        // vt is "moment" when the original media has concatenated parts, else empty.
        val cid = if (eventSnippet.originalMedia?.concatenatedMedia?.isNotEmpty() == true) {
            "moment"
        } else {
            ""
        }
        playTimeData = PlayTimeData(videoId!!, sid = serviceId, ct = ct, vt = cid, vd = lt, callbackData = apiInfo?.callbackData).apply {
            // Play API time is the time elapsed from the snippet's start time to now.
            markPlayApiTime(System.currentTimeMillis() - eventSnippet.startTimeMs)
        }
        markScreenMode(eventSnippet)
        markViewMode(eventSnippet)

        // Without a stream, playTimeData is already built, so reporting continues; cdn and
        // protocol then come from the first onQualityChangeStarted, and duration from the first
        // rendered frame.
        val mediaStream = media.mediaStreamSets.firstOrNull()?.streams?.firstOrNull() ?: run {
            val e = IllegalStateException("media has no mediastream")
            Logger.warn(TAG, "setUp : ${e.message}", e)
            return
        }
        markCdn(mediaStream.uri)
        markProtocol(mediaStream.protocol == MediaStreamProtocol.HLS)
        markDuration(media.durationInMsec)
        Logger.error(TAG, "setUp : pc - ${media.mediaApi.playCount} / pt - ${media.mediaApi.playTime}")
    }

    private fun markProtocol(isHls: Boolean) {
        playTimeData?.run {
            // prtc is 3 for HLS and 1 for any other protocol.
            prtc = if (isHls) 3 else 1
            Logger.error(TAG, "markProtocol : $prtc")
        }
    }

    private fun markCdn(uri: Uri) {
        if (null == playTimeData) {
            return
        }
        Logger.error(TAG, "markCdn : ${uri.host}")
        playTimeData?.run {
            // A URI with no host stores an empty cdn and logs a warning instead of failing.
            cdn = uri.host ?: run {
                val e = IllegalStateException("Invalid Uri $uri")
                Logger.warn(TAG, "markCdn : ${e.message}", e)
                ""
            }
        }
    }

    private fun markDuration(duration: Long) {
        if (null == playTimeData) {
            return
        }
        Logger.error(TAG, "markDuration : $duration")
        playTimeData!!.markDuration(duration)
    }

    private fun markScreenMode(eventSnippet: EventSnippet) {
        playTimeData?.run {
            // Falls back to the guessed screen mode when no explicit mode is set.
            var sCode: String? = eventSnippet.screenMode?.code
            if (null == sCode) {
                sCode = eventSnippet.guessedScreenMode?.code
            }
            this.sm = sCode
            Logger.error(TAG, "markScreenMode : $sm")
        }
    }

    private fun markViewMode(eventSnippet: EventSnippet) {
        playTimeData?.run {
            var vCode: String? = eventSnippet.viewMode?.code
            this.vm = vCode
            Logger.error(TAG, "markViewMode : $vm")
        }
    }

    private fun markErrorCode(ec: String?) {
        if (null == playTimeData) {
            return
        }
        Logger.error(TAG, "markErrorCode : $ec")
        // A null code is stored as an empty string, and each call overwrites the previous code.
        playTimeData!!.ec = ec ?: ""
    }

    private fun newAdStart(@AdTypeDef type: Int) {
        if (null == playTimeData) {
            return
        }
        Logger.error(TAG, "newAdStart type : $type")
        adInfo = AdInfo(type)
    }

    private fun addQualityInfo() {
        if (null == playTimeData) {
            return
        }
        qualityInfo?.run {
            // Qualified so the outer helper closes this segment's watch time before it is
            // appended.
            this@PlayTimeAnalytics.markWatchTime()
            // An unnamed segment takes the last known quality name.
            if (qualityName.isEmpty()) {
                qualityName = lastQualityName
            }
            Logger.error(TAG, "addQualityInfo : $this")
            playTimeData!!.ql.add(this)
            Logger.error(TAG, "addQualityInfo total list : ${playTimeData!!.ql}")
            // Clearing it makes the next content PLAYING start a fresh segment.
            qualityInfo = null
        }
    }

    private fun addAdInfo() {
        if (null == playTimeData) {
            return
        }
        adInfo?.run {
            playTimeData!!.adli.add(this)
            Logger.error(TAG, "addAdInfo list : ${playTimeData!!.adli}")
            adInfo = null
        }
    }

    private fun markWatchTime() {
        if (null == playTimeData) {
            return
        }
        qualityInfo?.run {
            // Inside run this resolves to QualityInfo's own markWatchTime, not this helper, so
            // there is no recursion.
            markWatchTime()
            Logger.error(TAG, "markWatchTime total: $wt")
        }
    }

    private fun restartWatchTime() {
        if (null == playTimeData) {
            return
        }
        Logger.error(TAG, "restartWatchTime")
        // Resumes the open segment, or opens one named lastQualityName when none is open, such as
        // after a quality change or a send.
        qualityInfo?.let {
            it.restartWatchTime()
        } ?: run {
            qualityInfo = QualityInfo(lastQualityName)
            qualityInfo!!.restartWatchTime()
        }
    }

    private fun markPostSnapshot(media: PlayTimeData, eventSnippet: EventSnippet) {
        // ns is 2 on Wi-Fi, 1 on cellular, and left as it was when neither is connected.
        if (isWifiConnected(context)) {
            media.ns = 2
        } else if (isCellularConnected(context)) {
            media.ns = 1
        }
        media.u = PrismPlayer.requireInstance().sessionId
        // An in-player volume of 100 reports the system volume instead; any other value is sent as
        // is.
        if (eventSnippet.volume == 100) {
            media.vo = eventSnippet.systemVolume
        } else {
            media.vo = eventSnippet.volume
        }
    }

    @SuppressLint("CheckResult")
    private fun sendPT(eventSnippet: EventSnippet) {
        val url = apiInfo
        if (url == null) {
            Logger.error(TAG, "sendPT: playTimeUri is null..... skip.")
            return
        }
        if (playTimeData == null) {
            Logger.error(TAG, "sendPT: playTimeData is null..... skip.")
            return
        }
        // tid links this send to a QoeItemCache entry; once that entry is marked sent, later calls
        // return here.
        val tid = apiInfo?.callbackData?.get("tid") ?: ""
        val isSent = QoeItemCache[tid]?.isPtSent ?: false
        if (isSent) {
            Logger.error(TAG, "sendPT: tid=$tid, isSent=$isSent")
            return
        }
        if (sendingInProgress) {
            return
        }
        // Order matters: the open ad and quality segments are closed and appended before watch
        // time is summed, so time up to this moment counts.
        addAdInfo()
        markWatchTime()
        // Prefers the current stream's quality name for naming the segment being closed.
        lastQualityName = eventSnippet.currentStream?.videoQuality?.displayName ?: lastQualityName
        addQualityInfo()
        var wt = 0L
        playTimeData?.let {
            it.ql.forEach { qualityInfo -> wt += qualityInfo.wt }
            // Summed over closed segments: with offsetMs 10000 and segments of 4000 and 5000, 9000
            // is below the threshold and nothing is sent. The lists are kept, so the next call
            // sums them again with newer segments.
            if (wt < ptThreshold) {
                Logger.error(TAG, "sendPT wt less than threshold..... $wt < $ptThreshold skip.")
            } else if (it.adli.isEmpty() && it.ql.isEmpty()) {
                Logger.error(TAG, "sendPT data was sent..... skip.")
            } else {
                Logger.error(TAG, "sendPT gogogo~~~~~!!")
                markPostSnapshot(it, eventSnippet)
                val playTime = PlayTime()
                // The copy is sent while the lists are cleared, so the next send carries only
                // segments recorded afterwards; other fields such as cdn and sm stay.
                playTime.infos.add(it.deepCopy())
                it.adli.clear()
                it.ql.clear()
                sendingInProgress = true
                sendPT(url.uri.toString(), playTime, tid)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun sendPT(url: String, playTime: PlayTime, tid: String) {
        // The JSON is sent as the single form field "p".
        val jsonStr = playTime.toJson().toString()
        val request = Http.post(
            url = url.addPop(),
            headers = Http.headers(PrismPlayer.requireInstance().userAgent, "application/x-www-form-urlencoded"),
            body = Http.formBody(
                "p" to jsonStr
            ),
            logging = TAG
        ).executeAsSingle()
            .retry(3)
        request.flatMapOnMain()
            .subscribe({ data ->
                sendingInProgress = false
                if (tid.isNotEmpty()) {
                    // The sent flag is stored only for a non-empty tid and only if the cache
                    // already holds an entry for it.
                    QoeItemCache[tid]?.isPtSent = true
                }
                Logger.error(TAG, "sendPT success")
            }, { t ->
                sendingInProgress = false
                Logger.warn(TAG, "sendPT error : ${t.message}", t)
            })
    }

    /**
     * With no API detail or offset the threshold is 0, so any total watch time passes.
     */
    private val ptThreshold
        get() = apiInfo?.offsetMs ?: 0L

    companion object {
        private const val TAG = "PlayTimeAnalytics"
    }
}

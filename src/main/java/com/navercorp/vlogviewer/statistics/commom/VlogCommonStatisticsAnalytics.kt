/*
 * Turns player analytics callbacks for one moment into statistics records, stores them locally and
 * posts them to a statistics API. The first progress event after each non-ad init saves and sends
 * a play-count record. Play-time records cover the span from startTime to an end position and are
 * saved on pause, seek start, backgrounding, finish, or a call to sendAllLog. Stored records are
 * posted in batches, and a record is removed from storage only after its own request succeeds.
 * Call init before playback so that records carry the moment id, channel and route.
 */
package com.navercorp.vlogviewer.statistics.commom

import android.content.Context
import android.util.Log
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.navercorp.vlogviewer.model.VlogCommonPlayStatisticsRequestSet
import com.navercorp.vlogviewer.model.VlogCommonPlayStatisticsResponse
import com.navercorp.vlogviewer.model.VlogStatisticsDataLocalModel
import com.navercorp.vlogviewer.network.VlogViewerNetworkFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class VlogCommonStatisticsAnalytics(context: Context) : AnalyticsListener {

    companion object {
        const val TAG = "VlogCommonStatistics"
        const val LOG_TYPE_CNT = "play-cnt"
        const val LOG_TYPE_TIME = "play-time"
        /**
         * Number of stored records at which a play-time save triggers sendAllLog; saves made on
         * backgrounding and the final save in sendAllLog skip this check.
         */
        const val MAX_LOG_SIZE = 5
        const val URL_PREFIX = "app://moment-and/"
    }

    private var currentMomentId = ""
    private var currentChannel = ""
    private var currentUrlRoute = ""
    private var currentMomentLength: Long = 0L // 모먼트 전체 길이
    private var currentMomentPlayTs: Long = 0L // 모먼트 진입 시간
    /**
     * Once sendAllLog sets this to true, both save paths return early and no further records are
     * written.
     */
    private var finishedByUser = false // 사용자 조작에 따라 중단되었는지 여부
    private var playId = ""
    private var lastSnapShotPosition: Long = 0L
    /**
     * A non-ad onInit sets this and the next onProgress clears it, so each init yields one
     * play-count record.
     */
    private var initCalled: Boolean = false
    /**
     * While this is true, sendToServer drops any new list; those records stay stored for a later
     * send.
     */
    private var isSending: Boolean = false
    private var pendingSendCount = 0 // requests of the current send still in flight
    private var startTime: Long = 0L // 각 play time별 시작 시간

    private val statisticsDisposableBag = CompositeDisposable()
    private val statisticsPref = VlogCommonStatisticsPref(context)


    fun init(momentId: Long?, channel: String?, urlRoute: String?) {
        // A null id becomes the string "null" through toString.
        currentMomentId = momentId.toString()
        currentChannel = channel ?: ""
        currentUrlRoute = urlRoute ?: ""
    }

    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)
        if (eventSnippet.isAd) return
        playId = generatePlayId()
        initCalled = true
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        super.onProgress(eventSnippet)
        if (initCalled) {
            initCalled = false
            // Keeps a start that an earlier seek or save already set; otherwise it uses the
            // current position, with negative positions clamped to 0.
            startTime = if (startTime == 0L) eventSnippet.currentPositionMs.takeIf { it >= 0 } ?: 0 else startTime
            savePlayCnt(eventSnippet)
            sendToServer(statisticsPref.playCntRequestData)
        }
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, positionMs: Long) {
        super.onSeekStarted(eventSnippet, positionMs)
        // Ends the segment at the last position that onUpdateSnapshot recorded outside a seek, not
        // at the current position.
        savePlayTime(eventSnippet, lastSnapShotPosition)
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, positionMs: Long) {
        super.onSeekFinished(eventSnippet, positionMs)
        startTime = eventSnippet.currentPositionMs.takeIf { it >= 0 } ?: 0
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        super.onBackground(eventSnippet)
        // Saves the segment but skips the send that a full log count would trigger.
        savePlayTime(eventSnippet, eventSnippet.currentPositionMs, true)
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        super.onUpdateSnapshot(eventSnippet)
        if (!eventSnippet.isSeekingInProgress) {
            lastSnapShotPosition = eventSnippet.currentPositionMs
        }
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        exception: PrismPlayerException?
    ) {
        super.onPlayerStateChanged(eventSnippet, state, exception)
        when (state) {
            PrismPlayer.State.FINISHED  -> {
                savePlayTime(eventSnippet, eventSnippet.currentPositionMs)
                sendAllLog(false)
            }
            PrismPlayer.State.PAUSED    -> {
                savePlayTime(eventSnippet, eventSnippet.currentPositionMs)
            }
            PrismPlayer.State.PLAYING   -> {
                // Each value is recorded only while it is still 0; sendAllLog reuses both when it
                // saves the final segment.
                if (currentMomentPlayTs == 0L) currentMomentPlayTs = eventSnippet.startTimeMs
                if (currentMomentLength == 0L) currentMomentLength = eventSnippet.durationMs
            }
            else -> { /* NO-OP*/ }
        }
    }


    private fun savePlayCnt(eventSnippet: EventSnippet) {
        if (finishedByUser) return
        val model = VlogStatisticsDataLocalModel(
            channel = currentChannel,
            momentId = currentMomentId,
            momentLength = eventSnippet.durationMs,
            h = LOG_TYPE_CNT,
            playTs = eventSnippet.startTimeMs,
            eventTs = eventSnippet.startTimeMs,
            playId = playId,
            url = URL_PREFIX + currentUrlRoute,
            fraudLevel = 0L
        )
        statisticsPref.save(model)
    }


    private fun savePlayTime(eventSnippet: EventSnippet, positionMs: Long, skipAutoSend: Boolean = false) {
        if (finishedByUser) return
        savePlayTime(
            currentMomentLength = eventSnippet.durationMs,
            currentMomentPlayTs = eventSnippet.startTimeMs,
            startTime = eventSnippet.currentPositionMs.takeIf { it >= 0 } ?: 0,
            endPosition = positionMs.takeIf { it >= 0 } ?: 0,
            skipAutoSend = skipAutoSend
        )
    }

    /**
     * Writes a play-time record from the previous this.startTime to endPosition, then makes the
     * startTime argument the start of the next segment. For example, a stored start of 1000 and
     * endPosition 5000 give playTime 4000 with a media range of 1000 to 5000. No record is written
     * when the span is 0 or negative or currentMomentPlayTs is 0, but the start still moves.
     */
    private fun savePlayTime(currentMomentLength: Long, currentMomentPlayTs: Long, startTime: Long, endPosition: Long, skipAutoSend: Boolean = false) {
        val watchedTime = endPosition - this.startTime
        this.currentMomentLength = currentMomentLength
        if (watchedTime > 0 && currentMomentPlayTs != 0L) {
            this.currentMomentPlayTs = currentMomentPlayTs
            val model = VlogStatisticsDataLocalModel(
                channel = currentChannel,
                momentId = currentMomentId,
                momentLength = currentMomentLength,
                h = LOG_TYPE_TIME,
                playTs = currentMomentPlayTs,
                eventTs = System.currentTimeMillis(),
                playId = playId,
                url = URL_PREFIX + currentUrlRoute,
                mediaStartTime = this.startTime,
                mediaEndTime = endPosition,
                playTime = watchedTime,
                fraudLevel = 0L
            )
            statisticsPref.save(model)
            if (!skipAutoSend && statisticsPref.getLogCount() >= MAX_LOG_SIZE) {
                sendAllLog(false)
            }
        }
        this.startTime = startTime
    }

    private fun generatePlayId() = UUID.randomUUID().toString().replace("-", "")

    fun sendAllLog(finishedByUser: Boolean, lastPosition: Long = 0) {
        this.finishedByUser = finishedByUser
        // Closes the final segment at lastPosition and makes it the start of any later span;
        // auto-send is skipped because the batch below sends everything anyway.
        if (lastPosition > 0 && playId.isNotBlank()) savePlayTime(currentMomentLength, currentMomentPlayTs, lastPosition, lastPosition, true)
        val logList = ArrayList<VlogCommonPlayStatisticsRequestSet>()
        logList.addAll(statisticsPref.playCntRequestData)
        logList.addAll(statisticsPref.playTimeRequestData)
        sendToServer(logList)
    }

    private fun sendToServer(list: List<VlogCommonPlayStatisticsRequestSet>) {
        Log.d(TAG, "sendToServer $isSending")
        if (list.isEmpty() || isSending) return
        isSending = true
        // Each callback decrements this once, on success or failure, so isSending clears only when
        // every request in this batch has finished. Callbacks run on the main thread, so the count
        // is never updated concurrently.
        pendingSendCount = list.size
        list.forEach { requestSet ->
            Log.d(TAG, "sendLog $requestSet")
            statisticsDisposableBag.add(
                VlogViewerNetworkFactory.commonStatisticsApi
                    .postCommonStatistics(requestSet.request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response: VlogCommonPlayStatisticsResponse ->
                        Log.d(TAG, "send OK $response")
                        isSending = --pendingSendCount > 0
                        // Only successful requests delete their records by key; records from
                        // failed requests stay stored.
                        statisticsPref.removeLogByKey(requestSet.keyList)
                    }) { throwable: Throwable ->
                        isSending = --pendingSendCount > 0
                        throwable.printStackTrace()
                        Log.d(TAG, "send failed")
                    }
            )
        }
    }

    /**
     * Clearing disposes requests still in flight, and the bag stays usable for later sends.
     */
    fun disposeStaticsDisposable() = statisticsDisposableBag.clear()
}

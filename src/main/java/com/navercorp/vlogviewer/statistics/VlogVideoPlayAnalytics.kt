/*
 * Collects per-video watch statistics from player analytics callbacks, keeps them in a preferences
 * store keyed by a root moment id, and posts them to a statistics API. On construction, if the
 * initializer has not yet run, records saved earlier are read, cleared and posted, and any record
 * whose post fails is written back. During playback, first-frame and progress callbacks update one
 * in-memory record and mirror it to preferences. init must set the root moment id first, or
 * nothing is stored or sent. Sending the current record is handed to a WorkManager job that
 * carries only that id.
 */
package com.navercorp.vlogviewer.statistics

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.navercorp.vlogcommon.VlogLog
import com.navercorp.vlogviewer.network.VlogViewerNetworkFactory
import com.navercorp.vlogviewer.network.model.VlogPlayStatisticsRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class VlogVideoPlayAnalytics(context: Context) : AnalyticsListener {
    private val vlogAnalyticsPref = VlogPlayStatisticsPref(context)
    private val statisticsDisposableBag = CompositeDisposable()
    /**
     * Total watching time captured at the latest non-ad first frame. It is added to the player's
     * reported watching time, so each new first frame continues the total instead of restarting
     * it.
     */
    private var prevTimelineWatchingTimeMs: Long = 0L
    private var currentData = VlogVideoPlayData()

    init {
        // flushPrevData calls VlogStatisticsInitializer.init, so instances created after the first
        // one skip the flush.
        if (!VlogStatisticsInitializer.isInitialized) {
            flushPrevData()
        }
    }

    private fun flushPrevData() {
        sendPrevStatisticsData(vlogAnalyticsPref.getSavedVideoPlayData())
        // Preferences are cleared once the posts are started, not once they finish. Failed records
        // survive only because restorePrevData writes them back.
        vlogAnalyticsPref.clearAll()
        VlogStatisticsInitializer.init()
    }

    private fun sendPrevStatisticsData(savedVideoPlayDataList: List<VlogVideoPlayData>) {
        // Each saved record is posted on its own. A failure response or an error restores that
        // record, and the empty fallback keeps one failure from ending the posts for the other
        // records.
        statisticsDisposableBag.add(Observable.fromIterable(savedVideoPlayDataList)
            .flatMap { videoPlayData ->
                VlogViewerNetworkFactory.statisticsApi
                    .postPlayStatistics(
                        VlogPlayStatisticsRequest(
                            accessUrl = ACCESS_URL,
                            count = videoPlayData.viewCount,
                            duration = videoPlayData.totalWatchingTimeMs
                        )
                    )
                    .toObservable()
                    .doOnNext { if (it.isSuccess != true) restorePrevData(videoPlayData) }
                    .doOnError {
                        VlogLog.warn(TAG, "send prevData statistics error : $it")
                        restorePrevData(videoPlayData)
                    }
                    .onErrorResumeNext(Observable.empty())
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Unsuccessful responses also arrive here, after doOnNext has already restored
                // their record.
                if (it.isSuccess == true) {
                    Timber.d("send prevData statistics success")
                } else {
                    Timber.w("send prevData statistics failed : send API failed")
                    VlogLog.warn(TAG, "send prevData statistics failed : $it")
                }
            }, {
                Timber.w("send prevData statistics failed : send API error")
                VlogLog.warn(TAG, "send prevData statistics error : $it")
                it.printStackTrace()
            }))
    }

    private fun restorePrevData(videoPlayData: VlogVideoPlayData) {
        // A record without a root moment id has no key, so it is dropped rather than restored.
        videoPlayData.rootMomentId?.let { rootMomentId ->
            videoPlayData.writerId?.let { vlogAnalyticsPref.saveWriterId(rootMomentId, it) }
            vlogAnalyticsPref.saveViewCount(rootMomentId, videoPlayData.viewCount)
            vlogAnalyticsPref.saveWatchingTime(rootMomentId, videoPlayData.totalWatchingTimeMs)
        }
    }

    fun init(
        momentId: String?,
        writerId: String?
    ) {
        // The id is assigned only once per instance; later calls are ignored, even with a
        // different momentId.
        if (currentData.rootMomentId == null) {
            val count = vlogAnalyticsPref.countSameRootMomentId(momentId)

            // Example: momentId "abc" with a count of 2 gives the key "abc_2". A null momentId
            // gives "null_2".
            currentData.rootMomentId = "${momentId}_$count"
            writerId?.let {
                currentData.writerId = writerId
                vlogAnalyticsPref.saveWriterId(currentData.rootMomentId!!, writerId)
            }
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        super.onProgress(eventSnippet)
        // Ad playback adds to neither the view count nor the watching time.
        if (eventSnippet.isAd) return

        // Example: if 30000 ms was captured at the last first frame and the snippet reports 5000
        // ms, the stored total becomes 35000 ms.
        currentData.totalWatchingTimeMs = eventSnippet.watchingTimeMs + prevTimelineWatchingTimeMs
        currentData.rootMomentId?.let { rootMomentId ->
            vlogAnalyticsPref.saveWatchingTime(rootMomentId, currentData.totalWatchingTimeMs)
        }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        super.onRenderedFirstFrame(eventSnippet)
        if (eventSnippet.isAd) return

        // The total is captured before the count changes, so later progress events build on
        // everything watched so far.
        prevTimelineWatchingTimeMs = getTotalWatchingTime()

        currentData.viewCount += 1

        currentData.rootMomentId?.let { rootMomentId ->
            vlogAnalyticsPref.saveWatchingTime(rootMomentId, prevTimelineWatchingTimeMs)
            vlogAnalyticsPref.saveViewCount(rootMomentId, currentData.viewCount)
        }
    }

    /**
     * Nothing is enqueued before init sets the id. The work input carries only that id, not the
     * count or the time.
     */
    fun sendCurrentStatisticsData(context: Context) {
        currentData.rootMomentId?.let { rootMomentId ->
            WorkManager.getInstance(context)
                .enqueue(
                    OneTimeWorkRequestBuilder<VlogStatisticsRxWorker>()
                        .setInputData(
                            workDataOf(("rootMomentId" to rootMomentId))
                        ).build()
                )
        }
    }

    private fun getTotalWatchingTime(): Long {
        return currentData.totalWatchingTimeMs
    }

    /**
     * A disposed CompositeDisposable also disposes anything added to it later, so pending and
     * future posts of saved data are cancelled.
     */
    fun disposeStaticsDisposable() {
        statisticsDisposableBag.dispose()
    }

    companion object {
        const val TAG = "VlogVideoPlayAnalytics"
        const val ACCESS_URL = "viewer"
    }

}

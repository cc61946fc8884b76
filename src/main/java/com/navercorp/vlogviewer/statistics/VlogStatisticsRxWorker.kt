/*
 * A WorkManager job that uploads the stored view count and watching time for the root moment id
 * given in its input data. It deletes the stored entry once the server accepts the upload. A
 * missing id fails at once, and empty statistics are cleared without sending a request. A rejected
 * or failed request returns failure and leaves the stored values in place.
 */
package com.navercorp.vlogviewer.statistics

import android.content.Context
import android.util.Log
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.navercorp.vlogcommon.VlogLog
import com.navercorp.vlogviewer.network.VlogViewerNetworkFactory
import com.navercorp.vlogviewer.network.model.VlogPlayStatisticsRequest
import io.reactivex.Single

class VlogStatisticsRxWorker(appContext: Context, workerParams: WorkerParameters) :
    RxWorker(appContext, workerParams) {

    private val vlogAnalyticsPref = VlogPlayStatisticsPref(appContext)

    override fun createWork(): Single<Result> {
        val currentRootMomentId = inputData.getString(KEY_ROOT_MOMENT_ID)
        if (currentRootMomentId.isNullOrEmpty()) {
            return Single.just(Result.failure())
        }
        Log.d(TAG, "send start : rootMomentId($currentRootMomentId)")

        val viewCount = vlogAnalyticsPref.getViewCount(currentRootMomentId)
        val watchingTime = vlogAnalyticsPref.getWatchingTimeMs(currentRootMomentId)
        // If either value is zero there is nothing to report, so leftover fields for this id, such
        // as the writer id, are removed and the work counts as done.
        if (viewCount == 0 || watchingTime == 0L) {
            vlogAnalyticsPref.clear(currentRootMomentId)
            return Single.just(Result.success())
        }

        // The writer id is not sent; the request carries only ACCESS_URL, the count and the time.
        val request = VlogPlayStatisticsRequest(ACCESS_URL, viewCount, watchingTime)
        return VlogViewerNetworkFactory.statisticsApi
            .postPlayStatistics(request)
            .map {
                // Any response other than true ends as failure.
                if (it.isSuccess == true) {
                    vlogAnalyticsPref.clear(currentRootMomentId)
                    Log.d(TAG, "send success : viewCount($viewCount), watchingTime($watchingTime)")
                    Result.success()
                } else {
                    Log.w(TAG, "send failed : send API failed")
                    VlogLog.warn(TAG, "send failed : send API failed $it")
                    Result.failure()
                }
            }
            .onErrorReturn {
                Log.w(TAG, "send failed : send API error")
                VlogLog.warn(TAG, "send failed : send API error $it")
                it.printStackTrace()
                Result.failure()
            }
    }

    companion object {
        const val TAG = "VlogStatisticsRxWorker"

        const val ACCESS_URL = "viewer"

        const val KEY_ROOT_MOMENT_ID = "rootMomentId"
    }
}

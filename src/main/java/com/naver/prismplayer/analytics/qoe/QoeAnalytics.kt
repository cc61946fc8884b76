package com.naver.prismplayer.analytics.qoe

import android.content.Context
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.CompositeAnalyticsListener
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer

/**
 * Passing null for incrementalSnapshotCollector drops it from the listener list through
 * listOfNotNull, and QoeAnalyticsImpl receives null as well. Otherwise the same instance is both a
 * listener here and the collector handed to QoeAnalyticsImpl.
 */
class QoeAnalytics @JvmOverloads constructor(
        context: Context,
        age: Int? = null,
        gender: String? = null,
        stid: String? = null,
        bCookie: String? = null,
        sid: Int = PrismPlayer.experimentalParameters.sid(),
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        overridePolicyApiUri: String? = null,
        incrementalSnapshotCollector: QoeSnapshotCollector? = QoeSnapshotCollector()
) : CompositeAnalyticsListener(
        listOfNotNull<AnalyticsListener>(
                incrementalSnapshotCollector,
                QoeAnalyticsImpl(
                        context,
                        age,
                        gender,
                        stid,
                        bCookie,
                        sid,
                        apiStage,
                        overridePolicyApiUri,
                        incrementalSnapshotCollector
                )
        )
) {

    companion object {
        const val TAG = "QoE"

        // Trace and debug output stay switched off.
        internal val TRACE by lazy {
            Logger.isEnabled()
            false
        }
        internal val DEBUG by lazy {
            Logger.isEnabled()
            false
        }
    }
}

package com.naver.prismplayer.analytics

import android.util.Log
import com.naver.prismplayer.analytics.qoe.QoeSnapshotCollector
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.logger.Nelo
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.rootCause

/**
 * Reports playback errors to Nelo with the QoE snapshot of the playback so far. NeloAnalytics puts
 * the snapshot collector before this listener, so the snapshot already holds the error.
 */
internal class NeloAnalyticsImpl(
    private val qoeSnapshotCollector: QoeSnapshotCollector
) : AnalyticsListener {

    override fun onPlayerError(eventSnippet: EventSnippet, e: PrismPlayerException?) {
        // Errors whose root cause is deny-listed are not reported, as for load errors.
        if (e == null || Gpop.isDenyListed(e.rootCause)) return
        val msg = buildString {
            appendLine("videoId: ${eventSnippet.contentMedia?.mediaMeta?.videoId}")
            appendLine("position: ${eventSnippet.currentPositionMs}")
            appendLine("snapshot: ${qoeSnapshotCollector.qoeSnapshot}")
            appendLine("message: ${e.displayMessage}")
            appendLine()
            appendLine(Log.getStackTraceString(e))
        }
        Nelo.reportError(e.codeString, "player", msg)
    }
}

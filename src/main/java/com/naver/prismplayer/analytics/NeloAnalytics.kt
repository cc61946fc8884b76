/*
 * Forwards every AnalyticsListener callback to a delegate. The no-arg constructor builds that
 * delegate as a composite of a QoE snapshot collector and NeloAnalyticsImpl. The companion's
 * sendLoadError is separate from that listener path. It builds a plain-text report from a
 * PrismPlayerException, tags Nelo with the current PrismPlayer's ids, then sends the report with
 * Nelo.reportError.
 */
package com.naver.prismplayer.analytics

import android.util.Log
import com.naver.prismplayer.analytics.qoe.QoeSnapshotCollector
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.api.HttpException
import com.naver.prismplayer.logger.LogStorage
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.logger.Nelo
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.findCause
import com.naver.prismplayer.player.rootCause

class NeloAnalytics(private val delegate: AnalyticsListener) :
    AnalyticsListener by delegate {

    constructor() : this(createAnalytics())

    companion object {

        private fun createAnalytics(): AnalyticsListener {
            // The same collector instance is both a member of the composite and passed into
            // NeloAnalyticsImpl, so both work on one shared object.
            val snapshotCollector = QoeSnapshotCollector(
                debugTag = "NeloSnapshot"
            )
            val neloAnalytics = NeloAnalyticsImpl(
                qoeSnapshotCollector = snapshotCollector
            )
            return CompositeAnalyticsListener(
                snapshotCollector,
                neloAnalytics
            )
        }

        /**
         * Reports a load error to Nelo with HTTP details, extras, stack trace and recent logcat.
         */
        fun sendLoadError(exception: PrismPlayerException) {
            val rootCause = exception.rootCause
            // Deny-listed root causes return here, before any report is built or Nelo attributes
            // are changed.
            if (Gpop.isDenyListed(rootCause)) {
                return
            }

            val sb = StringBuilder()
            (exception.findCause { it is HttpException } as? HttpException)?.let {
                val errorCode = it.code
                // Only a cause that is an HttpException adds this header: code -112 gives "HTTP
                // CANCELED", while 404 gives "HTTP 404".
                val errorCodeString = when (errorCode) {
                    -112 -> "CANCELED"
                    -111 -> "CONNECTION_FAIL"
                    else -> it.code.toString()
                }
                sb.appendLine("HTTP $errorCodeString")
                sb.appendLine()
            }
            for ((key, value) in exception.extras) {
                sb.appendLine("$key: $value")
            }
            sb.appendLine("message: ${exception.displayMessage}")
            sb.appendLine()
            sb.appendLine(Log.getStackTraceString(exception))
            sb.appendLine()
            sb.appendLine("--- logcat ---")
            // The recent log lines kept by LogStorage (the buffer stays as it is).
            sb.appendLine(LogStorage.dump())

            val msg = sb.toString()
            val player = PrismPlayer.requireInstance()
            // User id and attributes are set before reportError so this report carries them; a
            // null serviceKey is sent as an empty string.
            Nelo.userId = player.clientId
            Nelo.updateAttributes(
                "UserIdNo" to player.serviceKey.orEmpty(),
                "packageName" to player.application.packageName
            )
            Nelo.reportError(exception.codeString, "loader", msg)
        }
    }
}

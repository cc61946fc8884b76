/*
 * Assembles a Log from the shared basic attributes, caller additions and removals, and per-call
 * details such as level, message and exception. createLog works out the time and crash-only
 * extras, builds an addition map and a removal set that spares its own keys, then hands both to
 * buildLog, which layers them over BasicInfoManager's values.
 */
package nelo.core

import util.CrashDumpUtils
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogType
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.ConcurrentHashMap

internal object LogBuilder {
    fun buildLog(
        reportServer: String,
        logType: LogType,
        attributesToAdd: Map<String, Any>,
        attributesToRemove: Set<String>,
        time: Long,
    ): Log {
        // Order sets precedence: basic info first, additions overwrite it, removals apply next,
        // and logTime goes last so nothing can drop or change it. E.g. adding logSource=x replaces
        // nelo2-android.
        val attrs = ConcurrentHashMap<String, Any>()
        BasicInfoManager.fillInBasicInfo(attrs)
        attrs += attributesToAdd
        attributesToRemove.forEach(attrs::remove)
        attrs["logTime"] = time

        return Log(reportServer, logType, time, attrs)
    }

    fun createLog(
        reportServer: String,
        logType: LogType,
        attributesToAdd: Map<String, Any>,
        attributesToRemove: Set<String>,
        timestamp: Long?,
        localAttributes: Map<String, Any>,
        level: LogLevel,
        message: String,
        exception: Throwable?,
    ): Log {
        val time = timestamp ?: System.currentTimeMillis()
        val local = selectLocalAttributes(level, logType, exception, localAttributes)

        return buildLog(
            reportServer,
            logType,
            buildAttributes(attributesToAdd, local, level, message, exception, time),
            filterRemovedKeys(attributesToRemove, local, exception),
            time,
        )
    }

    private fun buildAttributes(
        attributesToAdd: Map<String, Any>,
        local: Map<String, Any>,
        level: LogLevel,
        message: String,
        exception: Throwable?,
        time: Long?,
    ): Map<String, Any> =
        mutableMapOf<String, Any>().apply {
            putAll(attributesToAdd)
            putAll(local)
            put("logLevel", level.name)
            // Level and body are put after the caller maps, so they win over same-named keys; an
            // empty message becomes "Nelo Log".
            put("body", message.ifEmpty { "Nelo Log" })

            exception?.let {
                stackTraceText(it)?.let { trace -> put("Exception", trace) }
                // Cause holds the cause's toString when there is one, otherwise the exception's
                // own message; Location is the top stack frame.
                causeText(it)?.let { cause -> put("Cause", cause) }
                it.stackTrace.firstOrNull()?.let { first -> put("Location", first.toString()) }
            }
        }

    private fun filterRemovedKeys(
        attributesToRemove: Set<String>,
        local: Map<String, Any?>,
        exception: Throwable?,
    ): Set<String> = buildSet {
        // Removals exclude keys this call supplies itself, so they survive buildLog: removing
        // {body, Carrier} drops only Carrier. Cause and Location are not spared.
        addAll(attributesToRemove)
        removeAll(local.keys)
        remove("logLevel")
        remove("body")
        remove("sendTime")
        if (exception != null) {
            remove("Exception")
        }
    }

    private fun selectLocalAttributes(
        level: LogLevel,
        type: LogType,
        exception: Throwable? = null,
        local: Map<String, Any> = emptyMap(),
    ): Map<String, Any> = if (level == LogLevel.FATAL || type == LogType.CRASH) {
        // Fatal or crash logs gain a dump and logSource CrashDump; local is put last, so caller
        // values override both.
        buildMap<String, Any> {
            put("DmpData", CrashDumpUtils.dumpData(AppLogger.context, exception))
            put("logSource", "CrashDump")
            putAll(local)
        }
    } else {
        local
    }

    private fun causeText(exception: Throwable): String? =
        if (exception.cause != null) "${exception.cause}" else exception.message

    private fun stackTraceText(exception: Throwable): String? {
        val writer = StringWriter()
        exception.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }

    /**
     * A getter, so each read builds a fresh Log with an empty server, the current time and no
     * attributes.
     */
    val emptyLog get() = Log(
        "",
        LogType.NORMAL,
        System.currentTimeMillis(),
        ConcurrentHashMap()
    )
}

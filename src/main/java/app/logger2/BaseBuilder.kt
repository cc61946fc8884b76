package app.logger2

import app.crypto.EventStore
import app.crypto.TrackEventQueue
import app.logging2.AttributedLogHandler
import app.logging2.LogcatLogHandler
import app.logging2.NoOpLogHandler
import app.util.LogManager
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.LogLevel
import java.net.URI
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds a [Logger2] sending to [reportServer] under the project [projectName] and
 * [projectVersion]. Without a report server or project name the logger drops everything.
 * The setting `evlera.server` (a base URL) points the report server at that host, the path kept.
 */
abstract class BaseBuilder<T : BaseBuilder<T>>(reportServer: String?, private val projectName: String?, private val projectVersion: String?) {
    private val reportServer: String? = reportServer?.let { url ->
        System.getProperty("evlera.server")?.let { base -> base.trimEnd('/') + (URI(url).rawPath ?: "") } ?: url
    }
    private var logLevel = LogLevel.DEBUG
    private val attributes = ConcurrentHashMap<String, Any>()
    private var logger: Logger2? = null

    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T

    fun setLogLevel(logLevel: LogLevel): T = self().also { this.logLevel = logLevel }

    fun setUserId(userId: String?): T = addAttribute("UserId", userId)

    fun addAttribute(key: String, value: String?): T = self().also { attributes[key] = value ?: "null" }

    open fun build(): Logger2 {
        if (reportServer.isNullOrEmpty() || projectName.isNullOrEmpty()) {
            LogManager.logger.error("Logger needs a report server and a project name")
            return Logger2(NoOpLogHandler()).also { logger = it }
        }
        val attrs = ConcurrentHashMap(attributes)
        attrs["projectName"] = projectName
        attrs["projectVersion"] = projectVersion ?: ""
        val next = if (AppLogger.debuggable) LogcatLogHandler() else null
        return Logger2(AttributedLogHandler(reportServer, logLevel, attrs, ConcurrentHashMap.newKeySet(), next)).also { logger = it }
    }

    /**
     * Stores the project's version in the SDK's store.
     */
    fun afterBuild() {
        if (projectName.isNullOrEmpty()) return
        TrackEventQueue.addTrackEventTask { EventStore.commitProjectVersion(projectVersion ?: "", projectName) }
    }

    fun createLogger(): Logger2 = logger ?: build()
}

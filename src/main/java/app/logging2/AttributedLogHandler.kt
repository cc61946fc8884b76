/*
 * Keeps attributes to add and attributes to remove, and turns log calls into queued tasks built
 * from snapshots of both. Ordinary logs go first to an optional next handler, then pass a level
 * check and a length cap before being queued on TrackEventQueue. Session logs skip those steps.
 * Crash logs are built at once, and uncaughtException waits for their flush. Changes to both
 * collections happen under the handler's lock, so snapshots never see half an update.
 */
package app.logging2

import app.util.LogManager.logger
import app.crypto.NeloLogRunnable
import app.crypto.TrackEventQueue
import app.flush.EventFlusher
import app.util.logError
import com.naver.nelo.sdk.android.LogLevel
import com.naver.nelo.sdk.android.log.Log
import com.naver.nelo.sdk.android.log.LogType
import nelo.core.BasicInfoManager
import nelo.core.LogBuilder
import java.util.concurrent.ConcurrentHashMap

/**
 * It's a log handler which contains attributes which could be added into a nelo log.
 * @param reportServer Indicate which project the nelo log would be sent to.
 * @param logLevel Log level. If the level of a log is lower than this logLevel, this log would not be sent to nelo.
 * @param attributesToAdd Attributes which would be added into a nelo log when creating.
 * @param attributesToRemove Attributes which should be excluded when creating a nelo log.
 * @param nextHandler If this parameter is provided, comming members(level, message, err, localAttributes, time)
 * would be sent into this Logger2
 *
 */
class AttributedLogHandler(
    private val reportServer: String,
    private var logLevel: LogLevel = LogLevel.DEBUG,
    private val attributesToAdd: ConcurrentHashMap<String, Any> = ConcurrentHashMap(),
    private val attributesToRemove: MutableSet<String>,
    private val nextHandler: Logger2? = null
) : Logger2 {

    /**
     * Marks key as removed: it leaves the added map and joins the removed set, so later logs and
     * lookup exclude it; both steps share the lock.
     */
    override fun setTag(key: String) {
        try {
            synchronized(this) {
                attributesToAdd.remove(key)
                attributesToRemove.add(key)
            }
        } catch (e: Exception) {
            logError(logger, "removeAttribute error", e)
        }
    }

    override fun setUserProperty(key: String, value: String?) {
        try {
            synchronized(this) {
                // A null value is kept as the text "null", since a ConcurrentHashMap cannot hold
                // null values.
                val localValue = if (value == null) "null" else value
                attributesToAdd[key] = localValue
                attributesToRemove.remove(key)
            }
        } catch (e: Exception) {
            logError(logger, "addAttribute error", e)
        }
    }

    /**
     * Resolves in fixed order: "logLevel" always gives the current level, a removed key gives
     * null, an added key gives its value as text, and anything else falls back to
     * BasicInfoManager.
     */
    override fun lookup(key: String): String? {
        try {
            synchronized(this) {
                if ("logLevel" == key) {
                    return this.logLevel.toString()
                }
                if (attributesToRemove.contains(key)) {
                    return null
                }
                if (attributesToAdd.containsKey(key)) {
                    return attributesToAdd[key].toString()
                }
            }
            // Reached only when neither collection holds the key; this call runs outside the lock.
            return BasicInfoManager.getAttribute(key)
        } catch (e: Exception) {
            logError(logger, "removeAttribute error", e)
            return null
        }
    }

    /**
     * Checks only the added map and takes no lock; the removed set is not consulted.
     */
    fun containsAttribute(key: String): Boolean {
        return attributesToAdd.containsKey(key)
    }

    override fun log(
        level: LogLevel,
        message: String,
        err: Throwable?,
        localAttributes: Map<String, Any>,
        time: Long?
    ) {
        var msgLocal = message
        try {
            // The next handler gets the log before the level check and truncation, so it also sees
            // logs this handler drops, with the full message.
            nextHandler?.log(level, msgLocal, err, localAttributes, time)
            synchronized(this) {
                // Only levels whose priority is at least the handler's go on; an equal priority
                // passes.
                if (level.priority < this.logLevel.priority) {
                    logError(
                        logger,
                        "The log's level is lower than the logger setting, ignored"
                    )
                    return
                }
                // A message of 600000 characters is cut to its first 512000 and still sent.
                if (msgLocal.length > 512000) {
                    logError(
                        logger,
                        "The msg is too long, maximum supported length 512000, msg Length: " + msgLocal.length
                    )
                    msgLocal = msgLocal.substring(0, 512000)
                }
                // Copies are taken under the lock, so the queued task uses the attributes as they
                // were at this call even if they change before it runs.
                val safeMapAttributes: Map<String, Any> = attributesToAdd.toMap()
                val safeRemoveAttributes: Set<String> = attributesToRemove.toSet()
                TrackEventQueue.addTrackEventTask(
                    NeloLogRunnable(
                        reportServer,
                        safeMapAttributes,
                        safeRemoveAttributes,
                        time,
                        localAttributes,
                        level,
                        msgLocal,
                        err
                    )
                )
            }
        } catch (e: Throwable) {
            logError(logger, "handleLog, handleLog error", e)
        }
    }

    /**
     * Go through handleLog, but not being sent to [nextHandler].
     */
    fun handleSessionLog(
        level: LogLevel,
        message: String,
        localAttributes: Map<String, Any>
    ) {
        // Unlike log, there is no level check, truncation or forwarding here, but the snapshot is
        // still taken under the lock.
        try {
            synchronized(this) {
                TrackEventQueue.addTrackEventTask(
                    SessionLogTask(
                        attributesToAdd.toMap(),
                        attributesToRemove.toSet(),
                        this,
                        localAttributes,
                        level,
                        message
                    )
                )
            }
        } catch (e: Throwable) {
            logError(logger, "handleSessionLog, handleSessionLog error", e)
        }
    }

    /**
     * Runs later from the queue, builds a NORMAL log from the snapshots with null in place of the
     * error, and enqueues it for flushing; failures are logged, not thrown.
     */
    private class SessionLogTask(
        private val attributes: Map<String, Any>,
        private val removedAttributes: Set<String>,
        private val handler: AttributedLogHandler,
        private val localAttributes: Map<String, Any>,
        private val level: LogLevel,
        private val message: String
    ) : Runnable {
        override fun run() {
            try {
                val log = LogBuilder.createLog(
                    handler.reportServer,
                    LogType.NORMAL,
                    attributes,
                    removedAttributes,
                    null,
                    localAttributes,
                    level,
                    message,
                    null
                )
                EventFlusher.enqueue(log)
            } catch (e: Throwable) {
                logError(logger, "addTrackEventTask, handleSessionLog error", e)
            }
        }
    }

    fun getAttributeCount(): Int {
        return attributesToAdd.size
    }

    /**
     * Not synchronized; a null level leaves the current one unchanged.
     */
    fun setLogLevel(logLevel: LogLevel?) {
        try {
            if (logLevel != null) {
                this.logLevel = logLevel
            }
        } catch (e: Exception) {
            logError(logger, "setLogLevel, error", e)
        }
    }

    /**
     * Builds a CRASH log at FATAL from fresh copies of the attributes and returns it without
     * queuing it; exceptions from the builder reach the caller.
     */
    fun handleCrashLog(message: String, err: Throwable?, localAttributes: Map<String, Any> = emptyMap()): Log {
        synchronized(this) {
            return LogBuilder.createLog(
                reportServer,
                LogType.CRASH,
                attributesToAdd.toMap(),
                attributesToRemove.toSet(),
                null,
                localAttributes,
                LogLevel.FATAL,
                message,
                err
            )
        }
    }

    fun uncaughtException(message: String, err: Throwable?, localAttributes: Map<String, Any> = emptyMap()) {
        synchronized(this) {
            val log = this.handleCrashLog(message, err, localAttributes)
            EventFlusher.enqueue(log)
            // The wait happens while the lock is held, so other calls on this handler block until
            // the crash flush returns.
            EventFlusher.flushCrashAndWait()
        }
    }

}

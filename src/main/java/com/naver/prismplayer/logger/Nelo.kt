/*
 * Forwards log messages and error reports to a LogPrinter built by init, which tries NeloPrinter
 * first and falls back to LegacyNeloWrapper; while no printer exists, the calls are dropped. Work
 * that cannot happen yet, namely init while disabled and attribute updates before a printer
 * exists, is queued in pendingJobs. It is replayed when setEnabled(true) runs or when init
 * succeeds. The enabled flag and the job queue are guarded by this object's monitor, while logger
 * is volatile so the print paths read it without locking.
 */
package com.naver.prismplayer.logger

import android.app.Application
import android.util.Log
import androidx.collection.SparseArrayCompat
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.isJapaneseCode

object Nelo : Logger.Printer {

    const val TAG = "NELO"

    const val VERSION_1 = 1

    const val VERSION_0 = 2

    private var enabled = true

    @get:Synchronized
    val isEnabled: Boolean
        get() = enabled

    @Volatile
    var logger: LogPrinter? = null

    internal val storage = LogStorage

    // job id to pending job
    val pendingJobs = SparseArrayCompat<() -> Unit>()

    /**
     * Runs each queued job in index order on the calling thread; null or empty input does nothing.
     */
    private fun runJobs(jobs: SparseArrayCompat<() -> Unit>?) {
        jobs?.apply {
            if (size() > 0) {
                var i = 0
                while (i++ < size()) {
                    keyAt(i - 1)
                    valueAt(i - 1)()
                }
            }
        }
    }

    /**
     * Returns a copy of the queue and empties it only when isInit is true and jobs exist, so the
     * caller can run them after leaving the lock. Otherwise it returns null and leaves the queue
     * as it is.
     */
    private fun drainPendingJobs(isInit: Boolean): SparseArrayCompat<() -> Unit>? {
        return if (isInit && !pendingJobs.isEmpty()) {
            val safePendingJobs: SparseArrayCompat<() -> Unit> = pendingJobs.clone()
            pendingJobs.clear()
            safePendingJobs
        } else {
            null
        }
    }

    /**
     * Jobs run outside the lock, and the second drain picks up jobs queued while the first batch
     * ran. Disabling drains nothing, so queued jobs wait for a later enable.
     */
    fun setEnabled(enable: Boolean) {
        synchronized(Nelo) {
            enabled = enable
            drainPendingJobs(enable)
        }.also { jobs ->
            runJobs(jobs)
        }

        synchronized(Nelo) {
            drainPendingJobs(enable)
        }?.also {
            runJobs(it)
        }
    }

    /**
     * The queue is cleared first so that setEnabled(true) below has no stale job to replay. userId
     * is reset while logger is still set, so a non-null userId is also cleared from the old
     * printer's tag.
     */
    fun reset() {
        synchronized(this) {
            pendingJobs.clear()
        }
        setEnabled(true)
        category = null
        userId = null
        logger = null
    }

    @Synchronized
    fun init(application: Application, appName: String, appVersion: String, playerId: String, locale: String?) {
        // Key 1 holds at most one deferred init, so repeated calls while disabled keep only the
        // latest arguments.
        if (!enabled) {
            pendingJobs.put(1) {
                init(application, appName, appVersion, playerId, locale)
            }

            return
        }

        var postServer: String
        var textTokenId: String
        var textToken: String

        try {
            // get Key info
            postServer = if (isJapaneseCode(locale)) {
                NativeSupport.getKey(application, 103)
            } else {
                NativeSupport.getKey(application, 101)
            }
            textTokenId = PrismPlayer.playerTag().sanitizeTag(application)
        } catch (e: Throwable) {
            Log.w(TAG, "Failed to get key.", e)
            return
        }


        // NELO 1.x
        var extErr: Throwable? = null
        logger = try {
            textToken = if (isJapaneseCode(locale)) {
                NativeSupport.getKey(application, 102)
            } else {
                NativeSupport.getKey(application, 100)
            }
            NeloPrinter(postServer, textToken, textTokenId, appName, appVersion, playerId, userId)
        } catch (e: Throwable) {
            extErr = e
            null
        }

        if (logger != null) {
            Log.i(TAG, (if (isJapaneseCode(locale)) "LINE" else "NAVER") + " NELO 1.x activated.")
            runJobs(drainPendingJobs(true))
            return
        }

        // NELO 0.x
        logger = try {
            LegacyNeloWrapper(application, postServer, textTokenId, appName, appVersion, playerId, userId)
        } catch (e: Throwable) {
            // extErr holds the failure of the first attempt, which is logged in preference to the
            // fallback's own error.
            Log.w(TAG, "NELO deactivated.", extErr ?: e)
            null
        }

        if (logger != null) {
            Log.i(TAG, (if (isJapaneseCode(locale)) "LINE" else "NAVER") + " NELO 0.x activated.")
            // Queued jobs run here while this monitor is still held.
            runJobs(drainPendingJobs(true))
        }
    }

    var category: String? = null

    /**
     * The value is passed to the printer when it is built; later changes are pushed to logger.tag,
     * and assigning the same value again does nothing.
     */
    var userId: String? = null
        set(value) {
            if (field == value) return
            field = value
            logger?.tag = value
        }

    override fun print(level: Int, tag: String, message: String, e: Throwable?) {
        logger?.print(level, tag, message, checkCategory(), e)
    }

    /**
     * The report methods pass errorCode in the slot where print passes the category, so they leave
     * a pending category for the next print.
     */
    fun reportError(errorCode: String, location: String, message: String, e: Throwable? = null) {
        logger?.print(Logger.LEVEL_ERROR, location, message, errorCode, e)
    }

    fun reportWarn(errorCode: String, location: String, body: String) {
        logger?.print(Logger.LEVEL_WARN, location, body, errorCode)
    }

    fun reportInfo(errorCode: String, location: String, body: String) {
        logger?.print(Logger.LEVEL_INFO, location, body, errorCode)
    }

    fun reportDebug(errorCode: String, location: String, body: String) {
        logger?.print(Logger.LEVEL_DEBUG, location, body, errorCode)
    }

    fun updateAttributes(vararg attributes: Pair<String, String>) {
        // The field is checked again under the lock so the call is not queued after another thread
        // has set logger. Within this object, setEnabled and a successful init drain queued calls, and a later
        // call replaces one already queued under key 2.
        var localLogger = logger
        if (localLogger == null) {
            synchronized(this) {
                localLogger = logger
                if (localLogger == null) {
                    pendingJobs.put(2) {
                        updateAttributes(*attributes)
                    }
                    return
                }
            }

        }

        localLogger?.printPairs(*attributes)
    }

    // the category applies to one message only, then falls back to "log"
    private fun checkCategory(): String {
        return if (category == null) {
            "log"
        } else category.also {
            category = null
        }!!
    }
}

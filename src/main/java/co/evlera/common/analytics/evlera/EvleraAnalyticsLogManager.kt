/*
 * Analytics events are appended to a log file through AnalyticsLogFileManager, and logEvent
 * decides when to ask that manager to rotate its file. The manager returns the loaded entries
 * through its listener, which emits them on a shared flow from the main thread. A collector on the
 * IO dispatcher expands each entry into non-blank lines and passes them to triggerListener. The
 * flushing flag links both sides: it is set when a flush starts and cleared when a batch is
 * removed, fails or is dropped, so only one batch is in flight at a time.
 */
package co.evlera.common.analytics.evlera

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import co.valmetro.evlera.base.android.extensions.runIfDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject

@Suppress("SpellCheckingInspection")
class EvleraAnalyticsLogManager(private val config: AnalyticsLogConfig) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Implementations get the parsed lines and call onSuccess to have the source entries removed,
     * or onFailure to keep them; either one clears flushing.
     */
    interface TriggerListener {
        fun onTrigger(logs: List<String>, onSuccess: () -> Unit, onFailure: () -> Unit)
    }

    private val logTag: String = EvleraAnalyticsLogManager::class.java.simpleName

    /**
     * No replay or buffer is set, so emit suspends until the collector takes the batch, and it
     * delivers nothing when there is no collector.
     */
    private val logChannel = MutableSharedFlow<List<String>>()

    private var processorJob: Job? = null
    private var flushJob: Job? = null

    var triggerListener: TriggerListener? = null

    /**
     * One-shot override of config.flushDelay(), used by the next flush check and reset to 0 once a
     * flush starts.
     */
    private var pendingDelay = 0L
    private var lastFlushTime = 0L
    private var flushing = false

    init {
        createProcessor()
    }

    fun setNextFlushDelay(delay: Long) {
        pendingDelay = delay
    }

    private fun createProcessor() {
        // An active processor is kept, so a repeated call does not start a second collector.
        if (processorJob != null && processorJob?.isCompleted != true) {
            return
        }
        processorJob?.cancel()
        processorJob = CoroutineScope(Dispatchers.IO).launch {
            logChannel
                .map { logLines ->
                    logLines to logLines.flatMap { line ->
                        getLogList(line)?.filter { it.isNotBlank() } ?: mutableListOf()
                    }
                }
                .collect { (logLines, parsedLines) ->
                    if (parsedLines.isEmpty()) {
                        // Entries that give no usable lines are removed at once, without calling
                        // the listener.
                        LogFileUtils.removeLogs(logLines)
                        flushing = false
                        return@collect
                    }

                    triggerListener?.onTrigger(
                        parsedLines,
                        onSuccess = {
                            LogFileUtils.removeLogs(logLines)
                            flushing = false
                        },
                        onFailure = {
                            flushing = false
                        }
                    )
                }
        }
    }

    private fun stopProcessors() {
        processorJob?.cancel()
        processorJob = null

        flushJob?.cancel()
        flushJob = null
    }

    /**
     * Returns null when cleaning leaves nothing, which the processor turns into an empty list;
     * otherwise each non-blank line is one entry, so "a\n\nb" gives ["a", "b"].
     */
    private fun getLogList(line: String): MutableList<String>? {
        val content = LogFileUtils.cleanLogs(line)
        if (content.isNullOrBlank()) {
            return null
        }

        val logList = mutableListOf<String>()
        val lines = content.split("\n")

        for (log in lines) {
            if (log.isNotBlank()) {
                try {
                    logList.add(log)
                } catch (e: Exception) {
                    runIfDebug { Log.e(logTag, e.toString()) }
                }
            }
        }

        return logList
    }

    fun logEvent(log: String) {
        synchronized(this) {
            val now = System.currentTimeMillis()

            // Add to file
            logFileManager.append(log)

            // While a batch is in flight the event is only written to the file and goes out with a
            // later flush.
            if (flushing) {
                return
            }

            val delay = if (pendingDelay > 0L) pendingDelay else config.flushDelay()

            // lastFlushTime starts at 0, so the first event flushes at once; after that, with a
            // 30000 ms delay, an event 20000 ms after the last flush only appends, and one at
            // 31000 ms rotates the file.
            if (now - lastFlushTime >= delay) {
                flushing = true
                pendingDelay = 0L
                flush()
            }
        }

    }

    /**
     * Monitors are reentrant, so the nested lock in logEvent does not block this call.
     */
    fun logJson(log: JSONObject) {
        synchronized(this) {
            logEvent(log.toString())
        }
    }

    /**
     * Runs with flushing already set; the delay window counts from the moment the flush starts.
     */
    private fun flush() {
        lastFlushTime = System.currentTimeMillis()

        // Collect logs
        logFileManager.rotateFile()
    }

    private val logFileManager = AnalyticsLogFileManager(config)

    /**
     * This block must come after the logFileManager declaration, because properties and init
     * blocks run in source order.
     */
    init {
        logFileManager.listener = (object : AnalyticsLogFileManager.LogListener {
            override fun onLogsLoaded(logLines: List<String>?) {
                if (logLines.isNullOrEmpty()) {
                    flushing = false
                    return
                }
                flushJob = CoroutineScope(Dispatchers.Main).launch {
                    // Without a collector, as after stopProcessors, emit would return without
                    // delivering, and flushing would never be cleared.
                    if (logChannel.subscriptionCount.value == 0) {
                        flushing = false
                        return@launch
                    }
                    logChannel.emit(logLines)
                }.also { job ->
                    job.invokeOnCompletion { cause ->
                        if (cause != null) {
                            // A cancelled or failed emit clears the flag so that later events can
                            // flush again.
                            flushing = false
                        }
                    }
                }
            }
        })
    }

    //activity lifecycle callback
    private val activities = HashSet<Activity>()
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The processor is recreated only after stopProcessors has set it to null.
        if (processorJob == null) {
            createProcessor()
        }

        logFileManager.onActivityCreated(activity)

        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        logFileManager.onActivityDestroyed(activity)

        activities.remove(activity)
        // When the last tracked activity is destroyed, both coroutines are cancelled until the
        // next onActivityCreated.
        if (activities.isEmpty()) {
            stopProcessors()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        logFileManager.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        logFileManager.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        logFileManager.onActivitySaveInstanceState(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        logFileManager.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        logFileManager.onActivityStopped(activity)
    }
}

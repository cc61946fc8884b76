package co.evlera.common.analytics.evlera

import android.app.Activity
import android.util.Log
import co.valmetro.evlera.base.android.extensions.runIfDebug
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class AnalyticsLogFileManager(private val analyticsLogConfig: AnalyticsLogConfig) {

    // Debug
    private val tag = AnalyticsLogFileManager::class.java.simpleName

    interface LogListener {
        fun onLogsLoaded(files: List<String>?)
    }
    var listener: LogListener? = null

    // Text flow for writing logs to current log file
    private val textFlow = Channel<String>(Channel.UNLIMITED)
    private var writeJob: Job? = null

    // Current log file
    private var currentFile: File? = createLogFile()

    init {
        /*   Writes each emitted text as a single line to the current log file
         *   until the job is cancelled.
         *   */
        writeJob = CoroutineScope(Dispatchers.IO).launch {
            // Texts are queued in order, so every appended text is written, including repeats.
            textFlow.consumeAsFlow().collect { str ->
                ensureActive()
                try {
                    val file = currentFile ?: return@collect
                    // If the file was deleted, entries are dropped until the next rotation.
                    if (!file.exists()) return@collect
                    // Keeps one entry per line, e.g. "a\nb" is written as "a__newline__b".
                    LogFileUtils.writeText(file, str.replace("\n", "__newline__") + "\n")
                } catch (e: Exception) {
                    runIfDebug { Log.e(tag, e.toString()) }
                }
            }
        }
    }

    private fun createLogFile(): File {
        return LogFileUtils.createFile(analyticsLogConfig.directory, analyticsLogConfig.filePrefix)
    }

    /**
     * If current file is oversized, then rotate files
     */
    fun append(text: String) {
        if (currentFile == null) return

        // Append text to current file
        if (isOversized(currentFile!!, analyticsLogConfig.maxFileSize - text.length * 2)) {
            rotateFile()
        }
        textFlow.trySend(text)
    }

    /**
     * Whether the file is larger than the given size
     */
    private fun isOversized(currentFile: File, size: Long): Boolean {
        return currentFile.length() > size
    }

    /**
     * Starts a new log file unless the current one is still empty,
     * and reports the other log files to the listener
     */
    fun rotateFile() {
        // Current file
        val previousFile = currentFile
        // An empty file is reused instead of creating another.
        if (previousFile?.length() == 0L) { // Current file is still empty
            listener?.onLogsLoaded(loadLogsExcluding(previousFile))
            return
        }

        // Create new file
        val newFile = createLogFile()
        // Reports every file except the new one, including the one just filled.
        listener?.onLogsLoaded(loadLogsExcluding(newFile))
        currentFile = newFile
    }

    /**
     * Lists the log file paths in the configured directory, except the given file
     */
    private fun loadLogsExcluding(currentFile: File?): List<String>? {
        return LogFileUtils.getFilePaths(analyticsLogConfig.directory)?.filter {
            it != currentFile?.absolutePath
        }
    }

    /**
     * Cancels the log writer job
     */
    fun cancelWriter() {
        // After cancelling, append still returns normally but nothing is written.
        writeJob?.cancel()
    }

    fun onActivityCreated(activity: Activity) {}
    fun onActivityStarted(activity: Activity) {}
    fun onActivityResumed(activity: Activity) {}
    fun onActivityPaused(activity: Activity) {}
    fun onActivityStopped(activity: Activity) {}
    fun onActivitySaveInstanceState(activity: Activity) {}
    fun onActivityDestroyed(activity: Activity) {}
}

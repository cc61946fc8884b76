package app.util

import android.content.Context
import android.util.TypedValue
import app.logger2.InternalLogger
import com.naver.nelo.sdk.android.crash.CrashReportDialog
import java.io.File

/**
 * The log SDK's internal logger, its files and the crash-loop guard of the crash dialog.
 */
object LogManager {
    @JvmField
    val logger = InternalLogger()

    /**
     * A crash within this time of the last one shows no dialog, so a crash while the dialog
     * starts can't relaunch it again and again.
     */
    private const val RECENT_CRASH_MS = 3000L
    private const val PREFS_NAME = "nelo_crash"
    private const val LAST_CRASH_TIME = "last_crash_time"

    @Volatile
    var dialogLaunched = false
        private set

    fun truncate(text: String): String = if (text.length > 64) text.substring(0, 64) + "..." else text

    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    private fun neloDir(context: Context): File = File(context.filesDir, "nelo").apply { mkdirs() }

    fun getInstallIdFile(context: Context): File = File(neloDir(context), "install_id")

    fun getProjectFile(context: Context, name: String): File = File(neloDir(context), "project_$name")

    fun saveCrashTime(context: Context, time: Long) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(LAST_CRASH_TIME, time).commit()
    }

    fun isRecentlyCrashed(context: Context): Boolean {
        val last = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(LAST_CRASH_TIME, 0L)
        return last > 0 && System.currentTimeMillis() - last < RECENT_CRASH_MS
    }

    /**
     * A crash of the crash dialog itself or of the Application class gets no dialog.
     */
    fun isExcludedCrash(throwable: Throwable): Boolean {
        var t: Throwable? = throwable
        while (t != null) {
            if (t.stackTrace.any { it.className == CrashReportDialog::class.java.name ||
                        (it.methodName == "onCreate" && isApplicationClass(it.className)) }) return true
            t = t.cause
        }
        return false
    }

    private fun isApplicationClass(className: String): Boolean =
        try {
            android.app.Application::class.java.isAssignableFrom(Class.forName(className))
        } catch (e: Throwable) {
            false
        }

    fun markDialogLaunched() {
        dialogLaunched = true
    }
}

fun logError(logger: InternalLogger, message: String?, throwable: Throwable? = null) = logger.error(message, throwable)

fun logWarning(logger: InternalLogger, message: String?) = logger.warn(message)

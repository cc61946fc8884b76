/*
 * Installs itself as the process-wide default uncaught exception handler and keeps the handler it
 * replaced. On each crash, it first calls an optional callback. It then checks
 * CrashReportSettings.crashReportMode and either sends the report silently, launches a crash
 * dialog activity, or does nothing. Every path except a successful dialog launch ends in
 * passCrashBack, which forwards the crash to the replaced handler. The initializer casts
 * AppLogger.context to Application, so that context must already be set when CrashHandler is first
 * accessed.
 */
package app.crash

import android.app.Application
import android.content.Intent
import android.os.AsyncTask
import android.util.Log
import app.settings.CrashReportSettings
import app.util.ClipboardHelper
import app.util.LogManager
import com.naver.nelo.sdk.android.CrashReportMode
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.crash.BrokenInfo
import com.naver.nelo.sdk.android.crash.CrashReportDialog
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * [crash report handler]
 */
object CrashHandler : Thread.UncaughtExceptionHandler {
    /**
     * Holds the handler that was installed before this one, or null if there was none.
     */
    var defaultHandler: Thread.UncaughtExceptionHandler? = null
    var callback: CrashReportHandler? = null

    /**
     * The previous handler must be read before this object replaces it. Otherwise defaultHandler
     * would point back at this object, and passCrashBack would call into itself.
     */
    init {
        LogManager.logger.info("CrashHandler created")
        (AppLogger.context as Application).registerActivityLifecycleCallbacks(ActivityTracker)
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * Does nothing.
     */
    fun reset() {
    }

    /**
     * [crash 발생 시 callback 처리]
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            LogManager.logger.info("[uncaughtException] error occur : " + Log.getStackTraceString(ex) + " / message : " + ex.message)
            // Failures in the callback are caught separately, so a faulty callback does not stop
            // the crash from being reported and passed on.
            if (callback != null) {
                LogManager.logger.info("[uncaughtException] neloCrashCallback not null, handling callback")
                try {
                    callback!!.report(ex)
                } catch (e: Exception) {
                    LogManager.logger.warn("neloCrashCallback error", e)
                }

            }
            // If AppLogger has not been built, no report is attempted and the crash goes straight
            // to the previous handler.
            if (!AppLogger.built.get()) { // Build 안되었는데 크래시 발생되었을때 handig
                LogManager.logger.warn("[uncaughtException] AppLogger not built yet, handing crash back")
                passCrashBack(thread, ex)
                return
            }

            when (CrashReportSettings.crashReportMode) { // dialog mode와 silent mode 처리
                CrashReportMode.SILENT -> {
                    LogManager.logger.info("[uncaughtException] CrashReportMode is SILENT.")
                    // Blocks the crashing thread for up to 3 seconds while the log is sent. If
                    // that time runs out, get throws, and the outer catch forwards the crash
                    // instead of the next line.
                    CrashHandler.SilentCrashTask(this, ex).execute().get(3, TimeUnit.SECONDS)
                    passCrashBack(thread, ex)
                }
                CrashReportMode.DIALOG -> {
                    LogManager.logger.info("[uncaughtException] CrashReportMode is DIALOG.")
                    // After a successful launch, this path does not call passCrashBack, so the
                    // previous handler is not invoked.
                    handleDialogMode(thread, ex)
                }
                CrashReportMode.NONE -> {
                    LogManager.logger.info("[uncaughtException] CrashReportMode is NONE.")
                    passCrashBack(thread, ex)
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            // Any failure while handling the crash still forwards it to the previous handler.
            LogManager.logger.info("uncaughtException error", e)
            passCrashBack(thread, ex)
        }

    }

    /**
     * [callback이 있을경우에는 callback처리]
     */
    fun passCrashBack(thread: Thread, ex: Throwable) { // 기존 핸드가 있을 경우 넘겨줌
        // Errors thrown by the previous handler are logged and swallowed.
        try {
            if (defaultHandler != null) {
                defaultHandler!!.uncaughtException(thread, ex)
            }
        } catch (e: Exception) {
            LogManager.logger.info("[handCrashBack] inner error occur : " + Log.getStackTraceString(e) + " / message : " + e.message)
        }

    }

    fun handleDialogMode(thread: Thread, ex: Throwable) {
        LogManager.logger.info("handleDialogMode start")
        // This check runs before the current crash time is saved, so the crash does not count
        // against itself. If the relaunched app crashes again soon, that second crash skips the
        // dialog.
        if (LogManager.isRecentlyCrashed(AppLogger.context)) { // 이전 크래시가 발생하고 overwrap
            LogManager.logger.warn("App already crashed recently, not starting dialog because we may enter a restart loop.")
            passCrashBack(thread, ex)
            return
        }

        // The crash time is recorded even when the crash is excluded below.
        LogManager.saveCrashTime(AppLogger.context, Date().time)
        if (LogManager.isExcludedCrash(ex)) { // Activity에서 발생한 crash는 dialog를 noti하지 않는다.
            LogManager.logger.warn("Application class or the error activity have crashed, the dialog will not be launched!")
            passCrashBack(thread, ex)
            return
        }

        LogManager.logger.info("Launching dialog!")
        showCrashDialog(ex)
        LogManager.markDialogLaunched()
    }

    fun showCrashDialog(ex: Throwable) {
        val intent = Intent(AppLogger.context, CrashReportDialog::class.java)
        try {
            val log = ClipboardHelper.buildLog(ex.toString(), "Nelo Crash Log")
            val logData = AppLogger.getLogger().handleGenerateCrashLog(log, ex)
            val brokenInfo = BrokenInfo()
            brokenInfo.setThrowable(ex)
            brokenInfo.setLog(logData)
            brokenInfo.setDialogIcon(android.R.drawable.ic_dialog_alert)
            brokenInfo.setDialogTitle(CrashReportSettings.dialogTitle)
            brokenInfo.setDialogText(CrashReportSettings.dialogText)
            intent.putExtra("BROKEN_INFO", brokenInfo)
            // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK
            // removes the activities already in that task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            (AppLogger.context as Application).startActivity(intent)
        } catch (e: Exception) {
            LogManager.logger.error("[notifyDialog] : " + e.toString() + " / message : " + e.message)
            // The rethrow lets the outer catch in uncaughtException forward the crash, and
            // markDialogLaunched is not reached.
            throw e
        }
    }

    /**
     * Sends the crash log in the background for silent mode.
     */
    class SilentCrashTask(ref: CrashHandler, ex: Throwable) : AsyncTask<Void, Void, Void>() {
        private val handlerRef: WeakReference<CrashHandler> = WeakReference(ref)
        private val error: Throwable = ex

        /**
         * Runs on the AsyncTask background thread. Exceptions are only logged, so the waiting get
         * call sees a normal completion.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                if (handlerRef.get() == null) {
                    LogManager.logger.warn("[CrashSilentTransport] CrashHandler obj is null")
                    return null
                }

                val log = ClipboardHelper.buildLog(error.toString(), "Nelo Crash Log")
                AppLogger.getLogger().handleCrash(log, error)
            } catch (e: Exception) {
                LogManager.logger.warn("CrashSilentTransport doInBackground error", e)
            }

            return null
        }
    }
}

/*
 * Keeps a weak reference to the most recently created activity, skipping the crash report dialog,
 * and counts activities that are started but not yet stopped. When that count falls to zero, the
 * app is treated as backgrounded and buffered logs are flushed through AppLogger. CrashHandler's
 * initializer registers this object as the application's lifecycle callbacks.
 */
package app.crash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.util.LogManager
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.crash.CrashReportDialog
import java.lang.ref.WeakReference

object ActivityTracker : Application.ActivityLifecycleCallbacks {
    /**
     * A weak reference lets a finished activity be collected. The crash dialog is skipped so that
     * it never replaces the app's own activity here.
     */
    var activityRef: WeakReference<Activity>? = null

    // Number of currently started activities
    private var activeCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is CrashReportDialog) {
            activityRef = WeakReference(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        LogManager.logger.info("onActivityStarted")
        activeCount += 1
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        try {
            LogManager.logger.info("onActivityStopped")
            activeCount -= 1
            // For example, with two started activities the count goes 2 to 1 on the first stop and
            // 1 to 0 on the second, so the flush runs once.
            if (activeCount <= 0) { // back ground
                LogManager.logger.info("Foreground -> Background")
                onEnterBackground()
            }
        } catch (e: Exception) {
            LogManager.logger.error("onActivityStopped error", e)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Called once no activity is started any more.
     */
    fun onEnterBackground() {
        AppLogger.flush()
    }
}

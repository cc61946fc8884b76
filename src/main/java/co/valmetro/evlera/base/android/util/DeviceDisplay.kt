/*
 * Converts dp to pixels and measures the screen. Restarts the app either by scheduling a relaunch
 * alarm and killing the process, or by starting the launch activity in the running process.
 */
package co.valmetro.evlera.base.android.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.system.exitProcess

object DeviceDisplay {
    fun dpToPx(context: Context, dp: Float): Int {
        // The scale is densityDpi over the 160 dpi baseline, then truncated: at 480 dpi 10 dp
        // gives 30 px, and at 240 dpi 1.5 dp gives 2.25, so 2.
        return (dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
    }

    fun getScreenSize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // From API 30 the current window's bounds are used; older versions fill a Point from the
        // default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = wm.currentWindowMetrics.bounds
            return Point(bounds.width(), bounds.height())
        } else {
            val display = wm.defaultDisplay
            val size = Point()
            @Suppress("DEPRECATION")
            display.getSize(size)
            return size
        }
    }

    /**
     * Uses the system-wide display density, not the app context's, with fontScale fixed at 1, so
     * sp values converted through it ignore the user's font size.
     */
    val displayDensity: androidx.compose.ui.unit.Density
        get() = androidx.compose.ui.unit.Density(Resources.getSystem().displayMetrics.density, 1f)

    fun restartApp(context: Context) {
        val packageName = context.packageName
        val packageManager = context.packageManager
        // Without a launch activity for this package, the method returns without scheduling
        // anything or exiting.
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName) ?: return

        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        launchIntent.addFlags(flags)

        val pendingIntent = PendingIntent.getActivity(context, 123456, launchIntent, PendingIntent.FLAG_IMMUTABLE)
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The alarm must be set before exitProcess, since nothing after that call runs; it fires
        // the launch intent about 100 ms later, in a new process.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent)

        exitProcess(0)
    }

    fun relaunchApp(context: Context) {
        val packageName = context.packageName
        val packageManager = context.packageManager
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName) ?: return

        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        launchIntent.addFlags(flags)
        // Unlike restartApp, the process keeps running; CLEAR_TASK replaces the current task, and
        // NEW_TASK lets a non-activity context start it.
        context.startActivity(launchIntent)
    }
}

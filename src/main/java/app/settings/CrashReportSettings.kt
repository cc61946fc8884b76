package app.settings

import com.naver.nelo.sdk.android.CrashReportMode

/**
 * Crash handling settings, set by AppLogger and read by the crash handler.
 */
object CrashReportSettings {
    @Volatile
    var crashReportMode = CrashReportMode.SILENT
    @Volatile
    var dialogTitle: String? = null
    @Volatile
    var dialogText: String? = null
}

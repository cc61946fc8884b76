package crashreport

import app.AppContext
import crash.CrashReporter

/**
 * Returns the shared reporter from getInstance; the receiver only scopes the call.
 */
internal fun AppContext.crashlytics(): CrashReporter =
    CrashReporter.getInstance()

/**
 * Each call wraps the reporter in a new writer and runs the block against it.
 */
internal inline fun CrashReporter.configure(
    init: CrashlyticsKeyWriter.() -> Unit,
) = CrashlyticsKeyWriter(this).init()

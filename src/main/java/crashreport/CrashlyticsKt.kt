/*
 * Adds a Firebase accessor for the shared Crashlytics instance and a configure helper that runs
 * typed key setters on it.
 */
package crashreport

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal fun Firebase.crashlytics(): FirebaseCrashlytics =
    FirebaseCrashlytics.getInstance()

internal inline fun FirebaseCrashlytics.configure(
    init: CrashlyticsKeyWriter.() -> Unit,
) = CrashlyticsKeyWriter(this).init()

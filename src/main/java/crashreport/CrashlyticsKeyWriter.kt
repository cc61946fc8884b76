/*
 * Holds one FirebaseCrashlytics instance and offers a typed setter for each custom-key value type
 * that crash reports can carry.
 */
package crashreport

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class CrashlyticsKeyWriter internal constructor(
    private val crashlytics: FirebaseCrashlytics,
) {
    /**
     * Each setter passes its arguments unchanged to the setCustomKey overload matching its
     * parameter type.
     */
    fun setDouble(key: String, value: Double) =
        crashlytics.setCustomKey(key,value)

    fun setFloat(key: String, value: Float) =
        crashlytics.setCustomKey(key,value)

    fun setInt(key: String, value: Int) =
        crashlytics.setCustomKey(key,value)

    fun setLong(key: String, value: Long) =
        crashlytics.setCustomKey(key,value)

    fun setString(key: String, value: String) =
        crashlytics.setCustomKey(key,value)

    fun setBoolean(key: String, value: Boolean) =
        crashlytics.setCustomKey(key,value)
}

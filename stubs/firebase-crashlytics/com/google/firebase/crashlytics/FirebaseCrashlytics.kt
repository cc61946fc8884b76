// Stand-in for Firebase Crashlytics (crash reporting; no served package runs here): the members
// the app calls. It keeps the collection switch and writes the lines and keys to the device log
// instead of sending them.
package com.google.firebase.crashlytics

import android.util.Log
import com.google.firebase.Firebase

class FirebaseCrashlytics private constructor() {
    var isCrashlyticsCollectionEnabled: Boolean = true
        private set

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        isCrashlyticsCollectionEnabled = enabled
    }

    fun log(message: String) {
        if (isCrashlyticsCollectionEnabled) Log.i(TAG, message)
    }

    fun setCustomKey(key: String, value: String) = logKey(key, value)
    fun setCustomKey(key: String, value: Boolean) = logKey(key, value)
    fun setCustomKey(key: String, value: Int) = logKey(key, value)
    fun setCustomKey(key: String, value: Long) = logKey(key, value)
    fun setCustomKey(key: String, value: Float) = logKey(key, value)
    fun setCustomKey(key: String, value: Double) = logKey(key, value)

    private fun logKey(key: String, value: Any) {
        if (isCrashlyticsCollectionEnabled) Log.i(TAG, "$key=$value")
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}

/** The KTX accessor (Firebase.crashlytics). */
val Firebase.crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()

/*
 * Activity helpers: a picture-in-picture check gated by app config, and a cold Flow that turns
 * content-change notifications into emissions by registering one observer per collector and
 * removing it when collection ends.
 */
package co.valmetro.evlera.base.android.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import co.valmetro.evlera.base.android.util.AppGlobals
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Lint's API-level check is silenced here; isInPictureInPictureMode is reached only when
 * isFeatureOn is true, because && short-circuits.
 */
@SuppressLint("NewApi")
fun Activity.isInPictureInPictureModeActive()
= AppGlobals.config.isFeatureOn && isInPictureInPictureMode

/**
 * The producer scope is itself the SendChannel handed to the observer, and the main-looper handler
 * makes onChange run on the main thread.
 */
fun Activity.registerContentObserver(uri: Uri): Flow<Boolean> = callbackFlow<Boolean> {
    val handler = Handler(Looper.getMainLooper())
    val contentObserver = ContentChangeObserver(this, handler)

    // notifyForDescendants true
    contentResolver.registerContentObserver(uri, true, contentObserver)

    // Suspends until the collector cancels or the channel closes, then unregisters so the observer
    // does not outlive collection.
    awaitClose {
        contentResolver.unregisterContentObserver(contentObserver)
    }
}

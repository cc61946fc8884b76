/*
 * Context helpers that unwrap ContextWrapper chains to reach the hosting Activity or its Window,
 * expose orientation sensor readings as a Flow, and look up resource names without throwing.
 */
package co.valmetro.evlera.base.android.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Follows baseContext links until an Activity appears; an Application context or any non-wrapper
 * ends the loop with null.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun Context.findWindow(): Window? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context.window
        context = context.baseContext
    }
    return null
}

/**
 * If the device cannot detect orientation, the listener is never enabled, so the flow emits
 * nothing yet stays open until it is cancelled.
 */
fun Context.registerOrientationEventListener(): Flow<Int> = callbackFlow<Int> {
    val orientationListener = OrientationChangeListener(this@registerOrientationEventListener, this)
    if (orientationListener.canDetectOrientation()) {
        orientationListener.enable()
    }

    awaitClose {
        orientationListener.disable()
    }
}

/**
 * Any lookup failure, such as an unknown id, gives "" instead of an exception.
 */
fun Context.getResourceNameOrEmpty(resId: Int): String = try {
    resources.getResourceName(resId)
} catch (e: Exception) {
    ""
}

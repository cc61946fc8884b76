/*
 * Helpers for PlaybackService that build broadcast PendingIntents for session actions and attach
 * them to notification builders, turn command codes into names, tell whether a weakly held context
 * is gone, check for foreground sessions, and start sessions with their flags packed into a
 * Bundle. updateNotificationAction depends on createPendingIntent, which builds its intent action
 * from getActionName. The start helpers only fill in extras and then delegate to the companion's
 * startWithLambda or startWithCallback.
 */
package com.naver.prismplayer.service

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import java.lang.ref.WeakReference

fun PlaybackService.Session.Action.updateNotificationAction(notification: NotificationCompat.Builder) {
    with(createPendingIntent(notification.mContext)) {
        // Type 10 (CONTENT in getCommandName) becomes the notification's tap intent instead of a
        // button, and actions flagged remote-only get no button at all.
        if (typeValue == 10) {
            notification.setContentIntent(this)
        } else if (!remoteActionOnlyValue) {
            notification.addAction(iconResValue, titleValue, this)
        }
    }
}

fun PlaybackService.Session.Action.getActionName() = "ACTION_${javaClass.canonicalName}" + "." + titleValue

fun getCommandName(action: Int) = when (action) {
    1 -> "PLAY"
    2 -> "PAUSE"
    3 -> "PLAYPAUSE"
    4 -> "PREV"
    5 -> "NEXT"
    0 -> "CLOSE"
    999 -> "NOTHING"
    10 -> "CONTENT"
    else -> "UNKNOWN#$action"
}

/**
 * Walks down the wrapper chain to the first Activity, Service or Application; only an Activity can
 * report being destroyed. A cleared reference, or a context that is none of these and wraps
 * nothing, counts as destroyed, so a ContextWrapper around a live Activity gives false.
 */
internal val WeakReference<Context?>.isDestroyed: Boolean get() {
    var context: Context? = get()
    while (context != null) {
        if (context is Activity) return context.isDestroyed
        if (context is Service) return false
        if (context is Application) return false
        if (context is ContextWrapper) {
            context = context.baseContext
        } else {
            break
        }
    }
    return true
}

/**
 * Stops at the first session whose isForeground is true; an empty map gives false.
 */
internal fun Map<Int, PlaybackService.Session>.hasActiveServices() = let {
    var hasService = false
    for ((_, service) in it) {
        if (service.isForeground) {
            hasService = true
            break
        }
    }
    hasService
}

// a disabled action is sent with type 999 (NOTHING)
fun PlaybackService.Session.Action.createPendingIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(
    context, 12, Intent(getActionName()).setPackage(context.packageName).putExtra("__ACTION_TYPE__", if (isEnabledValue) typeValue else 999),
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
)

/**
 * Writes the class name and foreground flag into the caller's Bundle, or into a new one when args
 * is null, overwriting any existing values under those keys. It then returns the Runnable from
 * startWithLambda.
 */
fun <T : PlaybackService> Class<T>.startSession(
        context: Context,
        id: Int,
        startForeground: Boolean = false,
        args: Bundle? = null,
        callback: (Int, Exception?) -> Unit
): Runnable {
    val className = name
    return PlaybackService.startWithLambda(context, id, (args ?: Bundle()).apply {
        putString("MSG_EXTRA_CLASS_NAME", className)
        putBoolean("MSG_EXTRA_START_FOREGROUND", startForeground)
    }, callback)
}

/**
 * Same as startSession but adds no class name and always asks for the foreground flag.
 */
fun PlaybackService.Companion.startForegroundSession(
        context: Context,
        id: Int,
        args: Bundle? = null,
        callback: PlaybackService.Callback
): Runnable = startWithCallback(context, id, (args ?: Bundle()).apply {
    putBoolean("MSG_EXTRA_START_FOREGROUND", true)
}, callback)

fun PlaybackService.Companion.startForegroundSession(
        context: Context,
        id: Int,
        args: Bundle? = null,
        callback: (Int, Exception?) -> Unit
): Runnable = startWithLambda(context, id, (args ?: Bundle()).apply {
    putBoolean("MSG_EXTRA_START_FOREGROUND", true)
}, callback)

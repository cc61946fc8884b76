/*
 * Implements the same picture-in-picture contract with a floating overlay run by PlaybackService
 * instead of the system mode. The permission checked is the draw-over-other-apps permission,
 * requested through the overlay settings screen. On success, entering starts the service for the
 * session id with the source view in a bundle. When the service reports no error, the activity is
 * finished without a transition animation. A stored permission callback is resolved only through
 * setVideoSize.
 */
package com.naver.prismplayer.ui.pip

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.naver.prismplayer.service.PlaybackService

open class OverlayPipCompat(
    private val activity: Activity,
    private val sessionId: Int?
) : PipCompat() {
    /**
     * Holds request code 444 and the permission callback until setVideoSize receives a matching
     * width.
     */
    private var pendingCallback: Pair<Int, ((Boolean) -> Unit)?>? = null
    override fun requestPipPermission(block: (Boolean) -> Unit) {
        if (isInPipMode()) {
            block(true)
            return
        }
        pendingCallback = 444 to block
        activity.startActivityForResult(
            Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${activity.packageName}")
            ),
            444
        )
    }

    override fun enterPictureInPictureMode(view: View?, callback: (Throwable?) -> Unit) {
        // Without a session id the service cannot be started, so the call fails before any
        // permission is requested.
        if (sessionId == null) {
            callback(Throwable("no session id"))
            return
        }
        requestPipPermission { granted ->
            if (granted) {
                PlaybackService.startWithLambda(
                    activity.applicationContext,
                    sessionId,
                    PipSession.putSourceView(
                        Bundle(),
                        view
                    )
                ) { _, error ->
                    if (error == null) {
                        // Passing zero for both animations suppresses the transition, so closing
                        // the activity does not visibly animate when the overlay takes over.
                        activity.overridePendingTransition(0, 0)
                        activity.finish()
                    }
                    callback(error)
                }
            } else {
                callback(Throwable("no permission"))
            }
        }
    }

    override fun setVideoSize(width: Int, height: Int) {
        // Runs the stored callback only when width equals 444, passing whether overlay drawing is
        // now allowed, and then clears it so it runs once.
        if (pendingCallback?.first == width) {
            pendingCallback?.second?.invoke(isInPipMode())
            pendingCallback = null
        }
    }

    override fun close() = Unit

    override fun release() {
        activity.finish()
    }

    override fun isInPipMode(): Boolean {
        // Here, being in picture-in-picture means the app may draw overlays.
        return Settings.canDrawOverlays(activity.baseContext)
    }

    override fun canEnterPip(): Boolean {
        // Returns false when there is no session id; otherwise it depends on whether
        // PlaybackService reports the session as active.
        return sessionId?.let { PlaybackService.isSessionActive(it) } ?: false
    }

    override fun enterPip() = Unit
}

/*
 * Base class for picture-in-picture controllers that receive a PrismPlayer's events. The
 * companion's create picks DefaultPipCompat on API 26 and up and OverlayPipCompat below that. It
 * also builds media-control RemoteActions whose broadcasts carry an action type under
 * EXTRA_ACTION_TYPE, and handleMediaControl forwards an action type to an active PlaybackService
 * session. setPlayer moves the listener registration from the old player to the new one.
 * Subclasses share the disposables container, which setPlayer(null) clears.
 */
package com.naver.prismplayer.ui.pip

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Icon
import android.os.Build
import android.view.View
import androidx.core.app.RemoteActionCompat
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import io.reactivex.disposables.CompositeDisposable

abstract class PipCompat : EventListener {
    /**
     * Within this class it is cleared only by setPlayer(null).
     */
    val disposables = CompositeDisposable()
    private var player: PrismPlayer? = null

    interface ActionDelegate {
        fun onActionClicked(actionType: Int)
        fun createActions(player: PrismPlayer, actionType: Int): List<RemoteActionCompat> = emptyList()
    }

    abstract fun isInPipMode(): Boolean
    abstract fun canEnterPip(): Boolean

    fun getPlayer(): PrismPlayer? = player

    fun setPlayer(player: PrismPlayer?) {
        // Runs before the same-player check, so passing null always reaches disposables.clear(), even
        // when no player was set.
        if (player == null) {
            disposables.clear()
        }
        // Returning early for the same player keeps this listener from being registered on it
        // twice.
        if (this.player == player) return

        // The old player is unregistered before the swap, so it stops delivering events to this
        // instance.
        this.player?.removeEventListener(this)
        this.player = player
        this.player?.addEventListener(this)
    }

    abstract fun enterPictureInPictureMode(view: View?, onError: (Throwable?) -> Unit)

    abstract fun setVideoSize(width: Int, height: Int)

    abstract fun enterPip()

    abstract fun close()

    abstract fun requestPipPermission(onErrorDialog: (Boolean) -> Unit)

    abstract fun release()

    companion object {
        const val ACTION_PLAY = 1
        const val ACTION_PAUSE = 2
        const val ACTION_NEXT = 3
        const val ACTION_PREVIOUS = 4

        const val REQUEST_CODE_MEDIA_CONTROL = 444
        const val MEDIA_CONTROL_ACTION = "media_control"
        const val EXTRA_ACTION_TYPE = "extra_action_type"
        // defaultActionType is used only by the pre-O overlay path, and actionDelegate only by the
        // O+ path.
        fun create(
            activity: Activity,
            defaultActionType: Int? = null,
            actionDelegate: ActionDelegate
        ): PipCompat {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DefaultPipCompat(activity, actionDelegate)
            } else {
                OverlayPipCompat(activity, defaultActionType)
            }
        }

        @SuppressLint("NewApi")
        fun createRemoteAction(
            context: Context,
            iconResId: Int,
            title: String,
            requestCode: Int,
            description: String = "",
            tint: Boolean = false
        ): RemoteActionCompat {
            val icon = Icon.createWithResource(context, iconResId).also {
                // Without tint, DST mode draws only the destination and ignores the tint colour,
                // so the icon keeps its own colours.
                if (!tint) {
                    it.setTintMode(PorterDuff.Mode.DST)
                }
            }

            // requestCode is used both as the action-type extra and as the PendingIntent request
            // code, so ACTION_PLAY (1) and ACTION_PAUSE (2) get separate PendingIntents, and
            // FLAG_UPDATE_CURRENT refreshes the extras of one that already exists.
            val actionIntent = Intent(MEDIA_CONTROL_ACTION).putExtra(EXTRA_ACTION_TYPE, requestCode)
            val intent = PendingIntent.getBroadcast(
                context, requestCode, actionIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            return RemoteActionCompat.createFromRemoteAction(RemoteAction(icon, title, description, intent))
        }

        fun handleMediaControl(sessionId: Int, actionType: Int): Boolean {
            // Returns true only when the session is active and the command has been sent; false
            // means nothing was forwarded.
            return if (PlaybackService.isSessionActive(sessionId)) {
                PlaybackService.sendCommand(PrismPlayer.requireInstance().application, sessionId, actionType)
                true
            } else {
                false
            }
        }
    }


}

/*
 * Keeps a notification tied to a player session while that session holds player focus. Attaching
 * to a player asks the subclass for NotificationInfo, registers a receiver for that notification's
 * action broadcasts, and starts foreground with it. Each player state change rebuilds the
 * notification and posts it again. Each broadcast carries an integer action type, which is passed
 * to onActionReceived. Detaching unregisters the receiver through the disposables and stops the
 * session if it is in the foreground, and release cancels the notification before the base class
 * releases.
 */
package com.naver.prismplayer.service.session

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.service.PlayerFocusSession
import com.naver.prismplayer.service.getCommandName
import com.naver.prismplayer.service.updateNotificationAction
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables

abstract class BackgroundSession(service: PlaybackService, sessionId: Int, foregroundId: Int) :
    PlayerFocusSession(service, sessionId, foregroundId) {

    data class NotificationInfo(
        val id: Int,
        val notification: Notification,
        val actions: List<PlaybackService.Session.Action>
    )

    companion object {
        const val TAG = "BackgroundSession"

        @JvmStatic
        @JvmOverloads
        fun createNotificationChannel(
            channelId: String,
            name: String = channelId
        ) {
            // Notification channels exist only from API 26 (O), so older versions need none. A
            // channel is created, at low importance, only when no existing channel has this id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            (PrismPlayer.requireInstance().application.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as? NotificationManager)?.let { notificationManager ->
                notificationManager.notificationChannels?.find { it.id == channelId }
                    ?: NotificationManager.IMPORTANCE_LOW.let { importance ->
                        notificationManager.createNotificationChannel(
                            NotificationChannel(
                                channelId,
                                name,
                                importance
                            )
                        )
                    }
            }
        }
    }

    private val disposables = CompositeDisposable()

    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            // The value 999 marks a missing extra. Such intents are logged but do not reach
            // onActionReceived.
            val type = intent.getIntExtra("__ACTION_TYPE__", 999)
            Logger.verbose(TAG, "Action Broadcast: ${intent.action} type=${getCommandName(type)}")
            if (type != 999) {
                onActionReceived(type)
            }
        }
    }

    /**
     * Returning null skips attaching or updating the notification. The returned id may differ from
     * foregroundId, and invalidateNotification handles that case by restarting the foreground.
     */
    abstract fun getNotificationInfo(): NotificationInfo?

    override fun attachToPlayer(player: PrismPlayer) {
        super.attachToPlayer(player)

        Logger.error(TAG, "onGotFocus")
        attachNotification()
    }

    override fun detachFromPlayer(player: PrismPlayer) {
        super.detachFromPlayer(player)
        Logger.error(TAG, "onLostFocus")
        // Clearing the disposables runs the unregister action added in attachNotification, so the
        // receiver stops. The CompositeDisposable stays usable for a later attach.
        disposables.clear()
        if (isForeground) {
            stopSession()
        }
    }

    @JvmOverloads
    fun cancelNotification(id: Int? = foregroundId) {
        // 알림 취소 중 발생한 예외는 무시한다.
        try {
            // A null id cancels nothing.
            id?.let {
                NotificationManagerCompat.from(appContext).cancel(id)
            }
        } catch (e: Throwable) {
        }
    }

    fun createDefaultNotification(
        channelId: String,
        channelName: String,
        smallIcon: Int,
        actions: List<PlaybackService.Session.Action> = emptyList(),
        configurer: (NotificationCompat.Builder.() -> Unit)? = null
    ): Notification {
        createNotificationChannel(channelId, channelName)
        val builder = NotificationCompat.Builder(service, channelId)
        val style = MediaStyle()
        builder.setStyle(style)
        player?.media?.mediaMeta?.title?.let { builder.setContentTitle(it) }
        builder.setSmallIcon(smallIcon)
        builder.setOngoing(false)
        builder.setWhen(System.currentTimeMillis())
        if (player?.state == PrismPlayer.State.PLAYING) {
            builder.setShowWhen(true)
            builder.setOnlyAlertOnce(true)
        } else {
            builder.setShowWhen(false)
            builder.setOnlyAlertOnce(false)
        }

        // Every action updates the builder in list order, while the index of each compact-view
        // action is kept. For example, actions A (compact), B (not compact) and C (compact) give
        // the indexes [0, 2].
        val compactViewIndexes = actions.mapIndexed { index, action ->
            action.updateNotificationAction(builder)
            index to action.isShowInCompactView
        }.filter { it.second }.map { it.first }

        style.setShowActionsInCompactView(*compactViewIndexes.toIntArray())

        // The configurer runs last, so it can override any setting made above.
        configurer?.invoke(builder)
        return builder.build()
    }

    open fun onActionReceived(type: Int) {}

    @JvmOverloads
    fun invalidateNotification(reason: String = "") {
        Logger.error(TAG, "invalidateNotification: `$reason`")
        val id = foregroundId ?: return
        val info = getNotificationInfo() ?: return
        // When the ids differ, the old notification is cancelled and the foreground is restarted
        // under the new id. With equal ids, posting under the same id replaces the shown
        // notification.
        if (id != info.id) {
            cancelNotification(id)
            stopForeground()
            startForeground(info.id, info.notification)
        } else {
            postNotification(info.notification)
        }
    }

    fun attachNotification() {
        val notificationInfo = getNotificationInfo() ?: return
        if (notificationInfo.actions.isNotEmpty()) {
            ContextCompat.registerReceiver(
                appContext,
                notificationReceiver, IntentFilter().apply {
                    // Each filter action is built from the action's class canonical name and its
                    // titleValue. Broadcasts must use this exact string to reach the receiver.
                    notificationInfo.actions.forEach { action ->
                        addAction(
                            "ACTION_${action.javaClass.canonicalName}.${action.titleValue}"
                        )
                    }
                },
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            // Storing the unregistration here lets detachFromPlayer undo the registration through
            // disposables.clear().
            disposables.add(Disposables.fromAction {
                appContext.unregisterReceiver(notificationReceiver)
            })
        }
        startForeground(notificationInfo.id, notificationInfo.notification)
    }

    fun postNotification(notification: Notification) {
        // Without a foregroundId, nothing is posted.
        val id = foregroundId ?: return
        // 알림 게시 중 발생한 예외는 무시한다.
        try {
            NotificationManagerCompat.from(appContext).notify(id, notification)
        } catch (e: Throwable) {
        }
    }

    @CallSuper
    override fun onStateChanged(state: PrismPlayer.State) {
        // Subclasses must call this so the notification follows the state, for example whether it
        // shows the time while PLAYING.
        invalidateNotification("onStateChanged")
    }

    override fun release(timeout: Long, cause: Bundle?) {
        // The notification under foregroundId is cancelled before the base class releases the
        // session.
        cancelNotification()
        super.release(timeout, cause)
    }
}

/*
 * Connects a PrismPlayer to an Android media session so that notification buttons, media keys,
 * session commands and broadcast actions all reach the subclass's onHandleAction as integer action
 * codes. initialize runs init and then bindSession. init builds a MediaController wired to this
 * class's handlers and attaches the player that currently holds PlayerFocus. bindSession pushes
 * the subclass's controlInfo into the controller, registers the action broadcast receiver and
 * starts the foreground notification. Player events and focus priority changes re-read controlInfo
 * through invalidateControlInfo, which refreshes the notification. releaseController and release
 * undo this, and clearing disposables is what unregisters the receiver.
 */
package com.naver.prismplayer.service.session

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.service.PlaybackService.Session.Action
import com.naver.prismplayer.service.getCommandName
import com.naver.prismplayer.service.mediasession.BecomingNoisyReceiver
import com.naver.prismplayer.service.mediasession.MediaControlMeta
import com.naver.prismplayer.service.mediasession.MediaController
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import kotlin.jvm.JvmOverloads
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * Subclasses supply controlInfo and onHandleAction; tag is used only as the MediaSessionCompat
 * tag, while log lines always use TAG.
 */
abstract class MediaControlSession @JvmOverloads constructor(
    service: PlaybackService,
    sessionId: Int,
    tag: String = "MediaControlSession"
) : PlaybackService.Session(service, sessionId), EventListener {

    companion object {
        private const val TAG = "MediaControlSession"
        /**
         * Command number that onCommand treats as a custom action whose code is read from the
         * extras under EXTRA_ACTION_KEY.
         */
        internal const val CUSTOM_ACTION_CODE = 19
        internal const val EXTRA_ACTION_KEY =
            "com.naver.prismplayer.service.session.MediaControlSession.ExtraActionKey"
    }

    /**
     * Receives codes from every input path (1 play, 2 pause, 3 play/pause, 4 previous, 5 next, 6
     * fast forward, 7 rewind, 8 seek, 0 close). The media button path also passes 999 through,
     * while the broadcast and command paths drop it.
     */
    abstract fun onHandleAction(action: Int, extras: Bundle?): Boolean

    /**
     * Registered only while the player is PLAYING or BUFFERING (see updatePlayState) and
     * unregistered in releaseController.
     */
    internal val mediaNotifier: BecomingNoisyReceiver

    /**
     * The init block reads this, so the session is created during construction rather than on
     * first outside use.
     */
    val mediaSession: MediaSessionCompat by lazy {
        MediaSessionCompat(service, tag)
    }
    private var mediaController: MediaController? = null
    var player: PrismPlayer? = null
        private set
    var playerFocus: PlayerFocus? = null
        private set
    private val disposables = CompositeDisposable()

    /**
     * Acts only when the priority really changes: if a focus is current, its player (when it has
     * one) goes to onFocusChanged; if no focus remains, the session detaches and may stop.
     */
    private val focusListener = object : PlayerFocus.FocusObserver {
        override fun onPriorityChanged(oldPriority: Int, newPriority: Int) {
            super.onPriorityChanged(oldPriority, newPriority)
            if (oldPriority != newPriority) {
                if (PlayerFocus.current() != null) {
                    PlayerFocus.current()?.player?.apply {
                        onFocusChanged(this, oldPriority, newPriority)
                    }
                } else {
                    detachFocus()
                }
            }
        }

        override fun onFocusGained(priority: Int) {
            super.onFocusGained(priority)
        }

        override fun onFocusLost(priority: Int) {
            super.onFocusLost(priority)
        }
    }

    /**
     * Defaults to the current foregroundId; a null id does nothing, and failures from the
     * notification manager are swallowed by runCatching.
     */
    @JvmOverloads
    fun cancelNotification(id: Int? = foregroundId) {
        if (null != id) {
            runCatching { NotificationManagerCompat.from(appContext).cancel(id) }
        }
    }

    /**
     * Type values of the latest controlInfo actions; onHandleMediaButton checks them to decide
     * whether play and pause keys become the toggle code 3.
     */
    private var actionIds = emptyList<Int>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            // 999 is the fallback when the extra is missing; such broadcasts are logged and then
            // ignored.
            val actionType = intent.getIntExtra("__ACTION_TYPE__", 999)
            Logger.debug(TAG, "Action Broadcast: ${intent.action} type=${getCommandName(actionType)}")
            if (actionType != 999)
                onHandleAction(actionType, null)
        }
    }

    init {
        mediaSession.run {
            // The noisy-audio receiver is tied to this session's token.
            mediaNotifier = BecomingNoisyReceiver(service, this.sessionToken, true)
        }
    }

    /**
     * Maps action codes to PlaybackStateCompat flags. It is used forward to build the playback
     * action mask and inverted to turn controller callbacks back into codes; codes without an
     * entry, such as 0 close, never appear in the mask.
     */
    open val actionMap: Map<Int, Long> = mapOf(
        1 to PlaybackStateCompat.ACTION_PLAY,
        2 to PlaybackStateCompat.ACTION_PAUSE,
        3 to PlaybackStateCompat.ACTION_PLAY_PAUSE,
        5 to PlaybackStateCompat.ACTION_SKIP_TO_NEXT,
        4 to PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS,
        6 to PlaybackStateCompat.ACTION_FAST_FORWARD,
        7 to PlaybackStateCompat.ACTION_REWIND,
        8 to PlaybackStateCompat.ACTION_SEEK_TO
    )

    /**
     * Rebuilt on every call; if two codes shared a flag, the one iterated last would win. Example:
     * ACTION_PAUSE maps back to 2.
     */
    fun invertActionMap(): Map<Long, Int> {
        val map = mutableMapOf<Long, Int>()
        actionMap.forEach { (key, value) ->
            map[value] = key
        }
        return map
    }

    fun setFocus(focus: PlayerFocus?) {
        playerFocus = focus
    }

    fun init() {
        // Released first so a repeated init does not leave the previous controller, focus observer
        // or receiver behind.
        releaseController()

        // Null when the package has no launch activity, in which case the session activity is set
        // to null.
        val launchIntent = context.packageManager?.run {
            getLaunchIntentForPackage(context.packageName)
        }?.let {
            PendingIntent.getActivity(
                context, 0, it, PendingIntent.FLAG_IMMUTABLE
            )
        }

        mediaSession.run {
            setSessionActivity(launchIntent)
        }

        MediaController(context, mediaSession).run {
            playbackActionHandler = ::onHandleControlAction
            customActionHandler = ::onHandleAction
            mediaButtonHandler = ::onHandleMediaButton
            mediaController = this
        }
        // With no focused player, player stays null until the focus observer reports a change.
        PlayerFocus.current()?.player?.apply {
            attachPlayer(this)
            setFocus(PlayerFocus.current())
        }
        PlayerFocus.addObserver(focusListener)
    }

    open fun updatePlayState() {
        // Without a player this returns early and leaves the noisy receiver in whatever state it
        // was in.
        when (player?.state ?: return) {
            PrismPlayer.State.PLAYING, PrismPlayer.State.BUFFERING -> mediaNotifier.register()
            else -> mediaNotifier.unregister()
        }
    }

    @JvmOverloads
    fun invalidateControlInfo(reason: String = "") {
        "invalidateNotification: `${reason}`".run { Logger.error(TAG, this) }

        // A null controlInfo leaves controller and notification untouched.
        val controlInfo = this.controlInfo ?: return

        this.actionIds = controlInfo.actions.map { it.typeValue }
        mediaController?.run {
            playbackActions = controlInfo.actions.toPlaybackStateAction()
            setMetadata(controlInfo.metaData)
            // type 0 is the close action
            controlInfo.actions.find { it.typeValue == 0 }?.run {
                customActions = (
                    listOf(
                        PlaybackStateCompat.CustomAction.Builder(
                            "CUSTOM_ACTION_CLOSE",
                            this.titleValue,
                            this.iconResValue
                        ).build()
                    )
                )
            }
        }
        // A changed id means the old notification is cancelled and foreground is restarted under
        // the new one, e.g. foregroundId 1 and notificationId 2; the same id just re-posts through
        // updateNotification.
        if (this.foregroundId != controlInfo.notificationId) {
            foregroundId?.run {
                cancelNotification(this)
            }
            stopForeground(false)
            startForeground(controlInfo.notificationId, controlInfo.notification)
        } else {
            updateNotification(controlInfo.notification)
        }
    }

    open fun onFocusChanged(player: PrismPlayer, oldPriority: Int, newPriority: Int) {
        attachPlayer(player)
        playerFocus = PlayerFocus.current()
        updatePlayState()
        invalidateControlInfo("Attaching Player")
    }

    open fun onHandleControlAction(player: PrismPlayer?, action: Long, extras: Bundle?): Boolean {
        // Unknown flags return false without calling the subclass; ACTION_PLAY_PAUSE becomes 3.
        val code = invertActionMap()[action] ?: return false
        return onHandleAction(code, extras)
    }

    open fun onHandleMediaButton(player: PrismPlayer?, intent: Intent): Boolean {
        val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return false
        val action = keyEvent.action
        val keyCode = keyEvent.keyCode

        "onHandleMediaButton : keycode = $keyCode action = $action".run { Logger.error(TAG, this) }

        // Only key-down is acted on, so one press does not fire twice through its key-up event.
        if (action != KeyEvent.ACTION_DOWN) return false

        // action codes: 1 play, 2 pause, 3 play/pause, 4 previous, 5 next, 6 fast forward, 7 rewind, 999 none
        return when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> 3
            // When the toggle action 3 is offered, PLAY and PAUSE keys also send 3; otherwise they
            // send 1 or 2. Unlisted keys give 999, which is still handed to onHandleAction.
            KeyEvent.KEYCODE_MEDIA_PLAY -> if (actionIds.contains(3)) 3 else 1
            KeyEvent.KEYCODE_MEDIA_PAUSE -> if (actionIds.contains(3)) 3 else 2
            KeyEvent.KEYCODE_MEDIA_NEXT -> 5
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> 4
            KeyEvent.KEYCODE_MEDIA_REWIND -> 7
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> 6
            else -> 999
        }.run {
            onHandleAction(this, null)
        }
    }

    open fun detachFocus() {
        attachPlayer(null)
        playerFocus = null
        // Clearing disposables also unregisters the action broadcast receiver; stopSession runs
        // only while in foreground.
        disposables.clear()
        if (isForeground) stopSession()
    }

    fun releaseController() {
        // Only the media button handler is cleared before the controller reference is dropped.
        mediaController?.apply {
            mediaButtonHandler = null
        }
        attachPlayer(null)
        mediaController = null
        mediaNotifier.unregister()
        PlayerFocus.removeObserver(focusListener)
        disposables.clear()
    }

    fun attachPlayer(player: PrismPlayer?) {
        // Same player is a no-op, which keeps this listener from being added twice; otherwise the
        // listener moves from the old player to the new one, and the controller is attached or
        // detached to match.
        if (this.player == player) return
        this.player?.removeEventListener(this)
        player?.addEventListener(this)
        if (player != null) {
            mediaController?.attachPlayer(player)
        } else {
            mediaController?.detachPlayer()
        }
        this.player = player
    }

    fun bindSession() {
        val controlInfo = this.controlInfo ?: return
        // With an empty action list the controller and receiver steps are skipped, but foreground
        // still starts below.
        if (controlInfo.actions.isNotEmpty()) {
            this.actionIds = controlInfo.actions.map { it.typeValue }
            mediaController?.run {
                playbackActions = controlInfo.actions.toPlaybackStateAction()
                setMetadata(controlInfo.metaData)
                controlInfo.actions.find { it.typeValue == 0 }?.run {
                    customActions = (
                        listOf(
                            PlaybackStateCompat.CustomAction.Builder(
                                "CUSTOM_ACTION_CLOSE", this.titleValue, this.iconResValue
                            ).build()
                        )
                    )
                }
            }

            // Filter actions are built from each action's class canonical name plus its title; the
            // receiver is not exported, and the disposable added next undoes the registration when
            // disposables are cleared.
            ContextCompat.registerReceiver(appContext, receiver, IntentFilter().apply {
                controlInfo.actions.forEach {
                    addAction("ACTION_" + it::class.java.canonicalName + "." + it.titleValue)
                }
            }, ContextCompat.RECEIVER_NOT_EXPORTED)
            disposables.add(Disposables.fromAction {
                appContext.unregisterReceiver(receiver)
            })
        }
        startForeground(controlInfo.notificationId, controlInfo.notification)
    }

    override fun initialize(): Boolean {
        // Order matters: bindSession writes into mediaController, which only exists after init.
        init()
        bindSession()
        return true
    }

    /**
     * ORs the flags of enabled actions that have an actionMap entry. For example, enabled codes 1
     * and 2 give ACTION_PLAY or ACTION_PAUSE, and an empty list gives 0.
     */
    fun List<Action>.toPlaybackStateAction() = asSequence()
        .filter { it.isEnabledValue }
        .mapNotNull { actionMap[it.typeValue] }
        .fold(0L) { v1, v2 -> v1 or v2 }

    fun updateNotification(notification: Notification) {
        // Without a foreground id nothing is posted.
        val id = foregroundId ?: return
        runCatching { NotificationManagerCompat.from(appContext).notify(id, notification) }
    }

    override fun onProgress(position: Long, bufferPosition: Long, duration: Long) {
        // Progress에 의한 Notification Update는 TimeMachine Live만 Update 한다
        if (player?.media?.mediaMeta?.isTimeMachine == true)
            invalidateControlInfo("Progress")
    }

    @Deprecated("Deprecated since 2.26.x", ReplaceWith("fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean)"))
    override fun onSeekStarted(targetPosition: Long, isSeekByUser: Boolean) {
        super.onSeekStarted(targetPosition, isSeekByUser)
    }

    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
        super.onSeekStarted(targetPosition, currentPosition, isSeekByUser)
    }

    /**
     * Both state and timeline changes refresh the noisy receiver before rebuilding the
     * notification.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        updatePlayState()
        invalidateControlInfo("timeline changed")
    }

    override fun onTimelineChanged(isTimeline: Boolean) {
        updatePlayState()
        invalidateControlInfo("timeline changed")
    }

    @androidx.annotation.CallSuper
    override fun onCommand(command: Int, extras: Bundle?) {
        when (command) {
            CUSTOM_ACTION_CODE -> {
                extras?.apply {
                    // Bundle.getInt returns 0 for a missing key, and 0 is not filtered out, so it
                    // reaches onHandleAction.
                    val actionType = getInt(EXTRA_ACTION_KEY)
                    if (actionType != 999)
                        onHandleAction(actionType, null)
                }
            }
        }
    }

    /**
     * id and extras are not used; this releases the controller, cancels the foreground
     * notification and leaves foreground.
     */
    override fun release(id: Long, extras: Bundle?) {
        releaseController()
        cancelNotification()
        stopForeground()
    }

    /**
     * Read again on every bind and invalidate, so subclasses can return fresh values; null skips
     * those updates.
     */
    abstract val controlInfo: MediaControlInfo?

    data class MediaControlInfo(
        val notificationId: Int,
        val notification: Notification,
        val actions: List<Action>,
        val metaData: MediaControlMeta?
    )
}

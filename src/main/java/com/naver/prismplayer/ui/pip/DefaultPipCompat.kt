/*
 * Drives Android's built-in picture-in-picture for an activity on API 26 and above. Entering first
 * checks the picture-in-picture app-op and, if it is denied, opens the system settings screen. It
 * then picks an aspect ratio from the last reported video size, the media's display ratio or a
 * default, clamps it and enters the mode. Remote actions are refreshed at once if the player is
 * ready, and again after one and two seconds. close() registers the media-control receiver and
 * enterPip() unregisters it, so close() must run first, because unregistering a receiver that is
 * not registered throws.
 */
package com.naver.prismplayer.ui.pip

import android.app.Activity
import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Process
import android.util.Rational
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.app.RemoteActionCompat
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.scheduler.scheduleAfterSeconds
import com.naver.prismplayer.ui.UiResources

@RequiresApi(Build.VERSION_CODES.O)
open class DefaultPipCompat(
    private val activity: Activity,
    private val actionDelegate: PipCompat.ActionDelegate
) : PipCompat() {
    companion object {
        /**
         * Both bounds are inclusive and are shared by resolveAspectRatio and clampAspectRatio; the
         * lower bound equals 1 / 2.39 rounded to five places.
         */
        const val MIN_ASPECT_RATIO: Double = 0.41841
        //239 : 100
        const val MAX_ASPECT_RATIO: Double = 2.39
        /**
         * Denominator used to turn a clamped double back into a Rational, e.g. 3.0 clamps to 2.39
         * and becomes 2390000/1000000.
         */
        const val MAX_SCALE: Int = 1000 * 1000
    }
    /**
     * Set by enterPip() and cleared by close(); a granted permission callback that arrives while
     * it is set does nothing.
     */
    private var stopped = false
    /**
     * Holds request code 444 and the permission callback until close() invokes it or setVideoSize
     * drops it.
     */
    private var pendingCallback: Pair<Int, ((Boolean) -> Unit)?>? = null

    private val opsManager: AppOpsManager? by lazy {
        activity.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
    }
    private val sourceRect = Rect()
    private var lastVideoWidth = 0
    private var lastVideoHeight = 0
    protected open val defaultAspectRatio: Pair<Int, Int> = 16 to 9
    /**
     * One builder is reused for every build, so the source rect, aspect ratio and actions set
     * earlier stay in later params unless they are overwritten.
     */
    private val pictureInPictureParamsBuilder: PictureInPictureParams.Builder by lazy {
        PictureInPictureParams.Builder()
    }

    private val mediaControlReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Only broadcasts with action "media_control" are handled, and an intent without
            // "extra_action_type" is forwarded as 0.
            if (intent == null || intent.action != "media_control") return
            val controlType = intent.getIntExtra("extra_action_type", 0)
            actionDelegate.onActionClicked(controlType)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // PipCompat
    //////////////////////////////////////////////////////////////////////////////////////////////////
    override fun requestPipPermission(block: (Boolean) -> Unit) {
        // If the app-op already allows picture-in-picture, the block runs synchronously and no
        // settings screen opens.
        if (isInPipMode()) {
            block(true)
            return
        }

        // The block does not run when the settings screen returns; it runs only when close() is
        // later called, with the app-op state at that moment.
        pendingCallback = 444 to block
        activity.startActivityForResult(
            Intent(
                "android.settings.PICTURE_IN_PICTURE_SETTINGS",
                Uri.parse("package:${activity.packageName}")
            ),
            444
        )
    }

    override fun enterPictureInPictureMode(view: View?, callback: (Throwable?) -> Unit) {
        // Drops the refresh tasks left over from an earlier call before new ones are added below.
        disposables.clear()
        // With a null view, sourceRect keeps the bounds from the previous call, or stays empty if
        // there was none.
        view?.getGlobalVisibleRect(sourceRect)
        requestPipPermission {
            if (!it) {
                callback(Throwable("no permission"))
                return@requestPipPermission
            }
            // FIXME onStop으로 릴리즈됬는데 아래 코드가 그 이후에 호출되면 exception이 발생하는 edge case가 발생할 수 있음
            if (stopped) return@requestPipPermission
            // The chosen ratio passes through the overridable adjustAspectRatio before it becomes
            // a Rational; the default implementation returns it unchanged.
            var aspectRatio = resolveAspectRatio(getPlayer()).let { (width, height) ->
                adjustAspectRatio(width to height, sourceRect)
            }.let { (width, height) ->
                Rational(width, height)
            }
            // Clamping is still needed because adjustAspectRatio can be overridden, and the media
            // or default fallbacks are not range-checked.
            aspectRatio = clampAspectRatio(aspectRatio)

            val result = with(activity) {
                enterPictureInPictureMode(
                    pictureInPictureParamsBuilder
                        .setSourceRectHint(sourceRect)
                        .setAspectRatio(aspectRatio)
                        .build()
                )
            }
            // Actions are pushed right away only when the player is ready; the scheduled refreshes
            // cover a player that becomes ready later.
            getPlayer()?.apply {
                if (isReady) {
                    updatePipActions()
                }
            }

            // 일정 시간 후 PIP 액션을 다시 갱신한다
            disposables.addAll(
                1.scheduleAfterSeconds {
                    updatePipActions()
                },
                2.scheduleAfterSeconds {
                    updatePipActions()
                },
            )
            // A false return from the platform call is reported as a generic failure, and true is
            // reported as null.
            callback(if (result) null else Throwable("fail"))
        }
    }

    override fun release() {
        // Inside picture-in-picture the task is moved to the back, which keeps the activity alive;
        // otherwise the activity is finished.
        if (canEnterPip()) {
            activity.moveTaskToBack(true)
        } else {
            activity.finish()
        }
    }

    override fun isInPipMode(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Despite its name, this reports whether the picture-in-picture app-op is allowed for
            // this uid and package, not whether the window is currently in that mode. It returns
            // false when the AppOpsManager is unavailable.
            opsManager?.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(),
                activity.packageName
            ) == AppOpsManager.MODE_ALLOWED
        } else {
            @Suppress("DEPRECATION")
            opsManager?.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(),
                activity.packageName
            ) == AppOpsManager.MODE_ALLOWED
        }
    }

    override fun canEnterPip(): Boolean {
        // Reports whether the activity is currently shown in picture-in-picture.
        return activity.isInPictureInPictureMode
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // PlayerObserver
    //////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onStateChanged(state: PrismPlayer.State) {
        // Outside picture-in-picture, state changes do not update any actions.
        if (!activity.isInPictureInPictureMode) {
            return
        }
        updatePipActions()
    }

    override fun onVideoSizeChanged(width: Int, height: Int, rotation: Int, pixelRatio: Float) {
        // The size is recorded even outside picture-in-picture, so a later
        // enterPictureInPictureMode can use it.
        lastVideoWidth = width
        lastVideoHeight = height
        if (!activity.isInPictureInPictureMode) {
            return
        }

        with(activity) {
            // A zero height gives an infinite Rational, which clampAspectRatio replaces with 16:9.
            setPictureInPictureParams(
                pictureInPictureParamsBuilder
                    .setAspectRatio(clampAspectRatio(Rational(width, height)))
                    .build()
            )
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    override fun setVideoSize(width: Int, height: Int) {
        // The pending callback survives only when width equals the stored request code 444; any
        // other value discards it without invoking it.
        if (pendingCallback?.first != width) {
            pendingCallback = null
        }
    }

    override fun close() {
        stopped = false
        // The receiver is not exported, so only broadcasts from this app reach
        // mediaControlReceiver.
        ContextCompat.registerReceiver(activity, mediaControlReceiver, IntentFilter("media_control"), ContextCompat.RECEIVER_NOT_EXPORTED)
        // Completes a permission request started by requestPipPermission, then clears it so that
        // it runs once.
        pendingCallback?.second?.invoke(isInPipMode())
        pendingCallback = null
    }

    override fun enterPip() {
        stopped = true
        activity.unregisterReceiver(mediaControlReceiver)
    }

    /**
     * PIP UI 기본 액션을 생성한다.
     *
     * [actionDelegate]에 등록된 버튼이 존재하지 않는 경우 사용되며,
     * 최소한 플레이어의 상태를 나타낼 수 있는 default button을 생성한다.
     */

    private fun buildRemoteActions(player: PrismPlayer): MutableList<RemoteActionCompat> {
        // Always returns three actions in this order: audio mode (code 3), play or pause (codes 1
        // or 2), and next (code 4).
        return mutableListOf<RemoteActionCompat>().apply {
            // (1) 오디오 only 모드
            this += createRemoteAction(activity,
                UiResources.DrawableIds.ic_pip_audio_mode,
                "오디오모드",
                3
            )

            // (2) Stop/Play
            when (player.state) {
                PrismPlayer.State.PLAYING -> {
                    this += createRemoteAction(activity,
                        UiResources.DrawableIds.ic_pip_pause,
                        "정지",
                        2
                    )
                }
                else -> {
                    this += createRemoteAction(activity,
                        UiResources.DrawableIds.ic_pip_play,
                        "재생",
                        1
                    ).apply {
                        // While buffering, the play action is shown but disabled.
                        setEnabled(player.state != PrismPlayer.State.BUFFERING)
                    }
                }
            }
            // (3) next 지원
            this += createRemoteAction(activity,
                UiResources.DrawableIds.ic_pip_next,
                "다음영상",
                4
            )
        }
    }

    protected open fun resolveAspectRatio(player: PrismPlayer?): Pair<Int, Int> {
        if (player == null) return defaultAspectRatio
        // The last size reported to onVideoSizeChanged supplies width and height here. 0 until known.
        val width = lastVideoWidth
        val height = lastVideoHeight
        // No exception occurs here on a zero height: float division yields Infinity or NaN, and
        // the first branch below catches it anyway through the height check.
        val ratio = (width.toFloat() / height).toDouble()
        // WORKAROUND - PIP 종횡비 에러 처리
        return when {
            (width <= 0 || height <= 0 || ratio !in MIN_ASPECT_RATIO..MAX_ASPECT_RATIO) -> {
                // For example, a 0x0 last size with a media display ratio of 4 to 3 returns 4 to
                // 3, while a missing or non-positive media ratio falls back to defaultAspectRatio.
                val mediaSize = player.media?.displayAspectRatio
                if (mediaSize == null || mediaSize.first <= 0 || mediaSize.second <= 0) {
                    defaultAspectRatio
                } else {
                    mediaSize.first to mediaSize.second
                }
            }
            else -> {
                // For example, 1920x1080 gives a ratio of about 1.78, which is in range, so the
                // raw size is returned.
                width to height
            }
        }
    }

    private fun clampAspectRatio(aspectRatio: Rational): Rational {
        val value = aspectRatio.toDouble()
        // A zero denominator makes the value NaN or infinite, and a zero numerator makes it zero;
        // all three cases fall back to 16:9.
        if (aspectRatio.isNaN() || aspectRatio.isInfinite() || aspectRatio.isZero()) return Rational(
            16,
            9
        )

        return if (value in MIN_ASPECT_RATIO..MAX_ASPECT_RATIO) {
            aspectRatio
        } else {
            val clampAspectRatio = value
                .coerceAtLeast(MIN_ASPECT_RATIO)
                .coerceAtMost(MAX_ASPECT_RATIO)
            // For example, Rational(1, 4) = 0.25 rises to 0.41841 and becomes 418410/1000000.
            Rational((clampAspectRatio * MAX_SCALE).toInt(), MAX_SCALE)
        }
    }

    private fun updatePipActions() {
        val player = getPlayer() ?: return
        // When the delegate returns an empty list, the built-in three actions are used instead.
        val actions: List<RemoteActionCompat> = actionDelegate.createActions(
            player,
            activity.maxNumPictureInPictureActions
        ).ifEmpty {
            buildRemoteActions(player)
        }
        val remoteActions: MutableList<RemoteAction> = mutableListOf()
        // Any actions beyond the platform's limit are silently dropped, which keeps the list
        // within the maximum the activity allows.
        actions.forEachIndexed { index, action ->
            if (index < activity.maxNumPictureInPictureActions) {
                remoteActions.add(action.toRemoteAction())
            }
        }
        // Actions are built even outside picture-in-picture but are applied only while in it.
        if (activity.isInPictureInPictureMode) {
            activity.setPictureInPictureParams(
                pictureInPictureParamsBuilder
                    .setActions(remoteActions)
                    .build()
            )
        }
    }

    /**
     * Hook for subclasses to adjust the ratio using the on-screen source bounds; this
     * implementation returns mediaRatio unchanged.
     */
    protected open fun adjustAspectRatio(mediaRatio: Pair<Int, Int>, sourceRect: Rect): Pair<Int, Int> = mediaRatio
}

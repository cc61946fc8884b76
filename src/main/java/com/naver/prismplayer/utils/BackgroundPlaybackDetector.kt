/*
 * Tracks whether the player is playing in the background and notifies a callback and a subclass
 * hook when that changes. Analytics events and focus priority changes all go through invalidate,
 * which emits a reason on a subject. Once onInit subscribes, each emission runs invalidateNow,
 * which recomputes the state and acts only when it differs from the last result. The callback
 * receives its own previous return value, so it can carry data from one transition to the next.
 * onReset drops the subscription, the player and the stored state.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

/**
 * 백그라운드 재생여부가 바뀌었을때 호출되는 콜백을 처리한다.
 */
open class BackgroundPlaybackDetector(
    val delayMs: Long = DEFAULT_DELAY_MS,
    private val callback: ((PrismPlayer, Boolean, Any?) -> Any?)? = null
) : AnalyticsListener, PlayerFocus.FocusObserver {

    companion object {
        const val TAG = "BackgroundDetector"
        const val DEFAULT_DELAY_MS = 200L
    }

    lateinit var snapshot: EventSnippet
    private val invalidateSubject = PublishSubject.create<String>()
    val disposables = CompositeDisposable()
    /**
     * Null means not yet evaluated, so the first evaluation always counts as a change.
     */
    private var lastInBackground: Boolean? = null
    private var lastResult: Any? = null
    var playerRef: WeakReference<PrismPlayer>? = null

    /**
     * 백그라운드 상태가 바뀌면 호출된다.
     */
    open fun onBackgroundChanged(player: PrismPlayer, inBackground: Boolean) {
    }

    override fun onPriorityChanged(oldPriority: Int, newPriority: Int) {
        invalidate("PlayerFocusChanged: $oldPriority")
    }

    fun invalidate(reason: String) {
        Logger.debug(TAG, "invalidate: reason=`$reason`")
        invalidateSubject.onNext(reason)
    }

    fun invalidateNow(reason: String) {
        // The player counts as in the background only when the lifecycle is stopped and not
        // retained, and no bound session is foreground and supports background.
        val isInBackground =
            Lifecycle.current.isStoppedNotRetained() &&
                    !PlaybackService.anyBoundSession { isForeground && supportsBackground() }
        // An unchanged result stops here, so repeated events such as onForeground followed by
        // onTimelineChanged notify at most once.
        if (isInBackground == lastInBackground) {
            return
        }
        lastInBackground = isInBackground
        val player = getPlayer() ?: return
        Logger.error(TAG, "isInBackground=$isInBackground, reason=`$reason`")
        // The callback gets the value it returned last time, and its new return value is kept for
        // the next transition.
        lastResult = callback?.invoke(player, isInBackground, lastResult)
        onBackgroundChanged(player, isInBackground)
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        invalidate("onBackground")
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        invalidate("onForeground")
    }

    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        invalidate("onTimelineChanged: AD=${newEventSnippet.isAd}")
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        snapshot = eventSnippet
    }

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        PlayerFocus.addObserver(this)
        this.playerRef = WeakReference(player)
        // The subject does not replay, so invalidate calls made before this subscription reach
        // nobody.
        disposables += invalidateSubject
            .subscribe { invalidateNow(it) }
        invalidate("onInit")
    }

    override fun onReset(eventSnippet: EventSnippet) {
        PlayerFocus.removeObserver(this)
        this.playerRef = null
        disposables.clear()
        invalidate("onReset")
        // Clearing to null makes the first evaluation after the next onInit always notify.
        this.lastInBackground = null
        this.lastResult = null
    }

    fun getPlayer(): PrismPlayer? = playerRef?.get()

    /**
     * Returns false while lastInBackground is still null.
     */
    fun isInBackground() = true.equals(lastInBackground)
}

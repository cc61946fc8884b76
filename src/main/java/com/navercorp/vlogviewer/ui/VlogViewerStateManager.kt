/*
 * Tracks which numbered UI state the viewer is in and turns touch, tap, scroll, swipe, seek and
 * lifecycle events into state changes. Each setStateN call runs the matching
 * VlogViewerStateAnimator step, sets or clears the startState1HideTimer flag, and writes the new
 * state into uiContext.viewState through currentUiState. prevUiState holds the state to return to
 * after seeking or side tapping. Player calls made while the lifecycle is not resumed are stored
 * in resumeAction and run once by viewerOnResume.
 */
package com.navercorp.vlogviewer.ui

import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks

class VlogViewerStateManager(
    private val uiContext: VlogUiContext
) {
    /**
     * Set from outside; while true, canAutoPlayNext returns false.
     */
    var isTouching = false

    /**
     * 사이드탭을 마지막으로 끝났을 때 prevUiState 복구 기능
     */
    private var isSideTapping = false

    /**
     * Holds at most one deferred player call; a later deferral replaces an earlier one.
     */
    private var resumeAction: (() -> Unit)? = null

    /**
     * Saved by onStartSeeking, setState4 and the first onStartSideTap of a sequence; read back by
     * onFinishSeeking and onFinishSideTap.
     */
    private var prevUiState = VlogUiState.STATE1
    /**
     * The getter ignores the backing field and reads uiContext.viewState, so the value seen is
     * whatever viewState holds at that moment.
     */
    var currentUiState: VlogUiState = VlogUiState.STATE1
        get() = uiContext.viewState.value as VlogUiState
        private set(state) {
            uiContext.viewState.value = state
            field = state
        }

    val initialLoadingState = setOf(
        PrismPlayer.State.IDLE,
        PrismPlayer.State.LOADING,
        PrismPlayer.State.LOADED,
        PrismPlayer.State.INITIAL_BUFFERING
    )

    private var stateAnimator = VlogViewerStateAnimator(uiContext)

    fun canAutoPlayNext(): Boolean {
        // Auto-play of the next item is allowed only in STATE1, STATE2 or STATE3 with no touch in
        // progress.
        return !isTouching && (currentUiState == VlogUiState.STATE1 || currentUiState == VlogUiState.STATE2 || currentUiState == VlogUiState.STATE3)
    }

    fun isSeekable(): Boolean {
        // Returns true only for STATE1, STATE5 or STATE6; the else branch cannot be true, because
        // STATE5 is already matched by the if.
        return if (currentUiState == VlogUiState.STATE1 || currentUiState == VlogUiState.STATE5 || currentUiState == VlogUiState.STATE6) {
            true
        } else {
            currentUiState == VlogUiState.STATE5 && (prevUiState == VlogUiState.STATE1 || prevUiState == VlogUiState.STATE6)
        }
    }

    fun isThumbInvisible(): Boolean {
        // && binds tighter than ||, so this is true in STATE2, or when prevUiState is STATE2 and
        // the current state is STATE3, STATE4 or STATE7; for example prev STATE2 with current
        // STATE3 gives true.
        return currentUiState == VlogUiState.STATE2 || prevUiState == VlogUiState.STATE2 &&
            (currentUiState == VlogUiState.STATE3 || currentUiState == VlogUiState.STATE4 || currentUiState == VlogUiState.STATE7)
    }

    fun onCancelScroll(direction: VlogGestureDirection) {
        // An upward cancel in STATE6 is ignored. Any other upward cancel rolls back the upward
        // animation and restarts the hide timer in STATE1, which onStartScroll had stopped. Any
        // other direction rolls back the downward animation.
        if (direction == VlogGestureDirection.UP && currentUiState == VlogUiState.STATE6) {
            return
        } else if (direction == VlogGestureDirection.UP) {
            stateAnimator.scrollUpCancel()
            if (currentUiState == VlogUiState.STATE1) {
                uiContext.startState1HideTimer.value = true
            }
        } else {
            stateAnimator.scrollDownCancel()
        }
    }

    /**
     * Toggles between STATE1 and STATE2, logging each change, and returns false in every other
     * state.
     */
    fun onCenterTap(): Boolean {
        var consumed = false
        when (currentUiState) {
            VlogUiState.STATE1 -> {
                VlogViewerNClicks.send("vges.uihide")
                VlogAnalytics.sendFirebaseCode("tap", "view_player", "player_info_hidden")
                setState2()
                consumed = true
            }
            VlogUiState.STATE2 -> {
                VlogViewerNClicks.send("vges.uishow")
                VlogAnalytics.sendFirebaseCode("tap", "view_player", "player_info_show")
                setState1()
                consumed = true
            }
            else -> {}
        }
        return consumed
    }

    fun onCenterTapConfirmed(): Boolean {
        // A tap while STATE6 is shown returns the viewer to STATE1.
        if (currentUiState == VlogUiState.STATE6) {
            onDimmedTouch()
            return true
        }
        if (currentUiState == VlogUiState.STATE1 || currentUiState == VlogUiState.STATE2) {
            return onCenterTap()
        }
        return false
    }

    fun onDoubleTap(): Boolean {
        if (currentUiState == VlogUiState.STATE1 || currentUiState == VlogUiState.STATE2) {
            VlogViewerNClicks.send("vflo.likedoubletap")
            VlogAnalytics.sendFirebaseCode("doubletap", "view_player", "player_like_doubletap")
            // Like handling is passed to the UI event listeners; only STATE1 and STATE2 accept it.
            uiContext.uiEventDispatcher.dispatch { onLikeDoubleTap() }
            return true
        }
        return false
    }

    fun onError() {
        setState1()
        // setState1 may have started the hide timer; it is cleared afterwards, so the order of
        // these two lines matters.
        uiContext.startState1HideTimer.value = false
    }

    fun onFinishSeeking() {
        // Only STATE1 and STATE6 replay their animation. For any other saved state, such as
        // STATE2, the next line only reassigns currentUiState and no animator step runs.
        when (prevUiState) {
            VlogUiState.STATE1 -> setState1()
            VlogUiState.STATE6 -> setState6()
            else -> {}
        }
        currentUiState = prevUiState
    }

    fun onFinishSideTap(action: SideTapAction? = null) {
        action?.let {
            // Listeners are told only when an action is given.
            uiContext.uiEventDispatcher.dispatch { onFinishSideTap(it) }
        }
        // The saved state is restored only if the viewer is still in STATE3; setUiState runs its
        // animator step again.
        if (currentUiState == VlogUiState.STATE3) {
            currentUiState = prevUiState
            setUiState(currentUiState)
        }
        isSideTapping = false
    }

    fun onIndexSelected(index: Int) {
        setState2()
        uiContext.player?.play()
    }

    fun onScroll(distance: Float) {
        when (currentUiState) {
            // The scroll distance drives the animation: down in STATE6, up in STATE1 and STATE2.
            VlogUiState.STATE6 -> stateAnimator.scrollingDown(distance)
            VlogUiState.STATE1, VlogUiState.STATE2 -> stateAnimator.scrollingUp(distance)
            else -> {}
        }
    }

    fun onStartScroll(direction: VlogGestureDirection): Boolean {
        // The hide timer is stopped in STATE1 even if the scroll is then rejected; onCancelScroll
        // restarts it.
        if (currentUiState == VlogUiState.STATE1) {
            uiContext.startState1HideTimer.value = false
        }
        // Accepts only UP from STATE1 or STATE2 and DOWN from STATE6, matching the directions
        // onScroll animates.
        return when {
            (currentUiState == VlogUiState.STATE1) -> {
                return (direction == VlogGestureDirection.UP)
            }
            currentUiState == VlogUiState.STATE2 -> {
                return (direction == VlogGestureDirection.UP)
            }
            currentUiState == VlogUiState.STATE6 -> {
                return (direction == VlogGestureDirection.DOWN)
            }
            else -> {
                return false
            }
        }
    }

    fun onStartSeeking() {
        uiContext.startState1HideTimer.value = false
        // Repeated calls during one seek keep prevUiState from being overwritten with STATE5,
        // which would leave onFinishSeeking nothing to return to.
        if (currentUiState != VlogUiState.STATE5) {
            prevUiState = currentUiState
            setState5()
            currentUiState = VlogUiState.STATE5
        }
    }

    fun onStartSideTap(isLeftTap: Boolean): Boolean {
        if (currentUiState == VlogUiState.STATE6) {
            onDimmedTouch()
            return true
        }
        if (currentUiState == VlogUiState.STATE1 || currentUiState == VlogUiState.STATE2 || currentUiState == VlogUiState.STATE3) {
            // Only the first tap of a sequence records the state; later taps happen in STATE3, and
            // saving that would make onFinishSideTap stay in STATE3.
            if (!isSideTapping) {
                prevUiState = currentUiState
            }
            isSideTapping = true

            setState3()

            val action = if (isLeftTap) SideTapAction.BY_LEFT_TAP else SideTapAction.BY_RIGHT_TAP
            uiContext.uiEventDispatcher.dispatch { onStartSideTap(action) }

            return true
        }
        return false
    }

    fun onSwipeDownConfirmed(): Boolean {
        return if (currentUiState == VlogUiState.STATE6) {
            VlogViewerNClicks.send("vinfo.closescroll")
            VlogAnalytics.sendFirebaseCode("scroll", "view_playerinfo", "playerinfo_close_swipedown")
            uiContext.uiEventDispatcher.dispatch { onInfoLayerStateChanged(false) }
            setState1()
            true
        } else if (currentUiState == VlogUiState.STATE1 || currentUiState == VlogUiState.STATE2) {
            currentUiState = VlogUiState.STATE7
            true
        } else {
            false
        }
    }

    fun onSwipeUpConfirmed(): Boolean {
        if (currentUiState == VlogUiState.STATE1 || currentUiState == VlogUiState.STATE2) {
            VlogViewerNClicks.send("vges.openmoreinfo")
            VlogAnalytics.sendFirebaseCode("scroll", "view_player", "player_titleinfo_swipeup")
            uiContext.uiEventDispatcher.dispatch { onInfoLayerStateChanged(true) }
            setState6()
            return true
        }
        return false
    }

    fun onTitleClick(isOpen: Boolean) {
        if (isOpen) {
            VlogViewerNClicks.send("vinfo.open")
            VlogAnalytics.sendFirebaseCode("tap", "view_player", "player_titleinfo")
            setState6()
        } else { // !isOpen
            setState1()
        }

        uiContext.uiEventDispatcher.dispatch { onInfoLayerStateChanged(isOpen) }
    }

    fun pause() {
        uiContext.startState1HideTimer.value = false
        uiContext.player?.pause()
    }

    fun play() {
        // Before resume the call is stored and retried by viewerOnResume.
        if (!uiContext.isLifecycleResumed) {
            resumeAction = { play() }
            return
        }

        // A suspended player is restored before play is requested.
        if (uiContext.player?.isSuspended == true) {
            restorePlayer()
        }
        // The hide timer starts only in STATE1 and not when the player is in ERROR.
        if (currentUiState == VlogUiState.STATE1 && uiContext.player?.state != PrismPlayer.State.ERROR) {
            uiContext.startState1HideTimer.value = true
        }
        uiContext.player?.play()
    }

    fun restorePlayer() {
        if (!uiContext.isLifecycleResumed) {
            resumeAction = { restorePlayer() }
            return
        }

        uiContext.player?.restore()

        // A null isErrorPageVisible value counts as not false, so the timer stays off. The timer
        // starts only in STATE1, with no error page, playWhenReady set, and the player neither
        // FINISHED nor ERROR.
        if (currentUiState == VlogUiState.STATE1 && uiContext.isErrorPageVisible.value == false) {
            if (uiContext.player?.playWhenReady == true && uiContext.player?.state != PrismPlayer.State.FINISHED && uiContext.player?.state != PrismPlayer.State.ERROR) {
                uiContext.startState1HideTimer.value = true
            }
        }
    }

    fun setState1() {
        stateAnimator.state1()
        // The timer is started only if it is not already set, the player needs no pause after
        // initial load and is set to play, and its state is not FINISHED or ERROR. With a null
        // player, playWhenReady == true fails, so no timer starts.
        if (uiContext.startState1HideTimer.value == false &&
            uiContext.player?.needPauseAfterInitialLoad != true &&
            uiContext.player?.playWhenReady == true &&
            uiContext.player?.state != PrismPlayer.State.FINISHED &&
            uiContext.player?.state != PrismPlayer.State.ERROR
        ) {
            uiContext.startState1HideTimer.value = true
        }
        currentUiState = VlogUiState.STATE1
    }

    fun setState2() {
        stateAnimator.state2()
        uiContext.startState1HideTimer.value = false
        currentUiState = VlogUiState.STATE2
    }

    fun setUiState(state: VlogUiState) {
        // STATE7 and any other unlisted state change nothing.
        when (state) {
            VlogUiState.STATE1 -> setState1()
            VlogUiState.STATE2 -> setState2()
            VlogUiState.STATE3 -> setState3()
            VlogUiState.STATE4 -> setState4()
            VlogUiState.STATE5 -> setState5()
            VlogUiState.STATE6 -> setState6()
            else -> {}
        }
    }

    fun suspendPlayer() {
        uiContext.player?.suspend()
        if (currentUiState == VlogUiState.STATE1) {
            uiContext.startState1HideTimer.value = false
        }
    }

    fun viewerOnPause() {
        uiContext.isLifecycleResumed = false
        // An already suspended player is left as is, and any earlier resumeAction is kept.
        if (uiContext.player?.isSuspended != true) {
            suspendPlayer()
            resumeAction = { restorePlayer() }
        }
    }

    fun viewerOnResume() {
        // The flag is set before invoking, so a deferred play or restorePlayer runs now instead of
        // deferring itself again.
        uiContext.isLifecycleResumed = true
        resumeAction?.invoke()
        resumeAction = null
    }

    private fun setState3() {
        stateAnimator.state3()
        currentUiState = VlogUiState.STATE3
    }

    private fun setState4() {
        stateAnimator.state4()
        // Unlike the other setters, this one saves the current state as prevUiState.
        prevUiState = currentUiState
        currentUiState = VlogUiState.STATE4
        uiContext.startState1HideTimer.value = false
    }

    private fun setState5() {
        stateAnimator.state5()
        uiContext.startState1HideTimer.value = false
        currentUiState = VlogUiState.STATE5
    }

    private fun setState6() {
        stateAnimator.state6()
        uiContext.startState1HideTimer.value = false
        currentUiState = VlogUiState.STATE6
    }

    private fun onDimmedTouch() {
        setState1()
    }

    fun isPagerScrollable(): Boolean {
        // Paging is blocked while STATE5 or STATE6 is shown.
        return !(currentUiState == VlogUiState.STATE6 || currentUiState == VlogUiState.STATE5)
    }

    fun onFinishEdit(edited: Boolean) {
        setState1()
    }
}

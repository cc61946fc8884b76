/*
 * Declares every callback the player UI can report to a listener, from generic button events
 * through seek, cast, playback, visibility and gesture changes. Each method has an empty default
 * body, so an implementer overrides only what it needs, and UiEventDispatcher invokes these on
 * each registered listener.
 */
package com.naver.prismplayer.ui.listener

import android.widget.SeekBar
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.component.multiview.MultiViewLayout

interface UiEventListener {
    /**
     * Receives the events built by UiEventDispatcher.dispatchClick and onClick; event.type is
     * whatever Int the caller passed, such as the UiEvent CODE_ constants.
     */
    fun onUiEvent(event: UiEvent) {
        // Do nothing.
    }

    fun onFullScreenChanged(fullScreen: Boolean) {
        // Do nothing.
    }

    fun onLockStateChanged(isLockMode: Boolean) {
        // Do nothing.
    }

    fun onMultiViewLayoutChanged(type: MultiViewLayout.Type) {
        // Do nothing.
    }

    /**
     * UiEventListenerAdapter does not override this callback, so its subclasses inherit this empty
     * default.
     */
    fun onMultiViewListVisibilityChanged(visible: Boolean) {
    }

    fun onSeekBarProgressChanged(seekBar: SeekBar, value: Int, dragging: Boolean, byUser: Boolean) {
        // Do nothing.
    }

    fun onDrawingSeekProgressChanged(drawingSeekBar: DrawingSeekProgressBar, value: Int, byUser: Boolean) {

    }

    fun onCastEvent(castEvent: CastEvent) {

    }

    fun onPlaybackTimeChanged(position: Long, duration: Long) {

    }

    fun onPlayingChanged(playing: Boolean) {

    }

    fun onStart() {

    }

    fun onClose() {

    }

    fun onFinishBehaviorChanged(finishBehavior: VideoFinishBehavior) {

    }

    fun onUiVisibilityChanged(visibility: Int) {

    }

    fun onVisibleChanged(visible: Boolean) {

    }

    fun onDoubleTapGesture(doubleTapAction: DoubleTapAction, value: Float) {

    }

    fun onDoubleTapSeek(doubleTapAction: DoubleTapAction, value: Float, amount: Int) {

    }

    fun onNextButtonVisibilityChanged(show: Boolean, type: NextButtonType) {

    }

    fun onReplayButtonVisibilityChanged(visible: Boolean, replyButtonType: ReplayButtonType) {

    }

    fun onReset() {

    }

}

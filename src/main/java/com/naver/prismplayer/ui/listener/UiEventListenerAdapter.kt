/*
 * Implements every UiEventListener callback except onMultiViewListVisibilityChanged with an empty
 * body, so a subclass can extend one open class and override just the callbacks it handles. Each
 * override is itself open, and the skipped callback falls back to the interface's own empty
 * default.
 */
package com.naver.prismplayer.ui.listener

import android.widget.SeekBar
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.component.multiview.MultiViewLayout

/**
 * 각 셀에 들어와있는 Button 객체 클릭 콜백 구현 편의를 위한 Adapter 구현체
 */
open class UiEventListenerAdapter: UiEventListener {
    override fun onUiEvent(event: UiEvent) {}

    override fun onFullScreenChanged(fullScreen: Boolean) {}

    /**
     * The parameter is named locked here but isLockMode in the interface, and the same split holds
     * for visible/show and nextButtonType/type below; Kotlin callers using named arguments must
     * use the names of the type they call through.
     */
    override fun onLockStateChanged(locked: Boolean) {}

    override fun onMultiViewLayoutChanged(type: MultiViewLayout.Type) {}

    override fun onSeekBarProgressChanged(seekBar: SeekBar, value: Int, dragging: Boolean, byUser: Boolean) {}

    override fun onDrawingSeekProgressChanged(drawingSeekBar: DrawingSeekProgressBar, value: Int, byUser: Boolean) {}

    override fun onCastEvent(castEvent: CastEvent) {}

    override fun onPlaybackTimeChanged(position: Long, duration: Long) {}

    override fun onPlayingChanged(playing: Boolean) {}

    override fun onStart() {}

    override fun onClose() {}

    override fun onFinishBehaviorChanged(finishBehavior: VideoFinishBehavior) {}

    override fun onUiVisibilityChanged(visibility: Int) {}

    override fun onVisibleChanged(visible: Boolean) {}

    override fun onDoubleTapGesture(doubleTapAction: DoubleTapAction, value: Float) {}

    override fun onDoubleTapSeek(doubleTapAction: DoubleTapAction, value: Float, amount: Int) {}

    override fun onNextButtonVisibilityChanged(visible: Boolean, nextButtonType: NextButtonType) {}

    override fun onReplayButtonVisibilityChanged(visible: Boolean, replyButtonType: ReplayButtonType) {}

    override fun onReset() {}
}

/*
 * Turns double taps on the left or right half of the view into backward or forward seeks of
 * seekOffsetSecond seconds, showing an effect view on the tapped side. Each tap on the main thread
 * adds a signed millisecond offset to pendingSeeks, and the first tap of a run also starts a
 * background AsyncTask. That task sums the queued offsets and posts one seekTo to the main thread
 * whenever seekIdle is set and the player is not buffering. onSeekFinished sets seekIdle again,
 * and the effect view's completion callback clears tapPending, which lets the loop end once the
 * queue is empty. Taps do nothing until onAttach has supplied a PrismUiContext with a player.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.scheduler.postToMainThread
import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.util.hitRectContains
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer

import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads

/**
 * PrismPlayerUI Component
 *
 * 더블탭으로 [seekOffsetSecond] 초 (기본값 [DEFAULT_SEEK_OFFSET_SECOND]) 만큼 이동하는 동작을 담고있는 레이아웃
 *
 * **XML layout resources.**
 * ```xml
 * <com.naver.prismplayer.ui.component.DoubleTapView
 *     android:id="@+id/double_tap_view"
 *     android:layout_width="match_parent"
 *     android:layout_height="match_parent"
 *     prism:seekOffsetSecond="10"
 *     prism:doubleTapEffectForwardBackground="@drawable/bg_seek_forward"
 *     prism:doubleTapEffectBackwardBackground="@drawable/bg_seek_backward" />
 *
 *```
 *
 */
class DoubleTapView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr),
        EventListener,
        UiContextListener,
        VideoGestureDetector.VideoGestureListener {

    companion object {
        const val DEFAULT_SEEK_OFFSET_SECOND = 10
    }

    /**
     * Resolved lazily, so the lookup runs only after init has inflated the layout that holds this
     * child.
     */
    private val rightEffectView: DoubleTapEffectView by lazy {
        findViewById<DoubleTapEffectView>(R.id.double_tap_right_effect)
    }

    private val leftEffectView: DoubleTapEffectView by lazy {
        findViewById<DoubleTapEffectView>(R.id.double_tap_left_effect)
    }

    var leftBackgroundImageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        set(value) {
            // Only changes the effect view's background scale type when the value actually
            // changes.
            if (field != value) {
                field = value
                leftEffectView.backgroundView.scaleType = value
            }
        }

    var rightBackgroundImageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        set(value) {
            if (field != value) {
                field = value
                rightEffectView.backgroundView.scaleType = value
            }
        }

    /**
     * The initializer writes the backing field directly and skips the setter, so the effect views
     * are first touched by the setter call in init, after inflation.
     */
    var seekOffsetSecond: Int = DEFAULT_SEEK_OFFSET_SECOND
        set(value) {
            field = value
            rightEffectView.seekOffsetSecond = value
            leftEffectView.seekOffsetSecond = value
        }

    /**
     * When true, double taps made while a run is pending are ignored by onDoubleTap, and taps on
     * the effect views continue the run.
     */
    var continuousSingleTapEnabled = true

    /**
     * At most one task is kept, because startSeekTask cancels the previous task before creating a
     * new one.
     */
    private var asyncTask: DoubleTapAsyncTask? = null

    private val pendingSeeks = ConcurrentLinkedQueue<Long>()
    /**
     * Set by startSeekTask and cleared by completeDoubleTap; while set, the background loop keeps
     * running even if the queue is empty.
     */
    private var tapPending: Boolean = false
    /**
     * Cleared after each posted seek and set again by onSeekFinished, so the summed offsets are
     * applied one seek at a time.
     */
    private var seekIdle: Boolean = true
    /**
     * Cleared when a target falls outside 0..duration, and set again by completeDoubleTap.
     */
    private var gestureAllowed: Boolean = true
    private var uiContext: PrismUiContext? = null
    private val player: PrismPlayer?
        get() = uiContext?.player

    @SuppressLint("StaticFieldLeak")
    inner class DoubleTapAsyncTask : AsyncTask<Void, Void, Void>() {
        /**
         * Runs on a background thread and polls shared state in a loop until both the pending flag
         * and the queue are clear.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            while (tapPending || pendingSeeks.isNotEmpty()) {
                if (pendingSeeks.isNotEmpty() && seekIdle) {
                    val playerState = player?.state

                    // 플레이어 상태가 BUFFERING 일때는 skip
                    //
                    if (playerState == PrismPlayer.State.BUFFERING) {
                        // Skips without draining the queue, so the offsets stay queued until the
                        // player leaves BUFFERING.
                        continue
                    }

                    // 쌓여있는 seek 오프셋을 모두 합산
                    //
                    var offset: Long = 0
                    // Three forward taps with a 10-second offset sum to 30000 ms and become one
                    // seek.
                    while (pendingSeeks.isNotEmpty()) {
                        // A null from poll counts as 0, which covers the queue being drained
                        // between the emptiness check and the poll.
                        offset += pendingSeeks.poll() ?: 0L
                    }

                    player?.let { player ->
                        postToMainThread {
                            // The target is taken from the play position. With currentPosition
                            // 5000 and a summed offset of -10000 it gives -5000, which is clamped
                            // to 0 and blocks further taps.
                            val position = player.currentPosition + offset
                            // duration 을 초과하거나 negative 포지션이면 이후 더블탭 동작을 하지 않음
                            //
                            if (position >= player.duration || position < 0) {
                                // Later double taps are rejected by handleDoubleTap until
                                // completeDoubleTap runs.
                                gestureAllowed = false
                            }
                            player.seekTo(position.coerceAtLeast(0).coerceAtMost(player.duration))
                            // Holds back the next summed seek until onSeekFinished reports that
                            // this one has finished.
                            seekIdle = false
                        }
                    }
                }
            }

            return null
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.double_tap_view, this)
        // Reads the XML attributes and falls back to the default offset, enabled continuous taps
        // and the default effect drawables; the array is recycled after use.
        val array = context.obtainStyledAttributes(attrs, R.styleable.DoubleTapView)
        seekOffsetSecond = array.getInt(R.styleable.DoubleTapView_seekOffsetSecond, DEFAULT_SEEK_OFFSET_SECOND)
        continuousSingleTapEnabled = array.getBoolean(R.styleable.DoubleTapView_continuousSingleTapEnabled, true)
        rightEffectView.setBackgroundDrawable(array.getResourceId(R.styleable.DoubleTapView_doubleTapEffectForwardBackground, R.drawable.bg_seek_forward))
        leftEffectView.setBackgroundDrawable(array.getResourceId(R.styleable.DoubleTapView_doubleTapEffectBackwardBackground, R.drawable.bg_seek_backward))
        array.recycle()
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        with(uiContext) {
            // Controls visibility drives isEnabled, except after playback has FINISHED.
            showControls.subscribe {
                if (uiContext.playerState.value != PrismPlayer.State.FINISHED) {
                    isEnabled = it
                }
            }
            playerState.subscribe {
                if (it == PrismPlayer.State.FINISHED) {
                    resetState()
                }
            }
            // PiP 상태에 따라 활성화 여부를 갱신
            //
            pipEnabled.subscribe {
                // Entering PiP disables the view if the controls are showing; leaving PiP
                // re-enables it only if the controls are showing and playback has not finished.
                if (it) {
                    if (uiContext.showControls.value) {
                        isEnabled = false
                    }
                } else {
                    if (uiContext.showControls.value
                            && playerState.value != PrismPlayer.State.FINISHED) {
                        isEnabled = true
                    }
                }
            }

            // 광고가 시작하면, double tap view 에 남아있는 상태 초기화
            //
            adPlaying.subscribe {
                // Only a run that is still pending is reset when an ad starts.
                if (it && tapPending) {
                    resetState()
                }
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // With no context, player becomes null, so handleDoubleTap returns early and the task's
        // seek block is skipped.
        this.uiContext = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the background task so that it does not outlive the view's window.
        asyncTask?.cancel(true)
        asyncTask = null
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        // Returns false without seeking only while a run is pending and continuous taps are on; in
        // that case the effect view's click listener handles the taps.
        if (!tapPending || !continuousSingleTapEnabled) {
            handleDoubleTap(event.x, event.y)
            return super.onDoubleTap(event)
        }

        return false
    }

    @Suppress("DEPRECATION")
    override fun onSeekStarted(targetPosition: Long, isTimelineChanged: Boolean) {
        super.onSeekStarted(targetPosition, isTimelineChanged)
    }

    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
        super.onSeekStarted(targetPosition, currentPosition, isSeekByUser)
    }

    override fun onSeekFinished(position: Long, isTimelineChanged: Boolean) {
        // Lets the background task apply the next batch of queued offsets.
        seekIdle = true
    }

    /**
     * Takes the tap coordinates from the gesture, or the ones captured by an effect view's click
     * listener, and decides the seek direction from them.
     */
    private fun handleDoubleTap(rawX: Float, rawY: Float) {
        // hit-rect 를 벗어나거나, 터치가 비활성화 되었거나, DoubleTap LOCK 이 걸린 경우 동작하지 않음
        //
        if (hitRectContains(rawX.toInt(), rawY.toInt())
                && player != null
                && isEnabled
                && gestureAllowed) {

            // 플레이어 또는 UI 상태에 따라 더블탭 동작을 하지 않음.
            //
            if (player?.isPlayingAd != true
                    && player?.isReady == true
                    && uiContext?.seekable?.value != true
                    && uiContext?.captionsEnabled?.value != true) {
                // With a width of 1000, x = 400 rewinds and x = 600 seeks forward.
                val rewind = rawX < width / 2f
                val playerState = uiContext?.playerState?.value

                if (rewind) {
                    // Rewind is refused when the player is not playing and nothing has been
                    // buffered.
                    if (playerState != PrismPlayer.State.PLAYING
                            && player!!.bufferedPosition == 0L) {
                        return
                    }

                    leftEffectView.show()
                    // The listener is set again on every tap, and completing the effect ends the
                    // run through completeDoubleTap.
                    leftEffectView.setOnDoubleTapEffectCompleteListener {
                        completeDoubleTap()
                    }

                    // 이펙트 뷰를 탭해도 더블탭 동작을 이어서 처리
                    if (continuousSingleTapEnabled) {
                        // Captures the first tap's coordinates, so taps on the effect view repeat
                        // the same direction.
                        leftEffectView.setOnClickListener {
                            handleDoubleTap(rawX, rawY)
                        }
                    }

                    // Only the first tap of a run starts the task; tapPending is set before the
                    // offset is queued, so the loop does not exit early.
                    if (pendingSeeks.isEmpty() && !tapPending) {
                        startSeekTask()
                    }

                    // With seekOffsetSecond = 10 this queues -10000 ms.
                    pendingSeeks.add(TimeUnit.SECONDS.toMillis(-seekOffsetSecond.toLong()))
                } else {
                    // Forward seek is refused when the player is not playing and the buffer
                    // already reaches the duration.
                    if (playerState != PrismPlayer.State.PLAYING
                            && player!!.bufferedPosition >= player!!.duration) {
                        return
                    }

                    rightEffectView.show()
                    rightEffectView.setOnDoubleTapEffectCompleteListener {
                        completeDoubleTap()
                    }

                    // 이펙트 뷰를 탭해도 더블탭 동작을 이어서 처리
                    if (continuousSingleTapEnabled) {
                        rightEffectView.setOnClickListener {
                            handleDoubleTap(rawX, rawY)
                        }
                    }
                    if (pendingSeeks.isEmpty() && !tapPending) {
                        startSeekTask()
                    }
                    pendingSeeks.add(TimeUnit.SECONDS.toMillis(seekOffsetSecond.toLong()))
                }

                // Sends listeners the same left or right decision that chose the seek direction,
                // along with the x coordinate.
                uiContext?.dispatch { onDoubleTapGesture(if (rawX < width / 2f)
                    DoubleTapAction.LEFT
                else
                    DoubleTapAction.RIGHT, rawX) }
            }
        }
    }

    /**
     * Runs when an effect view finishes its animation, and clears all three flags so a new run can
     * start.
     */
    private fun completeDoubleTap() {
        tapPending = false
        seekIdle = true
        gestureAllowed = true
        uiContext?.dispatch { onStart() }
    }

    private fun startSeekTask() {
        tapPending = true

        // Any earlier task is cancelled before the replacement is executed.
        asyncTask?.cancel(true)
        asyncTask = DoubleTapAsyncTask()
        asyncTask?.execute(null)
    }

    /**
     * Used when playback finishes or an ad starts while a run is pending; it hides the effects,
     * drops the queued offsets and stops the task.
     */
    private fun resetState() {
        leftEffectView.reset()
        rightEffectView.reset()
        pendingSeeks.clear()
        asyncTask?.cancel(true)
        asyncTask = null
    }
}

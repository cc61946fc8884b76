/*
 * A seek bar that shows the player's position and buffered position, lets the user seek by
 * dragging, and draws its own track and thumb instead of the superclass's. The track is either one
 * continuous bar or a row of segments with gaps, split at the entries of the media's index
 * timeline; the choice is made when the player reaches LOADED. bind stores the UI context and
 * subscribes to player state: PLAYING starts a polling loop that re-posts itself every 200 ms and
 * updates progress, while PAUSED, STOPPED and FINISHED stop it. Touch tracking goes through a
 * private listener that records the play state before the drag, notifies the event manager and the
 * dispatcher, and seeks the player on release. Seeking is skipped once seekCanceled is set, which
 * happens on unbind and on player errors.
 */
package com.navercorp.vlogviewer.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatSeekBar

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.player.PrismPlayerException
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogcommon.util.dpToPx
import com.navercorp.vlogcommon.util.getViewRectOnScreen
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks

class VlogSeekProgressBar @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attributes, defStyleAttr), VlogViewerUi, VlogUiEventListener, EventListener {

    /**
     * Setting this to false only stores the value. Setting it to true also runs the stop-tracking
     * path at once, so isSeeking is cleared and the finish events are sent. No seek is issued on
     * that path, because it checks seekCanceled.
     */
    var seekCanceled = false
        set(value) {
            field = value
            if (value) onSeekBarChangeListener.onStopTrackingTouch(this)
        }
    /**
     * When true, updateProgress sets progress directly instead of animating it. startUpdateSeekBar
     * clears this flag after its first update, and stopUpdateSeekBar sets it again.
     */
    private var isInitialUpdate = true
    /**
     * True means the track is drawn as one bar. checkFullProgressCondition sets it, and
     * restoreView resets it.
     */
    private var isFullProgressBarCondition = false
    private var isSeeking = false
    private var isSeekingByThumb = false
    /**
     * Width of the gap between two segments, converted from dp to pixels.
     */
    private val indexIntervalSize = dpToPx(PROGRESS_INDEXES_INTERVAL_SIZE)
    private var uiContext: VlogUiContext? = null
    private var animator: AnimatorSet = AnimatorSet()
    /**
     * Sent with each user progress change: false for the first change after tracking starts, true
     * after that.
     */
    private var isInitialProgressChanged = false
    /**
     * Play state captured when a drag starts. After the seek, the player is told to pause after
     * the initial load unless this state was PLAYING.
     */
    private var prevPlayState: State? = null
    private val updateProgressRunnable: Runnable = Runnable { updateProgress() }
    /**
     * One LayerDrawable per segment. makeProgressDrawables adds to this list, and only restoreView
     * clears it.
     */
    private val progressDrawableList: ArrayList<LayerDrawable> = ArrayList()
    private val progressAbsoluteLocation = Rect()

    /**
     * Thumb size when idle. It is also used as the default start padding and to widen the thumb
     * hit box.
     */
    private val defaultThumbSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.vlogviewer_default_seek_thumb_size)
    }

    /**
     * Thumb size while dragging. It is also used as the default end padding.
     */
    private val seekingThumbSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.vlogviewer_extend_seek_thumb_size)
    }

    private fun initState() {
        isInitialProgressChanged = false
        isInitialUpdate = true
        seekCanceled = false
    }

    override fun initView(consumerContent: VlogConsumerContent) {
        progress = 0
    }

    /**
     * Chooses segments only if every segment would be wider than 4 dp. Example: timeline [0,
     * 10000, 30000, 60000], seekBarWidth 600 px and a gap of 4 px give neededWidth = 600 - 1 * 4 =
     * 596. The segment widths are then 99, 199 and 298 px, so the segment drawables are built. If
     * the view is not measured yet, the width is negative and the single bar is chosen.
     */
    private fun checkFullProgressCondition(indexTimeline: List<Long>?) {
        if (indexTimeline != null && indexTimeline.size > 2) {
            // total progress length - interval sizes of segment
            val neededWidth = seekBarWidth - (indexTimeline.size - 2 - 1) * indexIntervalSize
            for ((index, indexTime) in indexTimeline.withIndex()) {
                if (index != 0) {
                    // index time interval - 0, 1, 2 => 1, 2
                    val indexInterval = indexTimeline[index - 1]

                    // The ratio is the segment's share of the last timeline entry, which is
                    // treated as the total play time.
                    val subProgressStartPositionRatio = (indexTime - indexInterval).toFloat() / (indexTimeline.last()).toFloat()
                    val eachSubProgressWidth = subProgressStartPositionRatio * neededWidth

                    // A single segment that is too narrow makes the whole track fall back to one
                    // bar.
                    if ((eachSubProgressWidth) <= dpToPx(PROGRESS_INDEX_MINIMUM_SIZE)) {
                        isFullProgressBarCondition = true
                        return
                    }
                }
            }
            isFullProgressBarCondition = false
            makeProgressDrawables(indexTimeline)
        } else {
            // A null timeline, or one with two or fewer entries, always uses the single bar.
            isFullProgressBarCondition = true
        }
    }

    private fun makeProgressDrawables(indexTimeline: List<Long>) {
        // A timeline of n entries gives n - 1 segments, one between each pair of neighbouring
        // entries.
        for (index in 0 until indexTimeline.size - 1) {
            progressDrawableList.add(
                AppCompatResources.getDrawable(context, R.drawable.vlogviewer_seekbar_background) as LayerDrawable
            )
        }
    }

    /* region Listeners */

    private val onSeekBarChangeListener = object : OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Only changes made by the user are forwarded, and only while seeking is allowed and
            // not canceled.
            if (fromUser && !seekCanceled && seekEnabled) {
                uiContext?.uiEventDispatcher?.dispatch { onSeekBarProgressChanged(this@VlogSeekProgressBar, progress, fromUser, isInitialProgressChanged) }
                isInitialProgressChanged = true
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // When seeking is not allowed, isSeeking stays false, so the track and thumb keep
            // their idle look.
            if (!seekEnabled) return

            prevPlayState = uiContext?.playerState?.value
            VlogViewerNClicks.send("vcomp.seekbar")
            uiContext?.eventManager?.onStartSeeking()
            isInitialProgressChanged = false
            isSeeking = true
            uiContext?.uiEventDispatcher?.dispatch { onStartSeekBarTracking(this@VlogSeekProgressBar) }
            // Restarts polling. Because isSeeking is now true, updateProgress keeps re-posting
            // without overwriting the position being dragged.
            startUpdateSeekBar()
        }

        // This has no seekEnabled guard, so it also runs when the seekCanceled setter calls it.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            isInitialProgressChanged = true
            isSeeking = false

            uiContext?.let {
                // Clamps the dragged value to the range 0..max.
                val progress = seekBar.progress.coerceAtLeast(0).coerceAtMost(max)
                val isFinished = it.player?.currentPosition == this@VlogSeekProgressBar.progress.toLong()
                // A release at max after playback has finished does not seek again.
                val isMaxProgress = it.playerState.value == State.FINISHED && progress == max

                if (seekEnabled && !seekCanceled && !(isFinished || isMaxProgress)) {
                    val playerDuration = it.player?.duration
                    // A missing duration or -1 falls back to max.
                    val duration = when (playerDuration) {
                        null -> max.toLong()
                        -1L -> max.toLong()
                        else -> playerDuration
                    }

                    // The target is capped one millisecond before the end. For example, duration
                    // 60000 and progress 60000 seek to 59999.
                    it.player?.seekToOrReload(duration.minus(1L).coerceAtMost(progress.toLong())) {
                        uiContext?.player?.needPauseAfterInitialLoad = prevPlayState != State.PLAYING
                    }
                }
            }

            // This runs whether or not a seek was issued, so every started seek is also finished.
            uiContext?.eventManager?.onFinishSeeking()
            uiContext?.uiEventDispatcher?.dispatch { onStopSeekBarTracking(this@VlogSeekProgressBar, this@VlogSeekProgressBar.progress) }
        }
    }

    /* endregion */

    init {
        // Defaults apply only when no horizontal padding was given. The right side is larger so
        // the enlarged dragging thumb fits.
        if (paddingStart == 0 && paddingEnd == 0) {
            setPadding(defaultThumbSize, 0, seekingThumbSize, 0)
        }
        setOnSeekBarChangeListener(onSeekBarChangeListener)

        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.VlogSeekProgressBar)
        // Uses the thumb from the XML attribute if there is one, and the bundled thumb otherwise.
        thumb = typedArray.getDrawable(R.styleable.VlogSeekProgressBar_android_thumb)
            ?: AppCompatResources.getDrawable(context, R.drawable.vlogviewer_seekbar_thumb)
        // The progress drawable is always set to the LayerDrawable background, so the layer
        // lookups in drawFullProgressBar find their layers.
        progressDrawable = AppCompatResources.getDrawable(context, R.drawable.vlogviewer_seekbar_background) as LayerDrawable
        typedArray.recycle()
    }

    /* region Override */

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Publishes the bar's top edge in screen coordinates to the UI context on every layout.
        this.getViewRectOnScreen(progressAbsoluteLocation)
        uiContext?.progressBarTopByScreen = progressAbsoluteLocation.top.toFloat()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Removes the queued runnable and cancels the animator so polling does not continue while
        // detached.
        stopUpdateSeekBar()
    }

    /**
     * Replaces superclass drawing: the track is drawn first and the thumb on top of it.
     */
    public override fun onDraw(canvas: Canvas) {
        drawTrack(canvas)
        drawThumb(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)

        // touches are consumed without seeking in this view state, on the error page and while initially loading
        if (uiContext?.viewState?.value == VlogUiState.STATE2 ||
            uiContext?.isErrorPageVisible?.value == true ||
            uiContext?.eventManager?.initialLoadingState?.contains(uiContext?.playerState?.value) == true
        ) {
            // Returning true consumes the touch without calling the superclass, so no tracking
            // starts.
            return true
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The hit box is the thumb bounds enlarged by half the default thumb size on each
                // side. For example, bounds 100..124 with size 24 become 88..136.
                val thumbLeft = thumb.bounds.left - defaultThumbSize / 2
                val thumbTop = thumb.bounds.top - defaultThumbSize / 2
                val thumbRight = thumb.bounds.right + defaultThumbSize / 2
                val thumbBottom = thumb.bounds.bottom + defaultThumbSize / 2
                isSeekingByThumb = Rect(thumbLeft, thumbTop, thumbRight, thumbBottom).contains(event.x.toInt(), event.y.toInt())
            }
            // On release, the analytics event tells whether the drag started on the thumb or
            // elsewhere on the bar.
            MotionEvent.ACTION_UP -> {
                if (isSeekingByThumb) {
                    VlogAnalytics.sendFirebaseCode("dragdrop", "view_player", "player_seekpointer")
                } else {
                    VlogAnalytics.sendFirebaseCode("dragdrop", "view_player", "player_seekbar")
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /* endregion */

    /* region Draw */

    private fun drawThumb(canvas: Canvas) {
        // The event manager can hide the thumb entirely.
        val thumbInvisible = uiContext?.eventManager?.isThumbInvisible() ?: false
        if (thumbInvisible) {
            return
        }

        val thumbSize = if (isSeeking) seekingThumbSize else defaultThumbSize
        // Centres the thumb on the current progress. With width 500, progress 30000 of max 60000,
        // paddingLeft 24 and thumb 24, this gives 24 + 250 - 12 = 262.
        val seekPointerPositionX = (seekBarWidth * (this.progress.toFloat() / max)).let {
            paddingLeft + it - (thumbSize / 2)
        }

        // The thumb is centred vertically within the view's height.
        thumb.setBounds(
            seekPointerPositionX.toInt(),
            (this.height - thumbSize) / 2,
            seekPointerPositionX.toInt() + thumbSize,
            ((this.height - thumbSize) / 2) + thumbSize
        )
        thumb.draw(canvas)
    }

    private fun drawTrack(canvas: Canvas) {
        // While dragging, the filled track follows the player's real position, while the thumb
        // follows the finger. Progress is used when the player is missing or reports -1.
        val currentPosition = if (isSeeking) {
            val position = uiContext?.player?.currentPosition
            if (position != -1L) position ?: this.progress.toLong() else this@VlogSeekProgressBar.progress.toLong()
        } else {
            this.progress.toLong()
        }
        val indexTimeline: List<Long>? = uiContext?.media?.indexTimeline

        // Segments are drawn only when a drawable exists for each of the n - 1 segments.
        if (indexTimeline != null && !isFullProgressBarCondition && progressDrawableList.size >= indexTimeline.size - 1) {
            drawSegmentProgressBar(indexTimeline, canvas, currentPosition, indexTimeline.last())
        } else {
            drawFullProgressBar(canvas, currentPosition)
        }
    }

    private fun drawFullProgressBar(canvas: Canvas, currentPosition: Long) {
        var progressLevelRatio = currentPosition.toFloat() / max
        // A finished player always shows the bar completely filled.
        if (uiContext?.playerState?.get() == State.FINISHED) progressLevelRatio = 1F
        val progressHeight = if (isSeeking) dpToPx(PROGRESS_SEEKING_HEIGHT_DP) else dpToPx(PROGRESS_NORMAL_HEIGHT_DP)
        val progressDrawableLayer = progressDrawable as? LayerDrawable

        progressDrawableLayer?.findDrawableByLayerId(android.R.id.progress)?.apply {
            // Drawable levels range from 0 to 10000, so the ratio is scaled by 10000.
            level = (progressLevelRatio * 10000).toInt()
        }

        progressDrawableLayer?.findDrawableByLayerId(android.R.id.secondaryProgress)?.apply {
            level = ((secondaryProgress.toFloat() / max) * 10000).toInt()
        }

        progressDrawable.apply {
            val progressLeft = paddingLeft
            // The band is two progressHeights tall and centred on the view's vertical middle. It
            // is thicker while seeking.
            val progressTop = (height / 2) - progressHeight
            val progressRight = paddingLeft + seekBarWidth.toInt()
            val progressBottom = (height / 2) + progressHeight
            setBounds(progressLeft, progressTop, progressRight, progressBottom)
        }.draw(canvas)
    }

    /**
     * Lays the segments out from left to right. Each segment's width is its duration divided by
     * playTimeMillis, times neededWidth, and the next segment starts one gap later. Example:
     * paddingLeft 24, neededWidth 596 and a first segment of 10000 of 60000 give a right edge of
     * 123, so the next segment starts at 127.
     */
    private fun drawSegmentProgressBar(indexTimeline: List<Long>, canvas: Canvas, currentPosition: Long, playTimeMillis: Long) {
        val uiContext = this.uiContext ?: return

        var startDrawPositionX: Int = paddingLeft

        val neededWidth = seekBarWidth - (indexTimeline.size - 2 - 1) * indexIntervalSize

        for ((index, indexTime) in indexTimeline.withIndex()) {
            if (index == 0) continue

            // index time interval - 0, 1, 2 => 1, 2
            val indexInterval = indexTimeline[index - 1]

            val subProgressStartPositionRatio = (indexTime - indexInterval).toFloat() / playTimeMillis.toFloat()
            // Despite its name, this value is the segment's right edge x, not its width.
            val eachProgressWidth: Int = (startDrawPositionX + (subProgressStartPositionRatio * neededWidth)).toInt()
            // While seeking, only the segment whose index getSeekingIndex returns for the current
            // progress is drawn thicker.
            val progressHeight: Int =
                if (isSeeking && uiContext.getSeekingIndex(this@VlogSeekProgressBar.progress.toLong()) == index - 1) {
                    dpToPx(PROGRESS_SEEKING_HEIGHT_DP)
                } else {
                    dpToPx(PROGRESS_NORMAL_HEIGHT_DP)
                }
            // A segment without a drawable is skipped, and startDrawPositionX is not advanced for
            // it.
            if (index - 1 < 0 || index - 1 >= progressDrawableList.size) continue

            // Without a player, the buffered position counts as 0, so no segment shows buffered
            // fill.
            setSegmentProgressLevel(progressDrawableList[index - 1], currentPosition, uiContext.player?.bufferedPosition ?: 0, indexTimeline[index - 1], indexTime)
            drawEachSegmentProgressBar(progressDrawableList[index - 1], canvas, startDrawPositionX, eachProgressWidth, progressHeight)

            startDrawPositionX = eachProgressWidth + indexIntervalSize
        }
    }

    /**
     * Converts a position into fill fractions for one segment. Example: a segment from 10000 to
     * 30000 with progress 15000 gives 0.25, which is level 2500. Positions before the start give
     * 0, and positions past the end give a full segment. The buffered position is handled the same
     * way.
     */
    private fun setSegmentProgressLevel(
            progressDrawable: LayerDrawable,
            progress: Long,
            bufferedPosition: Long,
            intervalIndicatorStart: Long,
            intervalIndicatorEnd: Long
    ) {
        val progressLevelRatio = when {
            progress <= intervalIndicatorStart -> 0f
            progress >= intervalIndicatorEnd -> 1f
            else -> (progress - intervalIndicatorStart).toFloat() / (intervalIndicatorEnd - intervalIndicatorStart)
        }

        val secondaryProgressLevelRatio = when {
            bufferedPosition <= intervalIndicatorStart -> 0f
            bufferedPosition >= intervalIndicatorEnd -> 1f
            else -> (bufferedPosition - intervalIndicatorStart).toFloat() / (intervalIndicatorEnd - intervalIndicatorStart)
        }

        progressDrawable.findDrawableByLayerId(android.R.id.progress)?.apply {
            level = (progressLevelRatio * 10000).toInt()
        }

        progressDrawable.findDrawableByLayerId(android.R.id.secondaryProgress)?.apply {
            level = (secondaryProgressLevelRatio * 10000).toInt()
        }
    }

    /**
     * Places one segment horizontally between startPosition and endPosition. Vertically, it uses
     * the same centred band as the single bar.
     */
    private fun drawEachSegmentProgressBar(
            segmentProgressDrawable: LayerDrawable,
            canvas: Canvas,
            startPosition: Int,
            endPosition: Int,
            progressHeight: Int
    ) {
        segmentProgressDrawable.apply {
            val segmentLeft = startPosition
            val segmentTop = (height / 2) - progressHeight
            val segmentRight = endPosition
            val segmentBottom = (height / 2) + progressHeight
            setBounds(segmentLeft, segmentTop, segmentRight, segmentBottom)
        }.draw(canvas)
    }

    /* endregion */

    private fun startUpdateSeekBar() {
        // Stopping first keeps at most one runnable queued and cancels any running animation. The
        // immediate update then sets progress directly, because isInitialUpdate is still true.
        stopUpdateSeekBar()
        updateProgress()

        isInitialUpdate = false
    }

    private fun stopUpdateSeekBar() {
        isInitialUpdate = true
        animator.cancel()
        removeCallbacks(updateProgressRunnable)
    }

    /**
     * Polls the player. If it has a duration or is in a playback state and the user is not
     * dragging, this sets max from the last timeline entry or the duration, then either sets or
     * animates progress and secondaryProgress. In every case, it posts itself again after 200 ms.
     */
    private fun updateProgress() {
        uiContext?.let { context ->
            context.player?.let { exoPlayer ->
                if (exoPlayer.duration >= 0 || exoPlayer.isPlaybackState) {
                    if (!isSeeking) {
                        val playTime = context.media.indexTimeline?.last() ?: exoPlayer.duration
                        max = playTime.toInt()

                        if (isInitialUpdate) {
                            secondaryProgress = exoPlayer.bufferedPosition.toInt()
                            progress = exoPlayer.currentPosition.toInt()
                        } else {
                            val newAnimator = AnimatorSet().apply {
                                playTogether(
                                    ObjectAnimator.ofInt(this@VlogSeekProgressBar, "progress", exoPlayer.currentPosition.toInt()),
                                    ObjectAnimator.ofInt(this@VlogSeekProgressBar, "secondaryProgress", exoPlayer.bufferedPosition.toInt())
                                )
                                duration = UPDATE_PROGRESS_TIME_INTERVAL
                                start()
                            }

                            // The reference is kept so stopUpdateSeekBar can cancel the running
                            // animation.
                            animator = newAnimator
                        }
                    }
                } else {
                    // While the player is not ready, this only retries. The return prevents a
                    // second post below.
                    postDelayed(updateProgressRunnable, UPDATE_PROGRESS_TIME_INTERVAL)
                    return
                }
            }
        }

        // This also runs when no context or player is bound, so polling continues until
        // stopUpdateSeekBar is called.
        postDelayed(updateProgressRunnable, UPDATE_PROGRESS_TIME_INTERVAL)
    }

    /**
     * Track length in pixels: the measured width minus horizontal padding.
     */
    private val seekBarWidth: Float
        get() = measuredWidth.toFloat() - paddingLeft - paddingRight
    /**
     * False while unbound, which blocks both tracking and progress dispatch.
     */
    val seekEnabled: Boolean
        get() = uiContext?.eventManager?.isSeekable() ?: false

    /* region Player State */

    private fun updateSeekBarByPlayerState(state: State) {
        when (state) {
            State.FINISHED -> {
                stopUpdateSeekBar()
                // Pins the thumb to the end and redraws, because polling has stopped.
                progress = max
                invalidate()
            }
            State.STOPPED, State.PAUSED -> {
                stopUpdateSeekBar()
            }
            State.PLAYING -> {
                // Resets the flag to false, which does not run the stop callback, then restarts
                // polling.
                seekCanceled = false
                startUpdateSeekBar()
            }
            else -> {
            }
        }
    }

    /* endregion */

    /* region Erase */

    override fun restoreView() {
        // Returns to the single bar until the next LOADED state rebuilds the segment drawables.
        progress = 0
        isFullProgressBarCondition = false
        progressDrawableList.clear()
        invalidate()
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext

        // Resets the seek flags before subscribing, so earlier bindings leave no state behind.
        initState()

        uiContext.playerState.subscribe { state ->
            updateSeekBarByPlayerState(state)
            if (state == State.LOADED) {
                // Segment layout is decided only when media finishes loading.
                checkFullProgressCondition(uiContext.media.indexTimeline)
            }
        }

        uiContext.viewState.subscribe {
            // While playing, progress updates redraw the view anyway. Otherwise, an explicit
            // invalidate is needed to draw the new view state.
            if (uiContext.player?.state != State.PLAYING) {
                invalidate()
            }
        }
    }

    override fun unbind(uiContext: VlogUiContext) {
        // Canceling first runs the stop-tracking path while uiContext is still set. Polling is
        // then stopped and the context dropped.
        seekCanceled = true
        stopUpdateSeekBar()
        this.uiContext = null
    }

    override fun onError(e: PrismPlayerException) {
        // Any player error ends the current seek without seeking.
        seekCanceled = true
    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        // Polling resumes after a seek only when the bar is visible.
        if (visibility == View.VISIBLE) {
            startUpdateSeekBar()
        }
    }

    /* endregion */

    companion object {
        /**
         * Sizes are in dp and converted with dpToPx. The 200 ms value is both the poll delay and
         * the animation length, so each animation ends as the next poll starts.
         */
        private const val PROGRESS_INDEXES_INTERVAL_SIZE = 2.0F
        private const val PROGRESS_INDEX_MINIMUM_SIZE = 4.0F
        private const val PROGRESS_NORMAL_HEIGHT_DP = 1.5F
        private const val PROGRESS_SEEKING_HEIGHT_DP = 2.5F
        private const val UPDATE_PROGRESS_TIME_INTERVAL = 200L
    }

}

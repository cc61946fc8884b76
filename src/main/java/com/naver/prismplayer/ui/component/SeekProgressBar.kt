/*
 * Keeps a seek bar in step with the player and turns user drags into player seeks. Progress is
 * polled every UPDATE_INTERVAL by a runnable that reposts itself, and the change is animated when
 * allowed. In live mode, once the duration exceeds sessionTimeoutMs, bar values are offset so that
 * the bar covers only the last sessionTimeoutMs. The subscriptions made in onAttach decide
 * seekEnabled, the thumb, the drawables and visibility. They share the seekCanceled and isSeeking
 * flags with the internal change listener, which dispatches drag progress and seeks when the drag
 * is released.
 */
package com.naver.prismplayer.ui.component

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.combineProperties
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.dpToPx
import androidx.core.content.ContextCompat

open class SeekProgressBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr),
        UiContextListener, UiEventListener, EventListener {

    companion object {
        const val UPDATE_INTERVAL = 500L
        const val PADDING_DP = 12F
    }

    private var uiContext: PrismUiContext? = null
    private val updateRunnable = Runnable { updateProgress() }

    /**
     * Setting this to true always runs onStopTrackingTouch. That ends any drag, skips seekTo
     * because the flag is now set, and still dispatches onReset.
     */
    var seekCanceled = false
        set(value) {
            field = value
            if (value) {
                onSeekBarChangeListener.onStopTrackingTouch(this)
            }
        }
    var isSeeking = false
    private var seekByUser = false
    /**
     * Disabling while a drag is active ends the drag without seeking, since the stop handler sees
     * seekEnabled false. The thumb shows enabledThumb only while enabled.
     */
    var seekEnabled = true
        set(value) {
            field = value

            if (!value && isSeeking) {
                onSeekBarChangeListener.onStopTrackingTouch(this)
            }
            thumb = if (value) enabledThumb else ContextCompat.getDrawable(context, UiResources.DrawableIds.seek_thumb_disabled)
            // while seeking is disabled, touches are consumed before they reach the seek bar
            setOnTouchListener { _, _ -> !value }
        }
    /**
     * Read from keepThumbOnFinish. When true, FINISHED leaves seekEnabled and the thumb untouched.
     */
    private var keepThumb = false
    private var animateProgress = false
    /**
     * While true, updateProgress sets values directly instead of animating them.
     */
    private var updateStopped = false

    private var enabledThumb: Drawable? = null
    private var contentProgressDrawable: Drawable? = null
    private var contentThumb: Drawable? = null
    private var progressAnimator: AnimatorSet

    private val onSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            uiContext?.let { uiContext ->
                if (fromUser && !seekCanceled && seekEnabled) {
                    val duration = uiContext.player?.duration ?: 0L
                    // Maps bar progress to an absolute player position. With duration 600000,
                    // sessionTimeoutMs 300000 and progress 100000, the position is 400000.
                    val currentPos = if (uiContext.liveMode.value && duration > uiContext.sessionTimeoutMs) {
                        progress + (duration - uiContext.sessionTimeoutMs)
                    } else {
                        progress.toLong()
                    }
                    uiContext.dispatch {
                        onSeekBarProgressChanged(this@SeekProgressBar, currentPos.toInt(), fromUser, seekByUser)
                    }
                    // The first change after onStartTrackingTouch is reported with seekByUser
                    // false, and later changes are reported with true.
                    seekByUser = true
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            if (!seekEnabled) return

            isSeeking = true
            seekByUser = false
            // Polling keeps dispatching playback time during a drag, but updateProgress leaves the
            // bar alone while isSeeking is true.
            startUpdateSeekBar()
            uiContext?.dispatch { onClose() }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            uiContext?.let { uiContext ->
                isSeeking = false
                seekByUser = true
                // Clamped to 0..max before the live offset is added back, so the seek target stays
                // inside the visible window.
                var progress = seekBar.progress.toLong().coerceAtLeast(0L).coerceAtMost(max.toLong())
                if (!seekCanceled && seekEnabled) {
                    val duration = uiContext.player?.duration ?: 0L
                    if (uiContext.liveMode.value && duration > uiContext.sessionTimeoutMs) {
                        progress += (duration - uiContext.sessionTimeoutMs)
                    }

                    uiContext.player?.seekTo(progress)
                }
                // Dispatched even when the seek was canceled or disabled.
                uiContext.dispatch { onReset() }
            }
        }
    }

    init {
        enabledThumb = ContextCompat.getDrawable(context, StreamType.CONTENT.tertiaryRes)
        contentProgressDrawable = ContextCompat.getDrawable(context, StreamType.CONTENT.secondaryRes)
        contentThumb = ContextCompat.getDrawable(context, StreamType.CONTENT.tertiaryRes)
        animateProgress = true
        setPadding(resources.displayMetrics.dpToPx(PADDING_DP), 0, resources.displayMetrics.dpToPx(PADDING_DP), 0)
        setOnSeekBarChangeListener(onSeekBarChangeListener)
        context.obtainStyledAttributes(attrs, UiResources.Styleable.SeekProgressBar).also {
            if (it.hasValue(UiResources.Styleable.SeekProgressBar_contentProgressDrawable)) {
                contentProgressDrawable = it.getDrawable(UiResources.Styleable.SeekProgressBar_contentProgressDrawable)
            }
            if (it.hasValue(UiResources.Styleable.SeekProgressBar_contentThumb)) {
                contentThumb = it.getDrawable(UiResources.Styleable.SeekProgressBar_contentThumb)
            }
            keepThumb = it.getBoolean(UiResources.Styleable.SeekProgressBar_keepThumbOnFinish, false)
            // Defaults to true, set just above, when the attribute is absent.
            animateProgress = it.getBoolean(UiResources.Styleable.SeekProgressBar_animateProgress, animateProgress)
            it.recycle()
        }

        progressAnimator = AnimatorSet()
        // Nothing animates until startUpdateSeekBar clears this flag.
        updateStopped = true
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        seekCanceled = false

        uiContext.playerState.subscribe { state ->
            when (state) {
                PrismPlayer.State.STOPPED,
                PrismPlayer.State.ERROR -> {
                    seekCanceled = true
                }
                // On finish, polling stops, the bar is filled to max, and the progress drawable
                // reverts to the content or out-stream-ad look.
                PrismPlayer.State.FINISHED -> {
                    seekCanceled = true
                    stopUpdateSeekBar()

                    progress = max

                    progressDrawable = if (uiContext.streamType.value == StreamType.OUT_STREAM_AD) {
                        ContextCompat.getDrawable(context, uiContext.streamType.value.secondaryRes)
                    } else {
                        contentProgressDrawable
                    }

                    if (!keepThumb) {
                        seekEnabled = false
                        // Replacing enabledThumb keeps the disabled look even if seekEnabled is
                        // later set to true. The showControls/streamType callback reassigns it
                        // only once the state is no longer FINISHED.
                        enabledThumb = ContextCompat.getDrawable(context, UiResources.DrawableIds.seek_thumb_disabled)
                        thumb = enabledThumb
                    }
                }
                else -> {}
            }
        }

        // enabledThumb is chosen before seekEnabled is assigned, so the seekEnabled setter applies
        // the new thumb. For non-content types, the thumb choice uses the previous seekEnabled
        // value.
        uiContext.showControls.combineProperties(uiContext.streamType) { (isSeekable, streamType) ->
            if (uiContext.playerState.value == PrismPlayer.State.FINISHED) {
                return@combineProperties
            }

            enabledThumb = if (streamType == StreamType.CONTENT) {
                contentThumb
            } else {
                ContextCompat.getDrawable(context, if (seekEnabled) streamType.tertiaryRes else UiResources.DrawableIds.seek_thumb_disabled)
            }
            progressDrawable = if (streamType == StreamType.CONTENT) {
                contentProgressDrawable
            } else {
                ContextCompat.getDrawable(context, streamType.secondaryRes)
            }

            seekEnabled = isSeekable
            // Ads are always visible but never seekable. A non-seekable, non-spherical stream is
            // hidden, and this block never sets it back to VISIBLE.
            if (streamType == StreamType.AD) {
                seekEnabled = false
                visibility = VISIBLE
            } else if (!isSeekable && !uiContext.isSpherical.value) {
                visibility = INVISIBLE
            }
        }

        // While controls are shown, PiP disables seeking and leaving PiP enables it, except after
        // FINISHED or during an AD stream.
        uiContext.pipEnabled.subscribe { pipEnabled ->
            if (uiContext.showControls.value) {
                if (uiContext.player?.state != PrismPlayer.State.FINISHED
                        && uiContext.streamType.value != StreamType.AD) {
                    seekEnabled = !pipEnabled
                }
            }
        }

        // Ad playback starts polling and may re-enable seeking. When the ad ends, polling stops.
        uiContext.adPlaying.subscribe { adPlaying ->
            if (adPlaying) {
                updateSeekEnabled()

                seekCanceled = false
                startUpdateSeekBar()
            } else {
                stopUpdateSeekBar()
            }
        }

        // A stream type change ends any active drag through the normal stop path.
        uiContext.streamType.subscribe {
            if (isSeeking) {
                onSeekBarChangeListener.onStopTrackingTouch(this@SeekProgressBar)
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // The setter runs onStopTrackingTouch while uiContext is still set, so onReset is
        // dispatched before the context is dropped.
        seekCanceled = true
        this.uiContext = null
    }

    override fun onStart() {
        if (uiContext?.player?.isReady == true) {
            seekEnabled = true
        }

        // Polling is stopped here unless an ad is playing.
        if (uiContext?.adPlaying?.value != true) {
            stopUpdateSeekBar()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopUpdateSeekBar()
    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        // Polling resumes after a seek only when the bar is visible.
        if (visibility == VISIBLE) {
            startUpdateSeekBar()
        }
    }

    fun startUpdateSeekBar() {
        // Stopping first cancels any pending runnable and animation, so only one poll chain runs.
        // updateProgress runs while updateStopped is still true, so this first update is immediate
        // and not animated.
        stopUpdateSeekBar()
        updateProgress()
        updateStopped = false
    }

    fun stopUpdateSeekBar() {
        updateStopped = true
        progressAnimator.cancel()
        removeCallbacks(updateRunnable)
    }

    override fun onDoubleTapGesture(doubleTapAction: DoubleTapAction, value: Float) {
        // A double-tap gesture disables seeking and halts polling until something restarts them.
        seekEnabled = false
        stopUpdateSeekBar()
    }

    fun updateProgress() {
        val uiContext = this.uiContext ?: return

        uiContext.player?.let { player ->
            if (player.duration < 0 && !player.isReady) {
                postDelayed(updateRunnable, UPDATE_INTERVAL)
                return
            }
            uiContext.dispatch { onPlaybackTimeChanged(player.currentPosition, player.duration) }

            if (!isSeeking) {
                val currentPos: Long
                if (uiContext.liveMode.value && player.duration > uiContext.sessionTimeoutMs) {
                    // Because duration > sessionTimeoutMs here, max becomes sessionTimeoutMs. With
                    // duration 600000, session 300000 and position 590000, progress is 290000.
                    max = player.duration.toInt().coerceAtMost(uiContext.sessionTimeoutMs.toInt())
                    currentPos = player.currentPosition - (player.duration - uiContext.sessionTimeoutMs)
                } else {
                    max = player.duration.toInt()
                    currentPos = player.currentPosition
                }

                // Each animation lasts UPDATE_INTERVAL, so it reaches its target as the next poll
                // fires. It runs only while polling is active and playback has started.
                if (!updateStopped && uiContext.hasStarted && animateProgress) {
                    progressAnimator = AnimatorSet().apply {
                        playTogether(
                            ObjectAnimator.ofInt(this@SeekProgressBar, "progress", currentPos.toInt()),
                            ObjectAnimator.ofInt(this@SeekProgressBar, "secondaryProgress", player.liveEdge.toInt())
                        )
                        duration = UPDATE_INTERVAL
                        start()
                    }
                } else {
                    secondaryProgress = player.liveEdge.toInt()
                    progress = currentPos.toInt()
                }
            }
        }

        // Reposted even when there is no player, so polling continues until stopUpdateSeekBar
        // removes it.
        postDelayed(updateRunnable, UPDATE_INTERVAL)
    }

    /**
     * Can only enable seeking, never disable it. It requires a non-AD stream, shown controls, a
     * ready player and PiP off.
     */
    private fun updateSeekEnabled() {
        val uiContext = this.uiContext ?: return
        if (uiContext.streamType.value != StreamType.AD && uiContext.showControls.value) {
            uiContext.player?.let {
                if (it.isReady && !uiContext.pipEnabled.value) {
                    seekEnabled = true
                }
            }
        }
    }
}

/*
 * A FrameLayout that shows a media source's thumbnail frames. It stacks two ImageViews under a
 * centered loading indicator. It loads the source through the player's media loader, then hands
 * the loaded Media to a ThumbnailProvider, whose listener sends bitmaps and image rects back.
 * Provider updates are stored as one pending action, which a once-per-second main-thread timer
 * aligned to wall-clock seconds runs; each run swaps the active view and fades it in over the
 * other. load works only from IDLE, and release returns to IDLE; disposables, syncPending,
 * currentIndex and animating are shared by the view and the listener.
 */
package com.naver.prismplayer.ui.thumbnail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.component.LoadingProgressView
import com.naver.prismplayer.ui.utils.dpToPxInt
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.util.setAlphaAnimated

class ThumbnailPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * LOADED is passed through at once: onBitmapLoaded sets it and then PLAYING or PAUSED in the
     * same call, so the listener sees both.
     */
    enum class State {
        IDLE,
        LOADING,
        LOADED,
        PAUSED,
        PLAYING,
        FINISHED,
        ERROR;
    }

    companion object {
        const val TAG = "ThumbnailPlayerView"

        const val ANIMATION_DURATION_MS = 800L

    }

    fun interface OnStateChangedListener {
        fun onStateChanged(state: State)
    }

    /**
     * currentIndex alternates between these two views; each is added at child index 0, so both sit
     * beneath the loading view.
     */
    private val imageViews = arrayOf(ImageView(context), ImageView(context))
    private val loadingView = LoadingProgressView(context)
    private val loadingSize = 34.dpToPxInt(context)

    /**
     * Holds the media-load subscription and later the listener's tick timer; onLoadSuccess,
     * onLoadFailure and reset clear both together.
     */
    private val disposables = CompositeDisposable()
    private var provider: ThumbnailProvider? = null

    private var animator: ValueAnimator? = null
    /**
     * True from the start of crossFade until its animator ends; while it is true, applyMatrix and
     * onBitmapLoaded leave the inactive view unchanged, so the fade goes from the old frame to the
     * new one.
     */
    private var animating = false

    private var currentIndex = 0

    /**
     * Remembered so that a provider created later in onLoadSuccess is resumed if play() was called
     * while the load was still running.
     */
    private var playWhenReady = false
    var state: State = State.IDLE
        set(value) {
            // The listener is called only when the value actually changes, so repeated assignments
            // are not reported.
            if (field != value) {
                Log.d(TAG, "onStateChanged: old=${field}, new=$value")
                field = value
                onStateChangedListener?.onStateChanged(value)
            }
        }

    var onStateChangedListener: OnStateChangedListener? = null

    /**
     * True until the first scheduleAction starts the tick timer; reset sets it back, so the next
     * load starts a fresh timer.
     */
    private var syncPending = true

    init {
        imageViews.forEach {
            addView(it, 0)
        }
        addView(loadingView, LayoutParams(loadingSize, loadingSize, Gravity.CENTER))
    }

    fun load(source: MediaSource3) {
        // Calls are ignored unless the state is IDLE, so release() must come first before another
        // source can be loaded.
        if (state != State.IDLE) {
            return
        }
        Logger.error(TAG, "load: source=$source")
        reset()
        state = State.LOADING

        loadingView.alpha = 1f
        imageViews.forEach { it.setImageBitmap(null) }

        disposables.add(
            PrismPlayer.requireInstance().mediaLoader.load(source)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onLoadSuccess(it) },
                    { onLoadFailure(it) })
        )
    }

    private fun onLoadSuccess(media: Media) {
        Logger.error(TAG, "load success: isLive=${media.isLive}")
        // This disposes the finished load subscription. It runs before provider.start, so a tick
        // timer started by the new provider's callbacks is not removed.
        disposables.clear()
        val provider: ThumbnailProvider
        if (media.isLive) {
            provider = ThumbnailPreview()
        } else {
            // Only the non-live path switches to MATRIX scaling; ImageView applies imageMatrix
            // only in that mode, which is what onImageRectUpdated relies on.
            imageViews.forEach { it.scaleType = ImageView.ScaleType.MATRIX }
            provider = ThumbnailPreview2()
        }
        provider.listener = providerListener
        provider.start(media)
        if (playWhenReady) {
            provider.resume()
        }
        this.provider = provider
    }

    private fun onLoadFailure(e: Throwable) {
        Logger.debug(TAG, "load fail: message=${e.message}")
        state = State.ERROR
        disposables.clear()
    }

    private fun onAnimationUpdate(value: ValueAnimator) {
        activeImageView.alpha = value.animatedValue as Float
    }

    /**
     * Ignored while a fade is running. Otherwise it moves to the other view (for example, index 0
     * becomes 1), raises that view above the other and fades its alpha from 0 to 1 over
     * ANIMATION_DURATION_MS.
     */
    fun crossFade() {
        animator?.let {
            if (it.isStarted) {
                return
            }
        }
        animating = true
        currentIndex = (currentIndex + 1) % imageViews.size
        activeImageView.bringToFront()
        animator = ValueAnimator.ofFloat(0f, 1f)
            .apply {
                duration = ANIMATION_DURATION_MS
                addUpdateListener { onAnimationUpdate(it) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Clearing the animator lets the next crossFade start.
                        animator = null
                        animating = false
                    }
                })
                start()
            }
    }

    private val providerListener = object : ThumbnailProvider.Listener {
        // Holds only the latest action; a newer update replaces an older one that has not yet run.
        private var pendingAction: (() -> Unit)? = null
        val imageMatrix = Matrix()

        override fun onError(e: Exception?) {
            Logger.debug(TAG, "onError: e = ${e?.message}")
            state = State.ERROR
        }

        override fun onFinished() {
            state = State.FINISHED
        }

        override fun onImageRectUpdated(rectF: RectF, immediate: Boolean) {
            imageMatrix.run {
                reset()
                // Maps the provider's source rect onto the view's full bounds; for example, a
                // 160x90 rect on a 320x180 view scales by 2.
                setRectToRect(rectF, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.FILL)
                // An immediate update applies the matrix now, with no fade; otherwise it waits for
                // the next tick and is shown with a crossfade.
                if (immediate) {
                    applyMatrix()
                } else {
                    scheduleAction {
                        crossFade()
                        applyMatrix()
                    }
                }
            }
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, immediate: Boolean) {
            loadingView.setAlphaAnimated(0f)
            scheduleAction {
                crossFade()
                activeImageView.setImageBitmap(bitmap)
                // The bitmap is also copied to the layer underneath when no fade is running or the
                // update is immediate, so both layers match.
                if (!animating || immediate) {
                    inactiveImageView.setImageBitmap(bitmap)
                }
            }

            // The state changes only on the first bitmap after a load; later bitmaps leave it as
            // it is.
            if (state == State.LOADING) {
                state = State.LOADED
                state = if (playWhenReady) {
                    State.PLAYING
                } else State.PAUSED
            }
        }


        private fun applyMatrix() {
            activeImageView.imageMatrix = imageMatrix
            // During a fade, the lower view keeps its old matrix, so the outgoing frame stays
            // framed as before.
            if (!animating) {
                inactiveImageView.imageMatrix = imageMatrix
            }
        }

        private fun scheduleAction(action: () -> Unit) {
            pendingAction = action
            if (syncPending) {
                syncPending = false
                // First tick lands on the next whole second, then once per second.
                val currentTimeMillis = System.currentTimeMillis()
                // Delay to the next whole second: at a time ending in 350 ms the delay is 650; at
                // an exact second it is a full 1000.
                val delay = ThumbnailProvider.MILLIS_PER_SECOND - currentTimeMillis % ThumbnailProvider.MILLIS_PER_SECOND
                disposables.add(
                    Observable.interval(
                        delay,
                        ThumbnailProvider.MILLIS_PER_SECOND,
                        TimeUnit.MILLISECONDS
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onTick(it) })
            }
        }

        private fun onTick(tick: Long?) {
            pendingAction?.invoke()
        }
    }

    private val activeImageView: ImageView
        get() = imageViews[currentIndex]

    /**
     * With two views, (0 + 1) % 2 = 1, so the inactive view is always the one not shown by
     * currentIndex.
     */
    private val inactiveImageView: ImageView
        get() = imageViews[(currentIndex + 1) % imageViews.size]

    /**
     * Clearing playWhenReady also stops a provider that is created later from resuming. A running
     * fade is frozen, and the state changes only from PLAYING.
     */
    fun pause() {
        Logger.error(TAG, "pause:")
        playWhenReady = false
        provider?.pause()
        animator?.pause()
        if (state == State.PLAYING) {
            state = State.PAUSED
        }
    }

    /**
     * Sets playWhenReady for a provider that does not exist yet, resumes a frozen fade, and
     * changes the state only from PAUSED.
     */
    fun play() {
        Logger.error(TAG, "play:")
        playWhenReady = true
        provider?.resume()
        animator?.resume()
        if (state == State.PAUSED) {
            state = State.PLAYING
        }
    }

    /**
     * reset stops the timer and the fade; provider.stop detaches the listener and cancels image
     * requests; IDLE lets load run again.
     */
    fun release() {
        Logger.error(TAG, "release:")
        reset()
        playWhenReady = false
        provider?.stop()
        state = State.IDLE
    }

    /**
     * Leaves state, playWhenReady and the provider unchanged; it returns to view 0 on top and
     * disposes the load and tick subscriptions.
     */
    fun reset() {
        animating = false
        syncPending = true
        animator?.run {
            cancel()
            removeAllUpdateListeners()
        }
        animator = null
        currentIndex = 0
        activeImageView.bringToFront()
        disposables.clear()
    }
}

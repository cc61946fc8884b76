/*
 * Runs a multi-view video layout: one full-frame main sprite shows a chosen region of the source,
 * and a horizontal strip of thumbnail sprites can be slid in and out below it. The strip's
 * visibility follows the ui context's keepScreenOn value. The subscription in onAttach flips
 * listShown and calls showMultiViewList or hideMultiViewList, and each of these animates the list
 * sprites' targetRects with one shared ValueAnimator and refreshes the GL objects on every frame.
 * Touches reach GestureHandler through onTouch: a drag scrolls the strip, a fast release coasts
 * with an OverScroller stepped by posted runnables, and a tap copies the tapped sprite's
 * sourceRect into the main sprite. A bordered highlight View follows the selected sprite by
 * turning normalized rects into pixel margins inside this layout. setup runs on each dimension
 * change: it builds the sprites, then initLayout adds the full-frame main sprite.
 */
package com.naver.prismplayer.ui.component.multiview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.OverScroller
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.ExtendedGestureDetector
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.utils.findParentGroup
import com.naver.prismplayer.video.GlRenderView.GlVideoSprite
import com.naver.prismplayer.video.MultiView
import app.ui.util.setVisibilityAnimated
import app.ui.util.distanceF
import app.ui.util.makeRectF
import kotlin.math.absoluteValue

/**
 * Receives attach and detach from the ui context, dimension changes from the player, and raw
 * touches through onTouch.
 */
open class ListMultiViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    UiContextListener,
    EventListener,
    UiEventListener,
    VideoGestureDetector.VideoGestureListener {
    /**
     * The list sprite whose region the main sprite shows. Its blurStepSize is kept at 0 while the
     * other list sprites get 0.5, and highlightView is positioned over its targetRect.
     */
    private var selectedProjection: GlVideoSprite? = null
    /**
     * Created only in initLayout when a list sprite matches the main sprite's sourceRect. While it
     * is null, every highlight step is skipped.
     */
    private var highlightView: View? = null
    /**
     * Mirrors the last keepScreenOn value handled. Drags, flings and taps act only while it is
     * true.
     */
    private var listShown = false
    /**
     * Shared by show and hide; each cancels the previous one before starting. scrollProjections
     * ignores drags while it runs, because it rewrites the rects on every frame.
     */
    private var animator: ValueAnimator? = null

    private var uiContext: PrismUiContext? = null
    private var multiView: MultiView? = null
    private val gestureHandler = GestureHandler()
    private val gestureDetector =
        ExtendedGestureDetector(context, gestureHandler)
    /**
     * Reused by getMultiViewFrame, so every call overwrites the Rect that earlier callers were
     * handed.
     */
    private var frameRect = Rect()
    /**
     * Scratch array filled twice per frame lookup, once for the multi view and once for this
     * layout.
     */
    private val windowLocation = intArrayOf(0, 0)

    inner class GestureHandler : ExtendedGestureDetector.DefaultGestureListener() {
        // Obtained on down only while the list is shown, and released on move end and on tap. When
        // it is null, computeVelocity yields 0 and no fling starts.
        private var velocityTracker: VelocityTracker? = null
        // Last scroller x already applied, used to turn the scroller's absolute positions into
        // per-step deltas.
        private var lastX = 0
        private val point = PointF()
        // Caps the computed velocity, in pixels per second.
        private val maxFling =
            ViewConfiguration.get(context).scaledMaximumFlingVelocity
        // Speed a release must exceed to start a fling.
        private val minFling =
            ViewConfiguration.get(context).scaledMinimumFlingVelocity
        private val scroller = OverScroller(context)

        override fun onDown(event: MotionEvent) {
            if (listShown) {
                startTracking()
            } else {
                releaseTracker()
            }
            // Stops an ongoing fling from posting further steps, so a new touch halts the coasting
            // strip.
            removeCallbacks(runnable)
            velocityTracker?.addMovement(event)
        }

        // x is passed straight to scrollProjections as a horizontal pixel delta. The scroller is
        // aborted first so the drag overrides a running fling.
        override fun onMove(event: MotionEvent, x: Int, y: Int) {
            if (listShown) {
                velocityTracker?.addMovement(event)
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
                scrollProjections(x)
            }
        }

        override fun onMoveEnd(event: MotionEvent) {
            if (listShown) {
                // Signed pixels per second. For example, -2000 with minFling below 2000 starts a
                // leftward fling from the release x, unbounded horizontally and fixed vertically.
                val xVelocity = computeVelocity(event)
                val vX = xVelocity.absoluteValue
                if (vX > minFling) {
                    scroller.fling(event.x.toInt().also { lastX = it }, 0, xVelocity.toInt(), 0, Int.MIN_VALUE, Int.MAX_VALUE, 0, 0)
                    post(runnable)
                }
            }
            releaseTracker()
        }

        // The tracker is released first because a tap ends the gesture, whether or not the list is
        // shown.
        override fun onSingleTapConfirmed(event: MotionEvent) {
            releaseTracker()
            val p = toNormalizedPoint(event, getMultiViewFrame())
            if (listShown) {
                // The tapped projection closest to the touch point becomes the main one.
                val p1 = getListProjections()?.filter { it.targetRect.contains(p.x, p.y) }?.minByOrNull {
                    distanceF(p.x, p.y, it.targetRect.centerX(), it.targetRect.centerY())
                } ?: return
                // The main projection's sourceRect is overwritten in place with the tapped item's
                // region. Tapping the item whose region is already shown hides the list instead,
                // through keepScreenOn, so listShown and the context follow.
                if (getMainProjection()?.sourceRect != p1.sourceRect) {
                    getMainProjection()?.sourceRect?.set(p1.sourceRect)
                    // The previous selection gets its blur back; updateSelectedProjection then
                    // clears blur on the new one and fades the highlight in.
                    selectedProjection?.blurStepSize = 0.5f
                    selectedProjection = p1
                    updateSelectedProjection(true)
                    multiView?.refreshGlObjects()
                } else {
                    uiContext?.keepScreenOn?.set(false)
                }
            }
        }

        // Maps touch pixels into the multi view's 0..1 space. For example, a tap at (300, 150) in
        // a frame with left 100, top 50, width 400 and height 200 gives (0.5, 0.5).
        private fun toNormalizedPoint(event: MotionEvent, frame: Rect = getMultiViewFrame()) =
            point.apply {
                x = (event.x - frame.left) / frame.width()
                y = (event.y - frame.top) / frame.height()
            }

        // Posted once per fling step, and reposted by stepFling until the scroller finishes.
        private val runnable = Runnable {
            stepFling()
        }

        // Adds the final event, then computes velocity with units 1000, giving pixels per second
        // clamped to maxFling.
        fun computeVelocity(event: MotionEvent) =
            velocityTracker?.run {
                addMovement(event)
                computeCurrentVelocity(1000, maxFling.toFloat())
                xVelocity
            } ?: 0f

        @SuppressLint("Recycle")
        fun startTracking() {
            // Reuses an existing tracker by clearing it rather than obtaining a new one.
            velocityTracker =
                velocityTracker?.apply { clear() }
                    ?: VelocityTracker.obtain()
        }

        // Advances the scroller and applies only the change since the last step. For example,
        // lastX 500 and currX 470 give dx -30, which scrolls left by 30 px. Hiding the list stops
        // the reposting.
        fun stepFling() {
            if (scroller.computeScrollOffset() && listShown) {
                val newX = scroller.currX
                val dx = newX - lastX
                lastX = newX
                if (dx != 0) {
                    scrollProjections(dx)
                }
                post(runnable)
            }
        }

        fun releaseTracker() {
            velocityTracker?.recycle()
            velocityTracker = null
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        multiView = findMultiView()
        // The guard drops repeated equal values, so a running show or hide animation is not
        // restarted.
        uiContext.keepScreenOn.subscribe { keepOn ->
            if (listShown == keepOn) return@subscribe
            listShown = keepOn
            if (keepOn) {
                showMultiViewList()
            } else {
                hideMultiViewList()
            }
        }
    }

    /**
     * Cancelling the hide animator also runs its end listener, as ValueAnimator.cancel notifies
     * onAnimationEnd, so its sprites are still deactivated.
     */
    fun resetAnimator() {
        Logger.info(TAG, "reset")
        animator?.cancel()
        animator = null
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
        resetAnimator()
        multiView = null
    }

    /**
     * Does nothing when there is no GL object named DIM_SPRITE_NAME.
     */
    fun onDimVisibilityChanged(visible: Boolean) {
        if (getDim() != null) {
            getDim()?.isActive = visible
            multiView?.refreshGlObjects()
        }
    }

    /**
     * Rebuilds all sprites, the main sprite and the highlight from the current media on every
     * dimension change.
     */
    override fun onDimensionChanged(dimension: MediaDimension) {
        getPlayer()?.media?.let { media ->
            setup(media)
        }
    }

    override fun onTouch(event: MotionEvent) {
        // Touches are forwarded only when adPlaying reports exactly false. A missing context or a
        // null value drops them.
        if (uiContext?.adPlaying?.value == false) {
            gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Deferred highlight relayout used by onSizeChanged.
     */
    private val relayoutRunnable = Runnable { updateFrame() }

    private fun getDim() = multiView?.glObjects?.firstOrNull() { it.name == DIM_SPRITE_NAME }

    private fun getMainProjection() =
        multiView?.glVideoSprites?.firstOrNull()

    /**
     * Every sprite except the one named main, in their existing order.
     */
    private fun getListProjections() =
        multiView?.glVideoSprites?.filter { it.name != MAIN_SPRITE_NAME }

    // Bounds of the multi view relative to this layout.
    private fun getMultiViewFrame() = frameRect.apply {
        // The difference between the two window locations places the multi view inside this
        // layout. For example, a multi view at window (0, 200) and this layout at (0, 150) give
        // left 0 and top 50.
        multiView?.run {
            getLocationInWindow(windowLocation)
            val l = windowLocation[0]
            val t = windowLocation[1]
            this@ListMultiViewLayout.getLocationInWindow(windowLocation)
            val left = l - windowLocation[0]
            val top = t - windowLocation[1]
            set(left, top, left + width, top + height)
        } ?: set(0, 0, 0, 0)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Posting lets layout settle before reading frames. Removing the runnable first collapses
        // several size changes into one relayout.
        handler.removeCallbacks(relayoutRunnable)
        handler.post(relayoutRunnable)
    }

    private fun setup(media: Media) {
        // With no multi view found, nothing is rebuilt.
        val multiView = findMultiView().also { this.multiView = it } ?: return
        val multiTracks = media.multiTrackSet?.multiTracks
        // The track flagged as default wins, otherwise the first track. Its id is handed to the
        // multi view.
        val mainTrack =
            (multiTracks?.firstOrNull { it.defaultTrack } ?: multiTracks?.firstOrNull())?.copy()
        multiView.setup(buildProjections(media), mainTrack?.id)
        initialize(multiView)
    }

    /**
     * Makes one sprite per composing layout frame, with its sourceRect taken from the composing
     * frame. Every sprite starts at the same parked rect below the frame: 1/3 wide if the
     * composing frame is taller than wide, 2/3 otherwise. With no tracks it returns an empty list;
     * with no layout it returns one sprite named by the track id.
     */
    open fun buildProjections(media: Media): List<GlVideoSprite> {
        val multiTracks = media.multiTrackSet?.multiTracks
        val mainTrack =
            (multiTracks?.firstOrNull { it.defaultTrack } ?: multiTracks?.firstOrNull())?.copy()
                ?: return emptyList()
        val trackLayout = mainTrack.layout
        return if (trackLayout == null) {
            listOf(GlVideoSprite(name = mainTrack.id))
        } else {
            trackLayout.composingLayout.map { frame ->
                GlVideoSprite(
                    sourceRect = MultiView.computeInnerRect(trackLayout.composingFrame, frame),
                    targetRect = RectF(
                        0f,
                        1f,
                        if (trackLayout.composingFrame.height > trackLayout.composingFrame.width) 1 / 3f else 2 / 3f,
                        4 / 3f
                    ),
                    name = frame.id
                )
            }
        }
    }

    /**
     * Animates each list sprite from its current rect to the parked rect. Only after the end does
     * it refresh, report the list hidden and deactivate the sprites.
     */
    fun hideMultiViewList() {
        val projections = getListProjections() ?: return
        // Copies are needed because targetRects are mutated in place on every frame; without them
        // the start values would move with the animation.
        val snapshot = projections.map { RectF(it.targetRect) }
        highlightView?.setVisibilityAnimated(View.GONE, 250L)
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250L
            addUpdateListener {
                onProjectionAnimationUpdate(projections, snapshot, it)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    multiView?.refreshGlObjects()
                    uiContext?.dispatch { onMultiViewListVisibilityChanged(false) }
                    projections.forEach { it.isActive = false }
                }
            })
            start()
        }
    }

    private fun onProjectionAnimationUpdate(
        listProjections: List<GlVideoSprite>,
        snapshots: List<RectF>,
        animation: ValueAnimator
    ) {
        val fraction = animation.animatedValue as Float
        // Index i pairs each sprite with its snapshot by position; both lists share an order
        // because the snapshot was mapped from the same list.
        var i = 0
        updateSelectedProjection()
        listProjections.forEach {
            it.targetRect.set(
                lerp(snapshots[i].left, 0f, fraction),
                lerp(snapshots[i].top, 1f, fraction),
                lerp(snapshots[i].right, 1 / 3f, fraction),
                lerp(snapshots[i].bottom, 4 / 3f, fraction)
            )
            i += 1
        }
        multiView?.refreshGlObjects()
    }

    /**
     * For example, lerp(0.2, 0, 0.25) = 0.15.
     */
    fun lerp(start: Float, end: Float, fraction: Float) =
        start + ((end - start) * fraction)

    fun initialize(multiView: MultiView) {
        Logger.info(TAG, "init")
        resetAnimator()
        initLayout(multiView)
    }

    /**
     * Walks up to the enclosing PrismPlayerView, then searches its descendants for the MultiView.
     */
    fun findMultiView() = findParentGroup { it is PrismPlayerView }?.let { playerView ->
        playerView.findDescendant { it is MultiView }
    } as? MultiView

    fun initLayout(multiView: MultiView) {
        // Inserts at index 0 a copy of the first sprite, stretched to the whole frame and named
        // main. That name is what excludes it from getListProjections.
        multiView.glObjects.add(
            0,
            multiView.glVideoSprites.first().copy(
                targetRect = RectF(0f, 0f, 1f, 1f),
                name = MAIN_SPRITE_NAME
            )
        )
        multiView.refreshGlObjects()
        // The selection is found by equal sourceRects, so it matches the list item the main sprite
        // currently shows.
        selectedProjection =
            getListProjections()?.firstOrNull { it.sourceRect == getMainProjection()?.sourceRect }
        selectedProjection?.let {
            val view = View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setStroke(3.dpToPxInt(context), Color.parseColor("#4f64db"))
                    setColor(Color.TRANSPARENT)
                    // Frame width times the sprite's normalized width times its depth, minus the
                    // stroke width.
                    cornerRadius = getMultiViewFrame().width() * it.targetRect.width() * it.depth - 3.dpToPxInt(context)
                }
                // Hidden until showMultiViewList or a tap makes it visible.
                visibility = View.GONE
            }
            highlightView = view
            addView(view, layoutParams(view, it.targetRect, getMultiViewFrame()))
        }
        uiContext?.dispatch { onMultiViewLayoutChanged(MultiViewLayout.Type.LIST) }
    }

    /**
     * Margins are relative to this layout, matching the offset that getMultiViewFrame already
     * includes.
     */
    fun layoutParams(view: View, targetRect: RectF, frame: Rect) =
        with(toAbsoluteBounds(targetRect, frame = frame)) {
            updateLayoutParams(view) {
                it.leftMargin = left
                it.topMargin = top
                it.width = width()
                it.height = height()
            }
        }

    fun updateLayoutParams(
        view: View,
        block: (FrameLayout.LayoutParams) -> Unit
    ): FrameLayout.LayoutParams {
        // Reuses the view's FrameLayout params or starts from a 0 by 0 one, then sets them back so
        // the view takes the new values.
        return ((view.layoutParams as? FrameLayout.LayoutParams)
                ?: FrameLayout.LayoutParams(0, 0)).also(block)
            .also(view::setLayoutParams)
    }

    fun toAbsoluteBounds(
        norm: RectF,
        out: Rect = Rect(),
        frame: Rect = getMultiViewFrame()
    ): Rect {
        // For example, frame (0, 50, 400, 250) and norm (0.25, 0.5, 0.75, 1.0) give left 100, top
        // 150, right 300 and bottom 250. Right and bottom come from the width and height, not from
        // norm.right.
        val left = frame.left + (norm.left * frame.width()).toInt()
        val top = frame.top + (norm.top * frame.height()).toInt()
        val right = left + (norm.width() * frame.width()).toInt()
        val bottom = top + (norm.height() * frame.height()).toInt()
        out.set(left, top, right, bottom)
        return out
    }

    // Scrolls the list horizontally, clamped so the first and last items stay a margin away from the edges.
    fun scrollProjections(dx: Int) {
        if (animator?.isRunning == true) {
            return
        }
        val multiView = multiView ?: return
        val frame = getMultiViewFrame()
        // 8 dp as a fraction of frame width; for example, 24 px on a 480 px frame is 0.05.
        val margin: Float = 8.dpToPxInt(context).toFloat() / frame.width()
        val viewportDelta: Float = dx.toFloat() / frame.width()
        // For leftward drags the last item's right edge is clamped. With margin 0.05, right 1.2
        // and delta -0.3, the sum 0.9 is below 0.95, so the delta becomes 0.95 - 1.2 = -0.25.
        val delta = if (dx < 0) {
            val right = getListProjections()?.lastOrNull()?.targetRect?.right ?: 0f
            // Exact comparison: a strip already resting at the clamp ignores further drags that
            // way.
            if (right == 1f - margin) {
                return
            }
            if (right + viewportDelta < 1f - margin) {
                1f - margin - right
            } else {
                viewportDelta
            }

        } else {
            // For rightward drags the first item's left edge stops at margin. With left -0.3 and
            // delta 0.4, the sum 0.1 exceeds 0.05, so the delta becomes 0.35.
            val left = getListProjections()?.firstOrNull()?.targetRect?.left ?: 0f
            if (left == margin) {
                return
            }
            if (left + viewportDelta > margin) {
                margin - left
            } else {
                viewportDelta
            }
        }
        // Every list sprite moves by the same amount and is blurred; updateSelectedProjection then
        // unblurs the selected one and moves the highlight.
        getListProjections()?.forEach {
            it.targetRect.offset(delta, 0f)
            it.blurStepSize = 0.5f
        }
        updateSelectedProjection()
        multiView.refreshGlObjects()
    }

    fun moveTo(view: View, x: Float, y: Float, w: Float, h: Float, frame: Rect = getMultiViewFrame()) {
        val targetRect = selectedProjection?.targetRect ?: return
        // Writes into the selected sprite's own targetRect before positioning the view over it.
        targetRect.set(x, y, x + w, y + h)
        layoutParams(view, targetRect, frame)
    }

    fun moveTo(view: View, targetRect: RectF, frame: Rect = getMultiViewFrame()) {
        moveTo(view, targetRect.left, targetRect.top, targetRect.width(), targetRect.height(), frame)
    }

    fun updateFrame() {
        val frame = getMultiViewFrame()
        // An empty frame means layout is not ready, so the highlight keeps its old place.
        if (frame.isEmpty) {
            return
        }
        selectedProjection?.also { projection ->
            highlightView?.also { view ->
                layoutParams(view, projection.targetRect, frame)
            }
        }
    }

    /**
     * Called on every animation frame and scroll step so the highlight tracks the selected sprite.
     * Only a true show fades it in.
     */
    fun updateSelectedProjection(show: Boolean = false) {
        val targetRect = selectedProjection?.targetRect ?: return
        selectedProjection?.blurStepSize = 0f
        highlightView?.also { view ->
            moveTo(view, targetRect)
        }
        if (show) {
            highlightView?.setVisibilityAnimated(View.VISIBLE, 250L)
        }
    }

    fun showMultiViewList() {
        val multiView = multiView ?: return
        val frame = getMultiViewFrame()
        val margin: Float = 8.dpToPxInt(context).toFloat() / frame.width()
        // Keyed by sprite name, so sprites that share a name collapse into one entry. Insertion
        // order is kept.
        val snapshot = linkedMapOf<String, Pair<RectF, RectF>>()
        highlightView?.setVisibilityAnimated(View.VISIBLE, 250L)
        var offset = margin
        getListProjections()?.forEach { projection ->
            val targetRect = if (projection.isPortrait) {
                makeRectF(
                    offset,
                    0.7f,
                    aspectRatio(projection) * 0.3f,
                    0.3f
                )
            } else {
                val height = 0.4f / aspectRatio(projection)
                makeRectF(offset, 1f - height, 0.4f, height)
            }
            // Places the items left to right, each separated from the next by one margin.
            offset += margin + targetRect.width()
            snapshot[projection.name] = Pair(projection.targetRect, targetRect)
            projection.tintColor = Color.BLACK
            projection.blurStepSize = 0.5f
        }
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250L
            addUpdateListener {
                onSnapshotAnimationUpdate(snapshot, multiView, it)
            }
            start()
        }

        // Reported when the show animation starts, whereas hide reports at its end.
        uiContext?.dispatch { onMultiViewListVisibilityChanged(true) }
    }

    private fun onSnapshotAnimationUpdate(
        snapshot: Map<String, Pair<RectF, RectF>>,
        multiView: MultiView,
        animation: ValueAnimator
    ) {
        val fraction = animation.animatedValue as Float
        updateSelectedProjection()
        snapshot.forEach {
            // Looks each sprite up in glObjects by name and reactivates it, since hide leaves
            // sprites inactive.
            multiView.glObjects.firstOrNull { projection ->
                projection.name == it.key
            }?.also { projection ->
                projection.isActive = true
                val start = it.value.first
                val end = it.value.second
                projection.targetRect.set(
                    lerp(start.left, end.left, fraction),
                    lerp(start.top, end.top, fraction),
                    lerp(start.right, end.right, fraction),
                    lerp(start.bottom, end.bottom, fraction)
                )
            }
        }
        multiView.refreshGlObjects()
    }

    private fun getPlayer() = uiContext?.player

    /**
     * Width over height of the shown region; for example, a sourceRect 0.5 wide and 0.25 tall
     * gives 2.
     */
    fun aspectRatio(projection: GlVideoSprite) =
        projection.sourceRect.width() / projection.sourceRect.height()

    companion object {
        const val TAG = "ListMultiViewLayout"
        // Names checked by getListProjections, getDim and initLayout.
        const val MAIN_SPRITE_NAME = "main"
        const val DIM_SPRITE_NAME = "dim"
    }
}

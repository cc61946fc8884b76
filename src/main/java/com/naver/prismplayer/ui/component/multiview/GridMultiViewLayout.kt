/*
 * Overlays a grid of movable camera tiles on the nearest MultiView and turns touch drags into
 * changes of that view's GL sprite rectangles. All geometry is kept in coordinates normalised to
 * the MultiView frame (0..1), and is converted to pixels only for the highlight view. Touches
 * reach CameraGestureListener, which moves a CameraSprite, swaps grid slots with other cameras, or
 * zooms a camera to full frame and back. The moves are animated by snap and pushed to the renderer
 * through updateProjection. setup must run first: it feeds sprites to the MultiView and then
 * attachMultiView builds layouts and cameras. Changes to the full or main camera switch the
 * player's multi-track.
 */
package com.naver.prismplayer.ui.component.multiview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import app.ui.util.areaF
import app.ui.util.centerDistanceF
import app.ui.util.distanceF
import app.ui.util.overlapRatioF
import app.ui.util.resizeRectF
import app.ui.util.setAlphaAnimated
import app.ui.util.withAlphaFraction
import com.naver.prismplayer.Frame
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MultiTrackLayout
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.ExtendedGestureDetector
import com.naver.prismplayer.ui.utils.createRoundRectDrawable
import com.naver.prismplayer.ui.utils.createStateListDrawable
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.utils.findParentGroup
import com.naver.prismplayer.video.GlRenderView
import com.naver.prismplayer.video.MultiView
import com.naver.prismplayer.video.MultiView.OnMultiViewListener

open class GridMultiViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    UiContextListener,
    EventListener,
    UiEventListener,
    OnMultiViewListener,
    MultiView.Callback,
    VideoGestureDetector.VideoGestureListener {

    /**
     * A named normalised rectangle. Equality (==) is inherited from RectF and compares coordinates
     * rather than ids, so two layouts with the same bounds count as equal.
     */
    private class Layout(var id: String) : RectF() {
        companion object {
            /**
             * Shared zero-size placeholder for a camera that has not been given a slot.
             */
            val EMPTY = Layout("EMPTY")
        }
    }

    /**
     * Drag and animation state for one GL sprite. currentRect is what is drawn, targetRect is
     * where snap heads, and startRect is where the running animation began. scale and progress are
     * passed to the sprite as its alpha and shadowSize.
     */
    private class CameraSprite(val name: String) {
        val currentRect = RectF()
        val targetRect = RectF()
        val startRect = RectF()
        var layout: Layout = Layout.EMPTY
        var animator: ValueAnimator? = null
        var progress = 0.0f
        var scale = 1.0f

        val isAnimating get() = animator?.isRunning ?: false
    }

    /**
     * Handles one drag at a time. While activeCamera is set, further downs are ignored until the
     * move ends or cancelDrag runs.
     */
    private inner class CameraGestureListener : ExtendedGestureDetector.DefaultGestureListener() {
        private var activeCamera: CameraSprite? = null
        private var accumulatedX: Float = 0f
        private var accumulatedY: Float = 0f
        /**
         * Pull strength from 0 to 1 while the full-screen camera is dragged; onMoveEnd reads it to
         * decide on zoom-out.
         */
        private var zoomAmount: Float = 0f
        /**
         * Last overlap with centerLayout; a value of 0.5 or more at release zooms the camera in.
         */
        private var overlap: Float = 0f
        /**
         * Reused buffer, so each normalizePoint result is overwritten by the next call.
         */
        val normalizedPoint = PointF()

        override fun onDown(e: MotionEvent) {
            if (activeCamera != null) {
                return
            }
            val frameRect = getMultiViewFrame()
            val point = normalizePoint(e, frameRect)
            pressedCamera = null
            // The last matching camera is the topmost one, because picked cameras are moved to the
            // end of the list.
            val selectedCamera = cameras.lastOrNull { it.currentRect.contains(point.x, point.y) }
            val active = selectedCamera ?: return
            activeCamera = active

            multiView?.pickedProjectionName = active.name

            Logger.verbose(TAG, "-> SELECTED: ${active.name}")

            // pull to tail of array for z-ordering
            cameras.remove(active)
            cameras += active
            // The full-screen camera keeps its size on press; dragging it becomes the
            // pull-to-shrink gesture in onMove.
            if (fullCamera == active) {
                return
            }
            highlightView?.setAlphaAnimated(1.0f)

            // center the picked camera on the touch point with the default camera size
            val left = point.x - layoutSize.x / 2
            val top = point.y - layoutSize.y / 2
            active.targetRect.set(left, top, left + layoutSize.x, top + layoutSize.y)
            active.progress = 0.1f
            active.scale = 0.8f
            // Dimmed (alpha 0.8) with a small shadow, and snapped at half the normal duration so
            // it jumps under the finger quickly.
            active.snap(animationDuration / 2)

            val (layout, overlap) = findBestLayout(active.targetRect)
            val center = layout == centerLayout
            // Over the centre zone the highlight outlines the whole frame and turns selected only
            // past half overlap; otherwise it outlines the best grid slot.
            if (center) {
                this.overlap = overlap
                highlightView?.isSelected = overlap >= 0.5f
                highlightView?.updateLayoutParams(fullLayout, frameRect)
            } else {
                highlightView?.isSelected = true
                highlightView?.updateLayoutParams(layout, frameRect)
            }
        }

        override fun onMove(e: MotionEvent, deltaX: Int, deltaY: Int) {
            val active = activeCamera ?: return
            val frameRect = getMultiViewFrame()
            if (active == fullCamera) {
                // Threshold is half the corner-to-centre distance of the unit frame: sqrt(0.5)/2 ≈
                // 0.354.
                val threshold = distanceF(
                    fullLayout.left, fullLayout.top,
                    fullLayout.centerX(),
                    fullLayout.centerY()
                ) / 2
                accumulatedX += deltaX / frameRect.width().toFloat()
                accumulatedY += deltaY / frameRect.height().toFloat()
                val distance = distanceF(0f, 0f, accumulatedX, accumulatedY)
                // Worked example: accumulated drag (0.25, 0) gives distance 0.25, so percent ≈
                // 0.71 and factor ≈ 0.79; pulls at or beyond the threshold clamp to a factor of
                // 0.7.
                val percent = if (threshold <= distance) {
                    1f
                } else {
                    distance / threshold
                }
                zoomAmount = percent

                val factor = (1f - percent * 0.3f)
                active.currentRect.resizeRectF(
                    fullLayout.width() * factor,
                    fullLayout.height() * factor,
                    0.5f,
                    0.5f
                )
                active.snapToRect(active.currentRect)
            } else {
                // Regular cameras follow the finger; moveBy converts the pixel delta to normalised
                // units.
                active.moveBy(deltaX, deltaY, frameRect)

                val (layout, overlap) = findBestLayout(active.currentRect)
                val center = layout == centerLayout
                if (center) {
                    this.overlap = overlap
                    highlightView?.isSelected = overlap >= 0.5f
                    highlightView?.updateLayoutParams(fullLayout, frameRect)
                } else if (overlap > 0f) {
                    this.overlap = 0f

                    highlightView?.isSelected = true
                    highlightView?.updateLayoutParams(layout, frameRect)
                    // Slots swap once the dragged tile covers at least half of a different slot.
                    if (active.layout != layout && overlap >= 0.5f) {
                        // swap layouts with the camera that currently owns the target layout
                        val other = cameras.firstOrNull { it.layout == layout } ?: return
                        val prevLayout = other.layout
                        // Only the displaced camera is sent to its new slot; the active camera's
                        // targetRect keeps following the finger until release.
                        other.layout = active.layout
                        other.setTargetLayout(active.layout)
                        active.layout = prevLayout
                        if (other.layout == mainLayout) {
                            mainCamera = other
                        }
                        other.snap()
                    }
                } else {
                    this.overlap = 0f
                }
            }
        }

        override fun onMoveEnd(e: MotionEvent) {
            val active = activeCamera ?: return
            activeCamera = null
            multiView?.pickedProjectionName = null
            highlightView?.setAlphaAnimated(0.0f)

            // Copies are taken before the fields are reset below, because the branches that follow
            // decide on these values.
            val pickedOverlap = overlap
            val zoomAmount = zoomAmount
            active.progress = 0f
            active.scale = 1f
            this.overlap = 0f
            this.zoomAmount = 0f
            accumulatedX = 0f
            accumulatedY = 0f
            when {
                zoomAmount > 0f -> {
                    // Picks the first slot no camera holds, compared by coordinates.
                    val zoomOutLayout =
                        layouts.firstOrNull { layout -> cameras.none { it.layout == layout } }
                    // Zoom-out needs both a free slot and a pull of at least half the threshold;
                    // otherwise the camera springs back to full frame.
                    if (zoomOutLayout != null && zoomAmount >= 0.5f) {
                        Logger.debug(TAG, "-> ZOOM-OUT `${active.name}`")
                        active.layout = zoomOutLayout
                        active.setTargetLayout(zoomOutLayout)
                        fullCamera = null
                        active.snap()
                    } else {
                        Logger.debug(TAG, "-> ZOOM-OUT cancel")
                        active.setTargetLayout(fullLayout)
                        active.snap()
                    }
                }
                // Setting fullCamera after the snap starts triggers onFullscreenChanged, which
                // switches the track.
                pickedOverlap >= 0.5f -> {
                    Logger.debug(TAG, "-> ZOOM-IN `${active.name}`")
                    active.layout = fullLayout
                    active.setTargetLayout(fullLayout)
                    active.snap()
                    fullCamera = active
                }
                else -> {
                    // Returns the camera to the slot it owns, which may be a slot it took in a
                    // swap during the drag.
                    active.setTargetLayout(active.layout)
                    active.snap()
                    // A camera dropped into the largest slot becomes main, which can change the
                    // player track.
                    if (active.layout == mainLayout) {
                        mainCamera = active
                    }
                }
            }
        }

        /**
         * Any overlap with the centre zone wins over grid slots, so hovering near the middle
         * always reads as a zoom target. Otherwise the slot with the largest overlap wins, and
         * (EMPTY, 0) is returned when there are no layouts.
         */
        private fun findBestLayout(area: RectF): Pair<Layout, Float> {
            val centerOverlap = centerLayout.overlapRatioF(area)
            if (centerOverlap > 0f) {
                return centerLayout to centerOverlap
            }
            return layouts.map { Pair(it, it.overlapRatioF(area)) }
                .maxByOrNull { it.second } ?: Layout.EMPTY to 0f
        }

        /**
         * Releases the drag without swapping or zooming and sends the camera back to its owned
         * slot.
         */
        fun cancelDrag() {
            val active = activeCamera ?: return

            activeCamera = null
            overlap = 0f
            active.progress = 0f
            active.scale = 1f

            multiView?.pickedProjectionName = null
            highlightView?.setAlphaAnimated(0.0f)
            active.setTargetLayout(active.layout)
            active.snap()
        }

        override fun onSingleTapConfirmed(e: MotionEvent) {
            cancelDrag()
        }

        /**
         * Maps view pixels to 0..1 frame space. Worked example: x=300 in a frame starting at 100
         * with width 800 gives 0.25. An empty frame gives non-finite values, and no camera
         * contains them.
         */
        private fun normalizePoint(
            e: MotionEvent,
            frameRect: Rect = getMultiViewFrame()
        ): PointF {
            normalizedPoint.x = (e.x - frameRect.left) / frameRect.width()
            normalizedPoint.y = (e.y - frameRect.top) / frameRect.height()
            return normalizedPoint
        }
    }

    private var uiContext: PrismUiContext? = null
    private var multiView: MultiView? = null
    private val player get() = uiContext?.player
    /**
     * Grid slots in normalised space, built from the MultiView's initial sprites.
     */
    private val layouts = mutableListOf<Layout>()
    /**
     * The largest slot; the camera holding it is the main camera.
     */
    private var mainLayout = Layout("MultiView.main")
    private val fullLayout = Layout("MultiView.full")
    private val centerLayout = Layout("MultiView.center")
    /**
     * Size of the largest slot other than main, used as the size of a picked-up camera.
     */
    private val layoutSize = PointF()

    private val cameras = mutableListOf<CameraSprite>()
    /**
     * Reports the camera entering full screen (true), or when cleared the one leaving it (false).
     */
    private var fullCamera: CameraSprite? = null
        set(value) {
            if (field != value) {
                val lastFull = field
                field = value

                onFullscreenChanged(
                    value?.name
                        ?: lastFull?.name
                        ?: return,
                    value != null
                )
            }
        }
    /**
     * Clearing to null does not notify; only a new non-null main camera does.
     */
    private var mainCamera: CameraSprite? = null
        set(value) {
            if (field != value) {
                val oldMaincamera = field
                field = value
                if (value != null) {
                    onMainCameraChanged(value.name, oldMaincamera?.name)
                }
            }
        }
    private var pressedCamera: CameraSprite? = null
    private var highlightView: View? = null
    private val gestureListener = CameraGestureListener()
    private val gestureDetector = ExtendedGestureDetector(context, gestureListener)


    /**
     * A negative value falls back to the UI context timeout, or to 0 without a context; 0 makes
     * snap jump without animating.
     */
    var defaultAnimationDurationMs: Long = -1
    private val animationDuration: Long
        get() = if (defaultAnimationDurationMs >= 0) {
            defaultAnimationDurationMs
        } else {
            uiContext?.timeout ?: 0L
        }

    private val frameRect = Rect()
    private val locationBuffer = intArrayOf(0, 0)
    /**
     * Returns the MultiView bounds relative to this layout, taken from the difference of window
     * locations. Worked example: MultiView at (0, 200) and this layout at (0, 150) give top 50.
     * The Rect is shared and overwritten on each call.
     */
    private fun getMultiViewFrame(): Rect {
        val multiView = multiView
        if (multiView == null) {
            frameRect.set(0, 0, 0, 0)
        } else {
            multiView.getLocationInWindow(locationBuffer)
            val left = locationBuffer[0]
            val top = locationBuffer[1]
            getLocationInWindow(locationBuffer)
            val x = left - locationBuffer[0]
            val y = top - locationBuffer[1]
            frameRect.set(x, y, x + multiView.width, y + multiView.height)
        }
        return frameRect
    }

    /**
     * Climbs to the nearest ancestor that has a MultiView below it, then returns the first
     * MultiView found there.
     */
    fun findMultiView(): MultiView? {
        val group = findParentGroup { parent ->
            parent.findDescendant { view -> view is MultiView } != null
        }
        val view = group?.findDescendant { view -> view is MultiView }
        return view as? MultiView
    }

    /**
     * Only records the context; cameras are built later, when a dimension change runs setup.
     */
    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        multiView = findMultiView()
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
        multiView?.let {
            detachMultiView(it)
            multiView = null
        }
    }

    override fun onViewSizeChanged(left: Int, top: Int) {
        Logger.error(TAG, "onViewSizeChanged: width = $left, height = $top")
    }

    /**
     * Gestures pass through only when the ad state is known to be false; a missing context or a
     * null value blocks them.
     */
    override fun onTouch(event: MotionEvent) {
        if (uiContext?.adPlaying?.value == false) {
            gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Each dimension change rebuilds everything, because attachMultiView resets the cameras before
     * re-creating them.
     */
    override fun onDimensionChanged(dimension: MediaDimension) {
        player?.media?.let {
            setup(it)
        }
    }

    override fun onTrackChanged(trackId: String) {
        Logger.verbose(TAG, "onTrackChanged: $trackId")
    }

    /**
     * attachMultiView runs after multiView.setup because initLayouts reads the MultiView's sprites
     * and GL objects.
     */
    private fun setup(media: Media) {
        val multiView = findMultiView()
        this.multiView = multiView
        if (multiView == null) {
            return
        }
        val tracks = media.multiTrackSet?.multiTracks
        val selected = (tracks?.firstOrNull { it.defaultTrack } ?: tracks?.firstOrNull())?.copy()
        multiView.setup(buildSprites(media), selected?.id)
        attachMultiView(multiView)
    }

    /**
     * With no tracks it returns nothing. A track without a layout yields one full sprite named by
     * its id. If the extras give a positive count, the relayout result is used when it is
     * non-empty. Otherwise there is one sprite per composing frame, with the same source and
     * target rects.
     */
    open fun buildSprites(media: Media): List<GlRenderView.GlVideoSprite> {
        val tracks = media.multiTrackSet?.multiTracks
        val selected = (tracks?.firstOrNull { it.defaultTrack } ?: tracks?.firstOrNull())?.copy()
            ?: return emptyList()
        val layout = selected.layout ?: return listOf(
            GlRenderView.GlVideoSprite(
                name = selected.id
            )
        )
        // Values that are not an Int are ignored.
        val count = media.extras["multiview-count"] as? Int
        if (count != null && count > 0) {
            val sprites = relayoutAndBuildVideoSprites(layout, count)
            if (sprites.isNotEmpty()) {
                return sprites
            }
        }
        return layout.composingLayout.map {
            GlRenderView.GlVideoSprite(
                sourceRect = MultiView.computeInnerRect(layout.composingFrame, it),
                targetRect = MultiView.computeInnerRect(layout.composingFrame, it),
                name = it.id
            )
        }
    }

    /**
     * Keeps the first count frames and arranges 2 to 5 of them into fixed grids. Each sprite
     * samples its frame's original area and draws it at the new position. Other counts return an
     * empty list, which makes buildSprites fall back to the track's own layout.
     */
    fun relayoutAndBuildVideoSprites(
        trackLayout: MultiTrackLayout,
        count: Int = trackLayout.composingLayout.size
    ): List<GlRenderView.GlVideoSprite> {
        val w = trackLayout.composingFrame.width
        val h = trackLayout.composingFrame.height
        val floor = trackLayout.composingLayout.take(count)
        if (floor.isEmpty()) {
            return emptyList()
        }

        // nearest frame at or before the index
        fun findLastFrame(index: Int): Frame {
            var i = index
            while (i >= 0) {
                val frame = floor.getOrNull(i)
                if (frame != null) {
                    return frame
                }
                i--
            }
            throw IllegalStateException()
        }

        fun createVideoSprite(index: Int, transform: (Frame) -> Frame): GlRenderView.GlVideoSprite {
            val frame = findLastFrame(index)
            return GlRenderView.GlVideoSprite(
                MultiView.computeInnerRect(trackLayout.composingFrame, frame),
                MultiView.computeInnerRect(trackLayout.composingFrame, transform(frame)),
                frame.id
            )
        }

        // Integer halves, e.g. a 1920x1080 composing frame gives hw=960 and hh=540.
        val hw = w / 2
        val hh = h / 2
        return when (floor.size) {
            // Two half-size tiles side by side, centred vertically: y = (1080-540)/2 = 270.
            2 -> listOf(
                createVideoSprite(0) { frame ->
                    frame.copy(x = 0, y = (h - hh) / 2, width = hw, height = hh)
                },
                createVideoSprite(1) { frame ->
                    frame.copy(x = hw, y = (h - hh) / 2, width = hw, height = hh)
                }
            )
            // One half-size tile centred on top, two below it.
            3 -> listOf(
                createVideoSprite(0) { frame ->
                    frame.copy(x = (w - hw) / 2, y = 0, width = hw, height = hh)
                },
                createVideoSprite(1) { frame ->
                    frame.copy(x = 0, y = hh, width = hw, height = hh)
                },
                createVideoSprite(2) { frame ->
                    frame.copy(x = hw, y = hh, width = hw, height = hh)
                }
            )
            4 -> listOf(
                createVideoSprite(0) { frame ->
                    frame.copy(x = 0, y = 0, width = hw, height = hh)
                },
                createVideoSprite(1) { frame ->
                    frame.copy(x = hw, y = 0, width = hw, height = hh)
                },
                createVideoSprite(2) { frame ->
                    frame.copy(x = 0, y = hh, width = hw, height = hh)
                },
                createVideoSprite(3) { frame ->
                    frame.copy(x = hw, y = hh, width = hw, height = hh)
                }
            )
            // Two half-size tiles above three third-size tiles, with the block centred vertically:
            // for 1080 high, t3v = (1080-540-360)/2 = 90.
            5 -> {
                val t3hw = w / 3
                val t3hh = h / 3
                val t3v = (h - hh - t3hh) / 2
                listOf(
                    createVideoSprite(0) { frame ->
                        frame.copy(x = 0, y = t3v, width = hw, height = hh)
                    },
                    createVideoSprite(1) { frame ->
                        frame.copy(x = hw, y = t3v, width = hw, height = hh)
                    },
                    createVideoSprite(2) { frame ->
                        frame.copy(x = 0, y = t3v + hh, width = t3hw, height = t3hh)
                    },
                    createVideoSprite(3) { frame ->
                        frame.copy(x = t3hw, y = t3v + hh, width = t3hw, height = t3hh)
                    },
                    createVideoSprite(4) { frame ->
                        frame.copy(x = t3hw * 2, y = t3v + hh, width = t3hw, height = t3hh)
                    }
                )
            }
            else -> emptyList()
        }
    }


    /**
     * Unless told to ignore them, a layout-less track with the frame's id is preferred. Otherwise
     * it picks the track whose layout shows the frame at the largest area. If no layout contains
     * the frame, every score is 0 and maxByOrNull returns the first track.
     */
    fun findHighQualityTrack(
        frameId: String,
        ignoreEmptyTrackLayout: Boolean = false
    ): String? {
        val tracks = player?.media?.multiTrackSet?.multiTracks ?: return null
        if (!ignoreEmptyTrackLayout) {
            tracks.firstOrNull { it.id == frameId && it.layout == null }
                ?.let {
                    return it.id
                }
        }
        // the track showing the given frame at the largest size
        return tracks.maxByOrNull { track ->
            track.layout?.composingLayout?.firstOrNull { it.id == frameId }?.let { frame ->
                frame.width * frame.height
            } ?: 0
        }?.id
    }

    /**
     * Resetting before initLayouts keeps cameras and the highlight view from being added twice.
     */
    fun attachMultiView(multiView: MultiView) {
        Logger.verbose(TAG, "init")
        multiView.addListener(this)
        multiView.fillEmptySegments = true
        resetLayout()
        initLayouts(multiView)
    }

    /**
     * Rebuilds slots from the initial sprites. If there are none, maxByOrNull yields null and
     * first() throws.
     */
    fun initLayouts(multiView: MultiView) {
        layouts.clear()
        multiView.initialGlVideoSprites.forEach { sprite ->
            layouts.add(Layout(sprite.name).apply {
                set(sprite.targetRect)
            })
        }
        mainLayout = layouts.maxByOrNull { it.areaF() } ?: layouts.first()
        // With a single slot, the default camera size falls back to the main slot's size.
        val defaultCameraLayout = layouts
            .filter { it != mainLayout }
            .maxByOrNull { it.areaF() } ?: mainLayout
        layoutSize.set(defaultCameraLayout.width(), defaultCameraLayout.height())
        fullLayout.set(0f, 0f, 1f, 1f)
        // The centre zone is the full frame resized to 0.15 by 0.15 through resizeRectF.
        centerLayout.set(fullLayout)
        centerLayout.resizeRectF(0.15f, 0.15f, 0.5f, 0.5f)

        val frameRect = getMultiViewFrame()
        // Each GL object becomes a camera. A camera named after the main slot is main, an exact
        // 1x1 target is full-screen, and any other camera is given the slot whose centre is
        // nearest.
        multiView.glObjects.forEachIndexed { index, s ->
            val camera = CameraSprite(s.name)
            camera.currentRect.set(s.targetRect)
            cameras += camera

            if (camera.name == mainLayout.id) {
                mainCamera = camera
            }

            if (s.targetRect.width() == 1f && s.targetRect.height() == 1f) {
                fullCamera = camera
                camera.layout = fullLayout
            } else {
                camera.layout = layouts.minByOrNull {
                    it.centerDistanceF(camera.currentRect)
                } ?: Layout.EMPTY
            }
            Logger.error(TAG, "camera #$index `${camera.name}`, layout=${camera.layout.id}")
        }

        // Inserted at index 0 so it sits behind the other children, and starts fully transparent.
        val highlightView = View(context).apply {
            background = createHighlightDrawable()
            alpha = 0.0f
        }
        addView(
            highlightView,
            0,
            highlightView.updateLayoutParams(fullLayout, frameRect)
        )
        this.highlightView = highlightView
        uiContext?.dispatch { onMultiViewLayoutChanged(MultiViewLayout.Type.GRID) }
    }

    fun detachMultiView(multiView: MultiView) {
        Logger.verbose(TAG, "reset")
        multiView.removeListener(this)
        resetLayout()
    }

    /**
     * Clearing fullCamera through its setter reports the previous full camera as leaving full
     * screen; clearing mainCamera reports nothing.
     */
    fun resetLayout() {
        mainCamera = null
        fullCamera = null
        highlightView?.let {
            highlightView = null
            removeView(it)
        }
        cameras.clear()
    }

    /**
     * A transparent round rect with a 2dp size argument, white when normal and green when
     * selected, so the outline shows whether dropping would act.
     */
    private fun createHighlightDrawable(): Drawable {
        val size = 2.dpToPxInt(context)
        return createStateListDrawable(
            normal = createRoundRectDrawable(
                Color.TRANSPARENT,
                withAlphaFraction(Color.WHITE, 0.9f),
                size
            ),
            selected = createRoundRectDrawable(
                Color.TRANSPARENT,
                withAlphaFraction(Color.parseColor("#00de7b"), 0.9f),
                size
            )
        )
    }

    /**
     * Cancels any running animation, then either jumps to targetRect or interpolates from
     * currentRect. targetRect is read on every frame, so moveBy can shift the destination while
     * the animation runs.
     */
    private fun CameraSprite.snap(
        duration: Long = animationDuration,
        interpolator: Interpolator = AccelerateDecelerateInterpolator()
    ) {
        animator?.cancel()
        animator = null

        if (duration <= 0) {
            snapToRect(targetRect)
        } else {
            startRect.set(currentRect)

            ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                this.interpolator = interpolator
                this.duration = duration
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    setCameraBounds(
                        x = lerp(startRect.left, targetRect.left, value),
                        y = lerp(startRect.top, targetRect.top, value),
                        w = lerp(startRect.width(), targetRect.width(), value),
                        h = lerp(startRect.height(), targetRect.height(), value)
                    )
                }
                start()
            }.also {
                animator = it
            }
        }
    }

    private fun CameraSprite.snapToRect(rect: RectF) {
        setCameraBounds(rect.left, rect.top, rect.width(), rect.height())
    }

    /**
     * Every bounds change is pushed straight to the matching GL sprite, with scale used as alpha
     * and progress as shadowSize.
     */
    private fun CameraSprite.setCameraBounds(x: Float, y: Float, w: Float, h: Float) {
        currentRect.set(x, y, x + w, y + h)
        updateProjection(name, currentRect, scale, progress)
    }

    /**
     * Sprites are matched by name; a missing sprite is skipped, but refreshGlObjects still runs.
     */
    private fun updateProjection(name: String, rect: RectF, alpha: Float = 1.0f, shadowSize: Float = 1.0f) {
        multiView?.apply {
            val sprite = glObjects.firstOrNull { it.name == name }
            sprite?.targetRect?.set(rect)
            if (sprite is GlRenderView.GlVideoSprite) {
                sprite.alpha = alpha
                sprite.shadowSize = shadowSize
            }
            refreshGlObjects()
        }
    }

    /**
     * Worked example: from 0.2 to 0.6 at factor 0.25 gives 0.3.
     */
    private fun lerp(current: Float, target: Float, factor: Float): Float {
        return current + (target - current) * factor
    }

    private fun CameraSprite.setTargetLayout(layout: Layout) {
        targetRect.set(layout)
    }

    /**
     * Pixel deltas become frame fractions: 96px over a 960px-wide frame is 0.1.
     */
    private fun CameraSprite.moveBy(deltaX: Int, deltaY: Int, frameRect: Rect = getMultiViewFrame()) {
        val valueX = deltaX.toFloat() / frameRect.width()
        val valueY = deltaY.toFloat() / frameRect.height()
        // While a snap is animating, only the destination moves, so the tile catches up to the
        // finger instead of jumping.
        if (isAnimating) {
            targetRect.offset(valueX, valueY)
        } else {
            currentRect.offset(valueX, valueY)
            targetRect.set(currentRect)
            progress = 0.1f
            scale = 0.8f
            updateProjection(name, currentRect, scale, progress)
        }
    }

    /**
     * Positions the view by pixel margins and size taken from a normalised rect in the given
     * frame.
     */
    private fun View.updateLayoutParams(
        area: RectF,
        frameRect: Rect
    ): FrameLayout.LayoutParams {
        val rect = area.toAbsoluteBounds(frameRect = frameRect)
        return applyLayoutParams {
            leftMargin = rect.left
            topMargin = rect.top
            width = rect.width()
            height = rect.height()
        }
    }

    /**
     * Edits the existing FrameLayout params if there are any, otherwise fresh 0x0 params, and
     * assigns them back so the change is applied.
     */
    private fun View.applyLayoutParams(
        block: FrameLayout.LayoutParams.() -> Unit
    ): FrameLayout.LayoutParams {
        val curParam = layoutParams as? FrameLayout.LayoutParams
            ?: FrameLayout.LayoutParams(0, 0)
        curParam.block()
        layoutParams = curParam
        return curParam
    }

    /**
     * Entering full screen picks the best track for the frame, single-view tracks included.
     * Leaving picks the main camera's best grid track, or the default projection name. An id not
     * found in trackList assigns null.
     */
    open fun onFullscreenChanged(frameId: String, fullscreen: Boolean) {
        Logger.error(TAG, "onFullscreenChanged: `${frameId}` full? $fullscreen")
        val track = if (fullscreen) {
            findHighQualityTrack(frameId)
        } else {
            mainCamera?.name?.let { findHighQualityTrack(it, true) }
                ?: multiView?.defaultProjectionName
        }
        Logger.debug(TAG, "change track: `$track` current=${player?.multiTrack?.id}")
        player?.multiTrack = player?.trackList?.firstOrNull { it.id == track }
    }

    open fun onMainCameraChanged(frameId: String, oldFrameId: String?) {
        Logger.debug(
            TAG,
            "onMainCameraChanged: `$frameId` ${oldFrameId?.let { " <- $oldFrameId" } ?: ""}"
        )
        // Single-view tracks are skipped so the grid stays visible; if no track is found, the
        // current track is kept.
        val track = findHighQualityTrack(frameId, true)
        if (track != null) {
            Logger.debug(TAG, "change track: `$track` current=${player?.multiTrack?.id}")
            player?.multiTrack = player?.trackList?.firstOrNull { it.id == track }
        }
    }

    /**
     * Worked example: rect (0.5, 0)-(1, 0.5) in frame (0, 50, 1000, 650) becomes (500, 50)-(1000,
     * 350); fractional pixels are truncated.
     */
    private fun RectF.toAbsoluteBounds(
        rect: Rect = Rect(),
        frameRect: Rect = getMultiViewFrame()
    ): Rect {
        val x = frameRect.left + (left * frameRect.width()).toInt()
        val y = frameRect.top + (top * frameRect.height()).toInt()
        rect.set(
            x,
            y,
            x + (width() * frameRect.width()).toInt(),
            y + (height() * frameRect.height()).toInt()
        )
        return rect
    }

    companion object {
        const val TAG = "GridMultiViewLayout"
        const val HALF_RATIO = 0.5f
    }
}

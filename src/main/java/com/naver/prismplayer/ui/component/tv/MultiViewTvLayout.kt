/*
 * Overlays a multi-view video with a movable selection highlight and a timed hint label, driven by
 * the D-pad. When attached, it finds the MultiView inside the enclosing PrismPlayerView and turns
 * each GL sprite's normalized target rect into a CameraItem and each initial sprite into a Layout
 * slot. It then converts those 0..1 rects into pixel margins over the MultiView's on-screen frame.
 * Arrow keys move the selection between cameras, and Enter or center toggles one camera to
 * fullscreen. Whenever the fullscreen or main camera changes, the player's multiTrack switches to
 * the track that shows that camera largest. Camera moves animate the normalized bounds and write
 * them back into the MultiView's GL objects, and size changes post one coalesced relayout.
 */
package com.naver.prismplayer.ui.component.tv

import com.naver.prismplayer.ui.utils.createRippleDrawable
import com.naver.prismplayer.ui.utils.createRoundRectDrawable
import com.naver.prismplayer.ui.utils.createStateListDrawable
import com.naver.prismplayer.ui.utils.dpToPxInt
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector

import com.naver.prismplayer.utils.findParentGroup
import com.naver.prismplayer.utils.findViewOfType
import com.naver.prismplayer.video.MultiView
import app.ui.util.areaF
import app.ui.util.centerDistanceF
import app.ui.util.withAlphaFraction

/**
 * Registers itself as a listener on the MultiView in attachMultiView and drops that registration
 * in detachMultiView.
 */
open class MultiViewTvLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
        UiContextListener,
        EventListener,
        UiEventListener,
        MultiView.OnMultiViewListener,
        MultiView.Callback,
        VideoGestureDetector.VideoGestureListener {

    companion object {
        const val TAG = "MultiViewTvLayout"
    }

    /**
     * Set by onAttach and cleared by onDetach; while null, refreshMultiView does nothing and
     * player is null.
     */
    private var uiContext: PrismUiContext? = null
    private val hintView: AppCompatTextView

    /**
     * A negative value means "unset", so animationDuration falls back to the uiContext timeout.
     */
    private var defaultAnimationDuration = -1L
    /**
     * Shared buffer returned by multiViewFrame, so each call overwrites the Rect an earlier caller
     * may still hold.
     */
    private val frameRect = Rect()
    private val location = intArrayOf(0, 0)

    /**
     * Equal assignments are ignored, and the old view is detached and reset before the new one is
     * attached, so only one MultiView has this layout as listener. Assigning null and then the
     * same view again forces a full re-init.
     */
    private var multiView: MultiView? = null
        set(value) {
            if (field == value) {
                return
            }
            field?.let {
                detachMultiView(it)
            }
            field = value
            value?.let {
                attachMultiView(it)
            }
        }

    private val player: PrismPlayer?
        get() = uiContext?.player

    /**
     * One slot per initial sprite, in normalized coordinates, filled by init.
     */
    private val layouts = mutableListOf<Layout>()
    /**
     * The slot with the largest area; its id is matched against camera names to pick mainCamera.
     */
    private var mainLayout: Layout = Layout("MultiView.main")
    private val fullLayout: Layout = Layout("MultiView.full")
    private val layoutSize = PointF()

    /**
     * Notifies with the new camera's name, or with the old one's when cleared; for example, A to
     * null calls onFullscreenChanged("A", false). If both are null, nothing is notified. Equality
     * is by reference, because CameraItem has no equals.
     */
    private var fullCamera: CameraItem? = null
        set(value) {
            if (field == value) {
                return
            }
            val old = field
            field = value
            val name = value?.name ?: old?.name ?: return
            onFullscreenChanged(name, value != null)
        }

    /**
     * Only a non-null value notifies, so reset clearing it triggers no track switch.
     */
    private var mainCamera: CameraItem? = null
        set(value) {
            if (field == value) {
                return
            }
            val old = field
            field = value
            value?.let {
                onMainCameraChanged(it.name, old?.name)
            }
        }

    /**
     * Each real change runs applyFullCamera, which animates the camera and updates fullCamera.
     */
    private var fullCameraId: String? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            applyFullCamera(value)
        }

    /**
     * Readable from outside but changed only through selectCamera and toggleFullCamera; each
     * change moves the highlight through onSelectionChanged.
     */
    var selectedCameraId: String? = null
            private set(value) {
                if (field == value) {
                    return
                }
                val x1 = field
                field = value
                onSelectionChanged(value, x1)
            }

    private val cameras = mutableListOf<CameraItem>()
    private var selectionView: View? = null
    private var selectionAnimator: ValueAnimator? = null
    private var trackId: String? = null

    /**
     * Always removed before it is posted, so a burst of size events leads to a single
     * layoutCameras call.
     */
    private val relayoutTask: Runnable
    var defaultAnimationDurationMs: Long
        get() = defaultAnimationDuration
        set(value) {
            defaultAnimationDuration = value
        }

    /**
     * Returns fresh pixel rects relative to this layout; bounds (0.5,0,1,0.5) in frame
     * (0,0,1920,1080) become (960,0,1920,540).
     */
    val cameraViews: List<CameraBounds>
        get() {
            val frame = multiViewFrame
            return cameras.map {
                CameraBounds(it.name, it.bounds.toAbsoluteBounds(frame = frame))
            }
        }

    /**
     * Uses an explicit non-negative value first, then the uiContext timeout, then 0; a result of 0
     * makes snap jump with no animation.
     */
    private val animationDuration: Long
        get() = defaultAnimationDuration.takeIf { it >= 0 } ?: uiContext?.timeout ?: 0L

    /**
     * Subtracts this layout's window position from the MultiView's window position; a MultiView at
     * window y=50 and this layout at y=0 give a frame with top 50. It returns an empty rect when
     * there is no MultiView.
     */
    private val multiViewFrame: Rect
        get() {
            val multiView = multiView ?: return frameRect.apply {
                set(0, 0, 0, 0)
            }

            multiView.getLocationInWindow(location)
            val l = location[0]
            val t = location[1]

            getLocationInWindow(location)
            val dl = l - location[0]
            val dt = t - location[1]

            return frameRect.apply {
                set(dl, dt, multiView.width + dl, dt + multiView.height)
            }
        }

    /**
     * Values are truncated by toInt; frame (0,50,1000,550) maps (0.25,0.5,0.75,1) to l=250,
     * t=50+250=300, giving (250,300,750,550).
     */
    private fun RectF.toAbsoluteBounds(output: Rect = Rect(), frame: Rect = multiViewFrame): Rect {
        val l = frame.left + (left * frame.width()).toInt()
        val t = frame.top + (top * frame.height()).toInt()
        output.set(
                l,
                t,
                l + (width() * frame.width()).toInt(),
                t + (height() * frame.height()).toInt()
        )
        return output
    }

    /**
     * Inverse of toAbsoluteBounds, read from margins and size; it uses float division, so a
     * zero-size frame gives infinite or NaN values rather than throwing.
     */
    private fun FrameLayout.LayoutParams.toRelativeBounds(output: RectF = RectF(), frame: Rect = multiViewFrame): RectF {
        val l = (leftMargin - frame.left).toFloat() / frame.width()
        val t = (topMargin - frame.top).toFloat() / frame.height()
        output.set(
                l,
                t,
                l + width.toFloat() / frame.width(),
                t + height.toFloat() / frame.height()
        )
        return output
    }

    /**
     * fullCameraId is assigned before selectedCameraId, so the camera starts moving before the
     * highlight changes; entering fullscreen clears the selection and fades the highlight out.
     */
    fun toggleFullCamera(id: String) {
        if (fullCameraId != null) {
            fullCameraId = null
            selectedCameraId = id
        } else {
            fullCameraId = id
            selectedCameraId = null
        }
    }

    /**
     * Skips the pass while the frame is empty, as before the first layout; the highlight follows
     * the selected camera's slot, or covers the whole frame when nothing is selected.
     */
    private fun layoutCameras() {
        val frame = multiViewFrame
        if (frame.isEmpty) {
            return
        }
        cameras.forEach { item ->
            item.view?.let { view ->
                layoutParams(view, item.bounds, frame)
            }
        }
        selectionView?.let { view ->
            val selectedItem = cameras.firstOrNull { it.name == selectedCameraId }
            layoutParams(view, selectedItem?.layout ?: fullLayout, frame)
        }
    }

    /**
     * Linear interpolation; lerp(0.2, 0.6, 0.5) = 0.4.
     */
    fun lerp(start: Float, end: Float, f: Float) = start + (end - start) * f

    /**
     * 현재 재생중인 트랙이 변경되었을때 호출된다.
     */
    override fun onTrackChanged(trackId: String) {
        Logger.verbose(TAG, "onTrackChanged: $trackId")
        this.trackId = trackId
    }


    /**
     * Set on IDLE; the next refresh first nulls multiView, so that the same instance is detached
     * and re-initialized rather than skipped by the setter's equality check.
     */
    private var detachOnIdle = false
    private fun refreshMultiView() {
        if (uiContext == null) {
            return
        }
        if (detachOnIdle) {
            detachOnIdle = false
            multiView = null
        }
        multiView = findMultiView()
    }

    /**
     * The hint view is built once and re-added by every init; focusability lets the D-pad keys
     * reach onKeyDown.
     */
    init {
        hintView = AppCompatTextView(context).apply {
            setBackgroundResource(R.drawable.multi_view_tv_hint_background)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(Color.WHITE)

            val verticalPadding = 10.dpToPxInt(context)
            val horizontalPadding = 16.dpToPxInt(context)
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

            text = "영상을 드래그하여 멀티뷰 기능을 사용해보세요."
        }
        relayoutTask = Runnable {
            layoutCameras()
        }
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Cancelling first lets the latest target alpha win over a fade still running.
     */
    private fun fadeView(view: View, f: Float) {
        view.animate().apply {
            cancel()
            alpha(f)
            start()
        }
    }

    private fun fadeOutHint() {
        fadeView(hintView, 0.0f)
    }

    /**
     * Unless includeLayout is set, a track whose id equals the name and has no layout is
     * preferred. Otherwise the track whose composing layout shows that camera with the largest
     * width*height wins: B at 640x360 in T1 and at 1280x720 in T2 picks T2. Tracks without the
     * camera score 0, so any non-empty list yields some id.
     */
    fun findHighQualityTrack(name: String?, includeLayout: Boolean = false): String? {
        val tracks = player?.media?.multiTrackSet?.multiTracks ?: return null
        if (!includeLayout) {
            tracks.firstOrNull { it.id == name && it.layout == null }?.let { return it.id }
        }
        return tracks.maxByOrNull { track ->
            track.layout?.composingLayout?.firstOrNull { it.id == name }?.run { width * height }
                    ?: 0
        }?.id
    }

    /**
     * The elvis belongs to the non-full branch only: leaving fullscreen uses the main camera's
     * best composed track, then the MultiView's default projection name. The assignment takes
     * whatever firstOrNull finds in trackList, null included.
     */
    open fun onFullscreenChanged(id: String, full: Boolean) {
        Logger.error(TAG, "onFullscreenChanged: `$id` full? $full")
        val trackId = if (full) findHighQualityTrack(id)
        else mainCamera?.let { findHighQualityTrack(it.name, true) }
                ?: multiView?.defaultProjectionName
        trackId?.let { trackId ->
            Logger.info(TAG, "change track: `$trackId` current=${player?.multiTrack?.id}")
            player?.multiTrack = player?.trackList?.firstOrNull { it.id == trackId }
        }
    }

    /**
     * Only composed tracks are considered here, so the main camera is shown inside a layout.
     */
    open fun onMainCameraChanged(id: String, old: String?) {
        Logger.info(TAG, "onMainCameraChanged: `$id` ${if (old != null) " <- $old" else ""}")
        val trackId = findHighQualityTrack(id, true)
        trackId?.let { trackId ->
            Logger.info(TAG, "change track: `$trackId` current=${player?.multiTrack?.id}")
            player?.multiTrack = player?.trackList?.firstOrNull { it.id == trackId }
        }
    }

    /**
     * There are three cases: null fades the highlight out; a missing previous item places it on
     * the new slot and fades it in; otherwise it slides from its current pixel rect to the new
     * slot while its alpha rises to 1. An unknown new name leaves the highlight as it is.
     */
    fun onSelectionChanged(new: String?, old: String?) {
        Logger.error(TAG, "onSelectionChanged: $new <- $old")
        val selectionView = selectionView ?: return

        selectionAnimator?.cancel()
        if (new == null) {
            //  selected none
            selectionAnimator = ValueAnimator.ofFloat(selectionView.alpha, 0f).apply {
                addUpdateListener {
                    selectionView.alpha = it.animatedValue as Float
                }
                start()
            }
            return
        }

        val oldItem = cameras.firstOrNull { it.name == old }
        val newItem = cameras.firstOrNull { it.name == new } ?: return

        if (oldItem == null) {
            //  nothing selected before
            selectionView.isSelected = true
            layoutParams(selectionView, newItem.layout, multiViewFrame)
            selectionAnimator = ValueAnimator.ofFloat(selectionView.alpha, 1f).apply {
                addUpdateListener {
                    selectionView.alpha = it.animatedValue as Float
                }
                start()
            }
            return
        }

        val frame = multiViewFrame

        // snap
        val oldAlpha = selectionView.alpha

        // Read from the current layout params after the cancel above, so an interrupted slide
        // continues from where it stopped.
        val s = (selectionView.layoutParams as FrameLayout.LayoutParams).toRelativeBounds(frame = frame)
        val e = newItem.layout
        selectionAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val f = it.animatedValue as Float
                val l = lerp(s.left, e.left, f)
                val t = lerp(s.top, e.top, f)
                val w = lerp(s.width(), e.width(), f)
                val h = lerp(s.height(), e.height(), f)
                // Each frame re-applies layout params built from the interpolated normalized rect.
                layoutParams(selectionView, RectF(l, t, w + l, h + t), frame)
                selectionView.alpha = lerp(oldAlpha, 1f, f)
            }
            start()
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        multiView = findMultiView()
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
        multiView = null
    }

    /**
     * Walks up to the PrismPlayerView ancestor, then searches down for a MultiView; it returns
     * null outside a player view.
     */
    private fun findMultiView(): MultiView? {
        val group = findParentGroup { it is PrismPlayerView } ?: return null
        return group.findViewOfType(MultiView::class.java)
    }

    /**
     * reset runs before init so items and views from an earlier attach are removed first.
     */
    private fun attachMultiView(multiView: MultiView) {
        Logger.verbose(TAG, "init")
        multiView.addListener(this)
        multiView.fillEmptySegments = true
        reset()
        init(multiView)
    }

    private fun detachMultiView(multiView: MultiView) {
        Logger.verbose(TAG, "reset")
        multiView.removeListener(this)
        reset()
    }

    /**
     * Slots come from initialGlVideoSprites, while cameras come from the current glObjects. The
     * mainCamera and fullCamera assignments below already fire track switches during init.
     */
    private fun init(multiView: MultiView) {
        // 전체 영상의 레이아웃 설정
        layouts.clear()
        layouts.addAll(multiView.initialGlVideoSprites.map {
            Layout(it.name).apply {
                set(it.targetRect)
            }
        })
        // An empty sprite list gives the shared Layout.EMPTY.
        mainLayout = layouts.maxByOrNull { it.areaF() } ?: Layout.EMPTY
        (layouts.filter { it != mainLayout }.maxByOrNull { it.areaF() } ?: mainLayout).let {
            layoutSize.set(it.width(), it.height())
        }

        fullLayout.set(0f, 0f, 1f, 1f)

        // 카메라 UI의 현재 레이아웃을 설정, 트랙에서의 위치가 아닌 전체 영상에서의 레이아웃이다.
        val frame = multiViewFrame
        multiView.glObjects.forEachIndexed { index, spriteInfo ->
            val item = CameraItem(spriteInfo.name, null).apply {
                bounds.set(spriteInfo.targetRect)
            }
            item.view?.let { view ->
                if (view !is ViewGroup) {
                    view.background = createRippleDrawable(0, Color.parseColor("#5bbf6a"))
                }
                addView(view, layoutParams(view, item.bounds, frame))
            }
            cameras.add(item)

            // 추천 레이아웃과 맞추기 위해 가장 근접한 위치를 찾아 설정한다.
            if (item.name == mainLayout.id) {
                mainCamera = item
            }
            // Only an exact 1x1 target rect marks the full-frame camera, which is bound to
            // fullLayout instead of the nearest slot.
            if (spriteInfo.targetRect.width() == 1f && spriteInfo.targetRect.height() == 1f) {
                fullCamera = item
                item.layout = fullLayout
            } else {
                // Picks the slot whose center is closest to the camera's current bounds.
                item.layout = layouts.minByOrNull {
                    it.centerDistanceF(item.bounds)
                } ?: Layout.EMPTY
            }
            Logger.error(TAG, "camera #$index `${item.name}`, layout=${item.layout.id}")
        }

        // 선택 표시 뷰 생성 및 구성
        val selection = View(context).apply {
            background = createHighlightDrawable()
            alpha = 0f
        }
        // Added at index 0, so it is drawn beneath later children such as the hint, and it starts
        // fully transparent.
        addView(selection, 0, layoutParams(selection, fullLayout, frame))
        selectionView = selection

        addView(hintView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = 16.dpToPxInt(context)
            topMargin = 16.dpToPxInt(context)
        })
        // The hint fades in at 16dp from the corner and fades out 3000 ms later.
        hintView.alpha = 0f
        fadeView(hintView, 1f)
        postDelayed({
            fadeOutHint()
        }, 3000)
    }

    /**
     * Writes the pixel rect into the view's params and returns them, so addView can take the same
     * object.
     */
    private fun layoutParams(view: View, rect: RectF, frame: Rect): FrameLayout.LayoutParams {
        val bounds = rect.toAbsoluteBounds(frame = frame)
        return view.updateLayoutParams {
            it.leftMargin = bounds.left
            it.topMargin = bounds.top
            it.width = bounds.width()
            it.height = bounds.height()
        }
    }

    /**
     * Reassigning layoutParams makes the view request a new layout; if the view has no FrameLayout
     * params, new ones are created.
     */
    private fun View.updateLayoutParams(l: (FrameLayout.LayoutParams) -> Unit): FrameLayout.LayoutParams {
        val lp = layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(0, 0)
        l(lp)
        layoutParams = lp
        return lp
    }

    private fun CameraItem.moveTo(rect: RectF, frame: Rect = multiViewFrame) {
        moveTo(rect.left, rect.top, rect.width(), rect.height(), frame)
    }

    /**
     * Keeps three things in step: the normalized bounds, any overlay view, and the GL object with
     * the same name.
     */
    private fun CameraItem.moveTo(l: Float, t: Float, w: Float, h: Float, frame: Rect = multiViewFrame) {
        bounds.set(l, t, l + w, t + h)
        view?.let {
            layoutParams(it, bounds, frame)
        }
        updateGlObjectBounds(name, bounds)
    }

    /**
     * Copies only the coordinates; the camera's layout id is set separately by callers.
     */
    private fun CameraItem.setTargetLayout(layout: Layout) {
        targetBounds.set(layout)
    }

    /**
     * On clearing, the old full camera takes the first slot that no camera's layout equals,
     * compared by coordinates. If no slot is free, it stays fullscreen and fullCamera keeps its
     * value. An unknown name is ignored.
     */
    private fun applyFullCamera(name: String?) {
        if (name == null) {
            val oldItem = fullCamera ?: return
            val layout = layouts.firstOrNull { l ->
                cameras.none { it.layout == l }
            }
            layout?.let {
                oldItem.layout = it
                oldItem.setTargetLayout(it)
                fullCamera = null
                oldItem.snap()
            }
        } else {
            val item = cameras.firstOrNull { it.name == name } ?: return
            item.layout = fullLayout
            item.setTargetLayout(fullLayout)
            item.snap()
            fullCamera = item
        }
    }

    fun selectCamera(name: String?) {
        selectedCameraId = name
    }

    /**
     * Direction keys use the neighbor of the selection, or the largest camera when nothing is
     * selected or no neighbor exists. Enter and center toggle fullscreen the same way, and handled
     * keys are consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Logger.debug(TAG, "onKeyDown: $keyCode")
        when(keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> (
                    selectedCameraId?.let { selected ->
                        findNeighborCameraView(selected, left = true)?.id
                    } ?: findLargestCameraView()?.id
            )?.let { selectCamera(it) }
            KeyEvent.KEYCODE_DPAD_RIGHT -> (
                    selectedCameraId?.let { selected ->
                        findNeighborCameraView(selected, right = true)?.id
                    } ?: findLargestCameraView()?.id
            )?.let { selectCamera(it) }
            KeyEvent.KEYCODE_DPAD_UP -> (
                    selectedCameraId?.let { selected ->
                        findNeighborCameraView(selected, up = true)?.id
                    } ?: findLargestCameraView()?.id
            )?.let { selectCamera(it) }
            KeyEvent.KEYCODE_DPAD_DOWN -> (
                    selectedCameraId?.let { selected ->
                        findNeighborCameraView(selected, down = true)?.id
                    } ?: findLargestCameraView()?.id
            )?.let { selectCamera(it) }
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                val selected = selectedCameraId ?: findLargestCameraView()?.id
                selected?.let { toggleFullCamera(it) }
            }
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    /**
     * A pixel-space snapshot built by cameraViews.
     */
    class CameraBounds(val id: String, val bounds: Rect)

    /**
     * bounds is the current normalized rect, targetBounds the snap destination, startBounds where
     * the running snap began, and layout the slot the camera belongs to.
     */
    class CameraItem(val name: String, val view: View?) {
        val bounds = RectF()
        val targetBounds = RectF()
        val startBounds = RectF()
        var layout: Layout = Layout.EMPTY
        var animator: ValueAnimator? = null

        val isAnimating: Boolean
            get() = animator?.isRunning == true
    }

    /**
     * Equality is inherited from RectF and compares only coordinates, not id. EMPTY is one shared
     * instance across all uses.
     */
    class Layout(var id: String) : RectF() {
        companion object {
            @JvmStatic
            val EMPTY = Layout("EMPTY")
        }
    }

    /**
     * A 2dp transparent-filled outline at 90% alpha, white in the normal state and green in the
     * focused state.
     */
    private fun createHighlightDrawable(): Drawable {
        val color1 = Color.WHITE
        val color2 = Color.parseColor("#00de7b")
        val size = 2.dpToPxInt(context)
        return createStateListDrawable(
                normal = createRoundRectDrawable(
                        fillColor = Color.TRANSPARENT,
                        strokeColor = withAlphaFraction(color1, 0.9f),
                        strokeWidth = size
                ),
                focused = createRoundRectDrawable(
                        fillColor = Color.TRANSPARENT,
                        strokeColor = withAlphaFraction(color2, 0.9f),
                        strokeWidth = size
                )
        )
    }

    /**
     * Clearing fullCamera while a camera is fullscreen switches the track back through
     * onFullscreenChanged. layouts, selectedCameraId and fullCameraId are left as they are.
     */
    private fun reset() {
        mainCamera = null
        fullCamera = null
        selectionView?.let {
            selectionView = null
            removeView(it)
        }
        cameras.forEach { removeView(it.view) }
        cameras.clear()
        removeView(hintView)
    }


    /**
     * Cancels any running move first; a duration of 0 or less jumps straight to targetBounds. The
     * frame is captured once, so a resize during the animation shows only after layoutCameras.
     */
    private fun CameraItem.snap(
            duration: Long = animationDuration,
            frame: Rect = multiViewFrame,
            interpolator: Interpolator = AccelerateDecelerateInterpolator()
    ) {
        animator?.cancel()
        animator = null

        if (duration <= 0) {
            moveTo(targetBounds, frame)
            return
        }

        startBounds.set(bounds)
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.interpolator = interpolator
            this.duration = duration
            addUpdateListener { animation ->
                val f = animation.animatedValue as Float
                this@snap.moveTo(
                        lerp(startBounds.left, targetBounds.left, f),
                        lerp(startBounds.top, targetBounds.top, f),
                        lerp(startBounds.width(), targetBounds.width(), f),
                        lerp(startBounds.height(), targetBounds.height(), f),
                        frame
                )
            }
            // Clears the handle when the animation ends, so isAnimating reports false afterwards.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@snap.animator = null
                }
            })
        }.apply {
            start()
        }
    }

    /**
     * Posted, so the refresh runs after the current callback returns.
     */
    override fun onDimensionChanged(dimension: MediaDimension) {
        handler.post {
            refreshMultiView()
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        handler.removeCallbacks(relayoutTask)
        handler.post(relayoutTask)
    }

    override fun onViewSizeChanged(width: Int, height: Int) {
        handler.removeCallbacks(relayoutTask)
        handler.post(relayoutTask)
    }

    /**
     * Writes the normalized rect into the named GL object's targetRect; refreshGlObjects runs even
     * when no name matches.
     */
    private fun updateGlObjectBounds(name: String, rect: RectF) {
        multiView?.let { glRenderView ->
            glRenderView.glObjects
                    .firstOrNull { it.name == name }
                    ?.targetRect
                    ?.set(rect)
            glRenderView.refreshGlObjects()
        }

    }

    /**
     * Only sets a flag; the detachment itself happens on the next refreshMultiView, triggered by
     * onDimensionChanged.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        if (state == PrismPlayer.State.IDLE) {
            detachOnIdle = true
        }
    }
}

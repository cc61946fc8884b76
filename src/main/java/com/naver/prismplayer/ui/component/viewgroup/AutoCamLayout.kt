/*
 * Draws an overlay above a MultiView2 video surface. It labels each tracked camera with a colored
 * box and rearranges the video sprites into list and pinned layouts in response to taps and
 * swipes. Geometry is kept in fractions of the MultiView2 frame, which multiViewFrame measures
 * relative to this layout, and is turned into pixel margins only when overlay views are
 * positioned. Attaching a UI context finds the MultiView2 and builds the boxes, the control
 * buttons, the hint and a repeating pulse that keeps the boxes on their tracks; detaching, or
 * finding a different MultiView2, tears them down first. Each change among NORMAL, LIST and PIN
 * starts one 250 ms transition that interpolates sprite target rects, and a newer transition
 * cancels the older one.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.video.GlRenderView
import com.naver.prismplayer.video.MultiView2
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.OverScroller
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.util.distanceF
import app.ui.util.makeRectF
import app.ui.util.resizeRectF
import app.ui.util.withAlphaFraction
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.ExtendedGestureDetector
import com.naver.prismplayer.ui.utils.createRoundRectDrawable
import com.naver.prismplayer.ui.utils.createStateListDrawable
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.utils.findParentGroup
import com.naver.prismplayer.utils.findViewOfType
import kotlin.math.abs

/**
 * Predicate that is true only for a PrismPlayerView.
 */
internal object AutoCamViewFilter : (ViewGroup) -> Boolean {
  override fun invoke(child: ViewGroup) = child is PrismPlayerView
}

/**
 * Copies a pixel rect into FrameLayout params as the left and top margins plus width and height;
 * right and bottom margins are left as they were.
 */
internal class LayoutParamsRectApplier(private val rect: Rect) : (FrameLayout.LayoutParams) -> Unit {
  override fun invoke(params: FrameLayout.LayoutParams) {
    params.leftMargin = rect.left
    params.topMargin = rect.top
    params.width = rect.width()
    params.height = rect.height()
  }
}

/**
 * Orders sprites by whether their name equals targetName. compareValues on booleans puts false
 * before true, so matching sprites sort last, and a stable sort keeps the others in order: [a, b,
 * c] with target b becomes [a, c, b].
 */
internal class NameMatchComparator(private val targetName: String) : Comparator<GlRenderView.GlVideoSprite> {
  override fun compare(sprite1: GlRenderView.GlVideoSprite, sprite2: GlRenderView.GlVideoSprite): Int {
    return compareValues(sprite1.name == targetName, sprite2.name == targetName)
  }
}

/**
 * Drops the state's animator reference when the animator ends, which on Android also happens after
 * a cancel.
 */
internal class ClearAnimatorOnEnd(private val spriteState: AutoCamLayout.SpriteState) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    spriteState.animator = null
  }
}

internal class AnimationEndHandler(
  private val multiView: MultiView2,
  private val layout: AutoCamLayout
): AnimatorListenerAdapter() {

  /**
   * Empties every named sprite's target rect, which showCamList and layoutListSprites read as
   * "start from sourceRect", then refreshes. The callback is cleared before it runs, so it fires
   * once, and any callback it installs itself is kept.
   */
  override fun onAnimationEnd(animation: Animator) {
    multiView.glVideoSprites.forEach { sprite ->
      if (layout.hasName(sprite)) {
        sprite.targetRect.setEmpty()
      }
    }
    multiView.refreshGlObjects()
    layout.restoreCallback?.let {
      layout.restoreCallback = null
      it()
    }
  }

}

/**
 * Receives touches through onTouch and player state through onStateChanged and onDimensionChanged;
 * every sprite edit goes through the MultiView2 held in autoCamView.
 */
open class AutoCamLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    UiContextListener, EventListener,
    UiEventListener, VideoGestureDetector.VideoGestureListener {

    companion object {
        const val TAG = "AutoCamLayout"
    }

    /**
     * Modes change only through setMode, which records previousMode. NORMAL restores source
     * layouts, LIST lays the sprites out in a scrollable row, and PIN stacks member sprites around
     * pinnedName.
     */
    enum class Mode {
        // 일반 모드
        NORMAL,

        // 리스트 모드
        LIST,

        // 선택된 되어있는 모드
        PIN
    }

    /**
     * A fractional rect with an id. EMPTY is one shared mutable instance and the default layout of
     * every SpriteState, so writing into it would change that default for all of them.
     */
    class Layout(var id: String) : RectF() {
        companion object {
            val EMPTY = Layout("EMPTY")
        }
    }

    /**
     * Drag and snap state for one sprite, in frame fractions. view is an optional overlay kept in
     * step with the sprite, and baseRect is the rect that moveRectTo last applied.
     */
    class SpriteState(val name: String, val view: View?) {
        var animator: ValueAnimator? = null
        /**
         * True only while an animator is set and running; moveByOffset uses this to choose between
         * redirecting a snap and moving at once.
         */
        val isAnimating: Boolean get() = animator?.isRunning == true

        // MultiViewSprite가 있는 영역을 기준으로 한 위치
        val baseRect = RectF()

        // 목표 위치
        val targetRect = RectF()

        /**
         * Copy of baseRect taken when a snap starts. The snap interpolates from this copy, so the
         * rewrites of baseRect on every frame do not move the start point.
         */
        val currentRect = RectF()

        var layout = Layout.EMPTY
    }

    /**
     * Uses defaultAnimationDurationMs when it is zero or more. A negative value falls back to the
     * UI context timeout, or to 0 with no context, and 0 makes snap jump without animating; for
     * example, -1 with no uiContext gives 0.
     */
    private val animationDuration: Long
        get() {
            var duration = defaultAnimationDurationMs
            if (duration < 0) {
                duration = uiContext?.timeout ?: 0L
            }
            return duration
        }

    /**
     * Tracks of the current player that carry a layout; empty when there is no player or track
     * list.
     */
    private val gridTracks: List<MultiTrack>
        get() = player?.trackList?.filter { it.layout != null } ?: emptyList()

    private val gridCount: Int
        get() = gridTracks.size
    private val player: PrismPlayer?
        get() = uiContext?.player

    private var uiContext: PrismUiContext? = null
    /**
     * Negative means the UI context timeout is used instead; see animationDuration.
     */
    var defaultAnimationDurationMs: Long = -1L
    /**
     * Changed only through setAutoCamView, which clears and rebuilds the trace views around each
     * change.
     */
    private var autoCamView: MultiView2? = null

    // 이전 Mode
    private var previousMode = Mode.NORMAL
    // 현재 Mode
    private var mode = Mode.NORMAL

    // 카메라별 트레이스 뷰
    private val camViews = mutableMapOf<String, View>()
    /**
     * clearTraceViews removes the overlay views of these states and empties the list.
     */
    private val animatingStates = mutableListOf<SpriteState>()
    private var traceButton: ImageButton? = null
    private var listButton: ImageButton? = null
    private var gridLayout: LinearLayoutCompat? = null
    /**
     * Hint label that createTraceViews adds, fades in, and fades out again three seconds later.
     */
    private val hintView = AppCompatTextView(context).apply {
        setBackgroundResource(UiResources.DrawableIds.hint_background)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        setTextColor(Color.WHITE)
        10.dpToPxInt(context).let {
            val horizontal = 16.dpToPxInt(context)
            setPadding(horizontal, it, horizontal, it)
        }
        text = "보고 싶은 셀럽을 선택해보세요"
    }

    /**
     * While false, the boxes stay at alpha 0 and updateBoxes does not move them.
     */
    private var traceEnabled = false
    /**
     * Set when the player goes IDLE. The next refreshAutoCamView then drops and re-attaches the
     * MultiView2, so the trace views are rebuilt even when it is the same instance.
     */
    private var resetPending = false
    /**
     * The single rect returned by multiViewFrame; every read of that property overwrites it, so a
     * caller holding it sees later values.
     */
    private val multiViewRect = Rect()
    /**
     * Bounds of the MultiView2 in this layout's coordinates, found by subtracting the two window
     * locations. Example: a MultiView2 at window (0, 100) sized 1080x608, with this layout at (0,
     * 50), gives (0, 50, 1080, 658). With no MultiView2 the rect is empty.
     */
    private val multiViewFrame: Rect
        get() {
            autoCamView?.run {
                getLocationInWindow(locationBuffer)
                val tx = locationBuffer[0]
                val ty = locationBuffer[1]
                this@AutoCamLayout.getLocationInWindow(locationBuffer)
                val dx = tx - locationBuffer[0]
                val dy = ty - locationBuffer[1]
                multiViewRect.set(dx, dy, dx + width, dy + height)
            } ?: run {
                multiViewRect.set(0, 0, 0, 0)
            }
            return multiViewRect
        }

    /**
     * Name of the sprite brought to the front in PIN mode. layoutListSprites does nothing while it
     * is null, so it must be set before switching to PIN.
     */
    private var pinnedName: String? = null
    private val gestureListener = GestureListener()
    /**
     * Gets events only from onTouch, and only while no ad is playing.
     */
    private val gestureDetector = ExtendedGestureDetector(context, gestureListener)

    // 트레이스 펄스
    private var pulseAnimator: ValueAnimator? = null
    /**
     * The one running layout transition. showCamList, restore, arrangeSprites and
     * layoutListSprites cancel it before starting their own, and scrolling and rotation are
     * ignored while it runs.
     */
    private var transitionAnimator: ValueAnimator? = null
    /**
     * Scratch array for getLocationInWindow, reused by both calls in multiViewFrame.
     */
    private val locationBuffer = intArrayOf(0, 0)
    /**
     * Walks up to the first ancestor group that contains a MultiView2 and returns the one found
     * inside it; the search runs again on every read.
     */
    private val auto_cam_view: MultiView2?
        get() = findParentGroup { group -> group.findViewOfType(MultiView2::class.java) != null }
            ?.findViewOfType(MultiView2::class.java)

    /**
     * Kept as one instance so that onSizeChanged can remove a pending run before posting again,
     * which leaves at most one relayout queued.
     */
    private val layoutRunnable = Runnable {
        relayoutTraceBoxes()
    }

    /**
     * Does nothing when given the same instance. Otherwise the old view's trace views are cleared
     * and, for a non-null new view, fresh ones are built; passing null only clears.
     */
    private fun setAutoCamView(multiView: MultiView2?) {
        val old = autoCamView
        if (old == multiView) {
            return
        }
        autoCamView?.let {
            resetAutoCam(it)
        }
        autoCamView = multiView
        autoCamView?.let {
            initAutoCam(it)
        }
    }

    /**
     * Runs the layout for the new mode. For PIN, the GL objects are first stably sorted so that
     * the sprite named pinnedName comes last, and then the member sprites are arranged around it.
     */
    private fun onModeChanged(current: Mode, previous: Mode) {
        Logger.error(TAG, "onModeChanged: $current <- $previous")
        when (current) {
            Mode.NORMAL -> restore()
            Mode.LIST -> showCamList()
            Mode.PIN -> {
                autoCamView?.also {
                    if (it.glObjects.size > 1) {
                        it.glObjects.sortWith { l, r ->
                            compareValues(l.name == pinnedName, r.name == pinnedName)
                        }
                    }
                }
                layoutListSprites()
            }
        }
    }

    /**
     * A repeat of the current mode is ignored, so after the first change previousMode differs from
     * mode and names the mode that a PIN tap falls back to.
     */
    private fun setMode(mode: Mode) {
        if (this.mode == mode) {
            return
        }
        previousMode = this.mode
        this.mode = mode
        onModeChanged(mode, previousMode)
    }

    /**
     * Enabling forces one box update before the fade, so the boxes start from their current
     * positions. Each box then animates its alpha to 1 or 0 over 200 ms, cancelling any fade
     * already running.
     */
    private fun setTraceEnabled(enabled: Boolean) {
        if (traceEnabled != enabled) {
            traceEnabled = enabled
            val traceAlpha = when {
                enabled -> {
                    updateBoxes(true)
                    1f
                }
                else -> {
                    0f
                }
            }
            traceButton?.isSelected = enabled
            camViews.values.forEach {
                it.animate().also { anim ->
                    anim.cancel()
                    anim.alpha(traceAlpha)
                    anim.duration = 200L
                    anim.start()
                }
            }
        }
    }

    /**
     * Lays every sprite out in a horizontal row in frame fractions, one gap apart. Portrait
     * sprites get height 0.7 at top 0.15 and width 0.7 times their aspect ratio; landscape sprites
     * get width 0.4 and height 0.4 divided by the ratio, centered vertically. Example: if 8 dp is
     * 24 px on a 1080 px frame, the gap is about 0.022, a landscape sprite with ratio 1 spans
     * 0.022 to 0.422 at top 0.3, and the next sprite starts at 0.444. The row can reach past 1,
     * and scrollGlObjects moves it.
     */
    fun showCamList() {
        val view = autoCamView ?: return
        val containerRect = multiViewFrame
        // 스프라이트 사이 간격
        val focusWidth = 8.dpToPxInt(context).toFloat() / containerRect.width()
        // 카메라별 시작/끝 레이아웃
        val startLayouts = mutableMapOf<String, Pair<RectF, RectF>>()
        var nextLeft = focusWidth.let { it }
        view.glVideoSprites.forEach { sprite ->
            val startRect = RectF(if (sprite.targetRect.isEmpty) sprite.sourceRect else sprite.targetRect)
            // Undoes the PIN layout's changes, so every sprite is drawn again at depth 0.
            sprite.isActive = true
            sprite.depth = 0f
            val endRect = when (sprite.isPortrait) {
                true -> {
                    // 세로 화면일경우, 높이 70% 크기로 설정
                    val ratio = 0.7f * sprite.aspectRatio
                    ratio.let { r ->
                        // 세로 가운데를 기준으로 배치
                        nextLeft.let { l ->
                            val width = r
                            val height = 0.7f
                            makeRectF(l, 0.15f, width, height)
                        }
                    }
                }
                // 가로 화면의 경우 너비 기준으로 40% 크기로 고정
                else -> {
                    val height = 0.4f / sprite.aspectRatio
                    nextLeft.let { l ->
                        val width = 0.4f
                        val top = (1f - height) / 2f
                        makeRectF(l, top, width, height)
                    }
                }
            }
            // The cursor advances by each sprite's width plus one gap.
            nextLeft += endRect.width() + focusWidth
            startLayouts[sprite.name] = startRect to endRect
        }

        // Cancelled before being replaced so that two animators never write targetRect at the same
        // time.
        transitionAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250L
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                startLayouts.forEach { (tag, layout) ->
                    val sprite = view.glVideoSprites.find { sprite -> sprite.name == tag }
                    sprite?.targetRect?.set(
                        lerp(layout.first.left, layout.second.left, animatedValue),
                        lerp(layout.first.top, layout.second.top, animatedValue),
                        lerp(layout.first.right, layout.second.right, animatedValue),
                        lerp(layout.first.bottom, layout.second.bottom, animatedValue)
                    )
                }
                view.refreshGlObjects()
            }
            start()
        }
        transitionAnimator = animator
    }

    /**
     * Linear interpolation: t = 0 gives from and t = 1 gives to; lerp(0.2, 0.6, 0.5) = 0.4.
     */
    private fun lerp(from: Float, to: Float, t: Float): Float {
        return (from + (to - from) * t)
    }

    // 기존 레이아웃 복원
    fun restore(callback: (() -> Unit)? = null) {
        // Cancelling before the callback is stored matters. Android calls onAnimationEnd on
        // cancel, so an earlier restore's end listener runs and consumes the old callback rather
        // than the new one. With no MultiView2, the new callback is stored but not run here.
        transitionAnimator?.cancel()
        this.restoreCallback = callback
        val view = autoCamView ?: return
        val sprites = view.glVideoSprites
        // Start rects are captured once and matched to sprites by index, so the sprite list must
        // not change while this animation runs.
        val startLayouts = sprites.mapTo(mutableListOf()) { RectF(it.targetRect) }
        transitionAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250L
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                sprites.forEachIndexed { index, sprite ->
                    sprite.targetRect.set(
                        lerp(startLayouts[index].left, sprite.sourceRect.left, animatedValue),
                        lerp(startLayouts[index].top, sprite.sourceRect.top, animatedValue),
                        lerp(startLayouts[index].right, sprite.sourceRect.right, animatedValue),
                        lerp(startLayouts[index].bottom, sprite.sourceRect.bottom, animatedValue)
                    )
                    // PIN state is undone on every frame: all sprites are drawn, and depth and
                    // roundness go back to 0.
                    sprite.isActive = true
                    sprite.depth = 0f
                    sprite.roundness = 0f
                }
                view.refreshGlObjects()
            }
            // Runs on end and on cancel; the callback fires once and is then cleared.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    restoreCallback?.invoke()
                    restoreCallback = null
                }
            })
            start()
        }
        transitionAnimator = animator
    }

    // 전체 화면 스프라이트는 축소하고, 나머지는 하단에 가로로 나열
    private fun arrangeSprites(show: Boolean) {
        val view = autoCamView ?: return
        if (show) {
            val sprites = view.glVideoSprites
            // Width-to-height ratios of the named sprites; their sum sets the scale at which the
            // bottom row fills the frame width.
            val ratios = sprites.filter { hasName(it) }.map {
                it.sourceRect.width() * (1f / it.sourceRect.height())
            }
            // 하단 스프라이트 너비의 합이 1이 되도록 하는 배율
            val scale = 1f / ratios.sum()
            var nextLeft = 0f
            val layouts = mutableMapOf<String, Pair<RectF, RectF>>()
            sprites.forEach {
                // The full-size sprite is shrunk from its source rect by resizeRectF; the other
                // sprites form the bottom row.
                if (it.isFullSize) {
                    layouts[it.name] =
                        RectF(it.sourceRect) to RectF(it.sourceRect).resizeRectF(
                            0.75f, 0.75f, 0.5f, 0f
                        )
                } else {
                    val startRect = RectF(if (it.targetRect.isEmpty) it.sourceRect else it.targetRect)
                    // Each row sprite gets height scale and width ratio times scale. Example: if
                    // the named sprites are two row sprites with ratio 1, scale is 0.5, so each
                    // becomes 0.5 by 0.5 at top 0.5, one at left 0 and one at left 0.5.
                    val ratio = 1f / it.sourceRect.height() * scale
                    val endRect = it.sourceRect.width() * ratio to it.sourceRect.height() * ratio
                    layouts[it.name] =
                        startRect to makeRectF(nextLeft, 1 - endRect.second, endRect.first, endRect.second)
                    nextLeft += endRect.first
                }
            }
            transitionAnimator?.cancel()
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 250L
                addUpdateListener {
                    val animatedValue = it.animatedValue as Float
                    layouts.forEach { (tag, layout) ->
                        view.glObjects.find { sprite -> sprite.name == tag }?.targetRect?.set(
                            lerp(layout.first.left, layout.second.left, animatedValue),
                            lerp(layout.first.top, layout.second.top, animatedValue),
                            lerp(layout.first.right, layout.second.right, animatedValue),
                            lerp(layout.first.bottom, layout.second.bottom, animatedValue)
                        )
                    }
                    view.refreshGlObjects()
                }
                start()
            }
            transitionAnimator = animator
        } else {
            // Hiding just animates every sprite back to its source layout.
            restore()
        }
    }

    /**
     * Internal so that AnimationEndHandler can also read and clear it; both paths clear it, so it
     * fires once.
     */
    internal var restoreCallback: (() -> Unit)? = null

    /**
     * Converts a fractional rect to pixels inside frame and writes them as size and top-left
     * margins. The params are returned so callers can pass them to addView.
     */
    private fun layoutParamsFor(view: View, targetStartBounds: RectF, frame: Rect): FrameLayout.LayoutParams {
        val tb = targetStartBounds.toAbsoluteBoundsInto(Rect(), frame)
        return view.updateLayoutParams {
            it.width = tb.width()
            it.height = tb.height()
            it.leftMargin = tb.left
            it.topMargin = tb.top
        }
    }

    /**
     * Reuses the view's existing FrameLayout params or starts from 0x0 ones; assigning
     * layoutParams makes the view request a layout.
     */
    private fun View.updateLayoutParams(block: (FrameLayout.LayoutParams) -> Unit): FrameLayout.LayoutParams {
        val params = layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(0, 0)
        block(params)
        layoutParams = params
        return params
    }

    // 정규화된 영역을 frame 기준의 픽셀 영역으로 변환
    private fun RectF.toAbsoluteBoundsInto(out: Rect = Rect(), frame: Rect = multiViewFrame): Rect {
        // Example: frame (0, 50, 1080, 658) with rect (0.25, 0.5, 0.75, 1.0) gives left 270, top
        // 50 + 304 = 354, right 270 + 540 = 810 and bottom 354 + 304 = 658. Each product is
        // truncated by toInt.
        val absLeft = frame.left + (left * frame.width()).toInt()
        val absTop = frame.top + (top * frame.height()).toInt()
        out.set(
            absLeft,
            absTop,
            (width() * frame.width()).toInt() + absLeft,
            (height() * frame.height()).toInt() + absTop
        )
        return out
    }

    /**
     * Only sprites with a non-empty name count in tap picking in NORMAL mode, in box tracking and
     * in the bottom-row ratios.
     */
    internal fun hasName(it: GlRenderView.GlVideoSprite) = it.name.isNotEmpty()

    // 500ms 동안 menuOpen 설정
    private fun flashTrace() {
        // Each call posts its own clear, so after overlapping calls menuOpen turns false 500 ms
        // after the first one.
        uiContext?.menuOpen?.value = true
        postDelayed({ clearFlash() }, 500L)
    }

    private fun clearFlash() {
        uiContext?.menuOpen?.value = false
    }

    private fun resetAutoCam(view: MultiView2) {
        // Only the trace views are cleared; the MultiView2 sprites keep whatever layout they have.
        Logger.verbose(TAG, "reset")
        clearTraceViews()
    }

    private fun initAutoCam(view: MultiView2) {
        Logger.verbose(TAG, "init")
        // Clearing first stops a re-init from stacking a second set of boxes and buttons.
        clearTraceViews()
        createTraceViews(view)
    }

    private fun clearTraceViews() {
        // The animators are stopped first so their update callbacks stop touching views and
        // sprites that are about to be removed.
        transitionAnimator?.cancel()
        transitionAnimator = null
        pulseAnimator?.cancel()
        pulseAnimator = null
        camViews.values.forEach { removeView(it) }
        camViews.clear()
        animatingStates.forEach { removeView(it.view) }
        animatingStates.clear()
        removeView(hintView)
        gridLayout?.let { removeView(it) }
        gridLayout = null
    }

    // 스프라이트별 선택 정보 표시를 위한 bounding box 생성
    private fun createTraceViews(view: MultiView2) {
        // The seven colors cycle by camera index, so camera 7 reuses red.
        val colors = listOf(
            Color.RED, Color.LTGRAY, Color.CYAN, Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.BLUE
        )
        // The first boxes are placed from trace.rectAt at the player's buffered position, or at 0
        // with no player.
        val position = player?.bufferedPosition ?: 0L
        val container = multiViewFrame
        view.autoCamList.forEachIndexed { index, trace ->
            val traceView = AppCompatTextView(context).apply {
                text = trace.name
                // Starts hidden unless tracing is already on, matching the alpha that
                // setTraceEnabled uses.
                alpha = if (traceEnabled) 1f else 0f
                colors[index % colors.size].let {
                    textSize = 10f
                    setTextColor(withAlphaFraction(it, 0.5f))
                    this.background = createRoundRectDrawable(
                        withAlphaFraction(it, 0.2f),
                        withAlphaFraction(it, 0.35f),
                        2.dpToPxInt(context)
                    )
                }
            }
            // A trace with no rect at that position gets an empty rect, so its box starts with
            // zero size at the frame's top-left.
            addView(traceView, layoutParamsFor(traceView, trace.rectAt(position) ?: RectF(), container))
            camViews[trace.name] = traceView
            Logger.error(TAG, "camera #$index `${trace.name}`")
        }
        // The buttons are built only when the media extras hold both entries as Int drawable
        // resource ids. Any other type gives null, and then no button column is added.
        val traceIcon = (player?.media?.extras?.get("trace-icon") as? Int)
        val actorIcon = (player?.media?.extras?.get("actor-icon") as? Int)

        if (traceIcon != null && actorIcon != null) {
            gridLayout = LinearLayoutCompat(context).apply {
                orientation = LinearLayoutCompat.VERTICAL
                traceButton = AppCompatImageButton(context).apply {
                    setBackgroundResource(UiResources.DrawableIds.button_background)
                    scaleType = ImageView.ScaleType.CENTER
                    setImageDrawable(ResourcesCompat.getDrawable(resources, traceIcon, null))
                }.also {
                    addView(it, FrameLayout.LayoutParams(34.dpToPxInt(it.context), 34.dpToPxInt(it.context)))
                    it.setOnClickListener {
                        onTraceButtonClick()
                    }
                }
                listButton = AppCompatImageButton(context).apply {
                    setBackgroundResource(UiResources.DrawableIds.button_background)
                    scaleType = ImageView.ScaleType.CENTER
                    setImageDrawable(ResourcesCompat.getDrawable(resources, actorIcon, null))
                }.also {
                    addView(
                        it,
                        FrameLayout.LayoutParams(34.dpToPxInt(it.context), 34.dpToPxInt(it.context)).apply {
                            topMargin = 8.dpToPxInt(it.context)
                        })
                    it.setOnClickListener {
                        onListButtonClick()
                    }
                }
            }
            // The column sits at the end edge, centered vertically, 8 dp in.
            addView(gridLayout, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL)
                .apply {
                    marginEnd = 8.dpToPxInt(context)
                })
        }
        addView(hintView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            leftMargin = 16.dpToPxInt(context)
            topMargin = 16.dpToPxInt(context)
        })
        // The hint starts fully transparent each time and is faded out again after three seconds.
        hintView.alpha = 0f
        hintView.fadeToAlpha(1f)
        postDelayed({
            hintView.fadeToAlpha(0f)
        }, 3000L)
        // Repeats without end, calling onPulse on every animation frame until clearTraceViews
        // cancels it.
        val animator = ValueAnimator.ofFloat(0f, 1f).also {
            it.repeatMode = ValueAnimator.RESTART
            it.repeatCount = ValueAnimator.INFINITE
            it.addUpdateListener {
                onPulse()
            }
            it.start()
        }
        this.pulseAnimator = animator
    }

    /**
     * Cancels any running fade first, so the latest target wins.
     */
    private fun View.fadeToAlpha(alpha: Float) {
        animate().also {
            it.cancel()
            it.alpha(alpha)
            it.start()
        }
    }

    /**
     * State-list drawable: white at 90% alpha normally and green at 90% when selected, each with a
     * transparent first color and a 2 dp radius.
     */
    fun createButtonBackground(): Drawable {
        val radius = 2.dpToPxInt(context)
        return createStateListDrawable(
            normal = createRoundRectDrawable(0, withAlphaFraction(Color.WHITE, 0.9f), radius),
            selected = createRoundRectDrawable(0, withAlphaFraction(Color.parseColor("#00de7b"), 0.9f), radius)
        )
    }

    private fun onPulse() {
        // Not forced, so the per-frame update moves boxes only while the player is playing.
        updateBoxes()
    }

    private fun relayoutTraceBoxes() {
        // Skipped while the frame is empty, because fractions cannot be placed on a zero-size
        // frame.
        if (multiViewFrame.isEmpty) {
            return
        }
        updateBoxes(true)
    }

    private fun updateBoxes(force: Boolean = false) {
        // force skips only the PLAYING check; tracing must still be on, and a player and a
        // MultiView2 must be present.
        if (!(force || player?.state == PrismPlayer.State.PLAYING)) {
            return
        }
        if (!traceEnabled) {
            return
        }
        val position = player?.bufferedPosition ?: return
        val multiview = autoCamView ?: return
        val traces = multiview.autoCamList
        val sprites = multiview.glVideoSprites
        val container = multiViewFrame
        // Once any named sprite has a target override, the boxes follow sprite rects and stay on
        // moved sprites; otherwise they follow each tracked rect at the buffered position.
        if (sprites.any { hasName(it) && !it.targetRect.isEmpty }) {
            camViews.forEach { (name, dot) ->
                sprites.find { it.name == name }?.let { trace ->
                    layoutParamsFor(dot, trace.targetRect, container)
                }
            }
        } else {
            // A trace with no rect at that position leaves its box where it was.
            camViews.forEach { (name, dot) ->
                traces.find { it.name == name }?.let { trace ->
                    layoutParamsFor(dot, trace.rectAt(position) ?: return@let, container)
                }
            }
        }
    }

    private fun onTraceButtonClick() {
        setTraceEnabled(!traceEnabled)
    }

    private fun onListButtonClick() {
        // From PIN this goes to LIST, and from LIST back to NORMAL.
        setMode(if (mode == Mode.LIST) Mode.NORMAL else Mode.LIST)
    }

    override fun onAttach(uiContext: PrismUiContext) {
        // The context is stored before the MultiView2 lookup because building the trace views
        // reads the player through it.
        this@AutoCamLayout.uiContext = uiContext
        setAutoCamView(auto_cam_view)
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // Clearing the context and then the view removes every overlay view and stops the pulse.
        this@AutoCamLayout.uiContext = null
        setAutoCamView(null)
    }

    override fun onDimensionChanged(dimension: MediaDimension) {
        // Deferred to the view's handler, so the lookup runs after the current call returns.
        handler.post {
            refreshAutoCamView()
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        // Removing first merges a burst of size changes into one relayout.
        handler.removeCallbacks(layoutRunnable)
        handler.post(layoutRunnable)
    }

    private fun refreshAutoCamView() {
        if (uiContext != null) {
            // setAutoCamView ignores the same instance, so a pending reset detaches it first to
            // force the trace views to be rebuilt.
            if (resetPending) {
                resetPending = false
                setAutoCamView(null)
            }
            setAutoCamView(auto_cam_view)
        }
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        when (state) {
            // Only IDLE matters here: it marks a reset for the next dimension change.
            PrismPlayer.State.IDLE -> {
                resetPending = true
            }
            else -> {
                // doNothing
            }
        }
    }

    override fun onTouch(event: MotionEvent) {
        val uiContext = uiContext
        // Gestures reach the detector only when adPlaying is known and false; with no context they
        // are dropped.
        if (uiContext?.adPlaying?.value == false) {
            gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * In LIST, drags and flings scroll the row; in PIN, drags rotate the member order; in every
     * mode, taps switch modes.
     */
    private inner class GestureListener : ExtendedGestureDetector.DefaultGestureListener() {
        private var pressedState: SpriteState? = null
        private val pointBuffer = PointF()
        private var velocityTracker: VelocityTracker? = null
        private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
        private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
        private val scroller = OverScroller(context)
        private var lastX = 0
        /**
         * One fling step per post. It moves the row by the change in scroller x since the last
         * step and reposts until the fling ends or the mode leaves LIST; lastX 500 and currX 530
         * scroll 30 px.
         */
        private val scrollRunnable: Runnable = Runnable {
            if (scroller.computeScrollOffset() && mode == Mode.LIST) {
                val x = scroller.currX
                val dx = x - lastX
                lastX = x
                if (dx != 0) {
                    scrollGlObjects(dx)
                }
                post(scrollRunnable)
            }
        }

        override fun onDown(event: MotionEvent) {
            // Velocity is tracked only in LIST, the only mode where a drag can end in a fling.
            if (mode == Mode.LIST) {
                obtainVelocityTracker()
            } else {
                recycleVelocityTracker()
            }
            velocityTracker?.addMovement(event)
        }

        override fun onMove(event: MotionEvent, velocityX: Int, velocityY: Int) {
            if (mode == Mode.LIST || mode == Mode.PIN) {
                velocityTracker?.addMovement(event)
                // A new drag stops any fling still running.
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
                // LIST 모드에서는 가로 스크롤, PIN 모드에서는 순서 회전
                if (mode == Mode.LIST) {
                    // The value received as velocityX is used as this step's pixel offset.
                    scrollGlObjects(velocityX)
                } else {
                    rotateGridOrder(velocityX)
                }
            }
        }

        override fun onMoveEnd(event: MotionEvent) {
            if (mode == Mode.LIST) {
                computeXVelocity(event).let {
                    // Flings only above the platform's minimum fling speed. The x range is
                    // unbounded because scrollGlObjects stops at the row's edges.
                    if (abs(it) > minFlingVelocity) {
                        lastX = event.x.toInt()
                        scroller.fling(lastX, 0, it.toInt(), 0, Int.MIN_VALUE, Int.MAX_VALUE, 0, 0)
                        post(scrollRunnable)
                    }
                }
            }
            recycleVelocityTracker()
        }

        @SuppressLint("Recycle")
        private fun obtainVelocityTracker() {
            // An existing tracker is cleared and reused rather than obtaining a second one.
            velocityTracker?.clear()
            this.velocityTracker = velocityTracker ?: VelocityTracker.obtain()
        }

        private fun computeXVelocity(event: MotionEvent): Float {
            val tracker = velocityTracker ?: return 0f
            tracker.addMovement(event)
            // Units of 1000 give pixels per second, capped at the platform's maximum fling speed.
            tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
            return tracker.xVelocity
        }

        private fun recycleVelocityTracker() {
            velocityTracker?.recycle()
            velocityTracker = null
        }

        /**
         * Ends a press: pickedProjectionName is cleared and the state snaps back to its layout.
         */
        private fun releasePressed() {
            recycleVelocityTracker()
            val state = pressedState ?: return
            pressedState = null
            autoCamView?.pickedProjectionName = null
            state.view?.isPressed = false
            state.setTargetLayoutOf(state.layout)
            state.snap()
        }

        private fun normalizePoint(event: MotionEvent, frame: Rect = multiViewFrame): PointF {
            // Maps event x and y to fractions of frame; with frame (0, 50, 1080, 658), the event
            // (540, 354) gives (0.5, 0.5). The returned PointF is shared and overwritten by the
            // next call. An empty frame gives non-finite values, which no rect contains.
            pointBuffer.x = (event.x - frame.left) / frame.width()
            pointBuffer.y = (event.y - frame.top) / frame.height()
            return pointBuffer
        }

        override fun onSingleTapConfirmed(event: MotionEvent) {
            recycleVelocityTracker()
            val point = normalizePoint(event, multiViewFrame)
            when (mode) {
                // In PIN, every tap unpins. A tap inside the full-size sprite goes to NORMAL; a
                // tap anywhere else returns to previousMode, which is LIST when PIN was entered
                // from the list.
                Mode.PIN -> {
                    pinnedName = null
                    val multiViewSprite = autoCamView?.let {
                        it.glVideoSprites.find { sprite -> sprite.isFullSize }?.let { sprite ->
                            sprite.targetRect.contains(point.x, point.y).takeIf { v -> v }?.let { sprite }
                        }
                    }
                    setMode(multiViewSprite?.let { Mode.NORMAL } ?: previousMode)
                    flashTrace()
                }
                Mode.LIST -> {
                    // Of the sprites whose current rect contains the tap, the one with the nearest
                    // center wins.
                    autoCamView?.glVideoSprites?.filter { it.targetRect.contains(point.x, point.y) }
                        ?.minByOrNull {
                            distanceF(point.x, point.y, it.targetRect.centerX(), it.targetRect.centerY())
                        }?.let {
                            // pinnedName is set while the argument is evaluated, so it is in place
                            // before setMode runs layoutListSprites, which needs it. Tapping the
                            // full-size sprite goes to NORMAL instead.
                            setMode(if (it.isFullSize) Mode.NORMAL else Mode.PIN.also { mode ->
                                pinnedName = it.name
                            })
                            flashTrace()
                        }
                }
                else -> {
                    // In NORMAL the sprites sit at their source rects, so hits are tested on
                    // sourceRect, again by nearest center, and the name is set before the switch
                    // to PIN.
                    autoCamView?.glVideoSprites?.filter { hasName(it) }
                        ?.filter { it.sourceRect.contains(point.x, point.y) }
                        ?.minByOrNull {
                            distanceF(point.x, point.y, it.sourceRect.centerX(), it.sourceRect.centerY())
                        }?.let {
                            pinnedName = it.name
                            setMode(Mode.PIN)
                            flashTrace()
                        }
                }
            }
        }
    }

    private fun SpriteState.setTargetLayoutOf(layout: Layout) {
        // Copies the layout's bounds into targetRect; the id is not copied.
        targetRect.set(layout)
    }

    /**
     * Moves the state from baseRect to targetRect. A duration of zero or less jumps straight
     * there; otherwise left, top, width and height are interpolated with the given interpolator.
     * targetRect is read on every frame, so a moveByOffset during a snap redirects its end point.
     */
    private fun SpriteState.snap(
        duration: Long = animationDuration,
        frame: Rect = multiViewFrame,
        interpolator: Interpolator = AccelerateDecelerateInterpolator()
    ) {
        // Cancelling fires the old animator's end listener, which clears animator; it is also
        // cleared here before the new one is set.
        animator?.cancel()
        animator = null
        if (duration <= 0L) {
            moveRectToF(targetRect, frame)
            return
        }
        // The start point is frozen because moveRectTo rewrites baseRect on every frame.
        currentRect.set(baseRect)
        val snapAnimator = ValueAnimator.ofFloat(0f, 1f)
        snapAnimator.interpolator = interpolator
        snapAnimator.duration = duration
        snapAnimator.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            moveRectTo(
                lerp(currentRect.left, targetRect.left, animatedValue),
                lerp(currentRect.top, targetRect.top, animatedValue),
                lerp(currentRect.width(), targetRect.width(), animatedValue),
                lerp(currentRect.height(), targetRect.height(), animatedValue),
                frame
            )
        }
        snapAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animator = null
            }
        })
        snapAnimator.start()
        animator = snapAnimator
    }

    private fun SpriteState.moveRectTo(
        left: Float, top: Float, width: Float, height: Float, frame: Rect = multiViewFrame
    ) {
        // Applies one rect everywhere it must agree: baseRect, the overlay view's params and the
        // GL object with the same name.
        baseRect.set(left, top, left + width, top + height)
        view?.let {
            layoutParamsFor(it, baseRect, frame)
        }
        updateGlObjectRect(name, baseRect)
    }

    private fun SpriteState.moveRectToF(rect: RectF, frame: Rect = multiViewFrame) {
        moveRectTo(rect.left, rect.top, rect.width(), rect.height(), frame)
    }

    private fun SpriteState.moveByOffset(dx: Int, dy: Int, frame: Rect = multiViewFrame) {
        // The pixel offset becomes a fraction of the frame; 54 px on a 1080 px frame is 0.05.
        // During a snap only the target shifts, so the snap lands there; otherwise the state moves
        // at once and the target follows.
        val width = dx.toFloat() / frame.width()
        val height = dy.toFloat() / frame.height()
        if (isAnimating) {
            targetRect.offset(width, height)
        } else {
            baseRect.offset(width, height)
            targetRect.set(baseRect)
            view?.let {
                layoutParamsFor(it, baseRect, frame)
            }
            updateGlObjectRect(name, baseRect)
        }
    }

    private fun updateGlObjectRect(name: String, rect: RectF) {
        val view = autoCamView ?: return
        // Updates the first GL object with that name, and refreshes even when no object matches.
        view.glObjects.find { it.name == name }?.targetRect?.set(rect)
        view.refreshGlObjects()
    }

    private fun scrollGlObjects(dx: Int) {
        // Ignored while a layout transition runs, so the drag does not fight the transition.
        transitionAnimator?.let {
            if (it.isRunning) {
                return
            }
        }
        val view = autoCamView ?: return
        val rect = multiViewFrame
        // Edge test: a left drag stops once the rightmost edge is inside 1 - preview, and a right
        // drag stops once the leftmost edge is past preview. Example: with preview 0.022, a left
        // drag is ignored when the rightmost edge is at 0.97, since 0.97 < 0.978. With no GL
        // objects, the null edge falls back to dx itself, which stops any nonzero drag.
        val preview = 8.dpToPxInt(context).toFloat() / rect.width()
        if (dx < 0) {
            val right = view.glObjects.maxByOrNull { it.targetRect.right }?.targetRect?.right
            if ((right ?: dx + 0f) < 1f - preview) {
                return
            }
        } else {
            val left = view.glObjects.minByOrNull { it.targetRect.left }?.targetRect?.left
            if ((left ?: dx + 0f) > preview) {
                return
            }
        }
        // The pixels become a frame fraction, applied to every GL object so the whole row moves
        // together.
        val pixelOffset = dx.toFloat() / rect.width()
        view.glObjects.forEach {
            it.targetRect.offset(pixelOffset, 0f)
        }
        view.refreshGlObjects()
    }

    // 스와이프 방향에 따라 그리드 순서를 회전하고 다음 스프라이트를 선택
    private fun rotateGridOrder(dx: Int) {
        // Also ignored when there are fewer than six sprites or fewer than six GL objects.
        transitionAnimator?.let {
            if (it.isRunning) {
                return
            }
        }
        val view = autoCamView ?: return
        val rect = multiViewFrame
        if (view.glVideoSprites.size < 6 || view.glObjects.size < 6) {
            return
        }
        // Same edge test as scrollGlObjects, with a 150 dp margin.
        val preview = 150.dpToPxInt(context).toFloat() / rect.width()
        if (dx < 0) {
            val right = view.glObjects.maxByOrNull { it.targetRect.right }?.targetRect?.right
            if ((right ?: dx + 0f) < 1f - preview) {
                return
            }
            // This branch reads indices 1 to 5 of both lists, so it needs at least six
            // glVideoSprites and six glObjects, checked above. Index 0 is never reassigned, and the
            // sprite written to index 5 is the one that becomes pinned.
            pinnedName = view.glVideoSprites[4].name
            // A left swipe fills slots 1 to 5 with sprites 3, 1, 5, 2 and 4.
            view.glObjects[1] = view.glVideoSprites[3]
            view.glObjects[2] = view.glVideoSprites[1]
            view.glObjects[3] = view.glVideoSprites[5]
            view.glObjects[4] = view.glVideoSprites[2]
            view.glObjects[5] = view.glVideoSprites[4]
        } else {
            val left = view.glObjects.minByOrNull { it.targetRect.left }?.targetRect?.left
            if ((left ?: dx + 0f) > preview) {
                return
            }
            // A right swipe mirrors this: sprite 3 is pinned, and slots 1 to 5 take sprites 2, 4,
            // 1, 5 and 3.
            pinnedName = view.glVideoSprites[3].name
            view.glObjects[1] = view.glVideoSprites[2]
            view.glObjects[2] = view.glVideoSprites[4]
            view.glObjects[3] = view.glVideoSprites[1]
            view.glObjects[4] = view.glVideoSprites[5]
            view.glObjects[5] = view.glVideoSprites[3]
        }
        // The members are laid out again around the new pinnedName.
        layoutListSprites()
    }

    /**
     * Width over height of sourceRect in frame fractions, not pixels; 0.5 by 0.25 gives 2.
     */
    private val GlRenderView.GlVideoSprite.aspectRatio: Float
        get() {
            val r = sourceRect
            return r.width() / r.height()
        }

    /**
     * Arranges the sprites whose name contains "member" for PIN mode, with the pinned one sorted
     * last; pinnedName is held here in rect. Each member is scaled to full frame height and placed
     * left or right of center in 150 dp steps, with depth growing away from the pinned one, and
     * everything animates over 250 ms.
     */
    private fun layoutListSprites() {
        val view = autoCamView ?: return
        val rect = pinnedName ?: return
        val container = multiViewFrame

        // 선택된 멤버가 마지막(가운데, 맨 앞)에 오도록 정렬
        val group = view.glVideoSprites.filter { it.name.contains("member") }.sortedBy { it.name == rect }
        // Non-members are hidden for the PIN layout; restore and showCamList turn them back on.
        val normal = view.glVideoSprites.filter { !it.name.contains("member") }

        // 스프라이트별 시작/끝 영역
        val startLayouts = mutableMapOf<String, Pair<RectF, RectF>>()
        // 스프라이트별 시작/끝 depth
        val depthLayouts = mutableMapOf<String, Pair<Float, Float>>()
        // 스프라이트 사이 가로 간격
        val moveOffset = 150.dpToPxInt(context).toFloat() / container.width()

        // 좌우 번갈아 배치하기 위한 방향
        var direction = -1
        group.forEachIndexed { i, view ->
            val startRect = RectF(if (view.targetRect.isEmpty) view.sourceRect else view.targetRect)
            // Scales the height to 1 while keeping the current aspect, so 0.5 by 0.25 becomes 2 by
            // 1.
            val ratio = 1f / startRect.height()
            val width = startRect.width() * ratio
            val height = startRect.height() * ratio
            // Integer division sets the step count. Example with three members: i = 0 and i = 1
            // both get (3 - i) / 2 = 1 step, first to the left and then to the right, each at
            // depth 0.5; the pinned member at i = 2 gets 0 steps, so it is centered at depth 0.
            val left = (1f - width) / 2 + (group.size - i) / 2 * moveOffset * direction
            direction *= -1
            depthLayouts[view.name] = view.depth to ((group.size - i) / 2 * 0.5f + 0.0f)
            val endRect = makeRectF(left, 0f, width, height)
            startLayouts[view.name] = startRect to endRect
            view.roundness = 0.1f
        }
        normal.forEach {
            it.isActive = false
        }

        transitionAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250L
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                startLayouts.forEach { (tag, layout) ->
                    val sprite = view.glObjects.find { sprite -> sprite.name == tag }
                    sprite?.also {
                        sprite.targetRect.set(
                            lerp(layout.first.left, layout.second.left, animatedValue),
                            lerp(layout.first.top, layout.second.top, animatedValue),
                            lerp(layout.first.right, layout.second.right, animatedValue),
                            lerp(layout.first.bottom, layout.second.bottom, animatedValue)
                        )
                        (sprite as? GlRenderView.GlVideoSprite)?.also { s ->
                            val depth = depthLayouts[tag]
                            // Both maps are filled for the same names, so every tag has a depth
                            // entry; depth is interpolated from the sprite's current value.
                            s.depth = depth?.first!! * (1 - animatedValue) + depth?.second!! * animatedValue
                        }
                    }
                }
                view.refreshGlObjects()
            }
            start()
        }
        transitionAnimator = animator
    }

}

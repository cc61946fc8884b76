/*
 * Overlays per-event component views on a vlog player and keeps them in step with playback and
 * taps. After bind, a runnable polls about every 100 ms and reads the current clip, its events and
 * the player position. For each event it decides whether to attach or detach a view holder made by
 * the adapter. New views stay hidden until a posted layout pass sets their position, rotation,
 * scale and colour. attachedComponents, keyed by event id, is the one record of what is on screen;
 * attach, detach, clear and tap hit-testing all read or change it.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.vlogcommon.data.models.VlogClip
import com.navercorp.vlogcommon.data.models.VlogCustomData
import com.navercorp.vlogcommon.data.models.VlogDataModel
import com.navercorp.vlogcommon.data.models.VlogEvent
import com.navercorp.vlogcommon.data.models.components.VlogClickEnable
import com.navercorp.vlogcommon.data.models.compareVersion
import com.navercorp.vlogcommon.data.models.submodels.VlogRegion
import com.navercorp.vlogcommon.util.VlogColorUtils
import com.navercorp.vlogcommon.util.estimatedFullPreviewRect
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.VlogPrismPlayer
import com.navercorp.vlogviewer.ui.component.VisibilityTransitionManager
import com.navercorp.vlogviewer.ui.component.VlogBookComponentViewHolder
import com.navercorp.vlogviewer.ui.component.VlogComponentAdapter
import java.util.UUID
import kotlin.math.abs

@Suppress("UNCHECKED_CAST")
class VlogComponentLayerView @JvmOverloads constructor(context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attributes, defStyleAttr), VlogViewerUi,
    VlogVideoGestureDetector.VideoGestureListener, VlogUiEventListener {

    companion object {
        /**
         * Delay, in milliseconds, between polling ticks of updateComponentLooper.
         */
        private const val COMPONENT_REFRESH_INTERVAL = 100L
        private const val VIEW_FADE_DURATION = 100L
        /**
         * While playing, an event with fewer than this many milliseconds left is detached early
         * rather than attached.
         */
        private const val COMPONENT_PREDISAPPEAR_TIME = 100L
        /**
         * Slack allowed when the triangle areas in Rectangle.contains sum a little above the
         * rectangle area.
         */
        private const val COMPONENT_TOUCH_ACCEPTABLE_ERROR_RANGE = 2f
        /**
         * Allowed scale range; a component whose computed scale falls outside it is not shown.
         */
        private const val VLOG_MIN_SCALE_SPEC = 0.25f
        private const val VLOG_MAX_SCALE_SPEC = 5f
    }

    private var uiContext: VlogUiContext? = null
    private val visibilityTransitionManager = VisibilityTransitionManager().apply {
        transitionDuration = VIEW_FADE_DURATION
    }

    /**
     * Posted to this view's handler, so every tick runs on the UI thread.
     */
    private val componentUpdateRunnable = Runnable {
        updateComponentLooper()
    }

    private var isUpdaterRunning = false
    /**
     * Event id to live holder; a present key is what stops attachComponent from building a second
     * view for the same event.
     */
    private val attachedComponents = hashMapOf<String, ComponentViewHolder<*>>()
    private var previousClipIndex = 0
    private var componentAdapter: ComponentAdapter = VlogComponentAdapter()

    /**
     * Needs measured item sizes, so it runs from a post after addView; returns false when the
     * scale is out of range or parsing throws. Example: width 1200, spec.first 1080 gives offset
     * 60; position.x 0.5 gives 540, minus half of a 200 px measured width gives positionX 500.
     */
    private fun applyComponentViewLayout(holder: ComponentViewHolder<*>, region: VlogRegion, spec: Pair<Int, Int>): Boolean {
        try {
            val containerOffset = ((width - spec.first) / 2.0f) to ((height - spec.second) / 2.0f)
            val positionX = containerOffset.first + ((spec.first * region.position.x) - (holder.itemView.measuredWidth / 2.0f))
            val positionY = containerOffset.second + ((spec.second * region.position.y) - (holder.itemView.measuredHeight / 2.0f))
            // A null or blank model version is treated as "1.0.0".
            val version = (uiContext?.media?.vlogDataModel?.get() as? VlogDataModel)?.version.let {
                if (it.isNullOrBlank()) {
                    "1.0.0"
                } else {
                    it
                }
            }
            // Older models with book holders scale from region width alone; otherwise, for
            // example, width 0.5 of 1080 px over a 270 px holder gives 2.0, and a zero holder
            // width gives infinity, which fails the range check.
            val scale = if (compareVersion(version, "1.1.2") < 0 && holder is VlogBookComponentViewHolder) {
                (region.size.width / 0.68f)
            } else {
                (region.size.width * spec.first) / holder.getWidthInPixels()
            }
            if (scale !in VLOG_MIN_SCALE_SPEC..VLOG_MAX_SCALE_SPEC) {
                return false
            }
            holder.itemView.translationX = positionX
            holder.itemView.translationY = positionY
            holder.itemView.rotation = region.rotation
            holder.itemView.scaleX = scale
            holder.itemView.scaleY = scale
            // An unparsable or empty colour string makes parseColor throw, which the catch turns
            // into a false result.
            val textColor = Color.parseColor(rgbaToArgbFormattedString(region.color.bgColor))
            holder.applyComponentColor(textColor, VlogColorUtils.getTextColorBaseOn(textColor))
        } catch (err: Exception) {
            err.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Does nothing for an event id already in the map. Otherwise the holder is created,
     * registered, bound and added hidden, and it is only shown once the posted layout succeeds.
     */
    private fun attachComponent(event: VlogEvent) {
        val adapter = componentAdapter
        if (attachedComponents.containsKey(event.eventId)) {
            return
        }

        adapter.onCreateViewHolder(this, adapter.getComponentViewType(event.customData)).run {
            // eventId must be non-null here; updateComponents assigns one before this is reached.
            attachedComponents[event.eventId!!] = this
            attachViewHolder(this, event)
            if (event.customData is VlogClickEnable) {
                // The click only dispatches when uiContext exists and isOtherActionDoing is false,
                // and it stamps clickTimeOtherBtn first.
                onClickListener = {
                    if (uiContext?.isOtherActionDoing == false) {
                        uiContext?.clickTimeOtherBtn = System.currentTimeMillis()
                        uiContext?.uiEventDispatcher?.dispatch {
                            onComponentClick(event.customData)
                        }
                    }
                }
            }
            // Falls back to the estimated preview size when the render size is not yet known.
            val spec = uiContext?.renderViewSize?.value ?: (estimatedFullPreviewRect.width() to estimatedFullPreviewRect.height())
            itemView.alpha = 0f
            itemView.visibility = View.INVISIBLE
            // Caps the variable-width layout at the render width, for holders whose view has this
            // id.
            val layout = itemView.findViewById<ConstraintLayout>(R.id.variableComponentLayout)
            layout?.apply {
                val lp = layout.layoutParams as ConstraintLayout.LayoutParams
                lp.matchConstraintMaxWidth = spec.first
                layout.layoutParams = lp
            }
            val componentParent = this@VlogComponentLayerView
            componentParent.addView(itemView)
            componentParent.post {
                // The post may run after the view left the window; then it does nothing, and the
                // holder stays in the map, invisible.
                if (componentParent.isAttachedToWindow) {
                    if (!applyComponentViewLayout(this, event.regions[0], spec)) {
                        // Failure undoes every step of attachment so a later tick can try this
                        // event again.
                        attachedComponents.remove(event.eventId)
                        detachViewHolder(this)
                        componentParent.removeView(itemView)
                    } else {
                        // Fades up to the region colour's alpha rather than to full opacity.
                        visibilityTransitionManager.fadeIn(itemView, event.regions[0].color.alpha)
                    }
                }
            }
        }
    }

    /**
     * Listener registration here is reversed by detachViewHolder; the two must stay paired.
     */
    private fun attachViewHolder(holder: ComponentViewHolder<*>, event: VlogEvent) {
        if (holder is VlogUiEventListener) {
            uiContext?.addUiEventListener(holder)
        }
        if (holder is VlogLifecycleListener) {
            uiContext?.addLifecycleEventListener(holder)
        }
        componentAdapter.bindViewHolder(holder, event, uiContext)
    }

    /**
     * Removing through the iterator allows entries to be dropped while looping. With animate, the
     * view is removed in the fade-out callback; the map entry goes at once.
     */
    private fun clearAttachedComponents(animate: Boolean = true) {
        attachedComponents.iterator().apply {
            while (hasNext()) {
                val holder = next().value
                detachViewHolder(holder)
                if (animate) {
                    visibilityTransitionManager.fadeOut(holder.itemView) {
                        removeView(holder.itemView)
                    }
                } else {
                    removeView(holder.itemView)
                }
                remove()
            }
        }
    }

    /**
     * No-op when the event is not attached; the map entry is dropped before the fade finishes, so
     * a re-attach can create a fresh holder.
     */
    private fun detachComponent(event: VlogEvent) {
        attachedComponents[event.eventId!!]?.apply {
            attachedComponents.remove(event.eventId!!)
            detachViewHolder(this)
            visibilityTransitionManager.fadeOut(itemView) {
                removeView(itemView)
            }
        }
    }

    private fun detachViewHolder(holder: ComponentViewHolder<*>) {
        if (holder is VlogUiEventListener) {
            uiContext?.removeUiEventListener(holder)
        }
        if (holder is VlogLifecycleListener) {
            uiContext?.removeLifecycleEventListener(holder)
        }
        componentAdapter.detachViewHolder(holder)
    }

    /**
     * Visible only while the player position is inside the event's offset range. Example: start
     * 1000, end 3000, offset 5000 give 6000 until 8000, last 7999; at 7950 remainTime is 49.
     */
    private fun getComponentDisplayInfo(event: VlogEvent): ComponentDisplayInfo {
        uiContext?.run {
            player?.let { player ->
                val timeRange = getComponentTimeRange(event, currentClipStartTimeOffset)
                val startTime = timeRange.first
                val endTime = timeRange.last
                val currentTime = player.currentPosition
                // The range that events exist on each clip
                if (currentTime !in startTime..endTime) {
                    return ComponentDisplayInfo.EMPTY
                }
                return ComponentDisplayInfo(true, timeRange.last - player.currentPosition)
            }
        }
        return ComponentDisplayInfo.EMPTY
    }

    /**
     * Builds the four corners clockwise from top-left and maps them through the view's transform
     * matrix (translation, rotation, scale).
     */
    private fun getPoints(view: View): FloatArray {
        val left = view.left.toFloat()
        val top = view.top.toFloat()
        val points = floatArrayOf(
            left, top,
            left + view.width, top,
            left + view.width, top + view.height,
            left, top + view.height
        )
        view.matrix.mapPoints(points)
        return points
    }

    /**
     * Drops all views without animation and resets the clip index, so the next tick starts from
     * clip 0.
     */
    private fun initState() {
        clearAttachedComponents(false)
        previousClipIndex = 0
    }

    /**
     * A view with zero width and height counts as a hit, so taps are not rejected before layout.
     */
    private fun isInbound(view: View, x: Int, y: Int): Boolean {
        if (view.width == 0 && view.height == 0) {
            return true
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height).contains(x, y)
    }

    /**
     * Cancels any pending post of the runnable, then runs it at once on the calling thread.
     */
    private fun restartRunnable(runnable: Runnable) {
        removeCallbacks(runnable)
        runnable.run()
    }

    /**
     * Moves the trailing two alpha digits to the front. Example: "#11223344" becomes "#44112233";
     * any other length returns "" and makes parseColor fail.
     */
    private fun rgbaToArgbFormattedString(colorString: String): String {
        if (colorString.isBlank()) return ""

        val trimmedString: String
        val lastIndex: Int
        when {
            colorString[0] == '#' && colorString.length == 9 -> {
                trimmedString = colorString.substring(1)
                lastIndex = 6
            }
            colorString.length == 8 -> {
                trimmedString = colorString
                lastIndex = 6
            }
            else -> {
                return ""
            }
        }

        return "#${trimmedString[lastIndex]}${trimmedString[lastIndex + 1]}${trimmedString.substring(0, lastIndex)}"
    }

    /**
     * Each path below reposts itself; the loop only stops when uiContext is null or unbind removes
     * the callback.
     */
    private fun updateComponentLooper() {
        val uiContext = this.uiContext ?: return
        uiContext.player?.run {
            isUpdaterRunning = true
            val clipPosition = uiContext.getCurrentClipPosition()
            val vlogModel = uiContext.media?.vlogDataModel?.get() as? VlogDataModel
            val clips = vlogModel?.clips

            if (isPlayerNotReady(this, clipPosition, clips)) {
                postDelayed(componentUpdateRunnable, COMPONENT_REFRESH_INTERVAL)
                isUpdaterRunning = false
                return
            }

            val renderViewSize = uiContext.renderViewSize?.value ?: (0 to 0)
            // Returns true only when both render dimensions are zero, and this tick is then
            // skipped.
            if (isReadyToRender(renderViewSize)) {
                postDelayed(componentUpdateRunnable, COMPONENT_REFRESH_INTERVAL)
                isUpdaterRunning = false
                return
            }
            // Playing state matters because paused playback keeps components whose remaining time
            // is short.
            updateComponents(clipPosition, clips, uiContext.playerState.value == PrismPlayer.State.PLAYING)
        }
        postDelayed(componentUpdateRunnable, COMPONENT_REFRESH_INTERVAL)
        isUpdaterRunning = false
    }

    private fun updateComponents(clipPosition: Int, clips: List<VlogClip>?, isPlaying: Boolean) {
        // A clip change clears every view with a fade before the new clip's events are handled.
        if (clipPosition != previousClipIndex) {
            clearAttachedComponents()
            previousClipIndex = clipPosition
        }
        clips?.getOrNull(clipPosition)?.events?.forEach { event ->
            if (event.eventId.isNullOrBlank()) {
                // The generated id is written back onto the event, so later ticks look up the same
                // map key.
                event.eventId = UUID.randomUUID().toString()
            }
            getComponentDisplayInfo(event).run {
                if (!visible) {
                    detachComponent(event)
                } else if (remainTime >= COMPONENT_PREDISAPPEAR_TIME || !isPlaying) {
                    attachComponent(event)
                } else {
                    detachComponent(event)
                }
            }
        }
    }

    /**
     * Each new data model resets state. The first tick is posted after 1 ms, so it runs from the
     * message queue.
     */
    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
        uiContext.media.vlogDataModel.subscribe {
            initState()
        }
        initState()
        postDelayed(componentUpdateRunnable, 1)
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        // Any dimming above zero blocks component taps.
        val alpha = uiContext?.dimmedViewAlphaStatus?.value ?: 0f
        if (alpha > 0f) {
            return false
        }

        if (!isInbound(this, event.rawX.toInt(), event.rawY.toInt())) {
            return false
        }
        // Iterates a copy of the values; the first hit holder with a click listener consumes the
        // tap.
        attachedComponents.values.toList().forEach {
            // event.x/y are in this view's coordinates, the same space as the mapped corners.
            val hitArea = Rectangle(getPoints(it.itemView))
            val width = it.itemView.width * it.itemView.scaleX
            val height = it.itemView.height * it.itemView.scaleY
            // The scaled size gives the transformed area that the triangle sum is compared
            // against.
            if (hitArea.contains(event.x, event.y, width, height)) {
                it.onClickListener?.run {
                    invoke()
                    return true
                }
            }
        }

        return super.onSingleTapConfirmed(event)
    }

    /**
     * Clears without animation and cancels transitions, because pending fade callbacks would
     * otherwise run against a detached layer.
     */
    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
        clearAttachedComponents(false)
        visibilityTransitionManager.clearAllTransition()
        removeCallbacks(componentUpdateRunnable)
    }

    /**
     * Subclasses render one custom-data type; onClickListener is set by attachComponent and read
     * by the tap handler.
     */
    abstract class ComponentViewHolder<TData : VlogCustomData>(val itemView: View) {
        var onClickListener: (() -> Unit)? = null
        abstract fun bindToView(eventData: TData, uiContext: VlogUiContext?)
        abstract fun applyComponentColor(bgColor: Int, textColor: Int)
        open fun onDetached() {}
        /**
         * Divisor for the region-based scale, so subclasses with a fixed design width can override
         * it.
         */
        open fun getWidthInPixels(): Int = itemView.measuredWidth
    }

    abstract class ComponentAdapter {
        abstract fun getComponentViewType(componentData: VlogCustomData): Int
        abstract fun onCreateViewHolder(componentLayerView: VlogComponentLayerView, componentType: Int): ComponentViewHolder<*>
        /**
         * The unchecked cast relies on the adapter creating a holder whose data type matches the
         * event's custom data.
         */
        fun bindViewHolder(viewHolder: ComponentViewHolder<*>, event: VlogEvent, context: VlogUiContext?) {
            (viewHolder as ComponentViewHolder<VlogCustomData>).bindToView(event.customData, context)
        }

        fun detachViewHolder(viewHolder: ComponentViewHolder<*>) {
            viewHolder.onDetached()
        }
    }

    data class ComponentDisplayInfo(
        val visible: Boolean,
        val remainTime: Long
    ) {
        companion object {
            @JvmStatic
            val EMPTY = ComponentDisplayInfo(false, 0L)
        }
    }

    private fun getComponentTimeRange(event: VlogEvent, offset: Long): LongRange {
        // Uses until, so endTime + offset itself is outside the range.
        return (event.method.range.startTime + offset) until (event.method.range.endTime + offset)
    }

    private fun isPlayerNotReady(player: VlogPrismPlayer,
        clipPosition: Int,
        clips: List<VlogClip>?): Boolean {
        // Not ready when the duration is negative while playback is not active, when there is no
        // clip position, or when the model has no clips.
        return (player.duration < 0L && !player.isPlaybackState ||
                clipPosition == -1 ||
                clips == null)
    }

    private fun isReadyToRender(renderViewSize: Pair<Int, Int>): Boolean {
        return renderViewSize.first == 0 && renderViewSize.second == 0
    }

    /**
     * Expects eight floats, the corners from getPoints in order.
     */
    class Rectangle(val points: FloatArray) {

        // The point lies inside when the triangles it forms with each edge add up to the rectangle's area
        fun contains(x: Float, y: Float, width: Float, height: Float): Boolean {
            val rectArea = width * height
            val triangleAreas =
                calculateTriangleArea(x, y, points[0], points[1], points[2], points[3]) +
                        calculateTriangleArea(x, y, points[2], points[3], points[4], points[5]) +
                        calculateTriangleArea(x, y, points[4], points[5], points[6], points[7]) +
                        calculateTriangleArea(x, y, points[6], points[7], points[0], points[1])
            // A point inside the rectangle gives a sum equal to the area; float error can push it
            // slightly over, which the tolerance absorbs. Example: for a 100 by 50 rectangle the
            // centre gives 5000.
            if (triangleAreas <= rectArea) return true

            return abs(triangleAreas - rectArea) <= COMPONENT_TOUCH_ACCEPTABLE_ERROR_RANGE
        }

        private fun calculateTriangleArea(
            x1: Float,
            y1: Float,
            x2: Float,
            y2: Float,
            x3: Float,
            y3: Float
        ): Float {
            // Half the absolute cross product of two edges, the shoelace formula for a triangle.
            return abs((x1 * (y2 - y3) + x2 * (y3 - y1) + x3 * (y1 - y2)) / 2.0f)
        }
    }
}

/*
 * Tracks which playable item of a lazy list should auto-play, keeping the list's scroll state, the
 * container's bounds, a target point and the current choice as Compose state. Callers set the
 * boundary and call resetPosition to place the target. The target is the boundary's centre, pulled
 * toward an edge when the list sits at its start or end. selectCurrent then scores each visible
 * item by whether it contains the target or how close its centre lies. The best item becomes the
 * selection, and the other scored items are attached to it as candidates. Only the scroll position
 * and the flags survive saving.
 */
package co.valmetro.evlera.common.ui.compose.autoplay

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import kotlin.math.abs
import kotlin.math.max

class AutoPlayState(
    initialIndex: Int = 0,
    initialOffset: Int = 0,
    val enabled: Boolean = false,
    val vertical: Boolean = true,
    autoPlay: Boolean = true,
) {
    /**
     * Item offsets from this state are added to the boundary's top (vertical) or left (horizontal)
     * to place each item in the same coordinates as the boundary and target.
     */
    val listState = LazyListState(firstVisibleItemIndex = initialIndex, firstVisibleItemScrollOffset = initialOffset)
    private val _boundary = mutableStateOf(Rect.Zero)
    private val _selection = mutableStateOf<Selection?>(null)
    private val _position = mutableStateOf(Offset.Unspecified)
    private val _autoPlay = mutableStateOf(autoPlay)
    private val logTag = "AutoPlayState_${if (vertical) "Vertical" else "Horizontal"}"

    /**
     * The largest Manhattan distance from the target to a corner of the boundary, used to scale
     * distance scores; as derived state it recomputes only when the boundary or position changes.
     */
    private val maxDistance by derivedStateOf {
        distanceTo(boundary, position)
    }

    val boundary: Rect
        get() = _boundary.value

    val autoPlay: Boolean
        get() = _autoPlay.value

    val selection: Selection?
        get() = _selection.value

    val position: Offset
        get() = _position.value

    /**
     * Each update function writes only on a real change, so setting an equal value leaves state
     * untouched.
     */
    fun updateAutoPlay(value: Boolean) {
        if (value != autoPlay) {
            _autoPlay.value = value
        }
    }

    fun updateBoundary(value: Rect) {
        if (value != boundary) {
            _boundary.value = value
        }
    }

    fun updateSelection(value: Selection?) {
        if (value != selection) {
            _selection.value = value
        }
    }

    fun updatePosition(value: Offset) {
        if (value != position) {
            _position.value = value
        }
    }

    fun setBoundary(boundary: Rect) {
        updateBoundary(boundary)
    }

    fun setAutoPlay(value: Boolean) {
        updateAutoPlay(value)
    }

    /**
     * This reads the current layout, so the point is only meaningful once the boundary is set and
     * the list has been laid out.
     */
    fun resetPosition() {
        updatePosition(computeTargetPosition(listState, boundary, vertical = vertical))
    }

    private fun computeTargetPosition(
        listState: LazyListState,
        boundary: Rect,
        ratioW: Float = 0.5f,
        ratioH: Float = 0.5f,
        vertical: Boolean = true
    ): Offset {
        // 按比例在容器内算出一个初始 Offset
        val x = boundary.left + (boundary.width * ratioW).toInt()
        // For example, a 0,0 to 400,800 boundary gives (200, 400) at the default ratios, before
        // normalizing.
        val y = boundary.top + (boundary.height * ratioH).toInt()
        Log.d(logTag,"boundary: $boundary, x: $x, y: $y, height: ${boundary.height}, width: ${boundary.width}")
        // 先组合成一个原始 Offset
        val rawOffset = Offset(x, y)
        return normalizePosition(listState, boundary, rawOffset, vertical)
    }

    /**
     * Without auto-play the selection is cleared; the returned value is the freshly stored
     * selection.
     */
    fun selectCurrent(): Selection? {
        if (autoPlay) {
            updateSelection(findSelectable(listState, boundary, position, maxDistance, vertical))
        } else {
            updateSelection(null)
        }
        return selection
    }

    private fun findSelectable(
        listState: LazyListState,
        boundary: Rect,
        target: Offset,
        maxDistance: Float,
        vertical: Boolean = true
    ): Selection? {
        val selections = mutableListOf<Selection>()
        var bestSelection: Selection? = null

        listState.layoutInfo.visibleItemsInfo.forEach { item ->
            val key = item.key as? SelectableKey ?: return@forEach
            // Items without a SelectableKey, or marked not playable, are skipped and can never be
            // selected.
            if (!key.playable) return@forEach

            // Both edges take item.offset, but only the one on the list's axis is used; the cross
            // axis keeps the boundary's own edges.
            val left = boundary.left.plus(item.offset)
            val top = boundary.top.plus(item.offset)
            val right = if (vertical) boundary.right else (left + item.size)
            val bottom = if (vertical) (top + item.size) else boundary.bottom

            val childRect = if (vertical) {
                boundary.copy(
                    top = top,
                    bottom = bottom,
                )
            } else {
                boundary.copy(
                    left = left,
                    right = right
                )
            }
            Log.d(logTag, "findSelectable(), child index: ${item.index}, offset: ${item.offset}, size: ${item.size}")

            val visRatio = visibleRatio(childRect, boundary)
            // An item containing the target scores 1. Otherwise the score falls linearly with
            // Manhattan distance and is scaled by 0.9999, so it stays below a containing item. For
            // example, maxDistance 600 and distance 150 give (1 - 0.25) * 0.9999 ≈ 0.75. The
            // distance < maxDistance check keeps the divisor positive.
            val score = if (childRect.contains(target)) {
                1f
            } else {
                if (visRatio > 0f) {
                    val distance = abs(childRect.center.x - target.x) + abs(childRect.center.y - target.y)
                    if (distance < maxDistance) {
                        (1f - distance / maxDistance) * 0.9999f
                    } else {
                        0f
                    }
                } else {
                    0f
                }
            }

            Log.d(logTag, "findSelectable(), childRect: $childRect, visibleRatio: $visRatio, score: $score, target: ${target.toString()}")

            if (score > 0f) {
                val selection = obtain(key, childRect, score, visRatio)
                selections.add(selection)
            }
        }
        // When top scores are equal, maxByOrNull keeps the first one, which is the earliest
        // visible item.
        bestSelection = selections.maxByOrNull { it.score }
        if (bestSelection != null) {
            Log.i(logTag, "findSelectable: selections Size: ${selections.size}, bestSelection: ${bestSelection?.describe(false)}")
            // Every other positive-scoring item is added to the winner's candidates in visible
            // order.
            selections.forEach { selection ->
                if (selection != bestSelection) {
                    bestSelection?.candidates?.add(selection)
                }
            }
        }
        return bestSelection
    }

    private fun visibleRatio(rect: Rect, boundary: Rect): Float {
        // This is the share of rect's area that lies inside the boundary, from 0 to 1, and it is 0
        // when they don't overlap.
        return if (boundary.overlaps(rect)) boundary.intersect(rect).area() / rect.area() else 0f
    }

    private fun Rect.area(): Float {
        return width * height
    }

    private fun isLastVisibleItem(listState: LazyListState): Boolean {
        return listState.layoutInfo.visibleItemsInfo
            .lastOrNull()
            ?.let { it.index == listState.layoutInfo.totalItemsCount - 1 } == true
    }

    private fun distanceTo(rect: Rect, point: Offset): Float {
        return if (rect.contains(point)) {
            // For a point inside, this is the farthest horizontal edge plus the farthest vertical
            // edge; a 100x200 box with the point at its centre gives 50 + 100 = 150. For a point
            // outside, it is width plus height.
            max(rect.right - point.x, point.x - rect.left) + max(rect.bottom - point.y, point.y - rect.top)
        } else {
            (rect.width + rect.height)
        }
    }

    fun normalizePosition(listState: LazyListState, wrapper: Rect, position: Offset, vertical: Boolean = true): Offset {
        var x = position.x
        var y = position.y
        var normalized = false
        val firstVisibleItem = listState.layoutInfo.visibleItemsInfo.firstOrNull()
        // At the top of the list, the target is pulled toward the leading edge by the share of the
        // first item scrolled away. With size 400 and offset -100 the factor is 0.25, so a point
        // 100 px below the top moves to 25 px; at offset 0 it sits on the edge.
        if (listState.firstVisibleItemIndex == 0 && firstVisibleItem != null) {
            val offset = firstVisibleItem.offset
            val height = firstVisibleItem.size
            if (offset <= 0) {
                if (vertical) {
                    // 将 y 坐标放大到 visibleHeight 范围
                    val visibleHeight = height + offset
                    val h = position.y - wrapper.top
                    y = wrapper.top + ((1 - visibleHeight / height.toFloat()) * h).toInt()
                    Log.d(logTag, "offset: $offset, h: $h, height: ${height}, normalizedY: $y")
                } else {
                    // 将 x 坐标放大
                    val visibleWidth = height + offset
                    val w = position.x - wrapper.left
                    x = wrapper.left + ((1 - visibleWidth / height.toFloat()) * w).toInt()
                    Log.d(logTag, "offset: $offset, w: $w, width: $height, normalizedX: $x")
                }
                normalized = true
            }
        }

        // This is skipped when the start case applied. At the list's end, the distance to the
        // trailing edge is scaled by how much of the viewport the last item covers. With viewport
        // 1000, offset 700 and size 400, the visible part is 300 and the factor is 0.25, so a
        // point 100 px from the bottom ends 25 px from it.
        if (!normalized && isLastVisibleItem(listState)) {
            val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.last()
            if (vertical) {
                val h = wrapper.height - (position.y - wrapper.top)
                val visibleHeight = listState.layoutInfo.viewportEndOffset - listState.layoutInfo.viewportStartOffset - lastVisibleItem.offset
                // If the last item starts at or beyond the viewport end, the coordinate is left
                // unchanged.
                if (visibleHeight > 0) {
                    y = wrapper.top + wrapper.height - ((1 - visibleHeight / lastVisibleItem.size.toFloat()) * h).toInt()
                }
                Log.d(logTag, "h: $h, visibleHeight: $visibleHeight, y: ${lastVisibleItem.offset}, normalizedY: $y")
            } else {
                val w = wrapper.width - (position.x - wrapper.left)
                val visibleWidth = listState.layoutInfo.viewportEndOffset - listState.layoutInfo.viewportStartOffset - lastVisibleItem.offset
                if (visibleWidth > 0) {
                    x = wrapper.left + wrapper.width - ((1 - visibleWidth / lastVisibleItem.size.toFloat()) * w).toInt()
                }
                Log.d(logTag, "w: $w, visibleWidth: $visibleWidth, x: ${lastVisibleItem.offset}, normalizedX: $x")
            }
        }
        return Offset(x = x, y = y)
    }

    companion object {
        /**
         * Values are stored by position, and restore casts them back in the same order. Boundary,
         * position and selection are not saved, so after a restore they start at their defaults.
         */
        val saver: Saver<AutoPlayState, Any> = listSaver(
            save = {
                listOf(
                    it.listState.firstVisibleItemIndex,
                    it.listState.firstVisibleItemScrollOffset,
                    it.enabled,
                    it.vertical,
                    it.autoPlay
                )
            },
            restore = {
                AutoPlayState(
                    initialIndex = it[0] as Int,
                    initialOffset = it[1] as Int,
                    enabled = it[2] as Boolean,
                    vertical = it[3] as Boolean,
                    autoPlay = it[4] as Boolean
                )
            }
        )
    }
}

/*
 * Geometry and layout helpers for a floating window. Rect and Point extensions measure, scale,
 * clamp and place a window rectangle inside margin bounds. Most of these (fitAspectRatio, scale,
 * insetRect, clampInside, placeRect) change their receiver in place and return it, so they can be
 * chained. The layout-param setters write a position or size and report whether anything changed.
 * The file also has touch cancelling, linear interpolation and animator teardown.
 */
package com.naver.prismplayer.ui.pip

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import app.ui.util.resizeRect
import com.naver.prismplayer.logger.Logger
import androidx.annotation.FloatRange
import kotlin.math.pow
import kotlin.math.sqrt

val Rect.centerPoint get() = Point(centerX(), centerY())

val Rect.cloneRect get() = Rect(this)

/**
 * Long arithmetic avoids Int overflow: left=Int.MIN_VALUE, right=Int.MAX_VALUE gives 4294967295.
 */
val Rect.rectWidth get() = right.toLong() - left

val Rect.rectHeight get() = bottom.toLong() - top

val Point.area get() = x * y


val Rect.topLeft get() = Point(left, top)

/**
 * For example, Rect(10,20,110,80) gives "10,20 100x60".
 */
val Rect.toRectString: String get() = "$left,$top ${rectWidth}x${rectHeight}"

val WindowManager.LayoutParams.toWindowString: String get() = "$x,$y ${width}x${height}"

/** Scales this size keeping its aspect ratio, first up to the minimums, then down to the maximums; zero bounds are ignored. */
fun Point.fitAspectRatio(
    minX: Int = 0, minY: Int = 0, maxX: Int = 0, maxY: Int = 0
): Point {
    var w = x
    var h = y
    // The ratio comes from the starting size, and later steps override earlier ones, so the
    // maximums win over the minimums: 100x50 with minX=200 becomes 200x100, then maxY=80 makes it
    // 160x80.
    val ratio = w.toFloat() / h
    if (minX > 0 && minX > w) {
        w = minX
        h = (w / ratio).toInt()
    }
    if (minY > 0 && minY > h) {
        h = minY
        w = (h * ratio).toInt()
    }
    if (1 <= maxX && maxX < w) {
        w = maxX
        h = (w / ratio).toInt()
    }
    if (1 <= maxY && maxY < h) {
        h = maxY
        w = (h * ratio).toInt()
    }
    x = w
    y = h
    return this
}

fun Point.fitToBounds(
    minBounds: Point,
    maxBounds: Point
): Point {
    // Zero coordinates in either bound, as in placeRect's default Points, mean no limit on that
    // axis.
    return fitAspectRatio(minBounds.x, minBounds.y, maxBounds.x, maxBounds.y)
}

/**
 * The result is truncated toward zero: (0,0) to (3,4) gives 5, and (0,0) to (1,1) gives 1.
 */
fun Point.distance(point: Point): Int {
    return sqrt(
        (x - point.x).toDouble().pow(2.0) + (y - point.y).toDouble().pow(2.0)
    ).toInt()
}

fun Point.scale(scale: Float): Point {
    x = (x * scale).toInt()
    y = (y * scale).toInt()
    return this
}

/**
 * The fields of rect are inset amounts per side, not a rectangle: Rect(0,0,100,100) inset by
 * (10,20,30,40) becomes (10,20,70,60).
 */
fun Rect.insetRect(rect: Rect): Rect {
    left += rect.left
    top += rect.top
    right -= rect.right
    bottom -= rect.bottom
    return this
}

fun Rect.centerDistance(rect: Rect): Int {
    return centerPoint.distance(rect.centerPoint)
}

/** Moves this rect inside [rect]; when it overflows on both sides, the smaller shift is taken. */
fun Rect.clampInside(rect: Rect): Rect {
    var outX = 0
    var outY = 0
    if (left < rect.left && right > rect.right) {
        outX = rect.left - left
        val xR = rect.right - right
        // outX is a rightward shift and xR a leftward one. Their sizes are compared, and a tie
        // picks xR. For bounds 0..100 and self -30..110, outX=30 and xR=-10, so self moves to
        // -40..100 and still sticks out on the left, since it is wider than the bounds.
        if (outX >= -xR) {
            outX = xR
        }
    } else if (left < rect.left) {
        outX = rect.left - left
    } else if (right > rect.right) {
        outX = rect.right - right
    }
    if (top < rect.top && bottom > rect.bottom) {
        outY = rect.top - top
        val yR = rect.bottom - bottom
        if (outY >= -yR) {
            outY = yR
        }
    } else if (top < rect.top) {
        outY = rect.top - top
    } else if (bottom > rect.bottom) {
        outY = rect.bottom - bottom
    }
    offset(outX, outY)
    return this
}

fun Rect.overlaps(rect: Rect): Boolean {
    // The comparisons are strict, so rects that share only an edge do not overlap.
    return left < rect.right && rect.left < right && top < rect.bottom && rect.top < bottom
}

/**
 * A rect that doesn't overlap gets Int.MAX_VALUE, so any overlapping rect compares as closer.
 */
fun Rect.centerDistanceOrMax(rect: Rect) =
    if (overlaps(rect)) centerDistance(rect) else Int.MAX_VALUE

fun Rect.placeRect(
    margin: Rect,
    outMargin: Point = Point(),
    outMax: Point = Point(),
    @FloatRange(from = 0.0, to = 1.0) alignX: Float = 0.0f,
    @FloatRange(from = 0.0, to = 1.0) alignY: Float = 0.0f
): Rect {
    val selfPoint = Point(width(), height())
    // outMargin serves as the minimum size and outMax as the maximum, and the result is then
    // capped to margin's size while keeping the aspect ratio.
    val bounds = selfPoint.fitToBounds(outMargin, outMax).fitAspectRatio(maxX = margin.width(), maxY = margin.height())
    resizeRect(bounds.x, bounds.y, alignX, alignY)
    // The rect is resized with the given alignment first, then shifted into margin.
    return clampInside(margin)
}

fun WindowManager.LayoutParams.isWindowInside(rect: Rect): Boolean {
    val paramsRect = Rect(x, y, x + width, y + height)
    // Exact equality is excluded, so a window that fills rect exactly does not count as inside.
    return rect.contains(paramsRect) && (paramsRect != rect)
}

fun WindowManager.LayoutParams.setWindowSize(width: Int, height: Int): Boolean {
    // Returns false, without writing anything, when the size is already the same.
    if (this.width == width && this.height == height) {
        return false
    }
    this.width = width
    this.height = height
    return true
}

fun FrameLayout.LayoutParams.updateFrameParams(
    leftMargin: Int, topMargin: Int, width: Int, height: Int
): Boolean {
    if (this.leftMargin == leftMargin && this.topMargin == topMargin &&
        this.width == width && this.height == height
    ) {
        return false
    }
    this.leftMargin = leftMargin
    this.topMargin = topMargin
    this.width = width
    this.height = height
    return true
}

fun FrameLayout.LayoutParams.setFrameRect(rect: Rect): Boolean {
    return updateFrameParams(rect.left, rect.top, rect.width(), rect.height())
}

fun FrameLayout.LayoutParams.updateFrameSize(rect: Rect): Boolean {
    // Keeps the current margins and changes only the size.
    return updateFrameParams(leftMargin, topMargin, rect.width(), rect.height())
}

@SuppressLint("Recycle")
fun View.cancelTouchEvent() {
    Logger.error("PipWindow", "cancelTouchEvent")
    // Synthetic ACTION_CANCEL at (0,0), timed 100 ms after its down time, ends the gesture the view is
    // tracking.
    val downMotion = MotionEvent.obtain(
        SystemClock.uptimeMillis(),
        SystemClock.uptimeMillis() + 100,
        MotionEvent.ACTION_CANCEL, 0f, 0f, 0
    )
    dispatchTouchEvent(downMotion)
    // The event is returned to the pool after dispatch and must not be touched afterwards.
    downMotion.recycle()
}

fun Float.lerpFloat(b: Float, t: Float): Float {
    // t is not clamped, so values outside 0..1 extrapolate; 0f.lerpFloat(10f, 0.25f) gives 2.5.
    return this + (b - this) * t
}

fun Int.lerpInt(b: Int, t: Float): Int {
    // The product is truncated toward zero: 0.lerpInt(10, 0.55f) gives 5, and 10.lerpInt(0, 0.55f)
    // gives 10 + (-5) = 5.
    return this + ((b - this) * t).toInt()
}

fun ValueAnimator.cancelAnimator() {
    // cancel notifies the current listeners first, then they are removed, so a later start of this
    // animator won't call them.
    cancel()
    removeAllListeners()
    removeAllUpdateListeners()
}

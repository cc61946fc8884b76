/*
 * Geometry and colour helpers for Android Rect/RectF values: overlap ratio, area, centre distance,
 * resizing about an anchor, and replacing a colour's alpha. The float overlap path copies both
 * inputs into two shared scratch RectFs, so it allocates nothing per call. The resize and scale
 * helpers change the receiver in place and return that same object.
 */
package app.ui.util

import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Overwritten on each overlapRatioF call; intersect leaves the larger one holding the
 * intersection.
 */
val scratchRectA = RectF()
val scratchRectB = RectF()

/**
 * 넓이기준 비율
 */
fun Rect.overlapRatio(rect: Rect): Float {
  return RectF(this).overlapRatioF(RectF(rect))
}

/**
 * Returns intersection area divided by the smaller area, so 1 means full containment. Example:
 * (0,0,10,10) and (5,5,15,10) have areas 100 and 50, the intersection (5,5,10,10) has area 25, and
 * the result is 25/50 = 0.5.
 */
fun RectF.overlapRatioF(rect: RectF): Float {
  val rectA = scratchRectA.apply {
    set(this@overlapRatioF)
  }
  val rectB = scratchRectB.apply {
    set(rect)
  }
  // On equal areas the argument rect is treated as the larger one.
  val (larger, smaller) = if (rectA.areaF() > rectB.areaF()) {
    rectA to rectB
  } else {
    rectB to rectA
  }
  return if (larger.intersect(smaller)) {
    larger.areaF() / smaller.areaF()
  } else {
    0F
  }
}

fun RectF.createRectF(
  left: Float = this.left,
  top: Float = this.top,
  right: Float = this.right,
  bottom: Float = this.bottom
): RectF {
  return RectF(left, top, right, bottom)
}

fun Rect.createRect(
  left: Int = this.left,
  top: Int = this.top,
  right: Int = this.right,
  bottom: Int = this.bottom
): Rect {
  return Rect(left, top, right, bottom)
}

fun Rect.area(): Int {
  return width() * height()
}

fun RectF.areaF(): Float {
  return width() * height()
}

fun Rect.intersects(r: Rect): Boolean {
  // Strict comparisons, so rects that only share an edge do not count as intersecting.
  return left < r.right && r.left < right && top < r.bottom && r.top < bottom
}

fun RectF.centerDistanceF(r: RectF): Float {
  return distanceF(centerX(), centerY(), r.centerX(), r.centerY())
}

fun Rect.centerDistance(r: Rect): Int {
  return distance(centerX(), centerY(), r.centerX(), r.centerY())
}

/**
 * Scales about the centre and mutates the receiver, because resizeRect applies its changes in
 * place.
 */
fun Rect.scaleRect(scale: Float): Rect {
  return resizeRect((width() * scale).toInt(), (height() * scale).toInt(), 0.5F, 0.5F)
}

fun withAlphaFraction(color: Int, alpha: Float): Int {
  // Alpha 0.5 gives (255 * 0.5).toInt() = 127.
  return withAlpha(color, (0xFF * alpha).toInt())
}

fun withAlpha(color: Int, alpha: Int): Int {
  return Color.argb(
    alpha,
    Color.red(color),
    Color.green(color),
    Color.blue(color)
  )
}

/**
 * @param fracX 0~1 dL, dR 분배
 * @param fracY 0~1 dT, dB 분배
 */
fun Rect.resizeRect(newWidth: Int, newHeight: Int, fracX: Float = 0f, fracY: Float = 0f): Rect =
    apply {
      val dw = newWidth - width()
      // Each side is truncated separately. Width 10 resized to 13 with fracX 0.5 gives left -= 1
      // and right += 1, so the final width is 12.
      left -= (dw * fracX).toInt()
      right += (dw * (1f - fracX)).toInt()
      val dh = newHeight - height()
      top -= (dh * fracY).toInt()
      bottom += (dh * (1f - fracY)).toInt()
    }

fun RectF.scaleRectF(scale: Float): RectF {
  return resizeRectF(width() * scale, height() * scale, 0.5F, 0.5F)
}

fun RectF.resizeRectF(
  newWidth: Float,
  newHeight: Float,
  fracX: Float = 0f,
  fracY: Float = 0f
): RectF = apply {
  val dw = newWidth - width()
  left -= dw * fracX
  right += dw * (1f - fracX)
  val dh = newHeight - height()
  top -= dh * fracY
  bottom += dh * (1f - fracY)
}

fun distanceF(x0: Float, y0: Float, x1: Float, y1: Float): Float {
  return sqrt((x0 - x1).toDouble().pow(2.0) + (y0 - y1).toDouble().pow(2.0)).toFloat()
}

fun distance(x0: Int, y0: Int, x1: Int, y1: Int): Int {
  // The result is truncated toward zero, so a true distance of 2.9 returns 2.
  return sqrt((x0 - x1).toDouble().pow(2.0) + (y0 - y1).toDouble().pow(2.0)).toInt()
}

fun makeRectF(x: Float, y: Float, width: Float, height: Float): RectF {
  return RectF(x, y, x + width, y + height)
}

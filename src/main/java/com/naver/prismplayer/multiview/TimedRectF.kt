/*
 * A RectF with a millisecond timestamp; the Edge fields keep the constructor values even if the
 * inherited mutable fields later change.
 */
package com.naver.prismplayer.multiview

import android.graphics.RectF

class TimedRectF(
    val timeMs: Long,
    left: Float,
    top: Float,
    right: Float,
    bottom: Float
) : RectF(left, top, right, bottom) {
    val leftEdge: Float = left
    val topEdge: Float = top
    val rightEdge: Float = right
    val bottomEdge: Float = bottom
}

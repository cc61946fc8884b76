/*
 * Converts between dp and pixels using the system display density, and estimates the on-screen
 * rectangle of a full-size 9:16 preview.
 */
package com.navercorp.vlogcommon.util

import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics
import kotlin.math.ceil

val screenWidth: Int
    get() = screenSize.widthPixels

val screenHeight: Int
    get() = screenSize.heightPixels

val screenSize: DisplayMetrics
    get() = Resources.getSystem().displayMetrics

fun pxToDp(px: Int): Float {
    return px / (screenSize.densityDpi / 160f)
}

fun dpToPx(dp: Float): Int {
    // Truncates the result: at 420 dpi, 1 dp gives 2.625 and becomes 2, while dpToPxCeil below
    // gives 3.
    return (dp * (screenSize.densityDpi / 160f)).toInt()
}

@JvmName("floatDpToPx")
fun Float.dpToPx(): Int = dpToPx(this)

fun dpToPxCeil(dp: Float): Int {
    return ceil(dp * (screenSize.densityDpi / 160f)).toInt()
}

val estimatedFullPreviewRect: Rect by lazy {
    // The 9:16 scale is limited by the tighter dimension. On 1080x2400, the ratio is min(120, 150)
    // = 120, giving a 1080x1920 rect at left 0.
    val ratio = (screenWidth / 9f).coerceAtMost(screenHeight / 16f)
    val fullPreviewWidth = ratio * 9f
    val fullPreviewLeft = (screenWidth - fullPreviewWidth) * 0.5f
    val fullPreviewRight = ratio * 16f
    Rect(
        fullPreviewLeft.toInt(),
        0,
        (fullPreviewLeft + fullPreviewWidth).toInt(),
        fullPreviewRight.toInt(),
    )
}

fun calPreviewScaleOfFullSize(width: Float): Float {
    return width / estimatedFullPreviewRect.width()
}

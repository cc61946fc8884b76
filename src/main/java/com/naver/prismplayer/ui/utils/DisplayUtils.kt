/*
 * Converts dp and pixels and measures the screen. dpToPx caches results in a shared cache, keyed
 * by the dp value. The screen-size helpers pick their WindowManager API by SDK level and report
 * zero sizes when no WindowManager is available. isTablet takes the diagonal in inches from the
 * full real size and the display's x and y dpi.
 */
package com.naver.prismplayer.ui.utils

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.hypot

/**
 * Diagonal size in inches at or above which a screen counts as a tablet.
 */
const val tabletThresholdInches = 7.1f

fun isTablet(context: Context): Boolean {
    return getScreenDiagonalInches(context) >= tabletThresholdInches
}

fun Float.dpToPx(context: Context): Float {
    // Adding 0.5 before truncating rounds to the nearest pixel.
    return MeasureCache.INSTANCE.getCached(this) ?: (this * context.resources.displayMetrics.density + 0.5f).apply {
        MeasureCache.INSTANCE.putCached(this@dpToPx, this)
    }
}

fun Int.dpToPxInt(context: Context): Int {
    return this.toFloat().dpToPx(context).toInt()
}

fun DisplayMetrics.dpToPx(dp: Float): Int {
    return (dp * density + 0.5f).toInt()
}

/**
 * Returns the current window's size on R and later, and the default display's app size before
 * that; 0 to 0 when unavailable.
 */
fun Context.getScreenSizePair(): Pair<Int, Int> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    val wm = androidx.core.content.ContextCompat.getSystemService(this, WindowManager::class.java)
    val bounds = wm?.currentWindowMetrics?.bounds
    if (bounds == null) 0 to 0
    else bounds.width() to bounds.height()
} else {
    val wm = androidx.core.content.ContextCompat.getSystemService(this, WindowManager::class.java)
    val display = wm?.defaultDisplay
    if (display == null) 0 to 0
    else {
        val point = Point()
        display.getSize(point)
        point.x to point.y
    }
}


/**
 * Each axis is pixels over that axis's dpi; 1200 px at 200 dpi and 1600 px at 200 dpi give 6 and 8
 * inches, a 10-inch diagonal.
 */
private fun getScreenDiagonalInches(context: Context): Double {

    val realSize = getRealScreenSize(context)
    val dm = context.resources.displayMetrics
    val xdpi = dm.xdpi.toDouble()
    val ydpi = dm.ydpi.toDouble()
    return hypot(realSize.x / xdpi, realSize.y / ydpi)
}

/**
 * Returns the maximum window bounds on R and later, or the display's real size otherwise; an empty
 * Point when there is no WindowManager.
 */
fun getRealScreenSize(context: Context): Point = androidx.core.content.ContextCompat.getSystemService(context, WindowManager::class.java).let {
    val point = Point()
    if (it == null) {
        point
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        it.maximumWindowMetrics.bounds.let { rect -> point.set(rect.width(), rect.height()) }
        point
    } else {
        fillRealSize(it, point)
    }
}

@Suppress("DEPRECATION")
private fun fillRealSize(it: WindowManager, point: Point) = it.defaultDisplay.let { display ->
    try {
        display.getRealSize(point)
    } catch (e: Exception) {
        display.getSize(point)
    }
    point
}


/**
 * Truncates toward zero rather than rounding.
 */
fun DisplayMetrics.pxToDp(px: Int) = (px / density).toInt()

/*
 * Adjusts views for system window insets: makeFitScreen pulls a container up by the top inset when
 * needFullScreen holds, and the other two helpers apply a given top margin or top padding
 * directly.
 */
package com.navercorp.vlogcommon.util

import android.view.View
import android.view.ViewGroup

inline fun <reified T : ViewGroup.MarginLayoutParams> View.makeFitScreen(
    parent: View,
    noinline callback: ((Int) -> Unit)? = null,
) {
    setOnApplyWindowInsetsListener { container, insets ->
        parent.fitsSystemWindows = true
        // Sets the top margin to the negative inset and passes the inset to the callback. It then
        // reassigns the params so layout runs again.
        if (needFullScreen()) {
            val description = callback
            container.layoutParams.let {
                it as T
                it.topMargin = -insets.systemWindowInsetTop

                description?.invoke(insets.systemWindowInsetTop)

                container.layoutParams = it
            }
        }

        // Consumed insets are returned, so the system window insets are not dispatched further.
        insets.consumeSystemWindowInsets()
    }
}

inline fun <reified T : ViewGroup.LayoutParams> View.makeFitSystemWindowWithMargin(topMargin: Int) {
    layoutParams.let {
        it as T
        if (it is ViewGroup.MarginLayoutParams) {
            it.topMargin = topMargin
        }
        layoutParams = it
    }
}

fun View.makeFitSystemWindowWithPadding(
    top: Int,
) {
    setPadding(
        paddingLeft,
        top,
        paddingRight,
        paddingBottom,
    )
}

fun needFullScreen(): Boolean {
    val aspectRatio = screenWidth.toFloat() / screenHeight
    // For example, 1080/1920 = 0.5625 meets the 9/16 threshold and returns true, while 1080/2400 =
    // 0.45 returns false.
    return aspectRatio >= 9 / 16f
}

/*
 * Attach and detach a VlogViewPager2PageChangeCallback, giving it the pager reference, the page
 * callbacks and the touches of the pager's inner RecyclerView.
 */
@file:JvmName("VlogViewPager2PageChangeCallbackKt")

package com.navercorp.vlogviewer

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.addPageChangeCallback(
    callback: VlogViewPager2PageChangeCallback
) {
    callback.pager = this
    registerOnPageChangeCallback(callback)

    (this[0] as? RecyclerView)?.let {
        it.addOnItemTouchListener(callback)
    }
}


fun ViewPager2.removePageChangeCallback(
    callback: VlogViewPager2PageChangeCallback
) {
    callback.pager = null
    unregisterOnPageChangeCallback(callback)

    (this[0] as? RecyclerView)?.let {
        it.removeOnItemTouchListener(callback)
    }
}

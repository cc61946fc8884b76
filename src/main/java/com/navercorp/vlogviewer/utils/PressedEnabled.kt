package com.navercorp.vlogviewer.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

private const val PRESSED_ALPHA = 0.5f

/**
 * With the press effect enabled the view is dimmed while a finger is down on it; disabled, a
 * press leaves it as it is. Touches still reach the view's own click handling.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.pressedEnabled(enabled: Boolean) {
    alpha = 1f
    setOnTouchListener(if (!enabled) null else View.OnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.alpha = PRESSED_ALPHA
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1f
        }
        false
    })
}

/** The same for a view given as an argument, the form the vlog buttons call from their init. */
@JvmName("pressedEnabledOf")
fun pressedEnabled(view: View, enabled: Boolean) = view.pressedEnabled(enabled)

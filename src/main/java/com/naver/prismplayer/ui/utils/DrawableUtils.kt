/*
 * Builds background drawables in code: a rounded rectangle with an optional stroke, color state
 * lists for pressed, focused, selected and activated states, and a ripple over a solid color. The
 * ripple mask comes from the private rounded shape helper.
 */
package com.naver.prismplayer.ui.utils

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape

fun createRoundRectDrawable(fillColor: Int, strokeColor: Int, strokeWidth: Int, rounded: Float = 0f): Drawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE
    // Equal fill and stroke colors skip the stroke entirely, so strokeWidth is ignored.
    if (strokeColor != fillColor) {
        drawable.setStroke(strokeWidth, strokeColor)
    }
    drawable.cornerRadius = rounded
    drawable.setColor(fillColor)
    return drawable
}

private fun createShapeDrawable(color: Int): Drawable {
    // Eight values are x/y radius pairs for the four corners, each 3 px; the null arguments give a
    // solid shape with no inner hole.
    val shape = RoundRectShape(
        floatArrayOf(3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f),
        null,
        null
    )
    val shapeDrawable = ShapeDrawable(shape)
    shapeDrawable.paint.color = color
    return shapeDrawable
}

/**
 * StateListDrawable uses the first state set that matches, so the empty catch-all set must be
 * added last or it would hide the pressed color.
 */
fun createPressedColorStates(color: Int, pressedColor: Int): StateListDrawable {
    val pressedColorDrawable = StateListDrawable()
    pressedColorDrawable.addState(
        intArrayOf(android.R.attr.state_pressed),
        ColorDrawable(pressedColor)
    )
    pressedColorDrawable.addState(
        intArrayOf(android.R.attr.state_focused),
        ColorDrawable(pressedColor)
    )
    pressedColorDrawable.addState(
        intArrayOf(android.R.attr.state_activated),
        ColorDrawable(pressedColor)
    )
    pressedColorDrawable.addState(
        IntArray(0),
        ColorDrawable(color)
    )
    return pressedColorDrawable
}

fun createStateListDrawable(
    normal: Drawable,
    pressed: Drawable? = null,
    focused: Drawable? = null,
    selected: Drawable? = null,
    activated: Drawable? = null
): StateListDrawable {
    val drawable = StateListDrawable()
    pressed?.let {
        drawable.addState(intArrayOf(android.R.attr.state_pressed), it)
    }
    focused?.let {
        drawable.addState(intArrayOf(android.R.attr.state_focused), it)
    }
    selected?.let {
        drawable.addState(intArrayOf(android.R.attr.state_selected), it)
    }
    activated?.let {
        drawable.addState(intArrayOf(android.R.attr.state_activated), it)
    }
    // Added last because an empty state set matches every state.
    drawable.addState(intArrayOf(), normal)

    return drawable
}

fun createRippleDrawable(color: Int, rippleColor: Int): Drawable {
    // The rounded shape acts as the ripple mask, bounding the ripple to 3 px rounded corners.
    return RippleDrawable(
        ColorStateList.valueOf(rippleColor),
        ColorDrawable(color),
        createShapeDrawable(rippleColor)
    )
}

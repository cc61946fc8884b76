/*
 * Top-level shortcut that gets a Selection from SelectionPool with these fields.
 */
package co.valmetro.evlera.common.ui.compose.autoplay

import androidx.compose.ui.geometry.Rect as i_2

fun obtain(data: SelectableKey, frameRect: i_2, score: Float, visibleRatio: Float) =
    SelectionPool.obtain(data, frameRect, score, visibleRatio)

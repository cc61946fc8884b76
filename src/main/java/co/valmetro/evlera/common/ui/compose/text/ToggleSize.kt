/*
 * Holds a width and a height, each as an Int and as sp; every value defaults to zero.
 */
package co.valmetro.evlera.common.ui.compose.text

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

data class ToggleSize(
    val width: Int = 0,
    val widthSp: TextUnit = 0.sp,
    val height: Int = 0,
    val heightSp: TextUnit = 0.sp,
)

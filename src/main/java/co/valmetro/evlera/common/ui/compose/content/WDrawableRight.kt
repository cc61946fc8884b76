/*
 * Holds a drawable resource id and a width, which defaults to zero dp.
 */
package co.valmetro.evlera.common.ui.compose.content

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.annotation.DrawableRes as v_2

class WDrawableRight(
    @v_2 val iconRes: Int,
    val width: Dp = 0.dp,
)

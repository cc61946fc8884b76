/*
 * Outlines the given modifier with a 5 dp border in the theme's focused-border color, passing
 * o_2.k() as the border's second argument, and returns the chained modifier.
 */
package co.valmetro.tv.evlera.ui.playback.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.valmetro.evlera.common.ui.theme.EvleraColors
import kotlin.jvm.internal.Lambda
import l0.o_2

internal object CommunityIconBorder : Lambda<Modifier>(1), (Modifier) -> Modifier {
    override fun invoke(it: Modifier): Modifier = it.border(
        BorderStroke(5.dp, EvleraColors.focusedBorder()),
        o_2.k()
    )
}

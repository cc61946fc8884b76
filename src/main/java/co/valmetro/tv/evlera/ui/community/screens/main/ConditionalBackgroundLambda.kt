/*
 * Modifier transform that appends a background in EvleraColors.backgroundColor to whatever
 * modifier it receives, with no condition checked inside invoke.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import co.valmetro.evlera.common.ui.theme.EvleraColors

internal class ConditionalBackgroundLambda : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.background(EvleraColors.backgroundColor)
    }
}

/*
 * Adds a lambda-based offset built from BooleanOffsetLambda. The offset is read at placement, so
 * flipping isShifted moves the content without rebuilding the modifier.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class ConditionalOffsetModifierLambda(
    private val shiftedOffset: Int,
    private val isShifted: MutableState<Boolean>,
) : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.offset(BooleanOffsetLambda(shiftedOffset, isShifted))
    }
}

/*
 * Offset provider that places content vertically at the current offsetState value, read on each
 * call, with x fixed at zero.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class IndicatorOffsetLambda(
    private val offsetState: State<Int>,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(0, offsetState.value)
    }
}

/*
 * Supplies the offset for LiveRowContentItem: y is the animated offsetState value read at each
 * call, x is zero, and density is unused.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class LiveRowOffsetLambda(
    private val offsetState: State<Int>,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(0, offsetState.value)
    }
}

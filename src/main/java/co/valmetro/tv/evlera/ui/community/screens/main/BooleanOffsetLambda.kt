/*
 * Offset provider that moves content down by shiftedOffset pixels while isShifted holds true and
 * leaves it at zero otherwise. The x offset always stays zero.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class BooleanOffsetLambda(
    private val shiftedOffset: Int,
    private val isShifted: MutableState<Boolean>,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val offset: Int
        if (isShifted.value) {
            offset = shiftedOffset
        } else {
            offset = 0
        }
        return IntOffset(0, offset)
    }
}

/*
 * Turns the swipe state's current pixel offset into a vertical layout offset, so the panel follows
 * the drag.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package co.valmetro.evlera.ui.community.sms

import androidx.compose.material.SwipeableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

private class SwipeOffsetCalculator(
    private val swipeableState: Ref.ObjectRef<SwipeableState<SmsVerifyWebViewSwipeStatus>>
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        // The horizontal offset stays 0, and an offset of 412.6 rounds to y = 413.
        return IntOffset(0, swipeableState.element.offset.value.roundToInt())
    }

}

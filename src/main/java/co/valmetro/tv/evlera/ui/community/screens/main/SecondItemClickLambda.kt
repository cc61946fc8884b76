/*
 * Forwards rowIndex to onMoveToRow and returns its result. For row 2, isShifted is set to true
 * first, before the call.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.MutableState

internal class SecondItemClickLambda(
    private val rowIndex: Int,
    private val onMoveToRow: (Int) -> Boolean,
    private val isShifted: MutableState<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (rowIndex == 2) {
            isShifted.value = true
        }
        return onMoveToRow.invoke(rowIndex)
    }
}

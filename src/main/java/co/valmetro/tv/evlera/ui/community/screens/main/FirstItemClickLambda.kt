/*
 * Handler that clears isShifted only when it was built for row 1, and always returns false
 * whatever the row.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.MutableState

internal class FirstItemClickLambda(
    private val rowIndex: Int,
    private val isShifted: MutableState<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (rowIndex == 1) {
            isShifted.value = false
        }
        return false
    }
}

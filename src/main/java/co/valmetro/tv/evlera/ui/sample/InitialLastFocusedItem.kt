/*
 * Supplies a fresh focus-position state starting at row 0, column 0 on every invocation.
 */
package co.valmetro.tv.evlera.ui.sample

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// 빈 lastFocusedItem (초기값)
private object InitialLastFocusedItem: () -> MutableState<Pair<Int, Int>> {
    override operator fun invoke(): MutableState<Pair<Int, Int>>  {
        return mutableStateOf(0 to 0)
    }
}

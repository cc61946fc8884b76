package co.valmetro.tv.evlera.ui.community.screens.main

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import co.valmetro.evlera.base.model.product.Product

/** Handles product focus and updates UI state. */
internal class ProductFocusHandler(
    private val rowIndex: Int,
    private val focusedPairState: MutableState<Pair<Int, Int>>,
    private val columnIndexState: MutableIntState
) {
    /** Handles product focus and updates focused pair and column index. */
    fun onProductFocused(index: Int, product: Product) {
        // Records the focused item the same way media rows do, but sends no preview request.
        focusedPairState.value = rowIndex to index
        // The column index changes only when focus enters a different row.
        if (columnIndexState.intValue != rowIndex) {
            columnIndexState.intValue = rowIndex
        }
    }
}

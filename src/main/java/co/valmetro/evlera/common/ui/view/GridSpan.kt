/*
 * Gives grid children the span modifier, which records their column and row span as GridData.
 */
package co.valmetro.evlera.common.ui.view

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

interface GridSpan {
    companion object : GridSpan

    @Stable
    fun Modifier.span(columnSpan: Int = 1, rowSpan: Int = 1): Modifier {
        return then(GridData(columnSpan, rowSpan))
    }
}

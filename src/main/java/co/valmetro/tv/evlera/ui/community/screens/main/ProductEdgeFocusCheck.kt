/*
 * No-argument callback that asks isFocusAtEdge whether focus sits at the edge of row index.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

internal class ProductEdgeFocusCheck(
    private val isFocusAtEdge: (rowIndex: Int) -> Boolean,
    private val index: Int,
) : () -> Boolean {
    override fun invoke(): Boolean = isFocusAtEdge(index)
}

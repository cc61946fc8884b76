/*
 * Defers an edge-focus query for a shifted row: index 2 with offset 1 asks isFocusAtEdge about row
 * 3.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

internal class OffsetEdgeFocusCheck(
    private val isFocusAtEdge: (rowIndex: Int) -> Boolean,
    private val index: Int,
    private val offset: Int,
) : () -> Boolean {
    override fun invoke(): Boolean = isFocusAtEdge(index + offset)
}

/*
 * Up-key handler that asks onMoveToRow for row 0 and returns its answer.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

internal class ZeroIndexInvokeLambda(
    private val onMoveToRow: (Int) -> Boolean,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return onMoveToRow.invoke(0)
    }
}

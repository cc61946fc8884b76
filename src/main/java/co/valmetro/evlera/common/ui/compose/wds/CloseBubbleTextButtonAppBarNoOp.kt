/*
 * Supplies a callback that returns immediately without doing any work.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object CloseBubbleTextButtonAppBarNoOp : () -> Unit {
    override fun invoke() {
    }
}

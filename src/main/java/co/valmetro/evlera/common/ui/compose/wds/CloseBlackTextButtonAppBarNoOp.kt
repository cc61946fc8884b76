/*
 * Acts as a placeholder callback whose invoke body is empty.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object CloseBlackTextButtonAppBarNoOp : () -> Unit {
    override fun invoke() {
    }
}

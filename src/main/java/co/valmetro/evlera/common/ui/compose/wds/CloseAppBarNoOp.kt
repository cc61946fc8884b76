/*
 * Provides a do-nothing callback; invoke returns Unit with no effects.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object CloseAppBarNoOp : () -> Unit {
    override fun invoke() {
    }
}

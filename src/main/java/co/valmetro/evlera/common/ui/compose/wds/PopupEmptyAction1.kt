/*
 * Stateless callback object; invoking it does nothing and returns Unit.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object PopupEmptyAction1 : () -> Unit {
    override fun invoke() {
        return Unit
    }
}

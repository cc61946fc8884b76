/*
 * Wraps a callback in a named function object that forwards each call to it.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class AsDialogInnerAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}

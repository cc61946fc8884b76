/*
 * Wraps onSelected as a function object that forwards every invocation unchanged.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class SelectImageMenuItemAction(
    private val onSelected: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onSelected()
    }
}

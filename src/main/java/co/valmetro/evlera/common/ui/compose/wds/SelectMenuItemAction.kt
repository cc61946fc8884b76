/*
 * Wraps a callback as a () -> Unit object whose invoke runs it.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class SelectMenuItemAction(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke(): Unit = action.invoke()
}

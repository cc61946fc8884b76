/*
 * Runs the wrapped ActionSlot's current action on invocation; a null action makes the call do
 * nothing.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class LeftTitleAppbarAction3(private val actionSlot: WDSNavigation.ActionSlot) : () -> Unit {
    override fun invoke() {
        actionSlot.action?.invoke()
    }
}

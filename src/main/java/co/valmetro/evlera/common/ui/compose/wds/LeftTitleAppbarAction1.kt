/*
 * A callback that reads the slot's action each time it is invoked and runs it unless it is null.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class LeftTitleAppbarAction1(private val actionSlot: WDSNavigation.ActionSlot) : () -> Unit {
    override fun invoke() {
        actionSlot.action?.invoke()
    }
}

/*
 * A callback bound to one ActionSlot that invokes its action when that action is not null.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class LeftTitleAppbarAction5(private val actionSlot: WDSNavigation.ActionSlot) : () -> Unit {
    override fun invoke() {
        actionSlot.action?.invoke()
    }
}

/*
 * A function object that forwards each invocation to the slot's action, if one is set.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class LeftTitleAppbarAction4(private val actionSlot: WDSNavigation.ActionSlot) : () -> Unit {
    override fun invoke() {
        actionSlot.action?.invoke()
    }
}

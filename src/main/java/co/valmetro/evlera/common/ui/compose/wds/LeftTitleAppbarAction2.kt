/*
 * Looks up the slot's action at call time, not at construction, and invokes it only when it is
 * present.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class LeftTitleAppbarAction2(private val actionSlot: WDSNavigation.ActionSlot) : () -> Unit {
    override fun invoke() {
        actionSlot.action?.invoke()
    }
}

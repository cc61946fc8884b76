/*
 * Supplies an action that does nothing when invoked, returning Unit.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object BackTitleIconShareMoreAppBarNoOp : () -> Unit {
    override fun invoke() {
    }
}

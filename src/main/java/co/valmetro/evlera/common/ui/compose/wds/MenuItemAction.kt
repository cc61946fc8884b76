/*
 * Function object that runs the given click callback each time it is invoked.
 */
package co.valmetro.evlera.common.ui.compose.wds

private class MenuItemAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}

/*
 * Wraps onClick as a no-argument callback; each invoke calls onClick once.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal class WDSNavigationCloseBubbleTextButtonMomentAppBar4311(
    private val onClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}

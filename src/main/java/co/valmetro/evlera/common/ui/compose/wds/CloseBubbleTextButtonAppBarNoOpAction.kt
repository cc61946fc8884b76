/*
 * Serves as an action whose invoke does nothing and returns.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object CloseBubbleTextButtonAppBarNoOpAction : () -> Unit {
    override fun invoke() {
    }
}

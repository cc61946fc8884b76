/*
 * Serves as an empty action; calling it changes no state.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object CloseAppBarNoOpAction : () -> Unit {
    override fun invoke() {
    }
}

/*
 * Singleton no-op callback: invoking it does nothing and returns Unit.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object BackAppBarEmptyAction : () -> Unit {
    override fun invoke() {
    }
}

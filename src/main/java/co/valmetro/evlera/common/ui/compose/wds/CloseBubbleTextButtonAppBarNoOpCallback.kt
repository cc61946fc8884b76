/*
 * Provides an empty callback; calling invoke has no observable effect.
 */
package co.valmetro.evlera.common.ui.compose.wds

internal object CloseBubbleTextButtonAppBarNoOpCallback : () -> Unit {
    override fun invoke() {
    }
}

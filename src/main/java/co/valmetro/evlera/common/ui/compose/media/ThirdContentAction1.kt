/*
 * Stateless callback passed to WDSKukuLogo as onLikeClick; invoking it does nothing.
 */
package co.valmetro.evlera.common.ui.compose.media

internal object ThirdContentAction1 : () -> Unit {
    override fun invoke() = Unit
}

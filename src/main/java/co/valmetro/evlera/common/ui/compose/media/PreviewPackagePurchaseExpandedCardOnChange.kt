/*
 * Another string change callback that discards its argument without any effect.
 */
package co.valmetro.evlera.common.ui.compose.media

object PreviewPackagePurchaseExpandedCardOnChange : Function1<String, Unit> {
    override fun invoke(p1: String) {
    }
}

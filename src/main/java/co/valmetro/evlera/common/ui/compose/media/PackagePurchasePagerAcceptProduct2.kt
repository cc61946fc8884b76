/*
 * Product callback that discards its argument; invoking it changes nothing.
 */
package co.valmetro.evlera.common.ui.compose.media

import co.valmetro.evlera.base.model.product.Product

object PackagePurchasePagerAcceptProduct2 : Function1<Product, Unit> {
    override fun invoke(p1: Product) {
    }
}

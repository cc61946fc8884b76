/*
 * Binds a fixed product so that each selection flag reaches onSelect together with that product.
 */
package co.valmetro.evlera.common.ui.compose.media

import co.valmetro.evlera.base.model.product.Product

class PackagePurchasePagerSelectListener(
    val onSelect: (Boolean, Product) -> Unit,
    val product: Product
) : Function1<Boolean, Unit> {
    override fun invoke(isSelect: Boolean) {
        onSelect(isSelect, product)
    }
}

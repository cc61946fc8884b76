/*
 * Wraps a product click. When isLogin is true, it shows the package-purchase-unavailable toast and
 * never calls onClick; otherwise it passes the stored product to onClick.
 */
package co.valmetro.evlera.common.ui.compose.media

import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.common.ui.R

class PackagePurchasePagerClickListener(
    val isLogin: Boolean,
    val onClick: (Product) -> Unit,
    val product: Product
) : Function0<Unit> {
    override fun invoke() {
        if (isLogin) {
            AppGlobals.toast.show(R.string.package_purchase_unavailable_message)
        } else {
            onClick(product)
        }
    }
}

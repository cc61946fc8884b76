/*
 * Describes one billing option that can be bought: its store item id, its description, its price
 * as display text, and its extension, duration and payment method types.
 */
package billing.ui

import co.valmetro.evlera.base.model.product.PaymentMethodType
import co.valmetro.evlera.base.model.product.ProductDurationType
import co.valmetro.evlera.base.model.product.ProductExtensionType

data class BillingOptionData(
    val storeItemId: String = "",
    val description: String = "",
    val price: String = "",
    val productExtensionType: ProductExtensionType = ProductExtensionType.NONE,
    val productDurationType: ProductDurationType = ProductDurationType.UNKNOWN,
    val productPaymentMethodType: PaymentMethodType = PaymentMethodType.NONE
)

/*
 * Holds a store item id and whether it is a subscription.
 */
package co.valmetro.evlera.domain.billing

data class ProductPriceParameters(
    val storeItemId: String,
    val subscription: Boolean,
)

/*
 * Lists the duration kinds a product can have; the Fallback annotation names UNKNOWN and sets
 * ignoreCase.
 */
package co.valmetro.evlera.base.model.product

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "UNKNOWN", ignoreCase = true)
enum class ProductDurationType {
    UNKNOWN,
    INFINITE,
    DAY_30,
    DAY_90,
    DAY_180,
    SUBSCRIPTION
}

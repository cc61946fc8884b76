/*
 * Paid item record with payment, duration, store item id and period fields; every field defaults
 * to null.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

data class PaidItemResponse(
    val id: Int? = null,
    val paymentMethod: String? = null,
    val name: String? = null,
    val durationType: String? = null,
    val storeItemId: String? = null,
    val startedAt: String? = null,
    val endedAt: String? = null
)

/*
 * Pairs a billing error status with a code, both defaulting when absent.
 */
package co.valmetro.evlera.base.model.response.errorbody

data class BillingErrorExtension(
    val status: Int = 0,
    val code: String = ""
) {
    companion object {
        const val INAPP_PURCHASE_ALREADY = "inapp.purchase.already"
    }
}

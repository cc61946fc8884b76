/*
 * Holds a paid-service terms acceptance record, with zero, empty or false defaults.
 */
package co.valmetro.evlera.base.model.terms

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaidServiceAgreement(
    val agreedAt: Long = 0,
    val wid: String = "",
    val isAccepted: Boolean = false,
    val termsType: String = ""
)

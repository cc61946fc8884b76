/*
 * Holds an account's fields; smsVerified defaults to null and the others to empty strings.
 */
package co.valmetro.evlera.base.model.login

data class AccountSync(
    val country: String = "",
    val email: String = "",
    val nickname: String = "",
    val smsVerified: Boolean? = null,
    val wid: String = ""
)

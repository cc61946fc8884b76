/*
 * Carries an error code defaulting to -1, an optional API error and a shop web view flag.
 */
package auth.login

import co.valmetro.evlera.base.model.response.WApiError

data class LoginExpiredState(
    val code: Int? = -1,
    val apiError: WApiError? = null,
    val isFromShopWebView: Boolean = false,
) {
    override fun toString(): String = "LoginExpiredException(code=$code, apiError=$apiError, isFromShopWebView=$isFromShopWebView)"
}

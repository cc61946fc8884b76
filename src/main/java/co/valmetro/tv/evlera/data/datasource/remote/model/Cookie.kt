/*
 * Holds a token, an expiry value and an optional signed cookie.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class Cookie(
    val token: String = "",
    val expiresIn: Int? = 0,
    val signedCookie: SignedCookie? = null
) : Serializable

/*
 * Holds basic user identity and language; only isLogin is mutable, and the other fields default to
 * empty strings.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class UserInfo(
    var isLogin: Boolean = false,
    val userKey: String? = "",
    val firstName: String? = "",
    val lastName: String? = "",
    val email: String? = "",
    val languageCode: String? = ""
) : Serializable

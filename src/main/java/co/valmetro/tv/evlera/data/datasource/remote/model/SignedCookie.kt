/*
 * Holds three CloudFront signed-cookie values; Gson maps each to its hyphenated JSON key, and each
 * field is nullable and defaults to an empty string.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SignedCookie(
    @SerializedName("CloudFront-Policy")
    val cloudFrontPolicy: String? = "",
    @SerializedName("CloudFront-Signature")
    val cloudFrontSignature: String? = "",
    @SerializedName("CloudFront-Key-Pair-Id")
    val cloudFrontKeyPairId: String? = ""
) : Serializable

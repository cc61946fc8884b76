package com.naver.prismplayer.security

import java.util.Hashtable
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs the token of a secure (SMP) live stream: "<token_name>=exp=<epoch s>~acl=<acl>~hmac=<hex>",
 * the HMAC-SHA256 of "exp=...~acl=..." plus the salt under the key. A missing key fails the call.
 */
object PlayerAction {
    @JvmStatic
    fun generateToken(params: Hashtable<String, String>): String {
        val key = requireNotNull(params["key"]) { "key is missing" }
        val expire = System.currentTimeMillis() / 1000 + (params["window_seconds"]?.toLongOrNull() ?: 0L)
        val token = "exp=$expire~acl=${params["acl"] ?: "/*"}"
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key.toByteArray(), "HmacSHA256")) }
        val hmac = mac.doFinal((token + (params["salt"] ?: "")).toByteArray()).joinToString("") { "%02x".format(it) }
        return "${params["token_name"]}=$token~hmac=$hmac"
    }
}

package co.valmetro.tv.evlera.utility

import java.security.MessageDigest

object SHA256Util {
    /**
     * The SHA-256 digest of the UTF-8 text, as 64 lower-case hex digits.
     */
    fun encrypt(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}

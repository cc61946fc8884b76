package co.valmetro.tv.evlera.utility

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-256 in CBC mode with PKCS5 padding. The key is the first 32 characters of the given key
 * text and the IV its first 16; cipher text is Base64 without line breaks. Empty text stays empty
 * both ways.
 */
class AES256Util(key: String) {
    private val keySpec = SecretKeySpec(key.substring(0, 32).toByteArray(Charsets.UTF_8), "AES")
    private val iv = IvParameterSpec(key.substring(0, 16).toByteArray(Charsets.UTF_8))

    fun encrypt(text: String): String {
        if (text.isEmpty()) return ""
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv)
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    fun decrypt(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
        return String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), Charsets.UTF_8)
    }
}

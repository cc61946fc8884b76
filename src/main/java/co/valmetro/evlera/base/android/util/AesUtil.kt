/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. Both methods derive everything from one key string. Its UTF-8 bytes
 * are the AES key, and its first 16 characters are the IV, so the two calls must use the same key
 * string to round-trip. Any failure is logged and returned as null instead of being thrown.
 */
package co.valmetro.evlera.base.android.util

import android.util.Base64
import co.valmetro.evlera.base.android.util.Logger
import java.nio.charset.Charset
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@javax.inject.Singleton
class AesUtil
@javax.inject.Inject
constructor() {
    // Set by field injection, and read only on the failure paths, which would throw a second time
    // if it were still unset.
    @javax.inject.Inject
    lateinit var logger: Logger

    companion object {
        private const val CHARSET_NAME = "UTF-8"
        private const val ALGORITHM = "AES"
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    }

    fun decryptString(
        encryptionKey: String,
        messageAfterDecoded: String?,
    ): String? {
        try {
            // The key's UTF-8 byte length must be 16, 24 or 32, or cipher init throws and the
            // method returns null.
            val secretKey: Key =
                SecretKeySpec(
                    encryptionKey.toByteArray(Charset.forName(CHARSET_NAME)),
                    ALGORITHM,
                )
            // A key shorter than 16 characters throws here, which also ends in the null return.
            val initializationVectorString = encryptionKey.substring(0, 16)
            val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(
                Cipher.DECRYPT_MODE,
                secretKey,
                IvParameterSpec(initializationVectorString.toByteArray(Charset.forName(CHARSET_NAME))),
            )
            // Decoding with Base64.DEFAULT accepts the line breaks that encryptString puts into
            // its output.
            val decrypted: ByteArray = cipher.doFinal(Base64.decode(messageAfterDecoded, Base64.DEFAULT))
            return String(decrypted, Charset.forName(CHARSET_NAME))
        } catch (e: Exception) {
            logger.error("AesUtil.decryptString - Exception", e)
        }
        return null
    }

    fun encryptString(
        encryptionKey: String,
        messageBeforeDecode: String,
    ): String? {
        try {
            val secretKey: Key =
                SecretKeySpec(
                    encryptionKey.toByteArray(Charset.forName(CHARSET_NAME)),
                    ALGORITHM,
                )
            val initializationVectorString = encryptionKey.substring(0, 16)
            val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(
                Cipher.ENCRYPT_MODE,
                secretKey,
                IvParameterSpec(initializationVectorString.toByteArray(Charset.forName(CHARSET_NAME))),
            )
            val encrypted: ByteArray = cipher.doFinal(messageBeforeDecode.toByteArray(Charset.forName(CHARSET_NAME)))
            // With DEFAULT flags the output is wrapped into lines and ends with a newline, so
            // callers that compare or embed the text see those characters.
            return Base64.encodeToString(encrypted, Base64.DEFAULT)
        } catch (e: Exception) {
            logger.error("AesUtil.encryptString - Exception", e)
        }
        return null
    }
}

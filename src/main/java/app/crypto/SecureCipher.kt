/*
 * Encrypts and decrypts UTF-8 text with Tink: strings go through an AEAD primitive as URL-safe
 * Base64, and files go through a streaming AEAD. Both keysets are loaded on first use by
 * initialize, which every crypto method calls first when the flag is unset, so callers need no
 * set-up order. Every call passes empty associated data, so decrypting needs that same empty data
 * and the same stored keyset. Failures are wrapped in UnexpectedSecurityException.
 */
package app.crypto

import com.google.crypto.tink.KeyTemplates
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.StreamingAead
import com.google.crypto.tink.config.TinkConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.exceptions.UnexpectedSecurityException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean

internal object SecureCipher {

    /**
     * This flag is set only after both primitives exist, and it is cleared again if initialization
     * fails.
     */
    var initialized = AtomicBoolean(false);
    var aead: Aead? = null
    private var daead: StreamingAead? = null

    @JvmField
    val TAG = "[" + SecureCipher::class.java.simpleName + "] "

    /**
     * Any failure returns defaultValue, such as a null or missing file, another key or altered
     * content, because decryptFile wraps them all.
     */
    fun readFileOrDefault(file: File?, defaultValue: String?): String? {
        return try {
            decryptFile(file)
        } catch (e: Exception) {
            defaultValue
        }
    }

    @Throws(UnexpectedSecurityException::class)
    fun decrypt(cipher: String): String {
        try {
            if (!initialized.get()) {
                initialize()
            }
            // The input must be the unwrapped URL-safe Base64 that encrypt produces; any other
            // form fails to decode or fails authentication.
            val bytes = decodeBase64(cipher)
            return String(aead!!.decrypt(bytes, ByteArray(0)), StandardCharsets.UTF_8)
        } catch (e: Exception) {
            throw UnexpectedSecurityException(e)
        }
    }

    @Throws(UnexpectedSecurityException::class)
    fun decryptFile(file: File?): String {
        try {
            ByteArrayOutputStream().use { os ->
                FileInputStream(file).use { inputStream ->
                    if (!initialized.get()) {
                        initialize()
                    }
                    val decryptedReadChannel = daead!!.newDecryptingChannel(inputStream.channel, ByteArray(0))
                    val buffer = ByteBuffer.allocate(256) // 읽을 바이트 수
                    // The loop ends when read returns -1 at the end of the stream; for example, a
                    // 600-byte plaintext might arrive as 256, 256 and 88 bytes.
                    var numBytes = decryptedReadChannel.read(buffer)
                    while (numBytes > 0) {
                        os.write(buffer.array(), 0, numBytes)
                        buffer.clear()
                        numBytes = decryptedReadChannel.read(buffer)
                    }
                    decryptedReadChannel.close()
                    return String(os.toByteArray(), StandardCharsets.UTF_8)
                }
            }
        } catch (e: Exception) {
            throw UnexpectedSecurityException(e)
        }
    }

    fun encodeUtf8Base64(utf8String: String): String {
        return encodeBase64(utf8String.toByteArray(StandardCharsets.UTF_8))
    }

    fun decodeBase64ToString(utf8Base64String: String): String {
        return String(decodeBase64(utf8Base64String), Charsets.UTF_8)
    }

    @Throws(UnexpectedSecurityException::class)
    fun encrypt(utf8String: String): String {
        try {
            if (!initialized.get()) {
                initialize()
            }
            // Tink uses a fresh random nonce on each call, so encrypting the same text twice gives
            // different strings.
            val bytes = aead!!.encrypt(utf8String.toByteArray(StandardCharsets.UTF_8), ByteArray(0))
            return encodeBase64(bytes)
        } catch (e: Exception) {
            throw UnexpectedSecurityException(e)
        }
    }

    @Throws(UnexpectedSecurityException::class)
    fun encryptToFile(utf8byte: ByteArray?, file: File?) {
        try {
            ByteArrayInputStream(utf8byte).use { inputStream ->
                FileOutputStream(file).use { fos ->
                    if (!initialized.get()) {
                        initialize()
                    }
                    val encrytprdWriteChannel = daead!!.newEncryptingChannel(fos.channel, ByteArray(0))
                    val buffer = ByteBuffer.allocate(256)
                    var len: Int
                    // This reads straight into the backing array and leaves the position at 0, so
                    // the limit alone marks how many of up to 256 bytes get written.
                    while (-1 != inputStream.read(buffer.array()).also { len = it }) {
                        buffer.limit(len)
                        encrytprdWriteChannel.write(buffer)
                        buffer.clear()
                    }
                    // Closing writes the final segment; a file whose channel was never closed
                    // cannot be read back by decryptFile.
                    encrytprdWriteChannel.close()
                }
            }
        } catch (e: Exception) {
            throw UnexpectedSecurityException(e)

        }
    }

    @Synchronized
    @Throws(UnexpectedSecurityException::class)
    fun initialize() {
        try {
            // Re-checking under the lock means a thread that waited here finds the work already
            // done.
            if (initialized.get()) return
            TinkConfig.register() // Tink 초기화
            // aead, daead 초기화
            val keysetHandle: AndroidKeysetManager =
                AndroidKeysetManager.Builder().withKeyTemplate(KeyTemplates.get("AES256_GCM"))
                    .withSharedPref(AppLogger.context, KEYSET_NAME_V1, PREF_FILE_NAME).build()
            // Both builders read their keyset by name from the same preferences file, or generate
            // one from the template and store it, so the keys persist across launches.
            aead = keysetHandle.keysetHandle.getPrimitive(Aead::class.java)
            val deterministicAeadKeysetHandle =
                AndroidKeysetManager.Builder().withKeyTemplate(KeyTemplates.get("AES256_GCM_HKDF_4KB"))
                    .withSharedPref(AppLogger.context, KEYSET_NAME, PREF_FILE_NAME).build()
            daead = deterministicAeadKeysetHandle.keysetHandle.getPrimitive(StreamingAead::class.java)
            initialized.set(true)
        } catch (e: Exception) {
            // Resetting everything lets a later call retry from scratch instead of using
            // half-built state.
            aead = null
            daead = null
            initialized.set(false)
            throw UnexpectedSecurityException(
                TAG + "fail to create cipher key internal. " + e.message, e
            )
        }
    }

    const val KEYSET_NAME = "neloSdk"
    const val KEYSET_NAME_V1 = "neloV1"
    const val PREF_FILE_NAME = "_neloSdk_log_crypto_pref_"

    @Throws(Exception::class)
    fun saveToFile(saveValue: String, saveFile: File) {
        // FileOutputStream in encryptToFile truncates the file, so the saved text replaces any old
        // content.
        saveFile.createNewFile()
        encryptToFile(saveValue.toByteArray(StandardCharsets.UTF_8), saveFile)
    }

    /**
     * URL_SAFE swaps + and / for - and _, and NO_WRAP omits line breaks; encoding and decoding
     * must use the same flags.
     */
    fun decodeBase64(data: String): ByteArray =
        Base64.decode(data, Base64.NO_WRAP or Base64.URL_SAFE)
    fun encodeBase64(data: ByteArray): String =
        Base64.encodeToString(data, Base64.NO_WRAP or Base64.URL_SAFE)
}

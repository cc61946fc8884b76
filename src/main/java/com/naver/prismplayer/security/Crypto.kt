/*
 * Encrypts and decrypts bytes and strings with one symmetric cipher whose transformation name, key
 * and IV come from three NativeSupport strings. The strings are read on first use through
 * PrismPlayer.requireInstance. Cipher failures come back as null rather than as exceptions.
 */
package com.naver.prismplayer.security

import android.util.Base64
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.isBase64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Crypto {
    /**
     * The array order matters: index 0 feeds transformation, 1 the key and 2 the IV.
     */
    val secretKeys by lazy {
        PrismPlayer.requireInstance().application.let {
            arrayOf(
                    NativeSupport.getKey(it, 7),
                    NativeSupport.getKey(it, 8),
                    NativeSupport.getKey(it, 9))
        }
    }

    val transformation by lazy { secretKeys[0] }

    /**
     * The key's byte length is that of the UTF-8 encoding, and SecretKeySpec for AES accepts only
     * 16, 24 or 32 bytes. Any other length makes init throw, which the callers turn into null.
     */
    val keySpec by lazy { secretKeys[1].toByteArray() }

    val ivSpec by lazy { secretKeys[2].toByteArray() }

    fun decryptString(value: String): ByteArray? {
        return decryptBytes(value.toByteArray())
    }

    fun decryptBytes(
            value: ByteArray,
            startIndex: Int = 0, endIndex: Int = value.size): ByteArray? {
        // A new Cipher is built on each call. endIndex is exclusive, so startIndex 4 with endIndex
        // 20 decrypts 16 bytes.
        return runCatching {
            val cipher = Cipher.getInstance(transformation).apply {
                init(Cipher.DECRYPT_MODE, SecretKeySpec(keySpec, "AES"), IvParameterSpec(ivSpec))
            }
            cipher.doFinal(value, startIndex, endIndex - startIndex)
        }.getOrNull()
    }

    fun decryptBase64String(
            base64: String, flag: Int = Base64.NO_WRAP, force: Boolean = false): String? {
        // Unless force is set, non-Base64 input returns null without decoding. With force,
        // Base64.decode runs outside runCatching.
        if (!force && !base64.isBase64()) return null
        return Base64
                .decode(base64, flag)
                .let(::decryptBytes)
                ?.let { runCatching { String(it) }.getOrNull() }
    }

    fun encryptString(value: String): ByteArray? {
        return encryptBytes(value.toByteArray())
    }

    fun encryptBytes(value: ByteArray): ByteArray? {
        return runCatching {
            val cipher = Cipher.getInstance(transformation).apply {
                init(Cipher.ENCRYPT_MODE, SecretKeySpec(keySpec, "AES"), IvParameterSpec(ivSpec))
            }
            cipher.doFinal(value)
        }.getOrNull()
    }

    /**
     * The default NO_WRAP flag keeps the output free of line breaks.
     */
    fun encryptToBase64(value: String, flag: Int = Base64.NO_WRAP): String? {
        return encryptString(value)?.let { Base64.encodeToString(it, flag) }
    }
}

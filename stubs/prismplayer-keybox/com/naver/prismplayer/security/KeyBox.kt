package com.naver.prismplayer.security

import android.content.Context
import java.io.IOException

/**
 * Stand-in for the player SDK's key box: the native decryptor of secure-VOD key files that
 * lives in the SDK's native library (prismplayer.so), which can't be had here. It keeps the
 * members SecureVodDecryptor calls. No key can be decrypted without the native code, so
 * [decrypt] fails, and the player reports the stream's key request as failed.
 */
class KeyBox(context: Context, hint: String) {

    /** Decrypts a downloaded key file with the stream's encryption key; always fails here. */
    fun decrypt(encryptionKey: ByteArray, data: ByteArray): ByteArray {
        throw IOException("secure VOD key files need the SDK's native key box, which this build does not have")
    }
}

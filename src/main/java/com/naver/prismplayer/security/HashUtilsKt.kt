/*
 * Computes MD5 digests as 32-character lowercase hex for files, streams and UTF-8 strings; the
 * file and string variants close their own stream and hand it to the stream loop.
 */
package com.naver.prismplayer.security

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

@Throws(IOException::class)
fun File.md5File(): String {
    return this.inputStream().buffered().use { inputStream ->
        inputStream.md5Stream()
    }
}

/**
 * Leaves the stream open, so the caller owns and closes it.
 */
fun InputStream.md5Stream(): String {
    val md = MessageDigest.getInstance("MD5")
    val buffer = ByteArray(8192)
    var bytesRead: Int
    while (this.read(buffer).also { bytesRead = it } > 0) {
        md.update(buffer, 0, bytesRead)
    }
    val bytes = md.digest()

    // %032x zero-pads, so a digest starting with zero bytes still gives 32 characters.
    val bi = BigInteger(1, bytes)
    return String.format(Locale.US, "%032x", bi)
}

fun String.md5String(): String {
    val bytes: ByteArray = this.toByteArray(Charsets.UTF_8)

    return bytes.inputStream().use { inputStream ->
        inputStream.md5Stream()
    }
}

/**
 * nameUUIDFromBytes gives a version 3 UUID, so the same string always yields the same UUID.
 */
fun String.uuidFromString(): UUID {
    val bytes: ByteArray = this.toByteArray(Charsets.UTF_8)

    // MessageDigest를 사용하여 MD5 해시값을 생성
    return UUID.nameUUIDFromBytes(bytes)
}

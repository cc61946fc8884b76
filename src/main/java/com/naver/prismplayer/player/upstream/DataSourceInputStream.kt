/*
 * Adapts a media3 DataSource into a java.io.InputStream. Every read form funnels into the
 * three-argument read, which forwards to the upstream and adds each delivered count to bytesRead.
 * available() subtracts that total from the caller-supplied dataLength. close, mark and reset do
 * nothing, so closing this stream leaves the upstream open.
 */
package com.naver.prismplayer.player.upstream

import androidx.media3.datasource.DataSource
import java.io.IOException
import java.io.InputStream

class DataSourceInputStream(
    private val upstream: DataSource, val dataLength: Long
) : InputStream() {

    private val singleByteBuffer = ByteArray(1)
    private var bytesRead = 0L

    @Throws(IOException::class)
    override fun read(): Int {
        return if (read(this.singleByteBuffer) != -1) {
            // Masking gives 0..255, so a byte 0xFF returns 255 instead of -1, which would mean end
            // of stream.
            this.singleByteBuffer[0].toInt() and 0xFF
        } else {
            -1
        }
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray): Int {
        return this.read(buffer, 0, buffer.size)
    }

    @Throws(IOException::class)
    override fun read(target: ByteArray, offset: Int, targetLength: Int): Int {
        return upstream.read(target, offset, targetLength).also {
            // -1 marks end of input and is not counted, so bytesRead stays the number of bytes
            // delivered.
            if (it != -1) {
                bytesRead += it.toLong()
            }
        }
    }

    override fun available(): Int {
        // Example: dataLength 1000 after 400 bytes read gives 600.
        return (dataLength - bytesRead).toInt()
    }

    override fun close() {

    }

    override fun mark(readlimit: Int) {

    }

    override fun markSupported(): Boolean {
        return false
    }

    override fun reset() {

    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        var skipped = 0L
        // n capped at DEFAULT_BUFFER_SIZE and raised to at least 1, so skip(0) allocates one byte
        // and the loop never runs.
        val skipBuffer = ByteArray(minOf(n, DEFAULT_BUFFER_SIZE.toLong()).coerceAtLeast(1L).toInt())
        while (skipped < n) {
            // Each pass reads at most what remains; skip(10000) reads 8192, then 1808.
            val count = read(skipBuffer, 0, minOf(skipBuffer.size.toLong(), n - skipped).toInt())
            if (count == -1) {
                break
            }
            skipped += count
        }
        return skipped
    }
}

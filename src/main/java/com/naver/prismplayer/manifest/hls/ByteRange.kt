package com.naver.prismplayer.manifest.hls

/** An inclusive byte range of a segment (the BYTERANGE of EXT-X-MAP): [start] to [end]. */
class ByteRange(private val first: Long, private val last: Long) {
    val isEmpty: Boolean
        get() = last < first

    fun start(): Long = first

    fun end(): Long = last
}

/*
 * Renders one HLS media segment as playlist text: an optional #EXTINF duration tag, then the
 * segment path on its own line.
 */
package com.naver.prismplayer.manifest.hls

import java.util.Locale

/**
 * Hls 재생 단위(Segment)
 * #EXTINF
 *   <duration>
 *   [<title>]
 * <URI>[?<query>]
 */
class HlsSegment(
    val path: String,
    val startTime: Long = -9223372036854775807L,
    var duration: Double = -9.223372036854776E18,
    val discontinuity: Boolean = false,
    val byteRangeLength: Long = -1L,
    val byteRangeOffset: Long = -1L,
    val segmentNumber: Long = -1L
) : HlsEntry() {

    override fun render(): String {
        val builder = StringBuilder()
        // The default duration is negative, so #EXTINF is written only when a positive duration
        // was set.
        if (duration > 0) {
            // Locale.US keeps a dot as the decimal separator, so 2.002 renders as
            // "#EXTINF:2.002000," with an empty title after the comma.
            builder.append("#EXTINF:${String.format(Locale.US, "%.6f", duration)},")
        }

        if (discontinuity) {
            builder.append("\n#EXT-X-BYTERANGE:$byteRangeOffset")
            if (segmentNumber + 1L != byteRangeLength) {
                builder.append("@$byteRangeLength")
            }
        }
        builder.append('\n').append(path)

        return builder.toString()
    }
}

/*
 * Writes "TAG:" into the shared builder when constructed, then appends attributes separated by
 * commas, with no comma before the first.
 */
package com.naver.prismplayer.manifest.hls

internal class HlsTagBuilder(
    tag: String,
    private val stringBuilder: StringBuilder
) {
    private var count = 0

    init {
        stringBuilder.append("$tag:")
    }

    fun appendAttribute(text: String) {
        appendSeparator()
        stringBuilder.append(text)
    }

    private fun appendSeparator() {
        if (count++ > 0) stringBuilder.append(',')
    }
}

/*
 * Builds segment names from templates like seg%05d.ts: formatPattern captures the prefix, padding
 * digits and suffix, and formatTemplate rejoins them around the number.
 */
package com.naver.prismplayer.manifest.hls

import java.text.DecimalFormat

private const val zeroPad = "\\d*"

internal val formatPattern = Regex("^(.*)%($zeroPad)d(.*)$")

internal fun formatTemplate(prefix: String?, format: DecimalFormat?, suffix: String?, number: Long): String {
    val builder = StringBuilder()
    prefix?.let {
        builder.append(it)
    }
    format?.let {
        builder.append(it.format(number))
    }

    // Without a format, the raw number is appended.
    format ?: builder.append(number)

    suffix?.let {
        builder.append(it)
    }
    return builder.toString()
}

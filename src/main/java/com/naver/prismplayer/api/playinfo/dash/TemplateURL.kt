package com.naver.prismplayer.api.playinfo.dash

import androidx.media3.exoplayer.dash.manifest.UrlTemplate
import java.util.Locale

/**
 * A DASH url template (the `media`/`initialization` attribute of a SegmentTemplate, with
 * `$RepresentationID$`, `$Number$`, `$Bandwidth$` and `$Time$`, each optionally `%0Nd`-formatted).
 * [buildUri] fills it through Media3's [UrlTemplate].
 */
class TemplateURL(val template: String) {

    private val urlTemplate = UrlTemplate.compile(template)

    fun buildUri(representationId: String, segmentNumber: Long, bandwidth: Int, time: Long): String =
        urlTemplate.buildUri(representationId, segmentNumber, bandwidth, time)

    /**
     * The template as an HLS segment name format ("seg-%05d.m4s"): everything filled in but the
     * segment number, which becomes its `%d` format.
     */
    fun buildHlsFormat(representationId: String, bandwidth: Int, time: Long): String =
        IDENTIFIER.replace(template) { match ->
            val format = match.groupValues[2].ifEmpty { "%d" }
            when (match.groupValues[1]) {
                "" -> "$"
                "RepresentationID" -> representationId
                "Number" -> format
                "Bandwidth" -> String.format(Locale.US, format, bandwidth)
                else -> String.format(Locale.US, format, time)
            }
        }

    private companion object {
        val IDENTIFIER = Regex("""\$(RepresentationID|Number|Bandwidth|Time|)(%0\d+d)?\$""")
    }
}

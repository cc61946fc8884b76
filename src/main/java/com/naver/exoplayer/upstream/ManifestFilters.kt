package com.naver.exoplayer.upstream

import com.naver.prismplayer.MediaText
import kotlin.math.abs
import kotlin.math.min

/**
 * Text filters of HLS multivariant playlists: each variant is its #EXT-X-STREAM-INF line with the
 * URI line that follows it. A media playlist (no variant) passes every filter unchanged.
 */
object ManifestFilters {
    private const val STREAM_INF = "#EXT-X-STREAM-INF:"
    private const val SUBTITLE_GROUP = "prism-subtitles"

    private class Playlist(val header: List<String>, val variants: List<Pair<String, String>>) {
        fun render(variants: List<Pair<String, String>> = this.variants, header: List<String> = this.header) =
            (header + variants.flatMap { listOf(it.first, it.second) }).joinToString("\n", postfix = "\n")
    }

    private fun parse(text: String): Playlist? {
        val lines = text.lines().filter { it.isNotBlank() }
        if (lines.none { it.startsWith(STREAM_INF) }) return null
        val header = mutableListOf<String>()
        val variants = mutableListOf<Pair<String, String>>()
        var i = 0
        while (i < lines.size) {
            val line = lines[i]
            if (line.startsWith(STREAM_INF) && i + 1 < lines.size) {
                variants += line to lines[i + 1]
                i += 2
            } else {
                header += line
                i++
            }
        }
        return Playlist(header, variants)
    }

    private fun attribute(line: String, name: String): String? =
        Regex("[:,]$name=(\"[^\"]*\"|[^,]*)").find(line)?.groupValues?.get(1)?.trim('"')

    /** The shorter side of a variant's RESOLUTION (e.g. 720 for 1280x720), null without one. */
    private fun resolutionOf(line: String): Int? = attribute(line, "RESOLUTION")
        ?.split('x')?.mapNotNull { it.toIntOrNull() }?.takeIf { it.size == 2 }?.let { min(it[0], it[1]) }

    private fun bandwidthOf(line: String): Long = attribute(line, "BANDWIDTH")?.toLongOrNull() ?: 0L

    /** Keeps the variants whose resolution is within [minResolution]..[maxResolution]; ones without a resolution stay. */
    fun resolutionFilter(minResolution: Int, maxResolution: Int) = ManifestFilter<String> { text ->
        val playlist = parse(text) ?: return@ManifestFilter text
        val kept = playlist.variants.filter { resolutionOf(it.first)?.let { r -> r in minResolution..maxResolution } ?: true }
        if (kept.isEmpty()) text else playlist.render(kept)
    }

    /** Adds the media texts that have a URI as a subtitle group, which every variant then refers to. */
    fun insertSubtitles(mediaTexts: List<MediaText>) = ManifestFilter<String> { text ->
        val playlist = parse(text) ?: return@ManifestFilter text
        val renditions = mediaTexts.filter { it.uri != null }.mapIndexed { index, mediaText ->
            val name = mediaText.displayName ?: mediaText.language ?: mediaText.id
            "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"$SUBTITLE_GROUP\",NAME=\"$name\"," +
                (mediaText.language?.let { "LANGUAGE=\"$it\"," } ?: "") +
                "DEFAULT=${if (index == 0) "YES" else "NO"},AUTOSELECT=YES,URI=\"${mediaText.uri}\""
        }
        if (renditions.isEmpty()) return@ManifestFilter text
        val variants = playlist.variants.map { (inf, uri) ->
            (if (attribute(inf, "SUBTITLES") == null) "$inf,SUBTITLES=\"$SUBTITLE_GROUP\"" else inf) to uri
        }
        playlist.render(variants, playlist.header + renditions)
    }

    /** Moves the variant of [height] (else the one of the bitrate nearest [bitrate]) to the top. */
    fun bringToTop(height: Int, bitrate: Long) = ManifestFilter<String> { text ->
        val playlist = parse(text) ?: return@ManifestFilter text
        val top = playlist.variants.firstOrNull { height > 0 && resolutionOf(it.first) == height }
            ?: playlist.variants.minByOrNull { abs(bandwidthOf(it.first) - bitrate) }
            ?: return@ManifestFilter text
        playlist.render(listOf(top) + (playlist.variants - top))
    }

    /** Offers each audio rendition that has its own URI as a variant too, so that it can play as the main stream. */
    fun trickAudioIntoVideo() = ManifestFilter<String> { text ->
        val playlist = parse(text) ?: return@ManifestFilter text
        val audios = playlist.header.filter { it.startsWith("#EXT-X-MEDIA:") && attribute(it, "TYPE") == "AUDIO" }
            .mapNotNull { line -> attribute(line, "URI")?.let { uri -> line to uri } }
        if (audios.isEmpty()) return@ManifestFilter text
        val bandwidth = playlist.variants.minOfOrNull { bandwidthOf(it.first) }?.takeIf { it > 0 } ?: 128_000L
        val extra = audios.map { (line, uri) ->
            "${STREAM_INF}BANDWIDTH=$bandwidth" + (attribute(line, "CODECS")?.let { ",CODECS=\"$it\"" } ?: "") to uri
        }
        playlist.render(playlist.variants + extra)
    }
}

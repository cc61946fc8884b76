/*
 * Provides helpers around tracks: building a placeholder "AUTO" track, mapping track subclasses to
 * integer type codes, logging track lists, and building fixed-key label maps. It also converts
 * text tracks into MediaText, using TrackId parsing to pick the id, and rounds large values down.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.utils.buildAutoTrackId
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.trackselection.TrackId
import com.naver.prismplayer.utils.LocaleCompat

const val DEFAULT_SCORE = 100

/**
 * The type argument only feeds the id. When isAutoTrack is true the result is an adaptive
 * AudioTrack2; otherwise it is a 0x0 VideoQuality2.
 */
fun createTrack(type: Int, isAutoTrack: Boolean = false): Track {
    return if (isAutoTrack) {
        AudioTrack2(
            id = buildAutoTrackId(type, isAutoTrack),
            bitrate = 0,
            displayName = "AUTO",
            isAdaptive = true
        )
    } else {
        VideoQuality2(
            id = buildAutoTrackId(type),
            width = 0,
            height = 0,
            bitrate = 0,
            displayName = "AUTO"
        )
    }
}

/**
 * Returns 0 for video, 1 for audio and 2 for text; any other subclass gets -1.
 */
fun Track.trackType(): Int = when (this) {
    is VideoQuality2 -> 0
    is AudioTrack2 -> 1
    is TextTrack -> 2
    else -> -1
}

/**
 * Logs at error level. A null list and an empty list both print "[]".
 */
internal fun List<Track>?.logTracks(logTag: String, indent: String = " ", key: String = "") {
    if (this == null || size == 0) {
        Logger.error(logTag, "$key $indent[]")
    } else {
        Logger.error(logTag, "$key [")
        forEach {
            Logger.error(logTag, "$indent$it")
        }
        Logger.error(logTag, "]")
    }
}

/**
 * All four keys 0 to 3 are always present, even when their values are null.
 */
fun createLabelMap(
    first: String?,
    second: String?,
    third: String? = null,
    fourth: String? = null
): Map<Int, String?> = mutableMapOf<Int, String?>().apply {
    put(0, first)
    put(1, second)
    put(2, third)
    put(3, fourth)
}

internal fun TextTrack.toMediaText(): MediaText {
    // Falls back to the whole track id when it carries no extra id (or is no track id: a media's caption id).
    val mediaId = runCatching { TrackId.parseUniqueId(id).extraId }.getOrNull() ?: id
    return MediaText(
        mediaId,
        null,
        language?.let { LocaleCompat.normalizeLanguage(it) },
        displayName = displayName,
        mimeType = this.mimeType
    )
}

/**
 * Keeps only the tracks whose parsed id has a trackIndex of -2.
 */
internal fun List<TextTrack>.toMediaTexts() = asSequence()
    .filter { TrackId.parseUniqueId(it.id).trackIndex == -2 }
    .map { it.toMediaText() }
    .toList()

/**
 * Maps 2 to "[X]" and 1 to "[-]"; every other value maps to "[ ]".
 */
private fun Int.toTagString(): String {
    return when (this) {
        2 -> "[X]"
        1 -> "[-]"
        else -> "[ ]"
    }
}

/**
 * Values above 150 drop to the multiple of ten below them, so 157 becomes 150, while 150 and
 * smaller values stay unchanged.
 */
internal fun Int.roundToTen(): Int = if (this > 150) this - (this % 10) else this

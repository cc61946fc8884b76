/*
 * Appends the lines of an HLS master playlist to a caller-supplied StringBuilder, built from a
 * flat list of media playlists. buildMasterPlaylist sorts playlists by stream type and groups the
 * audio and subtitle ones by resolveGroupId, then writes one EXT-X-MEDIA tag per rendition.
 * buildVariants turns those groups into StreamVariant combinations. Each video playlist is then
 * written once per combination, with the variant's bandwidth and codecs added. I-frame playlists
 * follow with an empty variant, and audio-only input also gets stream entries of its own.
 */
package com.naver.prismplayer.manifest.hls

import java.util.Locale

/**
 * Group ids that resolveGroupId assigns when a playlist has no group id of its own; they are
 * written verbatim into GROUP-ID, AUDIO and SUBTITLES attributes.
 */
internal const val defaultAudioGroup = "default-audio-group"

internal const val defaultTextGroup = "default-text-group"

internal const val defaultUnexpectedGroup = "default-unexpected-group"

internal fun buildMasterPlaylist(
    sb: StringBuilder,
    defaultAudioLanguage: String?,
    defaultSubtitleLanguage: String?,
    uriPrefix: String?,
    mediaPlaylists: List<MediaPlaylist>
): StringBuilder {
    // groupBy keeps keys and items in the order they first appear, so the output order follows the
    // input list order.
    val mediaPlaylistMap = mediaPlaylists.asSequence()
        .groupBy { it.streamType }
    val iframeVideoPlaylists = mediaPlaylistMap[MediaPlaylistStreamType.VIDEO_IFRAME_ONLY]
    val audioGroups = mediaPlaylistMap[MediaPlaylistStreamType.AUDIO]
        ?.groupBy { it.resolveGroupId() }
    val textGroups = mediaPlaylistMap[MediaPlaylistStreamType.SUBTITLE]
        ?.groupBy { it.resolveGroupId() }
    val videoPlaylists = mediaPlaylistMap[MediaPlaylistStreamType.VIDEO]

    // The `?.isNotEmpty() == true` form treats a missing stream type (null list) the same as an
    // empty one.
    if (audioGroups?.isNotEmpty() == true) {
        sb.append('\n')
        buildMediaGroups(sb, audioGroups, defaultAudioLanguage, uriPrefix)
    }
    if (textGroups?.isNotEmpty() == true) {
        sb.append('\n')
        buildMediaGroups(sb, textGroups, defaultSubtitleLanguage, uriPrefix)
    }

    // Example: 2 audio groups and 3 subtitle groups give 6 variants; with 4 video playlists the
    // loop below writes 24 stream entries, one block per variant.
    val variants = buildVariants(audioGroups, textGroups)

    if (videoPlaylists?.isNotEmpty() == true) {
        if (variants.isEmpty()) {
            // write the simplest case.
            sb.append('\n')
            videoPlaylists.forEach {
                // With no audio or subtitle groups, each video is written once with an empty
                // StreamVariant, so only the playlist's own attributes appear.
                buildVideoStreamInf(sb, it, StreamVariant(), uriPrefix)
            }
        } else {
            // write video playlists with variants (groups of audio-video or audio-text-video)
            variants.forEach { variant ->
                sb.append('\n')
                videoPlaylists.forEach { buildVideoStreamInf(sb, it, variant, uriPrefix) }
            }
        }
    }

    // write the iframe playlists
    if (iframeVideoPlaylists?.isNotEmpty() == true) {
        sb.append('\n')
        iframeVideoPlaylists.forEach { buildVideoStreamInf(sb, it, StreamVariant(), uriPrefix) }
    }

    // Only reached when there is neither video nor subtitle input. Each audio playlist is then
    // written with its own group name in the AUDIO attribute.
    if (audioGroups?.isNotEmpty() == true && videoPlaylists.isNullOrEmpty() && textGroups.isNullOrEmpty()) {
        // render audio only playlists with EXT-X-STREAM-INF not EXT-X-MEDIA tag
        audioGroups.forEach { (groupName, groupList) ->
            val variant = StreamVariant(audioGroup = groupName)
            groupList.forEach { buildVideoStreamInf(sb, it, variant, uriPrefix) }
        }
    }

    return sb
}

internal fun buildVariants(
    audioGroups: Map<String, List<MediaPlaylist>>?,
    textGroups: Map<String, List<MediaPlaylist>>?
): List<StreamVariant> {
    val audioVariants = buildAudioVariants(audioGroups)
    val textVariants = buildSubtitleVariants(textGroups)

    // When one side is empty, the other side's variants pass through unchanged. Otherwise the
    // result is the cross product, in which bandwidth comes only from the audio side because
    // subtitle variants carry none.
    return when {
        audioVariants.isEmpty() -> textVariants
        textVariants.isEmpty() -> audioVariants
        else -> audioVariants.flatMap { audio ->
            textVariants.map { text ->
                StreamVariant(
                    audio.codecs, text.subtitleCodecs,
                    audio.audioGroup, text.subtitleGroup,
                    audio.bandwidth, audio.averageBandwidth
                )
            }
        }
    }
}

/**
 * One variant per audio group: the largest bandwidth in the group, the largest startOffset as
 * average bandwidth, and the group's distinct codecs, so each stream entry reserves room for the
 * heaviest rendition.
 */
internal fun buildAudioVariants(audioGroups: Map<String, List<MediaPlaylist>>?): List<StreamVariant> {
    return audioGroups?.map { group ->
        val maxBandwidth = group.value.maxBandwidth()
        val averageBandwidth = group.value.maxAverageBandwidth()
        val audioCodecs = group.value.codecs()

        StreamVariant(codecs = audioCodecs, audioGroup = group.key,
            bandwidth = maxBandwidth, averageBandwidth = averageBandwidth)
    } ?: emptyList()
}

/**
 * Subtitle variants carry only codecs and group id, with no bandwidth.
 */
internal fun buildSubtitleVariants(textGroups: Map<String, List<MediaPlaylist>>?): List<StreamVariant> {
    return textGroups?.map { group ->
        val textCodecs = group.value.codecs()

        StreamVariant(subtitleCodecs = textCodecs, subtitleGroup = group.key)
    } ?: emptyList()
}

internal fun buildMediaGroups(
    sb: StringBuilder,
    mediaGroups: Map<String, List<MediaPlaylist>>,
    defaultLanguage: String? = null,
    uriPrefix: String?
) {
    // The language set is rebuilt for each group, so the same language may autoselect once in
    // every group.
    mediaGroups.forEach { (groupId, renditions) ->
        val distinctLanguages = mutableSetOf<String>()
        renditions.forEach { rendition ->
            val language = rendition.codecs
            val exists = distinctLanguages.find { it == language } != null
            val isDefaultRendition = !exists && language != null
            // Example: a group with codecs values "en", "en", "ko" and defaultLanguage "ko". The
            // first "en" gets AUTOSELECT only, the second gets neither, and "ko" gets AUTOSELECT
            // and DEFAULT. A null value gets neither flag.
            val isDefault = isDefaultRendition && language?.isNotEmpty() == true && (language == defaultLanguage)

            buildMediaTag(sb, rendition, groupId, isDefault, isDefaultRendition, uriPrefix)

            if (isDefaultRendition && language != null) {
                distinctLanguages.add(language)
            }
        }
    }
}

internal fun buildMediaTag(
    sb: StringBuilder,
    mediaPlaylist: MediaPlaylist,
    groupId: String?,
    isDefault: Boolean,
    autoSelect: Boolean,
    uriPrefix: String? = ""
) {
    HlsTagBuilder("#EXT-X-MEDIA", sb).apply {
        // TYPE is written only for audio and subtitle playlists; any other type gets a tag without
        // TYPE.
        when (mediaPlaylist.streamType) {
            MediaPlaylistStreamType.AUDIO -> appendAttribute("TYPE=AUDIO")
            MediaPlaylistStreamType.SUBTITLE -> appendAttribute("TYPE=SUBTITLES")
            else -> {}
        }
        appendAttribute("URI=\"$uriPrefix${mediaPlaylist.playlistUrl}\"")
        appendAttribute("GROUP-ID=\"" + groupId + "\"")
        if (mediaPlaylist.codecs?.isNotEmpty() == true) {
            // LANGUAGE takes the playlist's codecs value and NAME its baseUri, and each is skipped
            // when null or empty.
            appendAttribute("LANGUAGE=\"${mediaPlaylist.codecs}\"")
        }
        if (mediaPlaylist.baseUri?.isNotEmpty() == true) {
            appendAttribute("NAME=\"${mediaPlaylist.baseUri}\"")
        }
        if (isDefault) {
            appendAttribute("DEFAULT=YES")
        }
        if (autoSelect) {
            appendAttribute("AUTOSELECT=YES")
        }
        if (mediaPlaylist.streamType == MediaPlaylistStreamType.AUDIO) {
            // For audio, the mimeType decides the CHANNELS form: "audio/eac3-joc" uses
            // channelCount with "/JOC", "audio/ac4" uses sampleRate with "/IMSA", and any other
            // type uses sampleRate alone.
            if (mediaPlaylist.track.mimeType == "audio/eac3-joc") {
                appendAttribute("CHANNELS=\"${mediaPlaylist.channelCount}/JOC\"")
            } else if (mediaPlaylist.track.mimeType == "audio/ac4") {
                appendAttribute("CHANNELS=\"${mediaPlaylist.sampleRate}/IMSA\"")
            } else {
                appendAttribute("CHANNELS=\"${mediaPlaylist.sampleRate}\"")
            }
        }
    }
    // The newline is appended after the builder block, so each EXT-X-MEDIA tag ends its own line.
    sb.append('\n')
}

internal fun buildVideoStreamInf(sb: StringBuilder, mediaPlaylist: MediaPlaylist, variant: StreamVariant, uriPrefix: String?) {
    val tag = when (mediaPlaylist.streamType) {
        MediaPlaylistStreamType.VIDEO -> "#EXT-X-STREAM-INF"
        MediaPlaylistStreamType.VIDEO_IFRAME_ONLY -> "#EXT-X-I-FRAME-STREAM-INF"
        MediaPlaylistStreamType.AUDIO -> "#EXT-X-STREAM-INF"
        else -> null
    }
    // Subtitle and other stream types produce no output here.
    if (tag == null) return

    HlsTagBuilder(tag, sb).apply {
        // Example: a video at 2,000,000 combined with an audio variant at 128,000 gives
        // BANDWIDTH=2128000. The average value is formed the same way, from the playlist's
        // startOffset plus the variant's averageBandwidth.
        val bandwidth = mediaPlaylist.bandwidth + variant.bandwidth
        val averageBandwidth = mediaPlaylist.startOffset + variant.averageBandwidth
        if (averageBandwidth > 0) {
            appendAttribute("AVERAGE-BANDWIDTH=$averageBandwidth")
        }
        if (bandwidth > 0) {
            appendAttribute("BANDWIDTH=$bandwidth")
        } else if (averageBandwidth > 0) {
            appendAttribute("BANDWIDTH=$averageBandwidth")
        }
        if (!mediaPlaylist.trackId.isNullOrEmpty()) {
            // Variant codecs are joined with a leading comma, so trackId "v" with variant codecs
            // {"a1","a2"} gives CODECS="v,a1,a2". CODECS is left out entirely when trackId is
            // empty, even if the variant has codecs.
            val variantCodecs = if (variant.codecs.isNullOrEmpty()) "" else
                variant.codecs?.joinToString(separator = ",", prefix = ",")
            appendAttribute("CODECS=\"${mediaPlaylist.trackId}$variantCodecs\"")
        }
        // FRAME-RATE and VIDEO-RANGE are written only inside this branch, so a playlist without a
        // resolution never gets them.
        if (!mediaPlaylist.resolution.isNullOrEmpty()) {
            appendAttribute("RESOLUTION=${mediaPlaylist.resolution}")

            if ((mediaPlaylist.frameRate ?: 0f) > 0) {
                // Locale.US keeps a dot as the decimal separator on any device locale; 29.97
                // becomes "29.970".
                val frameRate = String.format(Locale.US, "%.3f", mediaPlaylist.frameRate)
                appendAttribute("FRAME-RATE=$frameRate")
            }

            if (mediaPlaylist.encryptionKey?.isNotEmpty() == true) {
                appendAttribute("VIDEO-RANGE=${mediaPlaylist.encryptionKey}")
            }
        }
        if (variant.audioGroup?.isNotEmpty() == true) {
            appendAttribute("AUDIO=\"${variant.audioGroup}\"")
        }
        if (variant.subtitleGroup?.isNotEmpty() == true) {
            appendAttribute("SUBTITLES=\"${variant.subtitleGroup}\"")
        }
        // I-frame entries carry their URI as an attribute on the tag line. Other entries put the
        // URI alone on the following line.
        if (mediaPlaylist.streamType == MediaPlaylistStreamType.VIDEO_IFRAME_ONLY) {
            appendAttribute("URI=\"$uriPrefix${mediaPlaylist.playlistUrl}\"")
            sb.append('\n')
        } else {
            sb.append('\n').append("$uriPrefix${mediaPlaylist.playlistUrl}").append('\n')
        }
    }
}

// Falls back to a default group per stream type when the playlist has no group id.
internal fun MediaPlaylist.resolveGroupId(): String {
    // All playlists of one type that lack a group id fall into a single shared default group.
    if (groupId != null && groupId.isNotEmpty()) {
        return groupId
    }
    return when (streamType) {
        MediaPlaylistStreamType.AUDIO -> defaultAudioGroup
        MediaPlaylistStreamType.SUBTITLE -> defaultTextGroup
        else -> defaultUnexpectedGroup
    }
}

internal fun List<MediaPlaylist>.maxBandwidth(): Long {
    // Returns 0 for an empty list, so an empty group adds nothing to a variant's bandwidth.
    return maxByOrNull { it.bandwidth }?.bandwidth ?: 0L
}

internal fun List<MediaPlaylist>.maxAverageBandwidth(): Long {
    // Uses startOffset as the value compared and returned, and gives 0 for an empty list.
    return maxByOrNull { it.startOffset }?.startOffset ?: 0L
}

// Distinct non-empty codec strings of the given playlists.
internal inline fun List<MediaPlaylist>.codecs(): Set<String> {
    return asSequence()
        .filter { !it.trackId.isNullOrEmpty() }
        .map { it.trackId!! }
        .toSet()
}

/**
 * Holds a master URI, optional audio and subtitle URIs, a default target duration of 6 and a map
 * of HlsMediaParam keyed by string.
 */
class MasterPlaylist(val masterUri: String, val audioUri: String? = null,
                     val subtitleUri: String? = null,
                     val defaultTargetDuration: Int = 6,
                     val mediaPlaylists: Map<String, HlsMediaParam>)

/*
 * Inspects, builds, rewrites and searches media stream data: Media objects, their MediaStreamSet
 * lists, the StreamSource entries in each set, and the video, audio or custom tracks those entries
 * carry. Rewriting helpers such as filterValidStreams, normalizeDolbyVision and
 * applyDolbyVisionPreference walk every stream set, keep or rework its streams, and return a Media
 * rebuilt through toBuilder. Track ids and keys come from stream-set, group and track indexes or
 * from bitrate3 plus a dimension suffix, so the id builders, buildTrackKey and dedupeTracks decide
 * how tracks are told apart. Lookup helpers scan sets in list order and streams in set order,
 * returning the first match. DRM checks map ProtectionSystem values to device support through
 * MediaDrm.
 */
@file:JvmName("MediaUtils")

package com.naver.prismplayer.utils

import android.media.MediaDrm
import android.net.Uri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaStereoMode
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.CustomTrack
import com.naver.prismplayer.player.quality.QualityEstimator
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.player.quality.trackType
import java.util.Locale
import java.util.UUID
import kotlin.math.min

const val INDEX_SEPARATOR = "+"

/**
 * True only for a video track when no VideoQuality2 stream in others matches its width or its
 * height; non-video entries in others never block. For example, a 1920x1080 track passes against
 * 1280x720 and 3840x2160 but fails against 1920x800, because the width matches.
 */
private val DOLBY_VISION_FILTER = { track: Track, others: List<StreamSource> ->
    if (track is VideoQuality2) {
        others.none {
            val other = (it.track as? VideoQuality2) ?: return@none false
            other.width == track.width || other.height == track.height
        }
    } else {
        false
    }
}

/**
 * Sorts by bitrate3 in descending order; a stream without a video track counts as bitrate3 0.
 */
private val bitrate3Comparator = Comparator<StreamSource> { a: StreamSource, b: StreamSource ->
    val bTrack = b.track as? VideoQuality2
    val aTrack = a.track as? VideoQuality2
    (bTrack?.bitrate3 ?: 0).compareTo(aTrack?.bitrate3 ?: 0)
}

/**
 * Descending bitrate3 first; a tie falls back to descending track.bitrate, so 0 is returned only
 * when both values match.
 */
private val PREFERRED_ORDER = Comparator<StreamSource> { a, b ->
    bitrate3Comparator.compare(a, b).takeIf { result -> result != 0 }
        ?: b.track.bitrate.compareTo(a.track.bitrate)
}

val dolbyVisionFilter: (Track, List<StreamSource>) -> Boolean
    get() = DOLBY_VISION_FILTER

val streamComparator: Comparator<StreamSource>
    get() = PREFERRED_ORDER

/**
 * 360 and 180 content gets 's' and everything else gets 'p', so 1080 becomes "1080s" or "1080p".
 */
fun toDimensionSuffix(mediaDimensionType: MediaDimensionType): Char = when (mediaDimensionType) {
    MediaDimensionType.DIMENSION_360, MediaDimensionType.DIMENSION_180 -> 's'
    else -> 'p'
}

fun StreamSource.toVideoTrack(): VideoQuality2? {
    return track as? VideoQuality2
}

fun MediaStreamSet.getVideoTracks(): List<VideoQuality2> {
    return streams.mapNotNull { it.toVideoTrack() }
}

/**
 * An empty set returns false here, even though all() on an empty list would give true; otherwise
 * the result is true only when every stream is audio.
 */
fun MediaStreamSet.isUnavailable(): Boolean {
    if (streams.isEmpty()) {
        return false
    }
    return streams
        .all { it.isAudioTrack }
}

/**
 * Unlike isUnavailable, an empty list returns true, because all() holds vacuously.
 */
fun List<StreamSource>.areAllUnavailable(): Boolean {
    return all { it.isAudioTrack }
}

fun List<StreamSource>.hasVideoAndAudio(): Boolean {
    val hasVideo = any { it.track is VideoQuality2 }
    val hasAudio = any { it.track is AudioTrack2 }
    return hasVideo && hasAudio
}

/**
 * Also true when mediaStreamSets itself is empty.
 */
fun Media.isEmptyMedia(): Boolean {
    return mediaStreamSets.all { it.streams.isEmpty() }
}

/**
 * Only these four systems count as DRM; isDrmSupported reports every other system as supported
 * without asking the device.
 */
fun ProtectionSystem.isDrmSystem(): Boolean {
    return this in arrayOf(
        ProtectionSystem.WIDEVINE,
        ProtectionSystem.PLAYREADY,
        ProtectionSystem.COMMON,
        ProtectionSystem.CLEAR_KEY
    )
}

/**
 * Same test as isEmptyMedia, but a null receiver counts as empty.
 */
fun Media?.isNullOrEmptyMedia(): Boolean {
    if (this == null) {
        return true
    }
    return mediaStreamSets.all { it.streams.isEmpty() }
}

/**
 * Scans every stream's protections through findProtection and stops at the first one whose system
 * matches.
 */
fun Media.isProtectedBy(system: ProtectionSystem): Boolean {
    return findProtection { it.protectionSystem == system } != null
}

fun ContentProtection.isProtectionSupported(): Boolean {
    // A protection with no system is reported as unsupported.
    val system = protectionSystem ?: return false
    return system.isDrmSupported()
}

fun ProtectionSystem.isDrmSupported(): Boolean {
    return if (isDrmSystem()) {
        // UUID.fromString throws IllegalArgumentException when systemId is not in UUID form.
        MediaDrm.isCryptoSchemeSupported(UUID.fromString(systemId))
    } else {
        true
    }
}

/**
 * buildAutoTrackId() gives "video_auto", and buildAutoTrackId(2, true) gives "audio_2_auto".
 */
fun buildAutoTrackId(streamSetIndex: Int? = null, isAudio: Boolean = false): String {
    val streamSetSuffix = streamSetIndex?.run { "_${this}" } ?: ""
    return "${if (isAudio) "audio" else "video"}${streamSetSuffix}_auto"
}

/**
 * buildAudioId(null, 1, 3) gives "audio_1_3", and buildAudioId(0, 1, 3) gives "audio_0_1_3".
 */
fun buildAudioId(streamSetIndex: Int?, groupIndex: Int, trackIndex: Int): String {
    val streamSetSuffix = streamSetIndex?.run { "_${this}" } ?: ""
    return "audio${streamSetSuffix}_${groupIndex}_${trackIndex}"
}

/**
 * Same layout as buildAudioId with a "video" prefix, for example "video_0_1_3".
 */
fun buildVideoId(streamSetIndex: Int?, groupIndex: Int, trackIndex: Int): String {
    val streamSetSuffix = streamSetIndex?.run { "_${this}" } ?: ""
    return "video${streamSetSuffix}_${groupIndex}_${trackIndex}"
}

/**
 * Each set keeps its other fields through copy; only its stream list is replaced.
 */
fun List<MediaStreamSet>.mapStreams(transform: (StreamSource) -> StreamSource): List<MediaStreamSet> {
    return map { streamSet ->
        streamSet.copy(streams = streamSet.streams.map { transform(it) })
    }
}

/**
 * The index, an underscore, then the protocol's string form.
 */
fun makeStreamSetId(index: Int, protocol: MediaStreamProtocol): String {
    return "${index}_${protocol}"
}

fun createStreamSet(index: Int, mediaStreams: List<StreamSource>): MediaStreamSet {
    // An empty stream list yields a set whose id uses UNKNOWN.
    val protocol = mediaStreams.firstOrNull()?.protocol ?: MediaStreamProtocol.UNKNOWN
    return MediaStreamSet(
        streams = mediaStreams,
        streamSetId = makeStreamSetId(index, protocol)
    )
}

fun createRendition(
    language: String?,
    id: String,
    uri: Uri?,
    label: String? = null,
    embedded: Boolean = false
): MediaText {
    // A language that LocaleCompat cannot resolve gives a MediaText with only id, uri and label;
    // embedded and all locale fields keep their defaults.
    val localeCompat = LocaleCompat.find(language)
    return if (localeCompat != null) {
        // When a name is provided, it takes precedence over the language-defined name
        val customName = !label.isNullOrEmpty()
        MediaText(
            language = localeCompat.locale.language,
            id = id,
            uri = uri,
            country = localeCompat.locale.country,
            locale = localeCompat.locale.localeToString(),
            displayName = if (customName) label else localeCompat.displayName,
            subLabel = if (customName) null else localeCompat.variantName,
            embedded = embedded
        )
    } else {
        MediaText(id = id, uri = uri, displayName = label)
    }
}

fun formatResolution(
    resolutionString: String,
    mediaDimensionType: MediaDimensionType
): String? {
    // "720" with a normal dimension gives "720p", and "1080x" gives "1080p"; a string that does
    // not start with a nonzero number gives null.
    val number = parseResolution(resolutionString) ?: return null
    return "$number${toDimensionSuffix(mediaDimensionType)}"
}

fun parseResolutionOrDefault(id: String, name: String, width: Int, height: Int): Int {
    // Tries id, then name, then the smaller side. Id "abc", name "high" and 1920x1080 give 1080.
    return parseResolution(id) ?: parseResolution(name) ?: min(width, height)
}

// Reads the leading digits of the string; null when there are none or they are zero
fun parseResolution(resolutionString: String): Int? {
    var result = 0
    for (each in resolutionString) {
        if (!each.isDigit()) {
            break
        }
        // Int arithmetic wraps silently, so a very long run of digits can produce a wrong or
        // negative value.
        result = result * 10 + Character.getNumericValue(each)
    }
    return if (result == 0) null else result
}

/**
 * Groups tracks by bitrate3 in first-seen order. Within a group, tracks of the given mimeType get
 * ids built from displayName with '+' removed and one '+' added per earlier match, and tracks of
 * other MIME types are dropped. A group with no match is kept unchanged. For example, group [A
 * hevc "1080p", B avc, C hevc "1080p"] with hevc gives A id "1080p", C id "1080p+", and B removed.
 */
fun List<VideoQuality2>.dedupeTracks(mimeType: String): List<VideoQuality2> {
    val result = mutableListOf<VideoQuality2>()

    val groups = groupBy { it.bitrate3 }
    groups.forEach { each ->
        val items = each.value.run {
            val tmp = mutableListOf<VideoQuality2>()
            var index = 0
            forEach { trackEach ->
                val newTrack = if (trackEach.mimeType == mimeType) {
                    val newId = trackEach.displayName.replace("+", "").run {
                        if (index > 0) "${this}${"+".repeat(index)}" else this
                    }
                    index += 1
                    trackEach.toBuilder().id(newId).build() as VideoQuality2
                } else {
                    null
                }

                // A null newTrack returns from this lambda only, which skips that track.
                tmp.add(newTrack ?: return@forEach)
            }
            if (tmp.isNotEmpty()) {
                tmp
            } else {
                this
            }
        }
        result += items
    }
    return result
}

fun MediaDimension.withMetadata(
    metadata: Map<String, Any?>? = null
): MediaDimension {
    // Null values in metadata are skipped, and non-null values overwrite existing keys. Null or
    // empty metadata still returns a copy with the same extras.
    return copy(
        extras = extras.toMutableMap().apply {
            if (metadata?.isNotEmpty() == true) {
                metadata.forEach { (key, value) -> if (value != null) put(key, value) }
            }
        }
    )
}

fun MediaDimension.withEncryption(
    contentProtections: List<ContentProtection>?
): MediaDimension {
    // Only ever sets copyProtected; an already protected dimension, or one with no protections, is
    // returned as is.
    val copyProtected = !contentProtections.isNullOrEmpty() && !this.copyProtected
    return if (copyProtected) {
        copy(copyProtected = true)
    } else {
        this
    }
}

fun fromUuid(uuid: UUID): ProtectionSystem? {
    // UUID.toString produces lowercase hex, so a systemId written in uppercase does not match.
    return ProtectionSystem.values().find { it.systemId == uuid.toString() }
}

fun TrackGroup<VideoQuality2>.toTrackSummaries(): List<VideoQuality> {
    return tracks.map { QualityEstimator.toVideoQuality(it) }
}

fun createUniqueId(prefix: String): String {
    // For example "audio_" followed by a random UUID, so two calls never share an id in practice.
    return "${prefix}_${UUID.randomUUID()}"
}

fun buildTrackLabel(
    isAdaptive: Boolean,
    language: String?,
    bitrate: Int,
    channelCount: Int,
    resolutionLabel: String? = null,
): String {
    // An adaptive track yields just "AUTO". Otherwise the parts are joined in a fixed order:
    // language display name, Mbps figure, channel layout, and resolution label appended with no
    // space before it. Unknown languages, a bitrate of zero or less, and channel counts of zero or
    // less contribute nothing.
    return StringBuilder().apply {
        if (isAdaptive) {
            append("AUTO")
        } else {
            if (!language.isNullOrEmpty()) {
                val localeCompat = LocaleCompat.find(language)
                if (localeCompat != null) append("${localeCompat.displayName} ")
            }

            if (bitrate > 0) {
                val mbps = millisToSeconds(bitrate).toFloat() / 1000
                // Locale.US keeps the decimal separator a dot whatever the device locale is.
                append("${String.format(Locale.US, "%.2f", mbps)} Mbps ")
            }

            append("${getChannelLayout(channelCount)}")
            if (!resolutionLabel.isNullOrEmpty()) {
                append(resolutionLabel)
            }
        }
    }.toString()
}

fun Media.normalizeDolbyVision(): Media {
    // Media that is not Dolby Vision is returned untouched.
    val isDolbyVision = mediaDimension.hdrType == HdrType.DOLBY_VISION
    if (!isDolbyVision) {
        return this
    }

    val newMediaStreams = mutableListOf<MediaStreamSet>()
    mediaStreamSets.forEach each@{ streamSet ->
        val streams = streamSet.streams.mapNotNull { each ->
            if (each.track.mimeType == "video/dolby-vision") {
                // Dolby Vision streams are relabelled with the MIME type derived from their codecs
                // string. Streams whose codec gives no type, or gives Dolby Vision again, are
                // dropped.
                val mimeType = MimeTypes.getCodecMimeType(each.track.codecs)
                if (mimeType.isNullOrEmpty() || (mimeType == "video/dolby-vision")) {
                    return@mapNotNull null
                }
                return@mapNotNull each.copyWith(
                    track = each.track.toBuilder().mimeType(mimeType).build()
                )
            } else {
                each
            }
        }.takeIf { it.isNotEmpty() } ?: return@each

        streamSet.copy(streams = streams).run {
            newMediaStreams += this
        }
    }

    return toBuilder().setMediaStreamSets(newMediaStreams).build()
}

fun Media.getDvaMeta(): String? {
    // An absent or non-String value gives null.
    return extras["extra_dva_meta_key"] as? String
}

fun Media.getPrimaryId(): String? {
    // Ads and live media have no primary id.
    if (isAd || isLive) {
        return null
    }
    return mediaMeta.videoId
}

fun buildTrackKey(
    track: Track,
    dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
    extra: String = ""
): String {
    // Video gives bitrate3, a suffix and extra, so bitrate3 1080 with DIMENSION_360 gives "1080s".
    // Audio uses buildTrackLabel, and other tracks use displayName.
    return when (track) {
        is VideoQuality2 -> {
            ("${track.bitrate3}" + toDimensionSuffix(dimensionType)) + extra
        }

        is AudioTrack2 -> {
            buildTrackLabel(
                track.isAdaptive,
                track.language,
                track.bitrate,
                track.channelCount
            )
        }

        else -> {
            track.displayName
        }
    }
}

fun Media.applyDolbyVisionPreference(): Media {
    val newMediaStreamSets = mediaStreamSets.map {
        // Type 0 selects the track type handled here, with Dolby Vision as the preferred MIME
        // type, the resolution filter and the bitrate ordering.
        it.selectPreferredStreams(0, "video/dolby-vision", dolbyVisionFilter, streamComparator)
    }
    return toBuilder().setMediaStreamSets(newMediaStreamSets).build()
}

// Reorders streams of the given track type so that the preferred MIME type's streams lead,
// followed by matching streams of other MIME types that pass the filter.
fun MediaStreamSet.selectPreferredStreams(
    type: Int,
    preferredMimeType: String,
    filter: (Track, List<StreamSource>) -> Boolean,
    mappedStreamComparator: Comparator<StreamSource>
): MediaStreamSet {
    // An empty preferred MIME type or an empty set returns the set unchanged.
    if (preferredMimeType.isEmpty() || streams.isEmpty()) {
        return this
    }

    // Streams of other track types are set aside and added back whole at the end.
    val exclusiveStreams = streams.filter { it.track.trackType() != type }
    val selectedStreams = streams.filter { it.track.trackType() == type }
    val mediaStreamsGroup = run {
        val streamSelection = LinkedHashMap<String, MutableList<StreamSource>>()
        selectedStreams.forEach { each ->
            streamSelection.getOrPut(each.track.mimeType ?: "") { mutableListOf() }.add(each)
        }
        streamSelection
    }
    // With no stream of the preferred MIME type, the set is returned unchanged.
    val mediaStreams = mediaStreamsGroup[preferredMimeType]?.takeIf { it.isNotEmpty() } ?: return this

    val preferredStreams = mutableListOf<StreamSource>()
    // A sorted set treats streams that compare as 0 as duplicates and keeps the one added first.
    // Non-preferred streams are added before the preferred ones, so with streamComparator a
    // preferred stream with the same bitrate3 and bitrate as an already kept stream is dropped.
    val selectedGroupStreams = sortedSetOf(mappedStreamComparator)
    val adaptiveStreams = mutableListOf<StreamSource>()

    // The preferred group is skipped here, so its adaptive streams go into the sorted set later
    // rather than into adaptiveStreams.
    mediaStreamsGroup.forEach { group ->
        val mimeType = group.key
        val streams = group.value.takeIf { it.isNotEmpty() } ?: return@forEach
        if (mimeType == preferredMimeType) {
            return@forEach
        }

        streams.forEach { stream ->
            if (stream.track.isAdaptive) {
                // Inserting at index 0 leaves adaptive streams in reverse order of encounter; they
                // bypass the filter.
                adaptiveStreams.add(0, stream)
            } else {
                // The filter sees the preferred streams as its second argument, so the Dolby
                // Vision filter keeps only resolutions the preferred streams do not already cover.
                if (filter(stream.track, mediaStreams)) {
                    selectedGroupStreams.add(stream.copyWith(track = stream.track.toBuilder()
                        .id(stream.track.displayName.replace("+", "")).build()))
                }
            }
        }
    }

    // For type 0 the result is adaptive streams, then the sorted streams with '+'-stripped ids,
    // then other track types. Any other type puts other track types first, then adaptive streams,
    // then the sorted streams, and preferred streams keep their ids.
    if (type == 0) {
        val uniqueTracks = mediaStreams.map {
            it.copyWith(track = it.track.toBuilder()
                .id(it.track.displayName.replace("+", "")).build())
        }
        selectedGroupStreams.addAll(uniqueTracks)
        preferredStreams.addAll(adaptiveStreams)
        preferredStreams.addAll(selectedGroupStreams)
        preferredStreams.addAll(exclusiveStreams)
    } else {
        selectedGroupStreams.addAll(mediaStreams)
        preferredStreams.addAll(exclusiveStreams)
        preferredStreams.addAll(adaptiveStreams)
        preferredStreams.addAll(selectedGroupStreams)
    }

    return copy(streams = preferredStreams)
}

fun createAudioStream(
    url: String,
    channelCount: Int = -1,
    isLowLatency: Boolean = false,
    contentProtections: List<ContentProtection>? = null
): StreamSource {
    // A channel count of zero or less marks the track adaptive.
    val track = AudioTrack2(
        id = createUniqueId("audio"),
        bitrate = 0,
        channelCount = channelCount,
        isAdaptive = channelCount <= 0
    )
    // The random id is replaced by buildTrackKey, giving "AUTO" for an adaptive track or, for
    // example, "Stereo" for two channels, since bitrate is 0 and language is null.
    return StreamSource(
        uri = url.parseTrimmedUri(),
        track = track.toBuilder().id(buildTrackKey(track)).build(),
        isLowLatency = isLowLatency,
        contentProtections = contentProtections
    )
}

fun isStereo(mediaDimension: MediaDimension): Boolean {
    // Only top-bottom and left-right modes count as stereo.
    return (mediaDimension.stereoMode == MediaStereoMode.STEREO_TOP_BOTTOM) || (mediaDimension.stereoMode == MediaStereoMode.STEREO_LEFT_RIGHT)
}

fun wrapInStreamSet(mediaStream: StreamSource): List<MediaStreamSet> {
    // A single set with index 0, so its id is "0_" plus the stream's protocol.
    return listOf(
        MediaStreamSet(
            streams = listOf(mediaStream),
            streamSetId = makeStreamSetId(0, mediaStream.protocol)
        )
    )
}

fun createVideoStream(
    url: String,
    bitrate: Int = 0,
    isLowLatency: Boolean = false,
    contentProtections: List<ContentProtection>? = null
): StreamSource {
    // Unlike createAudioStream, the random unique id is kept as the track id.
    return StreamSource(
        uri = url.parseTrimmedUri(),
        track = VideoQuality2(
            id = createUniqueId("video"),
            bitrate = bitrate
        ),
        isLowLatency = isLowLatency,
        contentProtections = contentProtections
    )
}

/**
 * Each set can add one video group and one audio group, both carrying the set's id, flags and
 * protocol. Other track types are ignored, and a set with neither kind adds nothing.
 */
fun splitByTrackType(streamSets: List<MediaStreamSet>): Pair<List<TrackGroup<VideoQuality2>>, List<TrackGroup<AudioTrack2>>> {
    if (streamSets.isEmpty()) {
        return emptyList<TrackGroup<VideoQuality2>>() to emptyList()
    }

    val videoTrackGroups = mutableListOf<TrackGroup<VideoQuality2>>()
    val audioTrackGroups = mutableListOf<TrackGroup<AudioTrack2>>()
    streamSets.forEach { streamSet ->
        val audioTracks = streamSet.streams.mapNotNull { it.track as? AudioTrack2 }
        val videoTracks = streamSet.streams.mapNotNull { it.track as? VideoQuality2 }

        if (videoTracks.isNotEmpty()) {
            TrackGroup(
                id = streamSet.streamSetId,
                tracks = videoTracks,
                preferred = streamSet.hasQualityVariants,
                locked = streamSet.primaryStreamActive,
                protocol = streamSet.protocol
            ).run {
                videoTrackGroups += this
            }
        }

        if (audioTracks.isNotEmpty()) {
            TrackGroup(
                id = streamSet.streamSetId,
                tracks = audioTracks,
                preferred = streamSet.hasQualityVariants,
                locked = streamSet.primaryStreamActive,
                protocol = streamSet.protocol
            ).run {
                audioTrackGroups += this
            }
        }
    }

    return videoTrackGroups to audioTrackGroups
}

fun StreamSource.applyHdrType(
    mediaDimension: MediaDimension,
): MediaDimension {
    // Audio streams ignore the given dimension and return the default.
    if (isAudioTrack) {
        return MediaDimension.DEFAULT
    }
    var newMediaDimension = mediaDimension.withEncryption(contentProtections)
    val videoTrack = track as? VideoQuality2
    // Only an HDR type replaces the dimension's value; a non-HDR or absent type leaves the input's
    // hdrType in place.
    videoTrack?.hdrType?.takeIf { it.isHdr() }?.let {
        newMediaDimension = newMediaDimension.copy(hdrType = it)
    }
    return newMediaDimension
}

fun Media.filterValidStreams(tag: String = "Media"): Media {
    val newMediaStreamSet = mutableListOf<MediaStreamSet>()
    mediaStreamSets.forEach { mediaStreamSet ->
        val isValid =
            mediaStreamSet.streams.any { mediaStream ->
                val validStreamTrack =
                    (mediaStream.track is VideoQuality2 || mediaStream.track is AudioTrack2)
                // A set survives when at least one stream has a video or audio track and a uri
                // whose string form is neither "null" nor blank.
                validStreamTrack && !(mediaStream.uri.toString() == "null" || mediaStream.uri.toString()
                    .isBlank())
            }

        if (!isValid) {
            // Dropped sets are logged only when Logger is enabled; filtering happens either way.
            if (Logger.isEnabled) {
                Logger.warn(
                    tag,
                    "Discard MediaStreamSet(${mediaStreamSet.streamSetId})!"
                )

                mediaStreamSet.streams.forEach {
                    Logger.verbose(
                        tag,
                        " - ${it.trackLabel} | uri=`${it.uri.toString()}`, track=${it.track}"
                    )
                }
            }

            return@forEach
        }
        newMediaStreamSet.add(mediaStreamSet)
    }

    return toBuilder().setMediaStreamSets(newMediaStreamSet).build()
}

fun MediaStreamSet.getAudioTracks(): List<AudioTrack2> {
    return streams.mapNotNull { it.track as? AudioTrack2 }
}

fun StreamSource.asAudioTrack(): AudioTrack2? {
    return track as? AudioTrack2
}

fun StreamSource.asCustomTrack(): CustomTrack? {
    return track as? CustomTrack
}

fun Media.findProtection(
    predicate: (ContentProtection) -> Boolean
): ContentProtection? {
    // Sets in order, streams in order, and the first matching protection wins; streams with null
    // protections are skipped.
    mediaStreamSets.forEach { streamSet ->
        streamSet.streams.forEach { stream ->
            stream.contentProtections?.firstOrNull(predicate)?.run {
                return this
            }
        }
    }
    return null
}

fun List<MediaStreamSet>.findStream(
    predicate: (StreamSource) -> Boolean
): StreamSource? {
    // The sequence is lazy, so the scan stops at the first match.
    return asSequence()
        .flatMap { mediaStreamSet -> mediaStreamSet.streams }
        .firstOrNull(predicate)
}

fun List<MediaStreamSet>.findStreamWithIndex(
    predicate: (StreamSource) -> Boolean
): Pair<StreamSource, Int>? {
    // Returns the stream with the index of the set that contains it.
    forEachIndexed { index, mediaStreamSet ->
        mediaStreamSet.streams.firstOrNull(predicate)?.run {
            return this to index
        }
    }
    return null
}

fun List<MediaStreamSet>.findStreamIndexById(
    mediaStreamId: String
): Pair<StreamSource, Int>? {
    return findStreamWithIndex {
        // Matches on trackLabel, not on the track's id.
        it.trackLabel == mediaStreamId
    }
}

fun List<MediaStreamSet>.findStreamSetById(
    mediaStreamId: String
): MediaStreamSet? {
    // Returns the set that holds the matching stream, or null when none matches.
    return findStreamIndexById(mediaStreamId)?.let { index ->
        return this[index.second]
    }
}

fun List<StreamSource>.findDefaultStream(): StreamSource? {
    // The first adaptive stream in list order, or null when there is none.
    return firstOrNull { it.track.isAdaptive }
}

fun getChannelLayout(channelCount: Int): String {
    // Zero or negative gives an empty string. 6 or 7 give "5.1 Surround", and counts such as 3 or
    // 10 fall to "Surround".
    return if (channelCount <= 0) {
        ""
    } else when (channelCount) {
        1 -> "Mono"
        2 -> "Stereo"
        6, 7 -> "5.1 Surround"
        8 -> "7.1 Surround"
        else -> "Surround"
    }
}

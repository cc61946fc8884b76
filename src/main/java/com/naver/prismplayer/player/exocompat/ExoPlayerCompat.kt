/*
 * Converts Media3 manifests, playlists and formats into this player's Media, StreamSource and
 * Track model, and back into MediaItem and SeekParameters. fetchDashManifest and fetchHlsManifest
 * download and parse a manifest, retrying on failure, and emit both the parsed object and its raw
 * bytes. Those two values are the inputs the two mediaOf overloads take. mediaOf merges subtitles
 * and per-quality tracks into one stream set of a Media and stores the raw bytes in its
 * ManifestResource. The remaining helpers copy or trim manifests, build PSSH atoms, map track and
 * state constants, and log track selections.
 */
@file:JvmName("ExoPlayerCompat")

package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.utils.buildTrackKey
import com.naver.prismplayer.utils.createRendition
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.common.DrmInitData
import androidx.media3.extractor.mp4.PsshAtomUtil
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.dash.manifest.Descriptor
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.exoplayer.dash.manifest.ProgramInformation
import androidx.media3.exoplayer.dash.manifest.Representation
import androidx.media3.exoplayer.dash.manifest.ServiceDescriptionElement
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement
import com.naver.android.exoplayer2.source.hls.playlist.DuplicatableHlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist.Rendition
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist.Variant
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionArray
import androidx.media3.datasource.ByteArrayDataSink
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.media3.datasource.TeeDataSource
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Util
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.offline.DownloadManager
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.SeekParams
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.QualityEstimator
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.player.quality.createTrack
import com.naver.prismplayer.player.upstream.DataSourceFactories

import com.naver.prismplayer.utils.createDrmSessionConfig
import com.naver.prismplayer.utils.forEachWithNeighbors
import com.naver.prismplayer.utils.emptyToNull
import androidx.core.net.toUri
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.ByteArrayInputStream
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.min

/**
 * Tag for the warnings and errors this file logs.
 */
const val TAG = "ExoPlayerCompat"

/**
 * 비디오 정보(height 또는 video codec)를 가진 variant가 있으면 그 variant만, 없으면 나머지 variant를 반환합니다.
 */
private fun selectPreferredVariants(
    variants: List<Variant>
): List<Variant> {
    // An empty list is returned as the same instance.
    if (variants.isEmpty()) return variants
    // The key is true when a variant has a positive height or its codecs string names a video
    // codec. Audio-only variants land under false.
    val grouped = variants.groupBy { variant ->
        variant.format.height > 0 || Util.getCodecsOfType(variant.format.codecs, C.TRACK_TYPE_VIDEO) != null
    }
    // The video group wins whenever it exists. Only a playlist with no video-bearing variant falls
    // back to the audio-only ones.
    return grouped[true]?.takeIf { it.isNotEmpty() }
        ?: grouped[false]
        ?: variants
}

/**
 * DashManifest only exposes periodCount and getPeriod, so periods are collected in index order.
 * newDashManifest and the DASH mediaOf both depend on that order.
 */
private fun DashManifest.periods(): List<Period> {
    val periods = ArrayList<Period>()
    for (index in 0 until periodCount) {
        periods.add(getPeriod(index))
    }
    return periods
}

/**
 * interceptor를 순서대로 적용합니다. 실패하면 원본을 반환합니다.
 */
fun HlsMultivariantPlaylist.intercept(
    interceptors: Array<(HlsMultivariantPlaylist) -> HlsMultivariantPlaylist>? = null
): HlsMultivariantPlaylist {
    // Interceptors run left to right, and each receives the previous one's output. If any of them
    // throws, every partial result is dropped and the untouched receiver is returned after a
    // warning. A null array also returns the receiver.
    return runCatching {
        interceptors?.fold(this) { playlist, interceptor -> interceptor(playlist) } ?: this
    }.onFailure {
        Logger.warn(TAG, "HlsMasterPlaylist : Intercept error = $it")
    }.getOrDefault(this)
}

fun DashManifest.intercept(
    interceptors: List<(DashManifest) -> DashManifest>? = null
): DashManifest {
    // Same contract as the HLS variant. An empty list short-circuits to the receiver without
    // running the fold.
    return runCatching {
        interceptors
            ?.takeIf { it.isNotEmpty() }
            ?.fold(this) { manifest, interceptor -> interceptor(manifest) }
            ?: this
    }.onFailure {
        Logger.warn(TAG, "DashManifest : Intercept error = $it")
    }.getOrDefault(this)
}

/**
 * video codec 없이 audio codec만 포함하는지 확인합니다.
 */
fun String.isAudioCodecs(): Boolean {
    // For example, "mp4a.40.2" gives true, "avc1.64001f,mp4a.40.2" gives false because a video
    // codec is present, and an empty string gives false because it holds no audio codec.
    return Util.getCodecsOfType(this, C.TRACK_TYPE_VIDEO) == null &&
        Util.getCodecsOfType(this, C.TRACK_TYPE_AUDIO) != null
}

/**
 * Aims to stay 1000 ms behind the live edge. Both speed bounds exceed 1.0, so any speed adjustment
 * the player makes within them speeds playback up rather than slowing it.
 */
fun dashLiveConfiguration(): MediaItem.LiveConfiguration {
    return MediaItem.LiveConfiguration.Builder()
        .setTargetOffsetMs(1000L)
        .setMinPlaybackSpeed(1.01f)
        .setMaxPlaybackSpeed(1.28f)
        .build()
}

/**
 * Leaves every live setting unset, so the player falls back to its own or the stream's defaults.
 */
fun hlsLiveConfiguration(): MediaItem.LiveConfiguration {
    return MediaItem.LiveConfiguration.Builder()
        .build()
}

/**
 * 재생 속도 조절을 하지 않는 설정입니다.
 */
fun fixedSpeedLiveConfiguration(): MediaItem.LiveConfiguration {
    // Equal bounds of 1.0 pin playback speed. createMediaItem uses this for live streams that are
    // neither DASH nor HLS.
    return MediaItem.LiveConfiguration.Builder()
        .setMinPlaybackSpeed(1.0f)
        .setMaxPlaybackSpeed(1.0f)
        .build()
}

fun createMediaItem(
    downloadId: String?,
    stream: StreamSource,
    useLiveConfiguration: Boolean = false
): MediaItem {
    // The MIME type set here can be overridden below by a download's request.
    val builder = MediaItem.Builder()
        .setUri(stream.uri)
        .setMimeType(getMimeType(stream.protocol))
    // Null when downloadId is null, the download is unknown, or the request carries no key set id.
    // DRM is then configured from the stream's protections alone.
    val keySetId = downloadId?.let { DownloadManager.downloads[it] }?.request?.keySetId
    createDrmSessionConfig(stream.contentProtections, keySetId)?.let {
        builder.setDrmConfiguration(it)
    }
    // Live items return early, so they never get the download's media id, cache key or stream
    // keys, even when downloadId is set.
    if (useLiveConfiguration) {
        val isDashLive = stream.protocol == MediaStreamProtocol.DASH
        val isHlsLive = stream.protocol == MediaStreamProtocol.HLS
        return builder
            .setLiveConfiguration(
                when {
                    isDashLive -> dashLiveConfiguration()
                    isHlsLive -> hlsLiveConfiguration()
                    else -> fixedSpeedLiveConfiguration()
                }
            )
            .build()
    }
    if (downloadId.isNullOrEmpty()) {
        return builder.build()
    }
    // A downloadId with no matching entry in DownloadManager.downloads yields the same plain item
    // as a missing id.
    val download = DownloadManager.downloads[downloadId] ?: return builder.build()
    return builder
        .setMediaId(download.request.id)
        .setCustomCacheKey(download.request.customCacheKey)
        .setMimeType(download.request.mimeType)
        .setStreamKeys(download.request.streamKeys)
        .build()
}

/**
 * Other protocols return null and leave the MIME type unset.
 */
private fun getMimeType(protocol: MediaStreamProtocol): String? {
    return when (protocol) {
        MediaStreamProtocol.HLS -> "application/x-mpegURL"
        MediaStreamProtocol.DASH -> "application/dash+xml"
        MediaStreamProtocol.SS -> "application/vnd.ms-sstr+xml"
        else -> null
    }
}

/**
 * DASH manifest의 자막과 트랙 정보를 [Media]에 반영합니다.
 */
fun mediaOf(
    media: Media,
    dashManifest: DashManifest,
    masterStream: StreamSource,
    streamSetIndex: Int,
    manifest: ByteArray,
): Media {
    val mediaBuilder = media.toBuilder()
    // Subtitles are rebuilt from the existing non-embedded texts plus those found in the manifest.
    // Existing embedded texts are dropped whenever the new list ends up non-empty.
    val subtitles = ArrayList<MediaText>()
    media.mediaTexts
        ?.filter { !it.embedded }
        ?.takeIf { it.isNotEmpty() }
        ?.let { subtitles.addAll(it) }

    // Only the first period is read. With no period or no adaptation sets, the input media comes
    // back unchanged, including its subtitles.
    val period = dashManifest.periods().firstOrNull() ?: return media
    val adaptationSets = period.adaptationSets.takeIf { it.isNotEmpty() } ?: return media

    // Each text representation becomes a MediaText flagged as embedded, pointing at its first base
    // URL or Uri.EMPTY when it has none.
    adaptationSets
        .filter { it.type == C.TRACK_TYPE_TEXT }
        .flatMap { it.representations }
        .takeIf { it.isNotEmpty() }
        ?.map { representation ->
            representation.format.toMediaText(
                representation.baseUrls.firstOrNull()?.url?.toUri() ?: Uri.EMPTY,
                true
            )
        }
        ?.let { subtitles.addAll(it) }

    // When no subtitles were found, the builder keeps the media's original texts, including
    // embedded ones.
    if (subtitles.isNotEmpty()) {
        mediaBuilder.setMediaTexts(subtitles)
    }

    // The raw manifest bytes are stored under the cache key resolved from the master URI. Any
    // older entry for that key is replaced, and entries for other keys are kept.
    val mediaStreamResource = media.manifestResource
    val mediaKey = DataSourceFactories.cacheKeyResolver.resolve(masterStream.uri)
    // A fresh stream wraps the bytes for each call, so repeated calls never share a read position.
    val input = ByteArrayInputStream(manifest)
    val manifestResource = when {
        mediaStreamResource == null -> ManifestResource(mapOf(mediaKey to input))
        mediaStreamResource.streamMap != null -> {
            mediaStreamResource.copy(streamMap = mediaStreamResource.streamMap!!.toMutableMap().apply {
                remove(mediaKey)
                put(mediaKey, input)
            })
        }
        else -> mediaStreamResource.copy(streamMap = mapOf(mediaKey to input))
    }

    // streamSetIndex must be a valid index into mediaStreamSets, otherwise this throws.
    val mediaStreamSet = media.mediaStreamSets[streamSetIndex]
    val videoTracks = ArrayList<VideoQuality2>()
    val audioTracks = ArrayList<AudioTrack2>()
    val dimensionType = media.mediaDimension.dimensionType
    // Every non-text representation is converted. Tracks that are neither VideoQuality2 nor
    // AudioTrack2 are dropped.
    adaptationSets
        .asSequence()
        .filter { it.type != C.TRACK_TYPE_TEXT }
        .forEach { adaptationSet ->
            adaptationSet.representations.forEach { representation ->
                val track = representation.format.toMediaItemTrack(dimensionType = dimensionType)
                if (track is VideoQuality2) {
                    videoTracks.add(track)
                } else if (track is AudioTrack2) {
                    audioTracks.add(track)
                }
            }
        }
    // Video tracks are ordered by bitrate3, then by bitrate, both descending.
    val sortedVideoTracks = videoTracks
        .sortedWith(compareByDescending<VideoQuality2> { it.bitrate3 }.thenByDescending { it.bitrate })
        .toMutableList()

    val mediaStreams: List<StreamSource>
    // Only a stream set holding a single stream is expanded from the manifest. A set that already
    // has several streams is kept exactly as it is.
    if (mediaStreamSet.streams.size == 1) {
        val merged = ArrayList<StreamSource>()
        merged.add(masterStream)
        if (sortedVideoTracks.isNotEmpty()) {
            val videoStreams = ArrayList<StreamSource>()
            // 같은 화질 단계의 다음 트랙이 있으면 "+"를 붙여 구분합니다.
            sortedVideoTracks.forEachWithNeighbors { _, item, _, next ->
                val suffix = if (next != null && next.bitrate3 == item.bitrate3) "+" else ""
                videoStreams.add(
                    masterStream.copyWith(
                        track = item.toBuilder()
                            .id(buildTrackKey(item, dimensionType, suffix))
                            .build()
                    )
                )
            }
            merged.addAll(videoStreams)
        }
        if (audioTracks.isNotEmpty()) {
            // The adaptive audio entry is added only when video streams exist. The resulting order
            // is master, videos by descending quality, adaptive audio, then individual audio
            // tracks.
            if (sortedVideoTracks.isNotEmpty()) {
                merged.add(masterStream.copyWith(track = createTrack(streamSetIndex, true)))
            }
            merged.addAll(audioTracks.map { masterStream.copyWith(track = it) })
        }
        mediaStreams = merged
    } else {
        mediaStreams = mediaStreamSet.streams
    }
    // Dolby Vision on any resulting stream can mark the whole media as HDR.
    val hdrDimension = applyDolbyVisionHdr(media.mediaDimension, mediaStreams)

    // Only the slot at streamSetIndex is replaced, in a copy, so the input media's list is not
    // modified.
    val changeMediaStreamSets = media.mediaStreamSets.toMutableList().apply {
        set(streamSetIndex, mediaStreamSet.copy(streams = mediaStreams))
    }
    return mediaBuilder
        .setMediaStreamSets(changeMediaStreamSets)
        .setManifestResource(manifestResource)
        .setMediaDimension(hdrDimension)
        .build()
}

/**
 * HLS 마스터 플레이리스트의 자막과 트랙 정보를 [Media]에 반영합니다.
 */
fun mediaOf(
    media: Media,
    playlist: HlsPlaylist,
    masterStream: StreamSource,
    streamSetIndex: Int,
    manifest: ByteArray,
): Media {
    // A media playlist, rather than a multivariant one, leaves the media unchanged.
    if (playlist !is HlsMultivariantPlaylist) {
        Logger.error(TAG, "mediaOf: playlist is not HlsMultivariantPlaylist")
        return media
    }
    if (playlist.variants.isEmpty()) {
        Logger.error(TAG, "mediaOf: HlsMultivariantPlaylist's variants is empty")
        return media
    }
    val mediaBuilder = media.toBuilder()
    val subtitles = ArrayList<MediaText>()
    media.mediaTexts
        ?.filter { !it.embedded }
        ?.takeIf { it.isNotEmpty() }
        ?.let { subtitles.addAll(it) }
    // Each subtitle rendition keeps its own URL and is flagged as embedded, just like the DASH
    // text representations.
    playlist.subtitles
        ?.takeIf { it.isNotEmpty() }
        ?.map { it.format.toMediaText(it.url, true) }
        ?.let { subtitles.addAll(it) }

    if (subtitles.isNotEmpty()) {
        mediaBuilder.setMediaTexts(subtitles)
    }

    val mediaStreamResource = media.manifestResource
    val mediaKey = DataSourceFactories.cacheKeyResolver.resolve(masterStream.uri)
    val input = ByteArrayInputStream(manifest)
    // Same keyed replacement of the raw manifest as in the DASH overload.
    val manifestResource = when {
        mediaStreamResource == null -> ManifestResource(mapOf(mediaKey to input))
        mediaStreamResource.streamMap != null -> {
            mediaStreamResource.copy(streamMap = mediaStreamResource.streamMap!!.toMutableMap().apply {
                remove(mediaKey)
                put(mediaKey, input)
            })
        }
        else -> mediaStreamResource.copy(streamMap = mapOf(mediaKey to input))
    }

    val mediaStreamSet = media.mediaStreamSets[streamSetIndex]
    // Empty when the playlist has no audio renditions. Otherwise it starts with an adaptive audio
    // entry.
    val audioStreams = buildAudioStreams(
        masterStream,
        streamSetIndex,
        playlist.audios.toAudioMediaStreams(true)
    )
    // Video-bearing variants are preferred, trick-play variants are removed, and the rest are
    // sorted by quality score and bitrate.
    val videoStreams =
        selectPreferredVariants(playlist.variants).toMediaStreams(media.mediaDimension.dimensionType)
    val merged: MutableList<StreamSource>
    // A single-stream set is expanded into master plus variant streams. A larger set keeps its own
    // streams and only has their track details corrected from the variants.
    if (mediaStreamSet.streams.size == 1) {
        merged = ArrayList()
        merged.add(masterStream)
        merged.addAll(videoStreams)
    } else {
        // If every variant stream is audio, existing audio tracks are aligned. An empty variant
        // list also passes all(), and alignAudioTracks then returns the set unchanged because it
        // has no audio variants.
        val aligned = if (videoStreams.all { it.isAudioTrack }) {
            mediaStreamSet.streams.alignAudioTracks(videoStreams)
        } else {
            mediaStreamSet.streams.alignVideoTracks(videoStreams)
        }
        merged = aligned.toMutableList()
    }
    var hasVideo = false
    var hasAudio = false
    for (stream in merged) {
        if (stream.track is VideoQuality2) {
            hasVideo = true
        } else if (stream.track is AudioTrack2) {
            hasAudio = true
        }
    }
    // 비디오와 오디오가 모두 갖춰지지 않은 경우에만 별도 오디오 스트림을 추가합니다.
    if (!(hasVideo && hasAudio) && audioStreams.isNotEmpty()) {
        merged.addAll(audioStreams)
    }
    // Runs on the merged list, so Dolby Vision from appended streams counts as well.
    val hdrDimension = applyDolbyVisionHdr(media.mediaDimension, merged)
    val changeMediaStreamSets = media.mediaStreamSets.toMutableList().apply {
        set(streamSetIndex, mediaStreamSet.copy(streams = merged))
    }
    return mediaBuilder
        .setMediaStreamSets(changeMediaStreamSets)
        .setMediaDimension(hdrDimension)
        .setManifestResource(manifestResource)
        .build()
}

private fun buildAudioStreams(
    masterStream: StreamSource,
    streamSetIndex: Int,
    streams: List<StreamSource>?,
): List<StreamSource> {
    // Null or empty input yields no streams at all, not even the adaptive entry.
    if (streams.isNullOrEmpty()) {
        return emptyList()
    }
    val audioStreams = ArrayList<StreamSource>()
    // The adaptive audio entry comes first, so the individual rendition streams follow it.
    audioStreams.add(masterStream.copyWith(track = createTrack(streamSetIndex, true)))
    // Each rendition is copied from the master stream, keeping the master's other fields but
    // taking the rendition's URI and track.
    audioStreams.addAll(streams.map { stream ->
        masterStream.copyWith(uri = stream.uri, track = stream.track)
    })
    return audioStreams
}

fun ExoTrackSelection.logTrackSelection(logTag: String? = null, indent: String = "") {
    // Logs at error level no matter what is being logged.
    Logger.error(logTag ?: "TrackSelection", "$indent: ${this.selectedFormat}")
}

fun TrackSelectionArray.logTrackSelectionArray(logTag: String? = null) {
    // The resolved tag is used only for the brackets. Entries receive the raw logTag, so when it
    // is null they log under "TrackSelection" instead.
    val tag = logTag ?: "TrackSelectionArray"
    if (length == 0) {
        Logger.error(tag, "[]")
        return
    }

    Logger.error(tag, "[")
    for (i in 0 until length) {
        (get(i) as? ExoTrackSelection)?.logTrackSelection(logTag, "  ")
    }
    Logger.error(tag, "]")
}

fun TrackGroup.logTrackGroup(logTag: String? = null, indent: String = "") {
    val tag = logTag ?: "TrackGroup"
    if (length == 0) {
        Logger.error(tag, "$indent[]")
        return
    }

    Logger.error(tag, "$indent[")
    for (j in 0 until length) {
        // Each format is printed on its own line, indented two spaces past the brackets.
        Logger.error(tag, "$indent  ${getFormat(j)}")
    }
    Logger.error(tag, "$indent]")
}

fun TrackGroupArray.logTrackGroupArray(logTag: String? = null, indent: String = "") {
    val tag = logTag ?: "TrackGroupArray"
    if (length == 0) {
        Logger.error(tag, "$indent[]")
        return
    }

    Logger.error(tag, "$indent[")
    for (i in 0 until length) {
        get(i).logTrackGroup(logTag, "$indent  ")
    }
    Logger.error(tag, "$indent]")
}

/**
 * Pssh Atom 데이터를 생성합니다.
 */
fun buildPsshAtom2(protectionSystem: ProtectionSystem, data: ByteArray): ByteArray {
    // systemId must be a UUID string, otherwise UUID.fromString throws IllegalArgumentException.
    return PsshAtomUtil.buildPsshAtom(UUID.fromString(protectionSystem.systemId), data)
}

/**
 * key id 목록을 포함한 Pssh Atom 데이터를 생성합니다.
 */
fun buildPsshAtomWithKids(
    protectionSystem: ProtectionSystem,
    keyIds: Array<UUID>?, data: ByteArray?
): ByteArray {
    // Per the PSSH box format, a non-null keyIds array produces a version 1 box that lists the key
    // ids, and null produces a version 0 box.
    return PsshAtomUtil.buildPsshAtom(UUID.fromString(protectionSystem.systemId), keyIds, data)
}

private fun applyDolbyVisionHdr(
    dimension: MediaDimension,
    list: List<StreamSource>,
): MediaDimension {
    // An HDR type that is already set is never overwritten, even when Dolby Vision streams are
    // present.
    if (dimension.hdrType != HdrType.NONE) return dimension
    // One Dolby Vision video track anywhere in the list is enough to switch the dimension.
    val hasDolbyVision = list.any { (it.track as? VideoQuality2)?.hdrType == HdrType.DOLBY_VISION }
    return if (hasDolbyVision)
        dimension.copy(hdrType = HdrType.DOLBY_VISION)
    else
        dimension
}

fun toSeekParameters(seekParams: SeekParams): SeekParameters {
    // Negative tolerances are clamped to 0, so -1 becomes 0. SeekParameters accepts only
    // non-negative values.
    return SeekParameters(
        seekParams.toleranceBeforeUs.coerceAtLeast(0L).coerceAtMost(Long.MAX_VALUE),
        seekParams.toleranceAfterUs.coerceAtLeast(0L).coerceAtMost(Long.MAX_VALUE)
    )
}

/**
 * Keeps only non-embedded texts that have a URI. An empty result becomes null rather than an empty
 * list.
 */
private fun List<MediaText>?.toSubtitleConfigurations(): List<MediaItem.SubtitleConfiguration>? = this
    ?.filter { !it.embedded && it.uri != null }
    ?.takeIf { it.isNotEmpty() }
    ?.map {
        MediaItem.SubtitleConfiguration.Builder(it.uri!!)
            .setId(it.id)
            .setMimeType(it.mimeType ?: "text/vtt")
            .setLanguage(it.language)
            .setSelectionFlags(1)
            .build()
    }

private fun Format.createPlayerStream(
    uri: Uri? = null,
    isAudio: Boolean = false,
    dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL
): StreamSource? {
    // Null when the format maps to no track. A null uri falls back to Uri.EMPTY.
    val videoStreamInfo = toMediaItemTrack(isAudio, dimensionType) ?: return null
    return StreamSource(uri ?: Uri.EMPTY, videoStreamInfo)
}

/**
 * ExoPlayer의 [HlsMultivariantPlaylist]을 복사합니다.
 */
fun HlsMultivariantPlaylist.copy(
    baseUri: String? = this.baseUri,
    tags: List<String> = this.tags,
    variants: List<Variant> = this.variants,
    videos: List<Rendition> = this.videos,
    audios: List<Rendition> = this.audios,
    subtitles: List<Rendition> = this.subtitles,
    closedCaptions: List<Rendition> = this.closedCaptions,
    muxedAudioFormat: Format? = this.muxedAudioFormat,
    muxedCaptionFormats: List<Format>? = this.muxedCaptionFormats,
    hasIndependentSegments: Boolean = this.hasIndependentSegments,
    variableDefinitions: Map<String, String> = this.variableDefinitions,
    sessionKeyDrmInitData: List<DrmInitData> = this.sessionKeyDrmInitData
): HlsMultivariantPlaylist {
    // A null baseUri becomes an empty string. Every other argument defaults to the receiver's own
    // value, so only the arguments given change.
    return HlsMultivariantPlaylist(
        baseUri ?: "",
        tags,
        variants,
        videos,
        audios,
        subtitles,
        closedCaptions,
        muxedAudioFormat,
        muxedCaptionFormats,
        hasIndependentSegments,
        variableDefinitions,
        sessionKeyDrmInitData
    )
}

/**
 * trick play variant를 제외하고 화질 점수, bitrate 내림차순으로 정렬한 스트림 목록을 만듭니다.
 */
fun List<Variant>.toMediaStreams(
    mediaDimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL
): List<StreamSource> {
    // Trick-play variants are dropped. Ties in quality score are broken by higher bitrate, and
    // variants whose format yields no track are skipped.
    return asSequence()
        .filterNot { (it.format.roleFlags and C.ROLE_FLAG_TRICK_PLAY) == C.ROLE_FLAG_TRICK_PLAY }
        .sortedWith(
            compareByDescending<Variant> { it.format.qualityScore() }
                .thenByDescending { it.format.bitrate }
        )
        .mapIndexedNotNull { _, variant ->
            variant.format.createPlayerStream(variant.url, dimensionType = mediaDimensionType)
        }
        .toList()
}

fun List<Rendition>.toAudioMediaStreams(isAudio: Boolean): List<StreamSource>? {
    // Returns null for an empty list rather than an empty list. buildAudioStreams treats both the
    // same way.
    return takeIf { it.isNotEmpty() }
        ?.mapIndexedNotNull { _, rendition ->
            rendition.format.createPlayerStream(rendition.url ?: Uri.EMPTY, isAudio)
        }
}

private fun Format.toMediaText(uri: Uri?, isEmbedded: Boolean = false): MediaText {
    // A format without an id gets an empty id.
    return createRendition(language, id ?: "", uri, label, isEmbedded)
}

/**
 * ExoPlayer의 [AdaptationSet]을 복사합니다.
 */
fun AdaptationSet.newAdaptationSet(
    id: Long = this.id,
    type: Int = this.type,
    representations: List<Representation> = this.representations,
    accessibilityDescriptors: List<Descriptor> = this.accessibilityDescriptors,
    essentialProperties: List<Descriptor> = this.essentialProperties,
    supplementalProperties: List<Descriptor> = this.supplementalProperties
): AdaptationSet {
    // Arguments are passed in constructor order. Callers override only what they name.
    return AdaptationSet(
        id,
        type,
        representations,
        accessibilityDescriptors,
        essentialProperties,
        supplementalProperties
    )
}

/**
 * ExoPlayer의 [DashManifest]을 복사합니다.
 */
fun DashManifest.newDashManifest(
    availabilityStartTimeMs: Long = this.availabilityStartTimeMs,
    durationMs: Long = this.durationMs,
    minBufferTimeMs: Long = this.minBufferTimeMs,
    dynamic: Boolean = this.dynamic,
    minUpdatePeriodMs: Long = this.minUpdatePeriodMs,
    timeShiftBufferDepthMs: Long = this.timeShiftBufferDepthMs,
    suggestedPresentationDelayMs: Long = this.suggestedPresentationDelayMs,
    publishTimeMs: Long = this.publishTimeMs,
    programInformation: ProgramInformation? = this.programInformation,
    utcTiming: UtcTimingElement? = this.utcTiming,
    serviceDescription: ServiceDescriptionElement? = this.serviceDescription,
    location: Uri? = this.location,
    periods: List<Period> = this.periods()
): DashManifest {
    // Periods default to the receiver's periods in index order.
    return DashManifest(
        availabilityStartTimeMs,
        durationMs,
        minBufferTimeMs,
        dynamic,
        minUpdatePeriodMs,
        timeShiftBufferDepthMs,
        suggestedPresentationDelayMs,
        publishTimeMs,
        programInformation,
        utcTiming,
        serviceDescription,
        location,
        periods
    )
}

private fun Format.toMediaItemTrack(
    isAudio: Boolean = false,
    dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL
): Track? {
    // Example: codecs "mp4a.40.2" with height -1 is audio. A null codecs string counts as audio
    // only when the caller passes isAudio. Anything else goes down the video path.
    val isAudioTrack = (Util.getCodecsOfType(codecs, C.TRACK_TYPE_AUDIO) != null && height <= 0) ||
        (codecs.isNullOrEmpty() && isAudio)
    val originTrack = createQualityTrack(
        this,
        if (isAudioTrack) C.TRACK_TYPE_AUDIO else C.TRACK_TYPE_VIDEO
    ) ?: return null
    // Video tracks get their quality score as bitrate2. Audio tracks pass through unchanged.
    val sourceTrack = if (originTrack is VideoQuality2) {
        originTrack.toBuilder().setBitrate2(qualityScore()).build()
    } else {
        originTrack
    }
    // The key is built from the track as it was before bitrate2 was set.
    val trackKey = buildTrackKey(originTrack, dimensionType)
    return sourceTrack.toBuilder().id(trackKey).build()
}

@JvmName("copyHlsPlaylist")
fun HlsPlaylist.copy(): HlsPlaylist {
    // Media playlists are copied with the same start time and discontinuity sequence. Anything
    // else is cast to a multivariant playlist and rebuilt with all its own fields.
    return if (this is HlsMediaPlaylist) {
        this.copyWith(startTimeUs, discontinuitySequence)
    } else {
        (this as HlsMultivariantPlaylist).copy()
    }
}

/**
 * 마지막 세그먼트부터 길이를 누적하여 주어진 길이에 도달하는 지점을 시작 오프셋으로 지정한 플레이리스트를 만듭니다.
 */
fun HlsMediaPlaylist.trimSegments(durationFromEndUs: Long): HlsMediaPlaylist {
    var accumulatedDurationUs = 0L
    var newStartOffsetUs = C.TIME_UNSET
    // Segments are summed from the end until the total reaches the requested length. Example:
    // three 4 s segments with 6 s requested give 4 s, then 8 s, so the start offset is 12 - 8 = 4
    // s. The start therefore snaps back to a segment boundary at or before the requested point.
    for (segment in segments.asReversed()) {
        accumulatedDurationUs += segment.durationUs
        if (accumulatedDurationUs >= durationFromEndUs) {
            // If the segments together are shorter than the requested length, this line is never
            // reached and the offset stays C.TIME_UNSET.
            newStartOffsetUs = durationUs - accumulatedDurationUs
            break
        }
    }
    // Only the start offset changes. Segments, parts and every other field are passed through as
    // they are.
    return HlsMediaPlaylist(
        playlistType,
        baseUri,
        tags,
        newStartOffsetUs,
        preciseStart,
        startTimeUs,
        hasDiscontinuitySequence,
        discontinuitySequence,
        mediaSequence,
        version,
        targetDurationUs,
        partTargetDurationUs,
        hasIndependentSegments,
        hasEndTag,
        hasProgramDateTime,
        protectionSchemes,
        segments,
        trailingParts,
        serverControl,
        renditionReports,
        interstitials
    )
}

/**
 * variant 오디오 트랙 중 가장 가까운 트랙의 정보로 기존 오디오 트랙을 보정합니다.
 */
private fun List<StreamSource>.alignAudioTracks(variantStreams: List<StreamSource>): List<StreamSource> {
    val variantAudioStreams = variantStreams.filter { it.track is AudioTrack2 }
    // With one or no audio variant there is nothing to choose between, so the list is returned
    // unchanged.
    if (variantAudioStreams.size <= 1) return this

    return map { stream ->
        if (stream.track.isAdaptive) return@map stream
        val baseTrack = stream.track as? AudioTrack2 ?: return@map stream
        // The descending comparator makes the minimum the candidate with the highest minimumScore
        // against the base track. Ties go to the closest bitrate. Example: scores 3 and 3 with
        // bitrates 128k and 192k against a base of 160k pick 192k.
        val candidate = variantAudioStreams.minWithOrNull(
            compareByDescending<StreamSource> { checkNotNull(it.track as? AudioTrack2).minimumScore(baseTrack) }
                .thenBy { abs(baseTrack.bitrate - it.track.bitrate) }
        ) ?: return@map stream

        // The stream keeps its own URI and borrows the candidate's only when its own is empty.
        val uri = if (stream.uri == Uri.EMPTY) candidate.uri else stream.uri
        val builder = baseTrack.toBuilder()
        val candidateTrack = candidate.track as AudioTrack2
        // Only positive numbers and non-empty strings from the candidate override the base track.
        // Unknown candidate values never erase known ones.
        if (candidateTrack.channelCount > 0) {
            builder.setChannelCount(candidateTrack.channelCount)
        }
        if (candidateTrack.bitrate > 0) {
            builder.bitrate(candidateTrack.bitrate)
        }
        if (candidateTrack.sampleRate > 0) {
            builder.setSampleRate(candidateTrack.sampleRate)
        }
        candidateTrack.language?.emptyToNull()?.let { builder.setLanguage(it) }
        candidateTrack.codecs?.emptyToNull()?.let { builder.codecs(it) }
        candidateTrack.mimeType?.emptyToNull()?.let { builder.mimeType(it) }
        stream.copyWith(uri = uri, track = builder.build())
    }
}

/**
 * variant 비디오 트랙 중 가장 가까운 트랙의 정보로 기존 비디오 트랙을 보정합니다.
 */
fun List<StreamSource>.alignVideoTracks(variantStreams: List<StreamSource>): List<StreamSource> {
    val variantVideoTracks = variantStreams.mapNotNull { it.track as? VideoQuality2 }
    // Alignment needs at least two variant video tracks and at least two streams in the receiver.
    // Otherwise the list is returned unchanged.
    if (variantVideoTracks.size > 1 && size > 1) {
        return map { stream ->
            if (stream.track.isAdaptive) return@map stream
            val baseTrack = stream.track as? VideoQuality2 ?: return@map stream
            // The candidate is the variant with the highest computeMatchScore against this track.
            // Ties go to the smallest bitrate difference. The variants are re-sorted for every
            // stream.
            val candidate = variantStreams.filter { it.track is VideoQuality2 }.sortedWith(
                compareByDescending<StreamSource> {
                    (it.track as VideoQuality2).computeMatchScore(baseTrack)
                }.thenBy { abs(it.track.bitrate - stream.track.bitrate) }
            ).firstOrNull() ?: return@map stream

            val uri = if (stream.uri == Uri.EMPTY) candidate.uri else stream.uri
            val builder = (stream.track as VideoQuality2).toBuilder()
            val candidateTrack = candidate.track as VideoQuality2
            candidateTrack.codecs?.emptyToNull()?.let { builder.codecs(it) }
            candidateTrack.bitrate.takeIf { it > 0 }?.let { builder.bitrate(it) }
            candidateTrack.mimeType?.emptyToNull()?.let { builder.mimeType(it) }
            // HDR type is only raised from the candidate, never reset to NONE.
            candidateTrack.hdrType.takeIf { it != HdrType.NONE }?.let { builder.setHdrType(it) }
            stream.copyWith(uri = uri, track = builder.build())
        }
    }
    return this
}

/**
 * [Format]으로부터 트랙 타입에 맞는 [Track]을 생성합니다.
 */
fun createQualityTrack(format: Format, trackType: Int): Track? {
    return when (trackType) {
        // The default type is resolved as video when both width and height are known, as audio
        // when only a channel count is known, and otherwise as no track.
        C.TRACK_TYPE_DEFAULT -> when {
            format.width != Format.NO_VALUE && format.height != Format.NO_VALUE ->
                createQualityTrack(format, C.TRACK_TYPE_VIDEO)
            format.channelCount != Format.NO_VALUE ->
                createQualityTrack(format, C.TRACK_TYPE_AUDIO)
            else -> null
        }
        C.TRACK_TYPE_AUDIO -> {
            // Formats without an id get one derived from the format's string form.
            val id = format.id ?: "audio:$format"
            val sampleMimeType = format.sampleMimeType
                ?: if (!format.codecs.isNullOrEmpty()) MimeTypes.getAudioMediaMimeType(format.codecs) else null
            val track = AudioTrack2(
                id,
                format.bitrate,
                format.language,
                format.label ?: "",
                format.channelCount,
                format.selectionFlags,
                false,
                sampleMimeType,
                format.codecs,
                format.sampleRate,
                format.containerMimeType
            )
            // Example: label "Stereo/ACHM/abc" stores "abc" under the channel-params extra. A
            // label without the marker gives an empty string, which emptyToNull turns into no
            // entry.
            format.label?.substringAfter("/ACHM/", "")?.emptyToNull()?.let {
                track.extras["Track.extra_key_audio_channel_params"] = it
            }
            track
        }
        C.TRACK_TYPE_VIDEO -> {
            val id = format.id ?: "video:$format"
            // Without a label, the smaller side becomes the display name, so 1920x1080 shows
            // "1080". Unknown sizes are NO_VALUE, so they give "-1".
            val label = format.label ?: "${min(format.width, format.height)}"
            val sampleMimeType = format.sampleMimeType
                ?: if (!format.codecs.isNullOrEmpty()) MimeTypes.getVideoMediaMimeType(format.codecs) else null
            val codecs = if (!format.codecs.isNullOrEmpty()) {
                // Only video codecs are kept, so "avc1.640028,mp4a.40.2" becomes "avc1.640028".
                Util.getCodecsOfType(format.codecs, C.TRACK_TYPE_VIDEO)
            } else {
                null
            }
            VideoQuality2(
                id,
                format.bitrate,
                format.width,
                format.height,
                format.frameRate,
                selectionState = format.selectionFlags,
                adaptive = false,
                displayName = label,
                mimeType = sampleMimeType,
                codecs = codecs,
                containerMimeType = format.containerMimeType
            )
        }
        // A missing language becomes an empty string. Track types other than the four handled here
        // yield null.
        C.TRACK_TYPE_TEXT -> TextTrack(
            format.id ?: "text:$format",
            format.label,
            format.language ?: "",
            format.selectionFlags,
            format.containerMimeType
        )
        else -> null
    }
}

fun fetchDashManifest(
    uri: Uri,
    userAgent: String? = null,
    manifestResource: ManifestResource? = null,
    contentProtections: List<ContentProtection>? = null
): Single<Pair<DashManifest, ByteArray>> {
    // Emits the parsed DASH manifest together with the exact bytes that were read.
    return fetchManifest(uri, DashManifestParser(), userAgent, manifestResource, contentProtections)
}

fun fetchHlsManifest(
    uri: Uri,
    userAgent: String? = null,
    manifestResource: ManifestResource? = null,
    contentProtections: List<ContentProtection>? = null
): Single<Pair<HlsPlaylist, ByteArray>> {
    // Same as the DASH wrapper, but with the HLS playlist parser.
    return fetchManifest(uri, DuplicatableHlsPlaylistParser(), userAgent, manifestResource, contentProtections)
}

/**
 * manifest를 내려받아 파싱 결과와 원본 데이터를 함께 전달합니다. 실패 시 5초 간격으로 최대 5번 재시도합니다.
 */
private fun <T : Any> fetchManifest(
    uri: Uri,
    parser: ParsingLoadable.Parser<T>,
    userAgent: String? = null,
    manifestResource: ManifestResource? = null,
    contentProtections: List<ContentProtection>? = null,
    applyFlag: Boolean = true
): Single<Pair<T, ByteArray>> {
    return Single.create<Pair<T, ByteArray>> { emitter ->
        val dataSink = ByteArrayDataSink()
        runCatching {
            // The tee copies every byte the parser reads into dataSink, so the raw manifest is
            // available without a second download.
            val dataSource = TeeDataSource(
                DataSourceFactories.createDataSourceFactory(
                    PrismPlayer.requireInstance().application,
                    manifest = manifestResource,
                    contentProtections = contentProtections
                ).createDataSource(),
                dataSink
            )
            val dataSpecBuilder = DataSpec.Builder()
                .setUri(uri)
                .apply {
                    if (applyFlag) {
                        setFlags(1)
                    }
                }
            // The load is blocking and runs on whichever thread subscribes. It also fails when
            // PrismPlayer has no instance, and that failure is retried like any other.
            ParsingLoadable.load(dataSource, parser, dataSpecBuilder.build(), C.DATA_TYPE_MANIFEST)
        }.onSuccess { manifest ->
            if (!emitter.isDisposed) {
                // A null sink buffer is treated as an error, so it is retried like a failed
                // download.
                if (dataSink.data != null) {
                    emitter.onSuccess(manifest to dataSink.data!!)
                } else {
                    emitter.onError(IllegalStateException("fetchManifest: data is null"))
                }
            }
        }.onFailure {
            // After disposal nothing is emitted, so a late result or error is dropped.
            if (!emitter.isDisposed) {
                emitter.onError(it)
            }
        }
    }.retryWhen { errors ->
        var attempt = 0
        errors.flatMap { error ->
            if (++attempt > 5) Flowable.error<Long>(error) else Flowable.timer(5000L, TimeUnit.MILLISECONDS)
        }
    }
}

/**
 * Unknown dimensions are NO_VALUE, so a format with no size gives -1.
 */
internal fun Format.minDimension(): Int = min(width, height)

private fun Format.qualityScore(): Int = QualityEstimator.score(width, height, bitrate)

fun parsePsshUuid(data: ByteArray?): UUID? {
    // Returns null both for null input and for data that PsshAtomUtil cannot parse as a PSSH atom.
    return if (data == null) null else PsshAtomUtil.parseUuid(data)
}

fun playbackStateToString(state: Int): String {
    // Example: 3 gives "STATE_READY". Any other value, such as 7, gives "STATE_UNKNOWN[7]".
    return when (state) {
        1 -> "STATE_IDLE"
        2 -> "STATE_BUFFERING"
        3 -> "STATE_READY"
        4 -> "STATE_ENDED"
        else -> "STATE_UNKNOWN[$state]"
    }
}

/**
 * ExoPlayer 트랙 타입을 비디오(0), 오디오(1), 텍스트(2) 순서의 타입으로 변환합니다.
 */
fun trackTypeOf(exoTrackType: Int): Int {
    // Any other track type, such as metadata, maps to -1.
    return when (exoTrackType) {
        C.TRACK_TYPE_AUDIO -> 1
        C.TRACK_TYPE_VIDEO -> 0
        C.TRACK_TYPE_TEXT -> 2
        else -> -1
    }
}

/**
 * [trackTypeOf]의 반대 변환입니다.
 */
fun exoTrackTypeOf(trackType: Int): Int {
    // Values outside 0 to 2 map to -1 instead of a Media3 track type.
    return when (trackType) {
        0 -> C.TRACK_TYPE_VIDEO
        1 -> C.TRACK_TYPE_AUDIO
        2 -> C.TRACK_TYPE_TEXT
        else -> -1
    }
}

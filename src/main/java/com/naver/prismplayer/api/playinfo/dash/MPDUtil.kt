/*
 * Builds a player Media from a parsed MPD, reading only the MPD's first period. That period's
 * VideoMeta supplemental property supplies the metadata, artwork, subtitles, ad request and API
 * trackings. Its adaptation sets are split into segmented and progressive groups. Segmented sets
 * become HLS stream sets, each backed by a generated MasterPlaylist of HlsMediaParam entries, or
 * one combined DASH stream set. Progressive sets become plain stream sets, except CustomTrack
 * ones, which only supply download URIs to the first set. Finally DASH sets are moved to the
 * front, and loadMedia wraps the result in a Single.
 */
@file:JvmName("MPDUtil")

package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.utils.currentLanguage
import com.naver.prismplayer.utils.emptyToNull
import com.naver.prismplayer.utils.forEachWithNeighbors
import com.naver.prismplayer.utils.parseTrimmedUri
import com.naver.prismplayer.utils.buildTrackKey
import com.naver.prismplayer.utils.createStreamSet
import android.net.Uri
import android.util.Base64
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaAdRequest
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MediaThumbnail2
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.analytics.qoe.Policy
import com.naver.prismplayer.analytics.qoe.StatPolicy
import com.naver.prismplayer.analytics.trackings.TrackingEventType
import com.naver.prismplayer.api.HttpUrl
import com.naver.prismplayer.api.playinfo.adSystemOf
import com.naver.prismplayer.api.playinfo.mediaDimensionOf
import com.naver.prismplayer.api.toHttpUrl
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.manifest.hls.ByteRange
import com.naver.prismplayer.manifest.hls.HlsMediaParam
import com.naver.prismplayer.manifest.hls.HlsPlaylistType
import com.naver.prismplayer.manifest.hls.SegmentTemplate as HlsSegmentTemplate
import com.naver.prismplayer.manifest.hls.InitSegment
import com.naver.prismplayer.manifest.hls.MasterPlaylist
import com.naver.prismplayer.manifest.hls.MediaPlaylistStreamType
import com.naver.prismplayer.metadata.MetaPolicyEvent
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.CustomTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.player.quality.createTrack
import com.naver.prismplayer.player.upstream.DataSourceFactories
import com.naver.prismplayer.security.buildShlsUri

import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.parseTimeToMillis
import androidx.media3.common.util.Util
import kotlin.jvm.internal.Ref
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.Single

private const val TAG = "MPDUtil"

/**
 * Sorts by track bitrate, highest first, so index 0 and the "+" postfix check always see
 * renditions in descending bitrate order.
 */
private val videoRepComparator: Comparator<Representation> by lazy {
    Comparator<Representation> { o1, o2 -> o2.track.bitrate.compareTo(o1.track.bitrate) }
}

/**
 * Uses the same highest-bitrate-first order, applied to non-video renditions such as audio.
 */
private val defaultComparator: Comparator<Representation> by lazy {
    Comparator<Representation> { o1, o2 -> o2.track.bitrate.compareTo(o1.track.bitrate) }
}

/**
 * Passes the trimmed URI through the shared cacheKeyResolver, so HLS param map keys and the master
 * playlist URI are resolver output rather than raw manifest strings.
 */
private fun resolveHlsParamUri(uri: String): String {
    return DataSourceFactories.cacheKeyResolver.resolve(uri.parseTrimmedUri())
        .toString()
}

/**
 * Picks a media playlist file name and advances the counter of the matching kind. Video and audio
 * names depend only on that shared counter. Other tracks keep the sorted index as a suffix.
 */
private fun hlsPlaylistFileNameOf(
    videoGroupIndex: Ref.IntRef,
    audioGroupIndex: Ref.IntRef,
    groupId: Int,
    index: Int,
    track: Track
): String {
    // Used as is only when the track is neither VideoQuality2 nor AudioTrack2, e.g. groupId 2 and
    // index 3 give "prog_g2_u3.m3u8".
    var playlistFileName = "prog_g${groupId}_u${index}.m3u8"
    if (track is VideoQuality2) {
        // The post-increment uses the old value for the name. With groupId 1, the first video
        // track gets "prog_g1v0.m3u8" and the counter moves to 1.
        playlistFileName = videoMediaPlaylistFileOf(groupId, videoGroupIndex.element++)
    } else if (track is AudioTrack2) {
        playlistFileName = audioMediaPlaylistFileOf(groupId, audioGroupIndex.element++)
    }
    return playlistFileName
}

/**
 * For groupId 0 and index 2 this yields "prog_g0v2.m3u8". The audio variant below differs only by
 * the "a" marker.
 */
private fun videoMediaPlaylistFileOf(groupId: Int, index: Int): String {
    return "prog_g${groupId}v$index.m3u8"
}

private fun audioMediaPlaylistFileOf(groupId: Int, index: Int): String {
    return "prog_g${groupId}a$index.m3u8"
}

private fun textMediaPlaylistFileOf(groupId: Int, index: Int): String {
    return "prog_g${groupId}t$index/.m3u8"
}

/**
 * Records one HlsMediaParam describing a generated VOD media playlist for a rendition, keyed by
 * the resolved rendition URI. A later call with the same resolved URI replaces the earlier entry.
 */
private fun addHlsMediaParam(
    audioGroupIndex: Ref.IntRef,
    params: MutableMap<String, HlsMediaParam>,
    uri: String,
    rep: Representation,
    stream: StreamSource
) {
    val format = rep.track
    var type = MediaPlaylistStreamType.UNKNOWN
    var name: String? = "undefined"
    var groupId: String? = null
    if (format is VideoQuality2) {
        type = MediaPlaylistStreamType.VIDEO
    } else if (format is AudioTrack2) {
        type = MediaPlaylistStreamType.AUDIO
        // Reads the counter after hlsPlaylistFileNameOf has already incremented it. The first
        // audio track is therefore written to file a0 but placed in group "aud1".
        groupId = "aud${audioGroupIndex.element}"
        name = format.displayName.emptyToNull()
        // Name falls back from display name to language to track id; empty strings count as
        // missing. Video keeps "undefined" and a null group id.
        if (name == null) name = format.language?.emptyToNull()
        if (name == null) name = format.id
    }

    val renditionUri = resolveHlsParamUri(uri)
    val type1 = HlsPlaylistType.VOD
    val encryption =
        stream.contentProtections?.firstOrNull { it.protectionSystem == ProtectionSystem.SECURE_VOD }?.encryptionParam
    val initSegment = initSegmentOf(rep)
    // Non-template segment info gives start number 0, an empty duration list and a null media
    // format.
    val startNumber = (rep.segmentInfo as? SegmentTemplate)?.startNumber ?: 0L
    val hlsMediaFormat =
        (rep.segmentInfo as? SegmentTemplate)?.mediaTemplate?.buildHlsFormat(rep.id, format.bitrate, 0L)
    val segmentTemplate = HlsSegmentTemplate(
        hlsMediaFormat,
        (rep.segmentInfo as? SegmentTemplate)?.segmentTimeline?.elements?.map { e -> e.duration.toDouble().div(1000) }
            ?: emptyList(),
        startNumber
    )
    params[renditionUri] = HlsMediaParam(
        renditionUri,
        format,
        name,
        groupId,
        type,
        type1,
        encryptionParam = encryption,
        initSegment = initSegment,
        segmentTemplate = segmentTemplate
    )
}

/**
 * Returns null unless the segment info is a SegmentTemplate whose resolved initialization URL has
 * a non-empty base URL.
 */
private fun initSegmentOf(rep: Representation): InitSegment? {
    val resolvedInitializationUrl = (rep.segmentInfo as? SegmentTemplate)
        ?.getResolvedInitializationUrl(rep.id, rep.track.bitrate)
        ?.takeIf { !it.baseUrl.isNullOrEmpty() }
        ?: return null
    return InitSegment(
        resolvedInitializationUrl.baseUrl,
        if (resolvedInitializationUrl.length > 0L && resolvedInitializationUrl.start >= 0L) {
            ByteRange(resolvedInitializationUrl.start, resolvedInitializationUrl.length)
        } else {
            null
        }
    )
}

/**
 * Sorts the representations, derives a postfix from each one's successor, and appends one stream
 * per representation to destinationList in sorted order. A factory, when given, builds each stream
 * from the sorted index; otherwise a plain stream is built from url and the rep's protections.
 */
private fun addSortedMediaStream(
    reps: Sequence<Representation>, comparator: Comparator<Representation>,
    url: String, dimensionType: MediaDimensionType, destinationList: MutableList<StreamSource>,
    mediaStreamFactory: ((groupId: Int, rep: Representation, extraDisplayNamePostfix: String) -> StreamSource)? = null
) {
    reps.sortedWith(comparator)
        .forEachWithNeighbors { index, rep, _, nextRep ->
            val track = rep.track
            // Only video gets a postfix. If two renditions share the same bitrate3 value, the
            // first gets "+", e.g. [720, 720, 480] yields "+", "", "", keeping their track keys
            // apart.
            val extraDisplayNamePostfix = if (track is VideoQuality2) {
                val nextTrack = nextRep?.track
                val displayHeight = track.bitrate3
                extraDisplayNamePostfixOf(nextTrack, displayHeight)
            } else ""
            val stream = if (mediaStreamFactory != null) mediaStreamFactory(index, rep, extraDisplayNamePostfix)
            else mediaStreamOf(
                url,
                rep.track,
                dimensionType,
                extraDisplayNamePostfix,
                rep.contentProtections
            )
            destinationList.add(stream)
        }
}

private fun addDashMediaStream(
    url: String, dimensionType: MediaDimensionType,
    destinationList: MutableList<StreamSource>, isVideo: Boolean,
    repSeq: Sequence<Representation>
) {
    addSortedMediaStream(
        repSeq,
        if (isVideo) videoRepComparator else defaultComparator,
        url,
        dimensionType,
        destinationList
    )
}

private fun addHlsMediaStreams(
    masterPlaylistUri: String?, dimensionType: MediaDimensionType,
    streams: MutableList<StreamSource>, groupId: Int, videoGroupIndex: Ref.IntRef,
    audioGroupIndex: Ref.IntRef, params: MutableMap<String, HlsMediaParam>, isVideo: Boolean,
    repSeq: Sequence<Representation>
) {
    addSortedMediaStream(
        repSeq, if (isVideo) videoRepComparator else defaultComparator, masterPlaylistUri ?: "",
        dimensionType, streams,
        mediaStreamFactory = { index, rep, extraDisplayNamePostfix ->
            val playlistFileName = hlsPlaylistFileNameOf(
                videoGroupIndex,
                audioGroupIndex,
                groupId,
                index,
                rep.track
            )
            val (uri, stream) = hlsMediaStreamOf(
                rep, playlistFileName,
                dimensionType, extraDisplayNamePostfix
            )
            addHlsMediaParam(audioGroupIndex, params, uri, rep, stream)
            stream
        })
}

/**
 * Prepends adaptive entries to an already filled stream list, with video at index 0 and audio
 * right after it. An empty list is left untouched.
 */
private fun addAdaptiveStream(
    streams: MutableList<StreamSource>, groupId: Int, contentUri: String,
    video: Boolean, audio: Boolean
) {
    if (streams.isEmpty()) return
    // The adaptive entries reuse only the first stream's SECURE_VOD protection; other protection
    // systems are not carried over.
    val contentProtection = streams.firstOrNull()?.contentProtections?.firstOrNull {
        it.protectionSystem == ProtectionSystem.SECURE_VOD
    }
    var offset = 0
    if (video) {
        val stream = adaptiveMediaStreamOf(
            groupId, contentUri, contentProtection?.let { listOf(it) },
            isAudio = false
        )
        // After [v1, v2, a1] with both flags set, the list becomes [adaptiveVideo, adaptiveAudio,
        // v1, v2, a1].
        streams.add(offset++, stream)
    }
    if (audio) {
        val stream = adaptiveMediaStreamOf(
            groupId, contentUri, contentProtection?.let { listOf(it) },
            isAudio = true
        )
        streams.add(offset, stream)
    }
}

/**
 * Turns a "progress" tracking into one PROGRESS entry per time-table second, all sharing the
 * tracking URL. For example, [10, 30] gives offsets 10000 and 30000 ms. Any other event, or an
 * empty table, gives null.
 */
private fun mediaTrackingsOf(tracking: Tracking): List<MediaTracking>? {
    if (tracking.event != "progress") {
        return null
    }

    val tt = tracking.timeTable
    if (tt.isNullOrEmpty()) {
        return null
    }

    return tt.map { second ->
        MediaTracking(TrackingEventType.PROGRESS, second.secondToMs(), tracking.url.parseTrimmedUri())
    }
}

/**
 * Returns null when normalization is absent or disabled. Otherwise it decodes the optional Base64
 * payload and chooses a mode from the mode string.
 */
private fun audioNormalizeParamOf(normalize: LoudnessNormalize?): AudioNormalizeParams? {
    if (normalize == null || !normalize.enable) {
        return null
    }

    val data = if (normalize.data != null) {
        try {
            // A contentEncoding of "BASE64_SAFE", in any letter case, selects the URL-safe
            // alphabet; everything else uses the default alphabet.
            if ("BASE64_SAFE".equals(normalize.contentEncoding, ignoreCase = true)) {
                Base64.decode(normalize.data, Base64.URL_SAFE)
            } else {
                Base64.decode(normalize.data, Base64.DEFAULT)
            }
        } catch (e: Exception) {
            // A malformed payload is logged and treated as missing, which downgrades a "gaudio"
            // mode from STRICT to CLIENT.
            Logger.warn("Loudness", "Loudness Metadata Error", e)
            null
        }
    } else {
        null
    }

    val modeValue = normalize.mode?.lowercase(Locale.US)
    // The mode string is lowercased first, so "GAudio" also matches. Unknown or missing modes map
    // to NONE.
    val mode = when {
        modeValue == "transparent" -> AudioNormalizeParams.Mode.TRANSPARENT
        modeValue == "gaudio" -> {
            if (data != null) AudioNormalizeParams.Mode.STRICT
            else AudioNormalizeParams.Mode.CLIENT
        }
        else -> AudioNormalizeParams.Mode.NONE
    }

    // A missing target loudness falls back to -16.0.
    return AudioNormalizeParams(
        mode,
        normalize.targetLoudness ?: -16.0f,
        data
    )
}

/**
 * Non-CustomTrack streams report 0, which keeps them out of the download URI map built in mediaOf.
 */
private val StreamSource.downloadResolution: Int
    get() = (track as? CustomTrack)?.resolution ?: 0

/**
 * Emits the built Media, or an error wrapping IllegalStateException when mediaOf returns null.
 */
fun MPD.loadMedia(
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    region: String? = currentLanguage()
): Single<Media> =
    mediaOf(this, apiStage, region)?.let { Single.just(it) }
        ?: Single.error(PrismPlayerException.createForLoad(IllegalStateException("media is null")))

/**
 * Returns null only when the MPD has no periods. Otherwise it always returns a Media, even one
 * with no stream sets.
 */
fun mediaOf(
    mpd: MPD,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    region: String? = currentLanguage()
): Media? {
    if (mpd.periods.isEmpty()) {
        return null
    }

    // Later periods are ignored entirely; play range, metadata and adaptation sets all come from
    // the first.
    val period = mpd.periods.first()
    val playRange = period.range

    // Each metadata field repeats the lookup of the first VideoMeta among the supplemental
    // properties, so all of them read the same object. A missing VideoMeta leaves them null.
    val meta = MediaMeta(
        id = mpd.videoId,
        contentId = mpd.videoId,
        transactionId = (period.supplementalProperties?.firstOrNull { it is VideoMeta } as? VideoMeta)?.trackingSet?.tid,
        title = (period.supplementalProperties?.firstOrNull { it is VideoMeta } as? VideoMeta)?.summary?.title,
        description = (period.supplementalProperties?.firstOrNull { it is VideoMeta } as? VideoMeta)?.summary?.description,
        cloudName = "com.naver.vod3",
        providerName = (period.supplementalProperties?.firstOrNull { it is VideoMeta } as? VideoMeta)?.endCredits?.provider?.name,
        expireTime = mpd.expireTime?.parseTimeToMillis() ?: 0L
    )

    // Cover link, seeking sprite and scene thumbnails feed MediaResource. Invalid sprite data
    // yields null, and missing thumbnails yield an empty list.
    val poster = (period.supplementalProperties?.firstOrNull { it is VideoMeta } as? VideoMeta)
        ?.summary?.cover?.link?.let { it.parseTrimmedUri() }
    val sprite = mediaSpriteOf(
        (period.supplementalProperties?.firstOrNull { it is VideoMeta } as? VideoMeta)?.thumbnails?.seekingThumbnail
    )
    val thumbnails = mediaThumbnailsOf(
        (period.supplementalProperties?.firstOrNull { it is VideoMeta } as? VideoMeta)?.thumbnails?.thumbnailSet
    )
    val resource = MediaResource(coverImage = poster, sprite = sprite, thumbnails = thumbnails)
    val api = mediaApiOf(
        (period.supplementalProperties?.firstOrNull { it is VideoMeta } as? VideoMeta)?.trackingSet,
        (period.supplementalProperties?.firstOrNull { it is VideoMeta } as? VideoMeta)?.metaPolicySet,
        apiStage,
        region
    )
    val textTracks = mediaTextOf(
        (period.supplementalProperties?.firstOrNull { it is VideoMeta } as? VideoMeta)?.subtitleSet
    )

    // An ad request is built only when VideoMeta carries an advertise block.
    val meta2Ad = (period.supplementalProperties?.firstOrNull { it is VideoMeta } as? VideoMeta)
        ?.advertise?.let { advertise ->
            MediaAdRequest(adSystemOf(advertise.info), advertise.source?.text)
        }

    val streams = mutableListOf<MediaStreamSet>()
    val hlsMasterPlaylists = mutableListOf<MasterPlaylist>()

    // Loudness and spherical dimension come from the roles of the first adaptation set only.
    // first() throws if the period has no adaptation sets.
    val (normalize, mediaDimension) = getNormalizeAndMediaDimension(period.adaptationSets.first().roles)

    val adaptationSets = period.adaptationSets

    // Progressive인지 Segmented인지 구분
    val segmentedAdaptionSets = mutableListOf<AdaptationSet>()
    val progressiveAdaptionSets = mutableListOf<AdaptationSet>()
    // Classification looks only at the first representation. A set with no representations goes to
    // the progressive list.
    adaptationSets.forEach { adaptationSet ->
        val representation = adaptationSet.representations.firstOrNull()
        if (representation != null && representation.isSegmented) {
            segmentedAdaptionSets.add(adaptationSet)
        } else {
            progressiveAdaptionSets.add(adaptationSet)
        }
    }

    val hlsSegments = mutableMapOf<String, String>()

    val hlsOnlyEs = ArrayList<AdaptationSet>()
    val nativeOnlyEs = ArrayList<AdaptationSet>()
    var videoGroupIndex = 0
    // The loop index is unused. videoGroupIndex becomes the groupId of each HLS set built here and
    // advances once per muxed set.
    segmentedAdaptionSets
        .filter { it.representations.isNotEmpty() }
        .onEachIndexed { _, adaptationSet ->
            when {
                (Util.splitCodecs(adaptationSet.representations.first().track.codecs).size > 1) -> {
                    // A first representation whose codecs string splits into several codecs, e.g.
                    // video plus audio, becomes its own HLS group using its own manifest URL.
                    segmentedHlsStreamSetOf(
                        videoGroupIndex, adaptationSet.representations, adaptationSet.manifestUrl,
                        mediaDimension.dimensionType
                    ) { streamSources, masterPlaylist ->
                        if (streamSources.isNotEmpty()) {
                            // Each new set's id is the current number of sets, e.g. 0 for the
                            // first set added.
                            streams.add(createStreamSet(streams.size, streamSources))
                        }

                        masterPlaylist?.let { hlsMasterPlaylists.add(it) }
                    }
                    videoGroupIndex++
                }
                adaptationSet.representations.isNotEmpty() -> {
                    // Sets with one codec are pooled by container subtype: mp2t into one combined
                    // HLS group, mp4 into one combined DASH group. Any other subtype is dropped.
                    when (MimeTypes.getSubtype(adaptationSet.representations.first().track.containerMimeType)) {
                        "mp2t" -> hlsOnlyEs.add(adaptationSet)
                        "mp4" -> nativeOnlyEs.add(adaptationSet)
                    }
                }
            }
        }

    val hlsAdaptationSet = mutableListOf<Representation>()
    hlsOnlyEs.onEach {
        hlsAdaptationSet.addAll(it.representations)
    }

    // All mp2t representations form a single HLS group. Its master playlist URI is the first mp2t
    // set's manifest URL, which may be null and then gets derived from a param key.
    if (hlsAdaptationSet.isNotEmpty()) {
        segmentedHlsStreamSetOf(
            videoGroupIndex,
            hlsAdaptationSet,
            hlsOnlyEs.first().manifestUrl,
            mediaDimension.dimensionType,
        ) { streamSources, masterPlaylist ->
            if (streamSources.isNotEmpty()) {
                streams.add(createStreamSet(streams.size, streamSources))
            }

            masterPlaylist?.let { hlsMasterPlaylists.add(it) }
        }

        videoGroupIndex++
    }

    val dashAdaptationSet = mutableListOf<Representation>()
    nativeOnlyEs.forEach {
        dashAdaptationSet.addAll(it.representations)
    }

    if (dashAdaptationSet.isNotEmpty()) {
        // manifest dash 가 없어서 임의로 만들자...
        var dashUri = "https://base.io/prismplayer/generatedFmp4.mpd"
        // The fallback DASH URI embeds the videoId when present; otherwise a fixed generated name
        // is used.
        if (mpd.videoId.isNullOrEmpty().not()) {
            dashUri = "https://base.io/prismplayer/${mpd.videoId}.mpd"
        }

        if (nativeOnlyEs.first().manifestUrl.isNullOrEmpty().not()) {
            // A usable manifest URL on the first mp4 set wins: its last path segment becomes "mpd"
            // and its query is dropped. An unparseable URL keeps the fallback.
            val refinemanifest = nativeOnlyEs.first().manifestUrl!!.replaceLastPathSegment("mpd", true)
            if (refinemanifest != null) {
                dashUri = refinemanifest
            }
        }

        segmentedDashStreamSetOf(
            videoGroupIndex,
            dashAdaptationSet,
            dashUri,
            mediaDimension.dimensionType
        )?.let { set ->
            streams.add(set)
            // The MPD body, when present, is stored under the DASH URI and later exposed through
            // ManifestResource as a byte stream for that URI.
            val ad = mpd.body
            if (ad != null) {
                hlsSegments[dashUri] = ad
            }
        }
    }

    var dolbyVisionStream: List<StreamSource>? = null
    // Each progressive set is sorted by bitrate, highest first. Every representation becomes a
    // plain stream through hlsMediaStreamOf with an empty playlist file name.
    progressiveAdaptionSets.forEach { adaptationSet ->
        val dashProgressiveStreamMap = mutableListOf<StreamSource>()
        val representations = adaptationSet.representations
            .asSequence()
            .sortedByDescending { it.track.bitrate }
        representations.forEachWithNeighbors { _, rep, _, nextRep ->
            val track = rep.track
            // Display height for the "+" postfix comes from bitrate3 for video and from resolution
            // for CustomTrack. Other tracks get no postfix.
            val displayHeight = when (track) {
                is VideoQuality2 -> track.bitrate3
                is CustomTrack -> track.resolution
                else -> null
            }
            val extraDisplayNamePostfix = extraDisplayNamePostfixOf(nextRep?.track, displayHeight)

            val stream = hlsMediaStreamOf(
                rep, "",
                mediaDimension.dimensionType, extraDisplayNamePostfix
            ).second
            dashProgressiveStreamMap.add(stream)
        }

        if (dashProgressiveStreamMap.isNotEmpty()) {
            // A set whose first stream is a CustomTrack is held back rather than published. If
            // several such sets exist, the last one processed is kept.
            if (dashProgressiveStreamMap.first().track is CustomTrack) {
                dolbyVisionStream = dashProgressiveStreamMap
            } else {
                streams.add(createStreamSet(streams.size, dashProgressiveStreamMap))
            }
        }
    }

    val sets = streams.firstOrNull()
    if (sets != null) {
        if (!dolbyVisionStream.isNullOrEmpty() && sets.streams.isNotEmpty()) {
            // Maps resolution to an SHLS download URI built with the track's shlsKey. A repeated
            // resolution keeps the last stream's URI.
            val streamMap = dolbyVisionStream
                ?.filter { it.downloadResolution > 0 && it.uri != Uri.EMPTY }
                ?.associate { stream ->
                    stream.downloadResolution to
                        stream.uri.toString().buildShlsUri((stream.track as? CustomTrack)?.shlsKey)
                }
                ?: emptyMap()

            val newStreams = sets.streams.map {
                // Only the first stream set is patched. A stream with display height 0 takes the
                // highest resolution's URI; others need an exact match. With {720: u720, 1080:
                // u1080}, a 720 stream gets u720, a height-0 stream gets u1080, and a 480 stream
                // is unchanged.
                var displayHeight = (it.track as? VideoQuality2)?.bitrate3 ?: 0

                var uri =
                    if (displayHeight == 0) {
                        val maxResolution = streamMap.keys.filter { resolution -> resolution <= Int.MAX_VALUE }.maxOrNull()
                        maxResolution?.let { resolution -> streamMap[resolution] }
                    } else {
                        streamMap[displayHeight]
                    }

                if (uri != null) {
                    return@map it.copyWith(downloadUri = uri)
                }

                return@map it
            }

            // The patched copy replaces set 0 before the sets are reordered below.
            streams[0] = sets.copy(streams = newStreams)
        }
    }

    // A manifest resource is attached only when a master playlist or a stored MPD body exists.
    // Otherwise the Media carries null.
    val manifestResource = if (hlsMasterPlaylists.isNotEmpty() || hlsSegments.isNotEmpty()) {
        ManifestResource(
            hlsSegments.takeUnless { it.isEmpty() }?.mapValues { it.value.byteInputStream() },
            hlsMasterPlaylists.takeUnless { it.isEmpty() },
            true
        )
    } else {
        null
    }

    // 항상 Dash를 가장 우선순위로
    val defSet = mutableListOf<MediaStreamSet>()
    var bestDataEnable = false;

    for (set in streams) {
        if (set.protocol == MediaStreamProtocol.DASH) {
            // Each DASH set is inserted at index 0, so DASH sets end up ahead of all others in
            // reverse order. For example, [HLS, DASH-a, DASH-b] becomes [DASH-b, DASH-a, HLS].
            defSet.add(0, set)
        } else {
            defSet.add(set)
        }

        val videoTrackList = set.streams.filter { it.track is VideoQuality2 }
            .map { it.track as VideoQuality2 }
        // One video track with the Dolby Vision MIME type in any set switches the final
        // dimension's HDR type to DOLBY_VISION.
        val found = videoTrackList.find { it.mimeType == "video/dolby-vision" }
        if (found != null) {
            bestDataEnable = true
        }
    }

    // An empty result is only logged; the Media is still returned.
    if (defSet.isEmpty()) {
        Logger.debug(TAG, "mediaStreamSet is empty. meta = $meta")
    }

    val finalMediaDimension = if (bestDataEnable) mediaDimension.copy(hdrType = HdrType.DOLBY_VISION) else mediaDimension
    val norm = audioNormalizeParamOf(normalize)
    val filteredTextTracks = if (textTracks.isNullOrEmpty()) null else textTracks
    // A non-positive start offset becomes 0. A non-positive duration is replaced by a fixed
    // negative constant.
    val min = if (playRange.startTimeMs > 0L) playRange.startTimeMs else 0L
    val max = if (playRange.durationMs > 0L) playRange.durationMs else -9223372036854775807L
    return Media(
        defSet,
        mediaTexts = filteredTextTracks,
        durationInMsec = max,
        isLive = mpd.dynamic,
        mediaAdRequest = meta2Ad,
        mediaApi = api,
        mediaMeta = meta,
        mediaResource = resource,
        mediaDimension = finalMediaDimension,
        audioNormalizeParams = norm,
        initialPositionMs = min,
        manifestResource = manifestResource,
    )
}

/**
 * Builds the MediaApi from tracking and meta-policy sets. With both absent it returns a default
 * MediaApi. Otherwise tracking events are sorted into QoE policies, progress trackings, and single
 * time and count details.
 */
private fun mediaApiOf(
    trackingSet: TrackingSet?,
    metaPolicySet: MetaPolicySet?,
    stage: MediaApi.Stage,
    region: String? = currentLanguage()
): MediaApi {
    if (null == trackingSet && null == metaPolicySet) {
        return MediaApi()
    }

    val tid = trackingSet?.tid ?: ""
    val progressTrackingPolicies = mutableListOf<StatPolicy>()

    var time: MediaApi.Detail? = null
    var count: MediaApi.Detail? = null
    val mediaTrackings = mutableListOf<MediaTracking>()

    // Events other than quality, error, progress, time and count are ignored; return@tracking only
    // skips the current tracking.
    trackingSet?.trackings?.forEach tracking@{ tracking ->
        when (tracking.event) {
            "quality" -> {
                progressTrackingPolicies.add(
                    StatPolicy(
                        tracking.type,
                        tracking.event,
                        tracking.timeTable,
                        tracking.url
                    )
                )
            }

            "error" -> {
                progressTrackingPolicies.add(
                    StatPolicy(
                        tracking.type,
                        tracking.event,
                        tracking.timeTable,
                        tracking.url
                    )
                )
            }

            "progress" -> mediaTrackings.addAll(mediaTrackingsOf(tracking) ?: return@tracking)

            "time" -> {
                // Only the first "time" tracking is used; later ones are skipped. The same rule
                // applies to "count" below.
                if (time != null) return@tracking
                val timeUri = tracking.url.parseTrimmedUri()
                // The offset is the first time-table entry in milliseconds, e.g. [5] gives 5000. A
                // missing table gives 0.
                val times = (tracking.timeTable?.firstOrNull()?.secondToMs() ?: 0L)
                time = MediaApi.Detail(timeUri, callbackData = tracking.callbackData, offsetMs = times)
            }

            "count" -> {
                if (count != null) return@tracking

                val countUri = tracking.url.parseTrimmedUri()
                val times = (tracking.timeTable?.firstOrNull()?.secondToMs() ?: 0L)
                count = MediaApi.Detail(countUri, callbackData = tracking.callbackData, offsetMs = times)
            }
        }
    }

    val progressTracking = if (progressTrackingPolicies.isEmpty()) null else com.naver.prismplayer.analytics.qoe.Tracking(progressTrackingPolicies)
    val eventDetail: MediaApi.Detail? =
        if (null == progressTracking) {
            null
        } else {
            // Quality and error policies are exposed as the share detail with an empty URI, the
            // transaction id, and offset 0. If no such policy exists, share is null.
            MediaApi.Detail(Uri.EMPTY, Policy(tid, 0L, progressTracking))
        }

    val mediaTrackingItems = if (mediaTrackings.isEmpty()) null else mediaTrackings
    // Each meta policy copies its event tables into MetaPolicyEvent objects. Policies that end
    // with no events are dropped, while an absent policy set leaves metaPolicies null.
    val metaPolicies = metaPolicySet?.policies?.mapNotNull { policy ->
        val componentType = policy.componentType
        val url = policy.url
        val events = policy.eventTables?.map { MetaPolicyEvent(it.mediaTime, it.eventId) } ?: emptyList()
        val metaPolicy = com.naver.prismplayer.metadata.MetaPolicy(componentType, events, url)
        if (metaPolicy.eventTable.isEmpty()) {
            null
        } else {
            metaPolicy
        }
    }

    return MediaApi(
        playCount = count,
        playTime = time,
        trackings = mediaTrackingItems,
        share = eventDetail,
        metaPolicies = metaPolicies,
        region = region,
        stage = stage
    )
}

/**
 * Applies the MPDUtilMediaTextOf1 filter and the MPDUtilMediaTextOf2 indexed mapping, then sorts
 * by display name. A missing subtitle set gives null.
 */
private fun mediaTextOf(subtitleSet: SubtitleSet?): List<MediaText>? {
    return subtitleSet?.subtitles
        ?.asSequence()
        ?.filter(MPDUtilMediaTextOf1)
        ?.mapIndexed(MPDUtilMediaTextOf2)
        ?.sortedBy { it.displayName }
        ?.toList()
}

/**
 * Builds a seeking sprite only when page, piece and source exist and every count and size is
 * positive. Any failure returns null.
 */
private fun mediaSpriteOf(seekingThumbnail: SeekingThumbnail?): MediaSprite? {
    if (seekingThumbnail == null || seekingThumbnail.page == null || seekingThumbnail.piece == null
        || seekingThumbnail.source == null
        || seekingThumbnail.page.totalPieceSize <= 0 || seekingThumbnail.page.column <= 0 || seekingThumbnail.page.row <= 0
        || seekingThumbnail.piece.width <= 0 || seekingThumbnail.piece.height <= 0 || seekingThumbnail.piece.interval <= 0
    ) {
        return null
    }

    val totalPieces = seekingThumbnail.page!!.totalPieceSize ?: return null
    val source = seekingThumbnail.source
    // Only the "sequence_pattern" source type with non-empty text is supported.
    if (source!!.patternType != "sequence_pattern" || source.text == null || source.text!!.isEmpty()) {
        return null
    }

    val urls = mutableListOf<Uri>()
    var index = 0L
    while (index < totalPieces) {
        // Every "#" is replaced by the piece index from 0 to total - 1. A pattern "t#.jpg" with 3
        // pieces gives t0.jpg, t1.jpg and t2.jpg.
        val url = source.text!!.replace("#", index.toString())
        urls.add(url.parseTrimmedUri())
        index++
    }

    return MediaSprite(
        urls.toTypedArray(),
        seekingThumbnail.piece!!.width,
        seekingThumbnail.piece!!.height,
        totalPieces.toInt(),
        seekingThumbnail.page!!.row,
        seekingThumbnail.page!!.column,
        seekingThumbnail.piece!!.interval.toInt()
    )
}

/**
 * Only a "SCENE" thumbnail set is used. An entry is kept only when its source type is "url" with
 * text and it has a target time; otherwise it is dropped, and anything missing gives an empty
 * list.
 */
private fun mediaThumbnailsOf(thumbnailSet: ThumbnailSet?): List<MediaThumbnail2> =
    thumbnailSet?.takeIf { it.type == "SCENE" }?.thumbnails?.mapNotNull {
        val source = it.source
        val uri = if (source != null && source.type == "url") {
            source.text?.let { text -> text.parseTrimmedUri() }
        } else null
        val targetTime = it.targetTimeMs

        if (uri != null && targetTime != null) {
            MediaThumbnail2(uri, timeMs = targetTime);
        } else {
            null;
        }
    } ?: emptyList()

/**
 * Treats null as 0, so missing times become 0 ms; 5 becomes 5000.
 */
private fun Int?.secondToMs(): Long = if (this == null) {
    0L
} else {
    TimeUnit.SECONDS.toMillis(this.toLong())
}

/**
 * Builds the adaptive entry for a group. Its track comes from createTrack(groupId, isAudio), and
 * its protocol is inferred from the URI.
 */
private fun adaptiveMediaStreamOf(
    groupId: Int,
    uri: String,
    contentProtections: List<ContentProtection>?,
    isAudio: Boolean = false
): StreamSource {
    val parsedUri = uri.parseTrimmedUri()
    val protocol = MediaStreamProtocol.fromUri(parsedUri) //프로토콜
    val format = createTrack(groupId, isAudio)
    // True only when there are no protections and the protocol inferred from the URI is PD.
    val cacheable =
        contentProtections.isNullOrEmpty() && protocol === MediaStreamProtocol.PD

    return StreamSource(
        parsedUri,
        format,
        contentProtections = contentProtections,
        protocol = protocol,
        isAudioOnly = cacheable
    )
}

/**
 * Builds a stream for one rendition, copying the track with an id from buildTrackKey so that
 * dimension type and postfix become part of the key.
 */
private fun mediaStreamOf(
    uri: String, track: Track,
    mediaDimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
    extraDisplayNamePostfix: String = "",
    contentProtections: List<ContentProtection>? = null
): StreamSource {
    val parsedUri = uri.parseTrimmedUri()
    val protocol = MediaStreamProtocol.fromUri(parsedUri) //프로토콜

    val id = buildTrackKey(track, mediaDimensionType, extraDisplayNamePostfix)
    val formatId = track.toBuilder().id(id).build()
    val cacheable =
        contentProtections.isNullOrEmpty() && protocol === MediaStreamProtocol.PD

    return StreamSource(
        parsedUri, formatId, contentProtections = contentProtections,
        protocol = protocol, isAudioOnly = cacheable
    )
}

/**
 * Returns "+" only when a next track exists and its height (bitrate3 for video, resolution for
 * CustomTrack) equals displayHeight. In every other case it returns "".
 */
private fun extraDisplayNamePostfixOf(
    nextTrack: Track?,
    displayHeight: Int?
): String {
    return if (displayHeight != null && nextTrack != null) {
        when (nextTrack) {
            is VideoQuality2 -> {
                if (nextTrack.bitrate3 == displayHeight) "+" else ""
            }

            is CustomTrack -> {
                if (nextTrack.resolution == displayHeight) "+" else ""
            }

            else -> {
                ""
            }
        }
    } else ""
}

/**
 * Builds one DASH stream set: video streams, then audio streams, each sorted by bitrate, with
 * adaptive entries prepended. Only VideoQuality2 and AudioTrack2 representations count, so with
 * neither it returns null.
 */
private fun segmentedDashStreamSetOf(
    groupId: Int,
    reps: List<Representation>,
    manifestUrl: String,
    mediaDimensionType: MediaDimensionType
): MediaStreamSet? {
    if (reps.isEmpty()) return null

    val streams = mutableListOf<StreamSource>()
    val videoRepSeq = reps.filter { it.track is VideoQuality2 }
        .asSequence()

    val audioRepSeq = reps.filter { it.track is AudioTrack2 }
        .asSequence()

    var hasVideo = false
    var hasAudio = false
    if (videoRepSeq.any()) {
        addDashMediaStream(
            manifestUrl,
            mediaDimensionType,
            streams,
            true,
            videoRepSeq
        )
        hasVideo = true
    }

    if (audioRepSeq.any()) {
        addDashMediaStream(
            manifestUrl,
            mediaDimensionType,
            streams,
            false,
            audioRepSeq
        )
        hasAudio = true
    }

    // The adaptive entries point at the manifest URL itself, flagged for whichever kinds were
    // found.
    addAdaptiveStream(streams, groupId, manifestUrl, hasVideo, hasAudio)
    return if (streams.isNotEmpty()) {
        createStreamSet(groupId, streams)
    } else {
        null
    }
}

/**
 * Builds one HLS group. Video renditions are processed before audio and share the name counters,
 * and each gets a media playlist param. A master playlist is produced when any param exists. The
 * callback is skipped only when reps is empty; otherwise it runs even with no streams and a null
 * playlist.
 */
private fun segmentedHlsStreamSetOf(
    groupId: Int,
    reps: List<Representation>,
    masterPlaylistUri: String?,
    mediaDimensionType: MediaDimensionType,
    callback: (List<StreamSource>, MasterPlaylist?) -> Unit,
) {
    if (reps.isEmpty()) {
        return
    }

    val streamSources = mutableListOf<StreamSource>()
    val hlsMediaParams = mutableMapOf<String, HlsMediaParam>()

    val videoRepSeq = reps.filter { it.track is VideoQuality2 }
        .asSequence()
    val audioRepSeq = reps.filter { it.track is AudioTrack2 }
        .asSequence()

    // Counters start at 0 and count video and audio renditions that received playlist names. The
    // adaptive flags below depend on them.
    val videoGroupIndex = Ref.IntRef()
    val audioGroupIndex = Ref.IntRef()

    if (videoRepSeq.any()) {
        addHlsMediaStreams(
            masterPlaylistUri, mediaDimensionType, streamSources, groupId, videoGroupIndex, audioGroupIndex,
            hlsMediaParams, true, videoRepSeq
        )
    }

    if (audioRepSeq.any()) {
        addHlsMediaStreams(
            masterPlaylistUri, mediaDimensionType, streamSources, groupId,  videoGroupIndex , audioGroupIndex , hlsMediaParams,
            false, audioRepSeq
        )
    }

    var masterPlaylist: MasterPlaylist? = null
    if (streamSources.isNotEmpty() && hlsMediaParams.isNotEmpty()) {
        // Without a given master URI, the first param key is used with its last segment replaced
        // by "master.m3u8" and its query removed.
        var finalMasterPlaylistUri = masterPlaylistUri
            ?: hlsMediaParams.keys.first().replaceLastPathSegment("master.m3u8")

        finalMasterPlaylistUri = finalMasterPlaylistUri!!.trim()
        masterPlaylist = MasterPlaylist(
            resolveHlsParamUri(finalMasterPlaylistUri),
            mediaPlaylists = hlsMediaParams
        )
        // The adaptive entries are added after the playlist is built, so the playlist holds only
        // per-rendition params.
        addAdaptiveStream(
            streamSources,
            groupId,
            finalMasterPlaylistUri,
            videoGroupIndex.element > 0,
            audioGroupIndex.element > 0
        )
    }

    callback.invoke(streamSources, masterPlaylist)
}

/**
 * Resolves a representation's URL and returns it trimmed, paired with the stream built for it. The
 * first value is the key used for HLS params.
 */
private fun hlsMediaStreamOf(
    representation: Representation,
    mediaPlaylistFile: String,
    mediaDimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
    extraDisplayNamePostfix: String = ""
): Pair<String, StreamSource> {
    val segmentInfo = representation.segmentInfo
    // For a template with a media pattern the priority is: the representation's manifest URL, then
    // the base URL plus the playlist file, then the template URI built with number 0 and time 0
    // with its last segment replaced. Otherwise the base URL is required, and its absence throws.
    val urlFromManifest = if (segmentInfo is SegmentTemplate && segmentInfo.mediaTemplate != null) {
        representation.manifestUrl.takeIf { it.isNullOrEmpty().not() }
            ?: representation.baseURL?.uri?.takeIf { it.isBlank().not() }?.plus(mediaPlaylistFile)
            ?: segmentInfo.mediaTemplate!!.buildUri(
                representation.id,
                0L,
                representation.track.bitrate, 0L
            )?.replaceLastPathSegment(mediaPlaylistFile)
    } else {
        representation.baseURL?.uri ?: error("url is null")
    }
    val trimmedUri = requireNotNull(urlFromManifest?.trim())
    val stream = requireNotNull(
        mediaStreamOf(trimmedUri, representation.track, mediaDimensionType, extraDisplayNamePostfix, representation.contentProtections)
    )

    return trimmedUri to stream
}

/**
 * Returns null when the string does not parse to an HttpUrl.
 */
private fun String.replaceLastPathSegment(lastSegment: String, removeQueries: Boolean = true): String? {
    val url = toHttpUrl()
    return if (url != HttpUrl.EMPTY) url.replaceLastPathSegment(lastSegment, removeQueries) else null
}

private fun HttpUrl.replaceLastPathSegment(lastSegment: String, removeQueries: Boolean = true): String {
    val builder = buildUpon()
    // Keeps the path up to and including its last "/" and appends the new segment, e.g.
    // "/a/b/c.m3u8" becomes "/a/b/master.m3u8". Queries are cleared when removeQueries is true.
    builder.path(path?.let { it.substring(0, it.lastIndexOf('/') + 1) + lastSegment })
    if (removeQueries) {
        builder.queryParams(null)
    }
    return builder.build().toString()
}

/**
 * Scans the roles once. The first non-null loudness setting wins, while spherical values take the
 * last match for each scheme.
 */
private fun getNormalizeAndMediaDimension(roleList: List<Role>?): Pair<LoudnessNormalize?, MediaDimension> {
    var normalize: LoudnessNormalize? = null
    var dimension: String? = null
    var stereoscopic: String? = null
    var projectionType: String? = null
    var pitch: Float? = null
    var roll: Float? = null
    var yaw: Float? = null

    roleList?.also { roleList ->
        roleList.forEach { role ->
            if (normalize == null) {
                if (role.normalize != null) {
                    normalize = role.normalize
                }
            }

            // Scheme URIs select dimension, stereoscopic mode, projection type, and the header
            // pitch, roll and yaw. Angles that do not parse as floats become null.
            when (role.schemeIdUri) {
                "urn:naver:vod:video:spherical:dimension:2019" -> {
                    dimension = role.value
                }
                "urn:naver:vod:video:spherical:stereoscopic:2019" -> {
                    stereoscopic = role.value
                }
                "urn:naver:vod:video:spherical:projection:type:2019" -> {
                    projectionType = role.value
                }
                "urn:naver:vod:video:spherical:projection:header:pitch:2019" -> {
                    pitch = role.value?.toFloatOrNull()
                }
                "urn:naver:vod:video:spherical:projection:header:roll:2019" -> {
                    roll = role.value?.toFloatOrNull()
                }
                "urn:naver:vod:video:spherical:projection:header:yaw:2019" -> {
                    yaw = role.value?.toFloatOrNull()
                }
            }
        }
    }

    // Missing roles leave every value null, and mediaDimensionOf receives all six values as
    // collected.
    return normalize to mediaDimensionOf(
        dimension,
        stereoscopic,
        projectionType,
        pitch,
        roll,
        yaw
    )
}

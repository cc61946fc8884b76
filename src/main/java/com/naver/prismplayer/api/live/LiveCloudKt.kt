/*
 * Turns a live-cloud play-info response into the player's Media model. mediaOf is the entry point:
 * it derives the multiview track set, the metadata and the stream sets, then adds ad, API and
 * thumbnail resources. mediaStreamSetsOf walks each media entry through mediaStreamSetOf and
 * carries a running position so that set and track ids stay distinct across entries. Content
 * protection comes from liveContentProtectionOf, which may need an SMP token built from keys
 * returned by NativeSupport. Multiview data is resolved through two lookups, template id and then
 * track-info id, and both multiTrackOf and multiViewTrackIdOf use them.
 */
package com.naver.prismplayer.api.live

import com.naver.prismplayer.utils.buildTrackLabel
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.makeStreamSetId
import com.naver.prismplayer.utils.buildAutoTrackId
import android.app.Application
import android.net.Uri
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.Frame
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaAdRequest
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaThumbnail2
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.MultiTrackLayout
import com.naver.prismplayer.MultiTrackSet
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.api.LivePlaybackUri
import com.naver.prismplayer.api.playinfo.adSystemOf
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.player.quality.roundToTen
import com.naver.prismplayer.security.PlayerAction

import com.naver.prismplayer.utils.appendQuery
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.emptyToNull
import com.naver.prismplayer.utils.forEachWithNeighbors
import com.naver.prismplayer.utils.parseTrimmedUri
import com.naver.prismplayer.utils.toLowerCaseUs
import com.naver.prismplayer.utils.iso8601ToEpochMilli
import com.naver.prismplayer.utils.toUpperCaseUs
import java.util.Hashtable

/**
 * mediaMetaOf uses this as the MediaMeta media id; it is the stream sequence number rendered in
 * decimal.
 */
val Live.Meta.contentId: String
    get() = this.streamSeq.toString()

/**
 * The shorter side of the frame is the quality height, and a missing dimension counts as 0. For
 * 1920x1080 the minimum is 1080, which is then passed through roundToTen.
 */
val Live.Track.resolution: Int
    get() = minOf(this.videoWidth ?: 0L, this.videoHeight ?: 0L).toInt().roundToTen()

/**
 * Assembles token parameters and key material and asks PlayerAction for a token. It needs an
 * initialised PrismPlayer instance for the Application context, and it returns null when token
 * generation throws.
 */
fun generateSmpToken(tokenName: String?, expireTime: Long?, acl: String?, cdnType: String?): String? {
    val context: Application = PrismPlayer.requireInstance().application
    val tokenParams = Hashtable<String, String>()
    // The match is exact and case-sensitive, so "gs" or "lcdn" select the other key slots.
    val isGS = cdnType == "LCDN" || cdnType == "GS"
    // A null token name or ACL falls back to the fixed defaults here. The window is the expire
    // argument as text.
    tokenParams["token_name"] = tokenName ?: "__bgda__"
    tokenParams["window_seconds"] = expireTime.toString()
    tokenParams["acl"] = acl ?: "/*"
    // native key slots: 10/11 for LCDN/GS, 5/6 otherwise
    tokenParams["key"] = NativeSupport.getKey(context, if (isGS) {
        10
    } else {
        5
    })
    tokenParams["salt"] = NativeSupport.getKey(context, if (isGS) {
        11
    } else {
        6
    })
    // The failure is logged and swallowed. The SMP branch of liveContentProtectionOf then yields
    // no protection instead of aborting media creation.
    return runCatching { PlayerAction.generateToken(tokenParams) }.onFailure {
        Logger.error("LIVE", "Failed to generate SMP token!", it)
    }.getOrNull()
}

/**
 * The match is exact and case-sensitive, so callers should pass a lowercased name, as
 * contentProtectionsOf does. Any other algorithm, including null, yields null.
 */
fun liveContentProtectionOf(
    algorithm: String?,
    suTokenName: String? = null,
    suExpireSeconds: Long? = 32400L,
    suAcl: String? = null,
    cdnType: String? = null
): ContentProtection? {
    val protectionSystem = when (algorithm) {
        "akamai-gda" -> ProtectionSystem.SECURE_LIVE_GDA
        "akamai-smp" -> ProtectionSystem.SECURE_LIVE_SMP
        else -> null
    }
    return liveContentProtectionOf(protectionSystem, suTokenName, suExpireSeconds, suAcl, cdnType)
}

/**
 * GDA needs no request data. SMP attaches the generated token as the "token" request property, and
 * it is dropped entirely (null) when no token could be built. Any other system gives null.
 */
fun liveContentProtectionOf(
    protectionSystem: ProtectionSystem?,
    suTokenName: String? = null,
    suExpireSeconds: Long? = 32400L,
    suAcl: String? = null,
    cdnType: String? = null
): ContentProtection? = when (protectionSystem) {
    ProtectionSystem.SECURE_LIVE_GDA -> ContentProtection(ProtectionSystem.SECURE_LIVE_GDA)
    ProtectionSystem.SECURE_LIVE_SMP -> {
        generateSmpToken(suTokenName, suExpireSeconds, suAcl, cdnType)
                ?.let { token ->
                    ContentProtection(ProtectionSystem.SECURE_LIVE_SMP, requestProperties = mapOf("token" to token))
                }
    }
    else -> null
}

/**
 * Gives at most two entries, with the cloud token protection before Widevine. The CDN type used
 * for key selection comes from the play info's meta, not from the media entry.
 */
private fun contentProtectionsOf(media: Live.PlayInfo, originMedia: Live.Media): List<ContentProtection> {
    val protections = mutableListOf<ContentProtection>()
    originMedia.contentProtection?.let { cp ->
        liveContentProtectionOf(
            cp.algorithm?.toLowerCaseUs(),
            cp.suTokenName,
            cp.suExpireSeconds,
            cp.suAcl,
            media.meta.cdnInfo.cdnType
        )?.let { protections.add(it) }
    }
    originMedia.drm?.also {
        // Substring match, case-insensitive, so a value such as "widevine-l1" also enables
        // Widevine.
        if (it.contains("Widevine", true)) {
            protections.add(ContentProtection(ProtectionSystem.WIDEVINE, null, null))
        }
    }

    return protections
}

fun mediaOf(
    playInfo: Live.PlayInfo,
    liveId: String? = playInfo.meta.liveId,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE
): Media {

    // A set without real multi tracks is treated like no multiview at all, so later steps see
    // null.
    val multiTrackSet = playInfo.multiTrackSetOf()?.takeIf { it.hasMultiTracks() }
    // multiTrackSetOf marks the first track as default. Multiview projection is chosen only when
    // that track has a layout; otherwise the projection is plain.
    val projectionType = multiTrackSet?.multiTracks
            ?.find(MultiTrack::defaultTrack)
            ?.layout?.let { MediaProjectionType.PROJECTION_MULTIVIEW } ?: MediaProjectionType.PROJECTION_PLAIN

    val mediaDimension = MediaDimension(
        projectionType = projectionType
    )
    val mediaMeta = playInfo.mediaMetaOf(liveId)
    val isLiveStarted = mediaMeta.liveStatus == LiveStatus.STARTED
    val mediaStreamSets = playInfo.mediaStreamSetsOf(multiTrackSet)
    // Having no streams is fatal only while the broadcast is STARTED. For any other status a Media
    // with empty stream sets is still returned after the warning below.
    if (mediaStreamSets.isEmpty() && isLiveStarted) {
        throw PrismPlayerException.createForLoad(
            IllegalArgumentException("LivePlayInfo.media is null")
        )
    }
    if (mediaStreamSets.isEmpty()) {
        Logger.warn("com.naver.live", "mediaStreamSet is empty. meta = $mediaMeta")
    }

    return Media(
        mediaStreamSets = mediaStreamSets,
        mediaMeta = mediaMeta,
        multiTrackSet = multiTrackSet,
        isLive = true,
        mediaDimension = if (mediaStreamSets.findStream { (it.track as? VideoQuality2)?.hdrType == HdrType.DOLBY_VISION } != null) {
            mediaDimension.copy(hdrType = HdrType.DOLBY_VISION)
        } else {
            mediaDimension
        },
        mediaAdRequest = playInfo.mediaAdRequestOf(),
        mediaApi = playInfo.mediaApiOf(apiStage, liveId),
        mediaResource = playInfo.mediaResourceOf()
    )
}

/**
 * Without an advertise block or its URL there is no ad request.
 */
private fun Live.PlayInfo.mediaAdRequestOf(): MediaAdRequest? {
    val advertise = this.serviceMeta?.advertise ?: return null
    val url = advertise.url ?: return null
    return MediaAdRequest(adSystem = adSystemOf(advertise.info), adTagUri = url)
}

/**
 * The watching API uses the server-given path with the stage host's HMAC. When the path is missing
 * or does not parse, the let returns null and no watching entry is set.
 */
private fun Live.PlayInfo.mediaApiOf(stage: MediaApi.Stage = MediaApi.Stage.RELEASE, liveId: String?): MediaApi {
    val mediaApiHost = LivePlaybackUri.uriOf(stage)
    return MediaApi(
        watching = this.api?.find { api -> api.name == "watching" }?.let {
            MediaApi.Detail(uri = it.path?.parseTrimmedUri()?:return@let null,
                hmac = mediaApiHost.hmacValue)
        },

        liveStatus = liveId?.takeIf(String::isNotEmpty)?.let {
            MediaApi.Detail(uri = mediaApiHost.sourceUri.buildUri {
                appendEncodedPath("livecloud/lives/v2/$liveId/polling-status")
            }, hmac = mediaApiHost.hmacValue)
        },
        extras = mapOf("streamSeq" to MediaApi.Detail(uri = Uri.EMPTY, data = this.meta.streamSeq.toString())),
        stage = stage
    )
}

private fun Live.PlayInfo.mediaResourceOf(): MediaResource {
    // Maps each multiview track id to its media id, in media order. Entries lacking either id are
    // skipped.
    val multiViewIds: Map<String, String> = if (this.multiview != null) {
        LinkedHashMap<String, String>().also { ids ->
            this.media?.forEach { media ->
                val trackId = multiViewTrackIdOf(media)
                val mediaId = media.mediaId
                if (trackId != null && mediaId != null) {
                    ids[trackId] = mediaId
                }
            }
        }
    } else emptyMap()
    val coverImage = this.serviceMeta?.coverImgUrl?.parseTrimmedUri()
    // One keyframe template per thumbnail type, with {type} substituted. A non-numeric type gives
    // size hint 0, and a missing live start gives time hint 0. The request params map each
    // multiview track id to a ("mediaId", id) pair.
    val keyframes = this.thumbnail?.let { thumbnail ->
        thumbnail.timeMachineThumbnailTemplate?.let { templateUrl ->
            multiViewIds.mapValues { entry -> "mediaId" to entry.value }.let { mediaParams ->
                thumbnail.types.map { type ->
                    LiveThumbnail(
                        template = templateUrl.replace("{type}", type),
                        sizeHint = type.toIntOrNull() ?: 0,
                        timeHint = live?.start?.iso8601ToEpochMilli() ?: 0L,
                        timeDefinition = "{seq}",
                        requestParams = mediaParams
                    )
                }

            }
        }
    } ?: emptyList()
    // A type that is not a number gives width -1.
    val previews = this.thumbnail?.let { thumbnail ->
        thumbnail.snapshotThumbnailTemplate?.let { templateUrl ->
            thumbnail.types.map { type ->
                MediaThumbnail2(
                    uri = templateUrl.replace("{type}", type).parseTrimmedUri(),
                    width = type.toIntOrNull() ?: -1
                )
            }
        }
    } ?: emptyList()
    return MediaResource(
        coverImage = coverImage,
        liveThumbnails = keyframes,
        thumbnails = if (multiViewIds.isNotEmpty()) {
            previews.flatMap { mediaThumbnail ->
                multiViewIds.map { multiViewId ->
                    mediaThumbnail.copy(
                        uri = mediaThumbnail.uri.buildUri {
                            appendQuery("mediaId" to multiViewId.value)
                        },
                        id = multiViewId.key)
                }
            }
        } else previews
    )
}

/**
 * Returns null with no multiview templates or no media. Tracks from all media are concatenated,
 * and only index 0 becomes the default track. The URL template stays empty.
 */
private fun Live.PlayInfo.multiTrackSetOf(): MultiTrackSet? {
    if (multiview.isNullOrEmpty()) return null
    return media?.flatMap { media ->
        multiTrackOf(multiview, media)
    }?.let { multiTracks ->
        MultiTrackSet(
            mediaUrlTemplate = "",
            multiTracks = multiTracks.mapIndexed { index, track ->
                if (index == 0) track.copy(defaultTrack = true) else track
            }
        )
    }
}

/**
 * FairPlay entries are skipped. The position advances by the number of sets each media entry
 * produces: if the first entry yields a video and an audio set, the second starts at 2.
 */
private fun Live.PlayInfo.mediaStreamSetsOf(
    multiTrackSet: MultiTrackSet?
): List<MediaStreamSet> {
    var position = 0
    return media
        ?.filterNot { it.drm.equals("FairPlay", ignoreCase = true) }
        ?.map { media ->
            mediaStreamSetOf(multiTrackSet, position, media).also {
                position += it.size
            }
        }
        ?.flatten()
        ?.groupBy { streamSet ->
            streamSet.streams.all { it.isAudioTrack }
        }
        ?.let {
            ArrayList<MediaStreamSet>().apply {
                addAll(it[false] ?: emptyList())
                addAll(it[true] ?: emptyList())
            }
        }
        ?: emptyList()
}

/**
 * The video id falls back to the live id. The start time prefers the open time, then the start
 * time, then 0. liveStatus is null when it is absent or unrecognised.
 */
private fun Live.PlayInfo.mediaMetaOf(liveId: String?): MediaMeta {
    val mediaId = this.meta.contentId
    val videoId = this.meta.videoId ?: liveId
    val title = this.serviceMeta?.subject
    val liveOpenMillis = live?.open?.iso8601ToEpochMilli()
        ?: live?.start?.iso8601ToEpochMilli()
        ?: 0L
    val liveStatus = live?.status?.let { liveStatusOf(it) }
    val isTimeMachine = live?.timeMachine ?: false
    return MediaMeta(
        liveId,
        mediaId,
        videoId,
        title = title,
        startTime = liveOpenMillis,
        liveStatus = liveStatus,
        isTimeMachine = isTimeMachine,
        cloudName = "com.naver.live"
    )
}

/**
 * Case-insensitive match against the enum names, so "started" maps to STARTED. Unknown text gives
 * null.
 */
fun liveStatusOf(status: String): LiveStatus? {
    return LiveStatus.values().firstOrNull { it.name.equals(status, true) }
}

private fun Live.PlayInfo.mediaStreamSetOf(multiTrackSet: MultiTrackSet?, startIndex: Int, media: Live.Media): List<MediaStreamSet> {
    // Media without encoding tracks contribute no sets, so the caller's position does not advance.
    val encodingTrack = media.encodingTrack ?: return emptyList()

    val tracksByAudioOnly = encodingTrack.groupBy { it.audioOnly }
    // Audio is ordered by bitrate from highest to lowest, with ties broken by channel count from
    // low to high.
    val audioTracks = tracksByAudioOnly[true]
        ?.sortedWith(compareByDescending<Live.Track> { track -> track.audioBitRate }
            .thenBy { track -> track.audioChannel })
        ?: emptyList()
    // Video is ordered by resolution from highest to lowest, then by bitrate from highest to
    // lowest, so the display labels below follow that order.
    val videoTracks = tracksByAudioOnly[false]
        ?.sortedWith(compareByDescending<Live.Track> { track -> track.resolution }
            .thenByDescending { track -> track.videoBitRate })
        ?: emptyList()

    if (audioTracks.isEmpty() && videoTracks.isEmpty()) return emptyList()

    val mediaUri = media.path?.parseTrimmedUri()
    // An unknown protocol name is inferred from the media URI, or from an empty URI when the path
    // is missing.
    val protocol = protocolOf(media.protocol, mediaUri ?: Uri.EMPTY)

    val contentProtections = contentProtectionsOf(this, media)

    var position = startIndex
    val sourceGroups = arrayListOf<StreamSource>()
    val audioSourceGroups = arrayListOf<StreamSource>()

    // With a media-level URI, an adaptive "auto" entry pointing at it leads the list. Video gets
    // one whenever video tracks exist. Audio-only media gets one only when it has more than one
    // audio track.
    if (mediaUri != null) {
        if (videoTracks.isNotEmpty()) {
            sourceGroups.add(StreamSource(
                uri = mediaUri,
                track = VideoQuality2(
                    id = buildAutoTrackId(position),
                    bitrate3 = 0
                ),
                protocol = protocol,
                contentProtections = contentProtections
            ))
        } else if(audioTracks.count() > 1) {
            audioSourceGroups.add(StreamSource(
                uri = mediaUri,
                track = AudioTrack2(
                    id = buildAutoTrackId(position, isAudio = true),
                    bitrate = 0
                ),
                protocol = protocol,
                contentProtections = contentProtections
            ))
        }
    }
    return ArrayList<MediaStreamSet>().apply {
        if (videoTracks.isNotEmpty()) {
            (videoTracks.forEachWithNeighbors { index, track, _, neighborTrack ->
                val streamUri = if (mediaUri == null) {
                    track.path?.parseTrimmedUri() ?: return@forEachWithNeighbors
                } else {
                    Uri.EMPTY
                }

                val bitRate = track.videoBitRate
                val width = track.videoWidth
                val height = track.videoHeight
                val framerate = track.videoFrameRate
                val resolution = track.resolution
                // This value is unused here.
                val isSegmented = protocol == MediaStreamProtocol.DASH
                val source = StreamSource(
                    uri = streamUri,
                    track = VideoQuality2(
                        id = "stream_${position}_${index}_${track.encodingTrackId}",
                        bitrate = bitRate?.toInt() ?: 0,
                        width = width?.toInt() ?: -1,
                        height = height?.toInt() ?: -1,
                        frameRate = framerate?.toFloat() ?: 0f,
                        bitrate3 = resolution,
                        displayName = "${resolution}p${if (neighborTrack?.resolution == resolution) "+" else ""}",
                        mimeType = track.dolbyVisionProfile?.emptyToNull()?.let {
                            "video/dolby-vision"
                        } ?: normalizeVideoMimeType(track.videoCodec)
                    ),
                    contentProtections = contentProtections,
                    protocol = protocol
                )
                sourceGroups.add(source)
            })
            // Under multiview the set id is the media's multiview track id, which ties it to the
            // MultiTrack entries. The position is bumped so that the audio set gets a different
            // id.
            if (sourceGroups.isNotEmpty()) {
                add(
                    MediaStreamSet(
                        streams = sourceGroups,
                        streamSetId = multiTrackSet?.let { multiViewTrackIdOf(media) } ?: makeStreamSetId(position, protocol)
                    )
                )
                position++
            }
        }
        if (audioTracks.isNotEmpty()) {
            (audioTracks.forEachWithNeighbors { index, track, _, _ ->
                val streamUri = track.path?.parseTrimmedUri() ?: mediaUri ?: return@forEachWithNeighbors
                val bitRate = track.audioBitRate

                val channel = track.audioChannel
                audioSourceGroups.add(
                    StreamSource(
                        uri = streamUri,
                        contentProtections = contentProtections,
                        protocol = protocol,
                        track = AudioTrack2(
                            id = "stream_${position}_${index}_${track.encodingTrackId}",
                            bitrate = bitRate?.toInt() ?: 0,
                            channelCount = channel?.toInt() ?: 2,
                            displayName = buildTrackLabel(
                                isAdaptive = false,
                                language = null,
                                bitrate = bitRate?.toInt() ?: 0,
                                channelCount = channel?.toInt() ?: 2
                            ),
                            mimeType = track.audioCodec?.let { "audio/${it.toLowerCaseUs()}" },
                            sampleRate = track.audioSamplingRate?.toInt() ?: -1
                        )
                    )
                )
            })
            if (audioSourceGroups.isNotEmpty()) {
                add(
                    MediaStreamSet(
                        streams = audioSourceGroups,
                        streamSetId = makeStreamSetId(position, protocol)
                    )
                )
            }
        }
    }
}

/**
 * Each distinct (template id, track-info id) pair among the encoding tracks becomes one
 * MultiTrack. Pairs whose template or track info is not found in the response are dropped.
 */
private fun Live.PlayInfo.multiTrackOf(
    multiViewTemplates: List<Live.MultiViewTemplate>,
    media: Live.Media,
): List<MultiTrack> {
    val encodingTracks = media.encodingTrack
    if (encodingTracks.isNullOrEmpty()) {
        return emptyList()
    }

    val multiviewTemplateKeys = encodingTracks
        .filter { it.multiviewTemplateId != null && it.multiviewTrackInfoId != null }
        .groupBy {
            it.multiviewTemplateId!! to it.multiviewTrackInfoId!!
        }

    return multiviewTemplateKeys.keys.mapNotNull { (templateId, trackInfoId) ->
        val multiviewTemplate = multiViewTemplates.find { it.multiviewTemplateId == templateId } ?: return@mapNotNull null
        val multiviewTrackInfo = multiviewTemplate.multiviewTrackInfo.find { it.multiviewTrackInfoId == trackInfoId } ?: return@mapNotNull null
        multiviewTemplateKeys[templateId to trackInfoId].takeIf { !it.isNullOrEmpty() } ?: return@mapNotNull null
        MultiTrack(
            id = multiviewTrackInfo.trackId,
            title = multiviewTrackInfo.trackId,
            layout = multiviewTrackInfo.frameIdAndTrackIdMappingList.takeIf { !it.isNullOrEmpty() }?.let { mappingList ->
                val composingCanvas = multiviewTemplate.canvas.composingCanvas
                MultiTrackLayout(
                    composingFrame = Frame(width = composingCanvas.width, height = composingCanvas.height),
                    composingLayout = multiviewTemplate.composingFrameInfo.mapNotNull {
                        // The frame id indexes the mapping list to find the track shown in that
                        // frame. Frames with no id or with an out-of-range index are dropped, and
                        // a missing x or y becomes 0.
                        Frame(id = mappingList
                                .getOrNull(it.frameId ?: return@mapNotNull null)
                                ?: return@mapNotNull null,
                                x = it.x ?: 0,
                                y = it.y ?: 0,
                                width = it.width,
                                height = it.height)
                    }
                )
            })
    }
}

/**
 * Returns the track id of the first encoding track whose template and track-info ids are non-empty
 * and both resolve. This is the same lookup multiTrackOf performs, so set ids line up with
 * MultiTrack ids.
 */
private fun Live.PlayInfo.multiViewTrackIdOf(media: Live.Media): String? {
    if (multiview.isNullOrEmpty()) {
        return null
    }
    val encodingTracks = media.encodingTrack

    if (encodingTracks.isNullOrEmpty()) {
        return null
    }

    for (track in encodingTracks) {
        if (track.multiviewTemplateId.isNullOrEmpty()) continue
        if (track.multiviewTrackInfoId.isNullOrEmpty()) continue
        val trackInfo = multiview.find { it.multiviewTemplateId == track.multiviewTemplateId }
            ?.multiviewTrackInfo
            ?.find { it.multiviewTrackInfoId == track.multiviewTrackInfoId }
            ?: continue
        return trackInfo.trackId
    }
    return null
}

/**
 * Explicit names are matched case-insensitively, for example "hls" gives HLS.
 */
private fun protocolOf(protocol: String?, mediaUri: Uri): MediaStreamProtocol = when (protocol?.toUpperCaseUs()) {
    "HLS" -> MediaStreamProtocol.HLS
    "DASH" -> MediaStreamProtocol.DASH
    else -> MediaStreamProtocol.fromUri(mediaUri)
}

/**
 * The codec is lowercased first, so "H264" gives "video/avc". An unlisted codec such as "VP9"
 * becomes "video/vp9".
 */
fun normalizeVideoMimeType(videoCodecs: String?): String? = when (val codec = videoCodecs?.toLowerCaseUs()) {
    null -> null
    "h265" -> "video/hevc"
    "h264" -> "video/avc"
    else -> "video/$codec"
}

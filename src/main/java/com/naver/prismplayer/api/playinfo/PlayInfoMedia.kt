package com.naver.prismplayer.api.playinfo

import com.google.gson.reflect.TypeToken
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.metadata.MetaPolicy
import com.naver.prismplayer.utils.startsAndEndsWith
import com.naver.prismplayer.utils.currentLanguage
import com.naver.prismplayer.utils.parseResolution
import android.net.Uri
import android.util.Base64
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.MediaStereoMode
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.analytics.qoe.Policy
import com.naver.prismplayer.analytics.qoe.Tracking
import com.naver.prismplayer.analytics.trackings.TrackingEventType
import com.naver.prismplayer.analytics.trackings.TrackingTriggerType
import com.naver.prismplayer.api.VodPlayUri
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.manifest.hls.MasterPlaylist
import com.naver.prismplayer.manifest.hls.HlsMediaParam
import com.naver.prismplayer.manifest.hls.SegmentTemplate
import com.naver.prismplayer.manifest.hls.MediaPlaylistStreamType
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.SegmentType
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.player.upstream.DataSourceFactories.cacheKeyResolver
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MediaThumbnail2
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.security.buildShlsUri
import com.naver.prismplayer.utils.LocaleCompat
import com.naver.prismplayer.utils.iso8601ToEpochMilli
import com.naver.prismplayer.utils.isWidevine
import com.naver.prismplayer.utils.javaSysTimeToEpochMilli
import com.naver.prismplayer.utils.toBps
import androidx.core.net.toUri
import com.naver.prismplayer.utils.buildAudioId
import com.naver.prismplayer.utils.buildVideoId
import com.naver.prismplayer.utils.createStreamSet
import com.naver.prismplayer.utils.parseResolutionOrDefault
import com.naver.prismplayer.utils.parseUriOrEmpty
import com.naver.prismplayer.utils.toDimensionSuffix
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaAdRequest
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.Pair
import kotlin.collections.emptyMap
import kotlin.collections.listOf

/**
 * Returns null for null input, malformed JSON or an empty list. Only the first entry's "adSystem"
 * is read, and that value may itself be null.
 */
internal fun adSystemOf(adInfo: String?): String? = adInfo?.let { info ->
    runCatching {
        val collectionType = object : TypeToken<List<Map<String, String>>>() {}.type
        val adInfoList = parseJson<List<Map<String, String?>>>(info, collectionType)
        adInfoList?.map { it["adSystem"] }?.firstOrNull()
    }.getOrNull()
}

/**
 * Never returns null: when the feature is absent or disabled, default AudioNormalizeParams are
 * used.
 */
fun createAudioNormalizeParam(playInfo: PlayInfo): AudioNormalizeParams {
    return createAudioNormalizeParam(playInfo.externalFeature?.loudnessNormalization)
        ?: AudioNormalizeParams()
}

/**
 * Returns null for a missing or disabled feature so the caller can substitute its defaults.
 */
internal fun createAudioNormalizeParam(feature: ExternalFeature?): AudioNormalizeParams? {
    if (feature == null) {
        // 값이 null로 내려오면 기본값을 사용
        return null
    }

    if (!feature.enable) {
        // 값이 있고, 값이 false면 동작하지 않음.
        return null
    }

    // A decode failure is logged and treated as no metadata, which turns "gaudio" into CLIENT mode
    // below instead of failing the media.
    val data: ByteArray? = feature.data?.let {
        try {
            // Only an encoding of "base64", in any case, uses the standard alphabet. Any other or
            // missing encoding is decoded as URL-safe Base64.
            if (feature.contentEncoding.equals("base64", ignoreCase = true))
                Base64.decode(feature.data, Base64.DEFAULT)
            else
                Base64.decode(feature.data, Base64.URL_SAFE)
        } catch (e: Exception) {
            Logger.warn("Loudness", "Loudness Metadata Error", e)
            null
        }
    }

    // gaudio 모드이나 메타데이터가 없으면 일반 정규화 처리 되도록 한다.
    // 단, transparent 모드일때는 메타데이터값이 없더라도 항상 정규화 처리 없이 소리를 출력해야 한다.
    val mode = when (feature.properties?.mode?.lowercase(Locale.US)) {
        "gaudio" -> if (data != null) AudioNormalizeParams.Mode.STRICT else AudioNormalizeParams.Mode.CLIENT
        "transparent" -> AudioNormalizeParams.Mode.TRANSPARENT
        else -> AudioNormalizeParams.Mode.NONE
    }
    // Any mode other than gaudio or transparent, including a missing one, gives NONE. Target
    // loudness falls back to -16 when not sent.
    return AudioNormalizeParams(
        mode,
        feature.properties?.targetLoudness ?: -16F,
        data
    )
}

private fun createHlsManifestParam(stream: Stream): MasterPlaylist? {
    val videos = stream.videos
    // A manifest is built only when every video has a template. If even one lacks it, null is
    // returned and this stream gets no HLS manifest.
    if (videos != null && videos.isNotEmpty() && videos.size == videos.count { it.template != null }) {
        val mediaParamMap = mutableMapOf<String, HlsMediaParam>()
        // Starts at 3 and ends as the last video's template version (3 when absent), so the master
        // playlist takes the final entry's version, not the highest one.
        var version = 3
        
        videos.forEach { video ->
            val mediaPlayListFile = cacheKeyResolver.resolve(parseUriOrEmpty(video.source))
            // Resolution is "WIDTHxHEIGHT", so "1280x720" gives 1280 and 720. A missing or
            // non-numeric part falls back to the encoding option's width or height.
            val resolutionInfo = video.template?.body?.resolution?.split('x')
            val resolutionWidth =
                runCatching { resolutionInfo?.firstOrNull()?.toInt() }.getOrNull()
                    ?: video.encodingOption.width
            val resolutionHeight =
                runCatching { resolutionInfo?.getOrNull(1)?.toInt() }.getOrNull()
                    ?: video.encodingOption.height
            version = video.template?.body?.version ?: 3
            // Keyed by cache-key file name, so two videos resolving to the same key keep only the
            // last. Without a template bandwidth, bitrate is video plus audio bitrate through
            // toBps, with missing parts counted as zero.
            mediaParamMap[mediaPlayListFile] = HlsMediaParam(
                fileName = mediaPlayListFile,
                track = VideoQuality2(
                    id = video.id,
                    width = resolutionWidth,
                    height = resolutionHeight,
                    bitrate = video.template?.body?.bandwidth
                        ?: video.bitrate.run { (this.video ?: 0.0) + (audio ?: 0.0) }.toBps(),
                ),
                version = version,
                segmentTemplate = SegmentTemplate(
                    template = video.template?.body?.format,
                    timeline = video.template?.body?.extInfos,
                    startNumber = video.template?.body?.mediaSequence?.toLong() ?: 0L
                ),
                streamType = MediaPlaylistStreamType.VIDEO,
            )
        }

        if (mediaParamMap.isNotEmpty()) {
            return MasterPlaylist(
                masterUri = cacheKeyResolver.resolve(stream.source.toUri()),
                mediaPlaylists = mediaParamMap
            )
        }
    }
    return null
}

fun createMediaDimension(
    dimension: String?,
    dimensionRendering: DimensionRendering?,
    copyProtection: Boolean = false
): MediaDimension {
    val stereoMode = dimensionRendering?.sphericalVideoV1?.stereoMode
    val projectionType = dimensionRendering?.sphericalVideoV1?.projectionType
    val pitch = dimensionRendering?.sphericalVideoV1?.projectionHeader?.pitch
    val roll = dimensionRendering?.sphericalVideoV1?.projectionHeader?.roll
    val yaw = dimensionRendering?.sphericalVideoV1?.projectionHeader?.yaw
    return mediaDimensionOf(
        dimension = dimension,
        stereoMode = stereoMode,
        projectionType = projectionType,
        pitch = pitch,
        roll = roll,
        yaw = yaw,
        copyProtection = copyProtection
    )
}

/**
 * Widevine sources are kept only with DRM info, and tracks above maxResolution are dropped. Tracks
 * are ordered by resolution, then video bitrate, highest first, and that order gives the index
 * used in track ids.
 */
private fun createMediaStreamList(
    groupIndex: Int,
    videoList: List<Video>?,
    maxResolution: Int = Int.MAX_VALUE,
    dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
    secureParameters: Map<String, String>? = null,
    contentProtections: List<ContentProtection>? = null,
    downloads: Map<Int, Download> = emptyMap()
): List<StreamSource>? {
    return videoList?.asSequence()
        ?.map { it to parseFixedStreamResolution(it) }
        ?.filter { (video, resolution) ->
            ((video.source.isWidevine && video.drm != null) || !video.source.isWidevine) && resolution <= maxResolution
        }?.sortedWith(
            compareByDescending<Pair<Video, Int>> { it.second }
                .thenByDescending { (video, _) -> video.bitrate.video })
        ?.mapIndexed { index, (video, resolution) ->
            mediaStreamOf(
                groupIndex = groupIndex,
                video = video,
                index = index,
                resolution = resolution,
                dimensionType = dimensionType,
                secureParameters = secureParameters,
                contentProtections = contentProtections,
                downloadUri = if (resolution == 0) {
                    // A resolution of 0 means it could not be parsed. Such a track takes the
                    // download with the largest resolution key not above maxResolution.
                    downloads.keys.filter { it <= maxResolution }.maxOrNull()?.let { downloads[it] }?.downloadUri ?: Uri.EMPTY
                } else {
                    // Otherwise the download must match the resolution exactly, or the track gets
                    // Uri.EMPTY.
                    downloads[resolution]?.downloadUri ?: Uri.EMPTY
                }
            )
        }?.groupBy { (it.track as? VideoQuality2)?.bitrate3 }?.map { (_, videoQualityList) ->
            videoQualityList.mapIndexed { index, item ->
                val multiTrackCounter = videoQualityList.size
                // Tracks that share a resolution get "+" suffixes by bitrate order: three tracks
                // named X, highest bitrate first, become "X++", "X+" and "X". A track alone at its
                // resolution keeps its name.
                var displayName = item.track.displayName

                item.copyWith(
                    track = item.track.toBuilder().displayName(
                        if (multiTrackCounter > 1) {
                            "$displayName${"+".repeat(multiTrackCounter - (index + 1))}"
                        } else {
                            displayName
                        }
                    ).build()
                )
            }
        }?.flatten()
}

private inline val Download.downloadUri: Uri
    get() = source?.buildShlsUri(md5) ?: Uri.EMPTY

/**
 * Matches a key of type "checksum" named "MD5", ignoring case. It is null when no such key exists.
 */
private inline val Download.md5: String?
    get() = keys?.firstOrNull {
        it.type.equals("checksum", ignoreCase = true) && it.name.equals("MD5", ignoreCase = true)
    }?.value

/**
 * The audio-only entry on the stream source always comes first, followed by the stream's video
 * tracks.
 */
private fun createMediaStreamListFromStreamList(
    groupIndex: Int,
    stream: Stream,
    dimension: MediaDimension,
    downloads: Map<Int, Download> = emptyMap()
): List<StreamSource> {
    val mediaStreamList = mutableListOf<StreamSource>()
    val keys = stream.keys?.associate { it.name to it.value }
    // The audio-only entry takes the download with the largest resolution key.
    val lastDownload =
        downloads.keys.filter { it <= Int.MAX_VALUE }.maxOrNull()?.let { downloads[it] }
    // SHLS streams get a SECURE_VOD protection whose server URL is the "auth" url key, or null if
    // that key is absent. The same list goes to every video track.
    val contentProtections = if (stream.type == "SHLS") {
        val auth =
            stream.keys?.firstOrNull { it.type == "url" && it.name == "auth" }?.value
        listOf(
            ContentProtection(
                protectionSystem = ProtectionSystem.SECURE_VOD,
                licenseUrl = auth
            )
        )
    } else null
    val fallbackSource = stream.source.toUri()
    val sourceFrom = stream.sourceFrom
    // bitrate3 of 0 marks the audio-only track, matching no parsed resolution.
    val audioOnlyVideoQuality = VideoQuality2(
        id = buildAudioId(groupIndex, 0, 0),
        bitrate3 = 0
    )
    mediaStreamList.add(
        StreamSource(
            fallbackSource,
            audioOnlyVideoQuality,
            keys,
            uriFrom = sourceFrom,
            contentProtections = contentProtections,
            isAudioOnly = stream.type != "SHLS" && (keys.isNullOrEmpty()),
            downloadUri = lastDownload?.downloadUri ?: Uri.EMPTY
        )
    )
    createMediaStreamList(
        groupIndex = groupIndex,
        videoList = stream.videos,
        dimensionType = dimension.dimensionType,
        secureParameters = keys,
        contentProtections = contentProtections,
        downloads = downloads
    )?.let { mediaStreamList.addAll(it) }
    return mediaStreamList
}

/**
 * This group carries no keys or content protections. A null videos object gives an empty list.
 */
private fun createMediaStreamListFromVideos(
    groupIndex: Int,
    videos: Videos?,
    dimension: MediaDimension,
    downloads: Map<Int, Download> = emptyMap()
): List<StreamSource> {
    return createMediaStreamList(
        groupIndex = groupIndex,
        videoList = videos?.list,
        dimensionType = dimension.dimensionType,
        downloads = downloads
    ) ?: emptyList()
}

/**
 * Widevine sources take their URI and sourceFrom from the DRM block. A null URI throws
 * IllegalArgumentException.
 */
fun mediaStreamOf(
    groupIndex: Int,
    video: Video,
    index: Int,
    resolution: Int,
    dimensionType: MediaDimensionType = MediaDimensionType.DIMENSION_NORMAL,
    secureParameters: Map<String, String>? = null,
    contentProtections: List<ContentProtection>? = null,
    downloadUri: Uri = Uri.EMPTY
): StreamSource {
    val uri = when {
        video.source.isWidevine -> {
            video.drm?.source?.toUri()
        }
        else -> {
            video.source?.toUri()
        }
    }
    val sourceFrom = when {
        video.source.isWidevine -> video.drm?.sourceFrom
        else -> video.sourceFrom
    }

    // Works on a copy, so the list shared by every track in the group does not gain this track's
    // DRM entry.
    val protections = contentProtections
        ?.toMutableList()
        ?: mutableListOf()

    // An unrecognised DRM type still adds a protection, with a null system.
    video.drm?.let { drm ->
        protections.add(
            ContentProtection(
                protectionSystem = when (drm.type) {
                    "Widevine" -> {
                        ProtectionSystem.WIDEVINE
                    }
                    "PlayReady" -> {
                        ProtectionSystem.PLAYREADY
                    }
                    else -> {
                        null
                    }
                },
                licenseUrl = drm.licenseUrl,
                caPath = drm.certificationUrl,
            )
        )
    }
    // A template counts only when both its type and its extInfos are non-empty.
    val useTemplate = video.template?.run {
        type.isNotEmpty() && body.extInfos.isNotEmpty()
    } ?: false
    // A track is progressive only when it has no content protection and no secure parameters. An
    // empty protection list is stored as null.
    return StreamSource(
        uri = uri
            ?: throw IllegalArgumentException("mediaStreamOf : Uri is Invalid"),
        track = VideoQuality2(
            id = buildVideoId(
                groupIndex,
                index,
                resolution
            ),
            displayName = parseFixedStreamDisplayName(video, dimensionType),
            bitrate = video.bitrate.video?.toBps() ?: 0,
            width = video.encodingOption.width,
            height = video.encodingOption.height,
            frameRate = video.encodingOption.frameRate ?: 0F,
            bitrate3 = resolution,
        ).apply {
            extras["Track.extra_key_segment_type"] =
                if (useTemplate) SegmentType.TEMPLATE.value else SegmentType.NONE.value
        },
        secureParameters = secureParameters,
        uriFrom = sourceFrom,
        contentProtections = protections.ifEmpty { null },
        isAudioOnly = protections.isEmpty() && (secureParameters.isNullOrEmpty()),
        downloadUri = downloadUri
    )
}

fun mediaOf(
    playInfo: PlayInfo,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    region: String? = currentLanguage()
): Media {
    Logger.error(TAG, "errorCode = ${playInfo.errorCode}")
    // Entries without a name or source are dropped, and a repeated name keeps the last one. Offset
    // is in seconds, so 1.5 becomes 1500 ms.
    val apiMap = playInfo.meta?.apiList?.filter { it.name.isNotEmpty() && it.source.isNotEmpty() }
        ?.map {
            val apiUri = Uri.parse(it.source)
            val offset = (it.offset * 1000).toLong()
            val callbackData = it.callbackData
            val server = VodPlayUri.hmacOf(apiStage)
            it.name to MediaApi.Detail(
                uri = apiUri,
                offsetMs = offset,
                callbackData = callbackData,
                hmac = server
            )
        }
        ?.toMap()

    val qoePolicy = playInfo.qoePolicy

    val mediaApi = MediaApi(
        playCount = apiMap?.get(API_PLAYCOUNT),
        playTime = apiMap?.get(API_PLAYTIME),
        share = apiMap?.get(API_SHARE),
        playQuality = apiMap?.get(API_PLAYQUAILTY),
        watching = apiMap?.get(API_WATCHING),
        waiting = apiMap?.get(API_WAITING),
        trackings = playInfo.trackings?.default?.map {
            // Event names are upper-cased with Locale.US so locale rules cannot change letters.
            // Unknown names map to NONE.
            val trackingType =
                TrackingEventType.values().find { eventType -> eventType.name == it.event.uppercase(
                    Locale.US
                ) }
                    ?: TrackingEventType.NONE

            // Tracking offsets arrive in whole seconds, so 5 becomes 5000 ms.
            MediaTracking(
                event = trackingType,
                offsetMs = TimeUnit.SECONDS.toMillis(it.offset),
                uri = it.url?.toUri(),
                triggerType = TrackingTriggerType.ELAPSED_TIME
            )
        }?.toCollection(ArrayList()),
        qoe = MediaApi.Detail(
            uri = Uri.EMPTY,
            data = qoePolicy,
            callbackData = playInfo.meta?.contentId?.let { mapOf("contentId" to it) }
        ),
        metaPolicies = playInfo.metaPolicy,
        region = region,
        stage = apiStage
    )

    // openTime prefers the live openTime, then startTime, else 0. A non-positive traffic
    // throttling value becomes 0.
    val mediaMeta = MediaMeta(
        id = playInfo.meta?.masterVideoId,
        contentId = playInfo.meta?.contentId,
        transactionId = qoePolicy?.tid,
        title = playInfo.meta?.subject,
        startTime = playInfo.meta?.live?.openTime?.iso8601ToEpochMilli()
            ?: playInfo.meta?.live?.startTime?.iso8601ToEpochMilli()
            ?: 0L,
        serviceId = playInfo.meta?.serviceId ?: PrismPlayer.requireInstance().serviceId,
        liveStatus = playInfo.meta?.live?.status?.let { status ->
            LiveStatus.values().find { it.name == status }
        },
        isTimeMachine = playInfo.meta?.live?.timeMachine ?: false,
        cloudName = "com.naver.vod2",
        providerName = playInfo.meta?.provider?.name,
        isSupportVideoSlide = playInfo.meta?.addon?.videoSlideApp != null,
        isPreview = playInfo.videos?.run {
            isPreview == true || isLikePreview == true
        } ?: false,
        trafficThrottling = playInfo.meta?.trafficThrottling?.takeIf { it > 0L } ?: 0L,
        userId = playInfo.meta?.user?.id,
        userName = playInfo.meta?.user?.name,
        userUrl = playInfo.meta?.user?.url,
        expireTime = playInfo.expireTime?.javaSysTimeToEpochMilli() ?: 0L,
    )

    // Caption track ids follow list position ("text_0", "text_1"). LocaleCompat labels win over
    // server labels when found.
    val mediaTextList = ArrayList<MediaText>()
    playInfo.captions?.list
        ?.takeIf { it.isNotEmpty() }
        ?.forEachIndexed { index: Int, it: Caption ->
            val localeCompat = LocaleCompat.find(it.language, it.country)
            mediaTextList.add(
                MediaText(
                    id = "text_$index",
                    uri = it.source.toUri(),
                    language = it.language,
                    country = it.country,
                    locale = it.locale,
                    displayName = localeCompat?.displayName ?: it.label,
                    type = it.type,
                    fanName = it.fanName,
                    subLabel = localeCompat?.variantName
                        ?: it.subLabel,
                    mimeType = "text/vtt"
                )
            )
        }

    // Thumbnail times arrive in seconds, so 2.5 becomes 2500 ms.
    val mediaThumbnailList = playInfo.thumbnails?.list?.map {
        MediaThumbnail2(
            uri = it.source.toUri(),
            timeMs = (it.time * 1000).toLong()
        )
    }

    val mediaResource = MediaResource(
        thumbnails = mediaThumbnailList ?: emptyList(),
        sprite = playInfo.thumbnails?.sprites?.getOrNull(0)?.let {
            // Only the first sprite is used. Each "#" in the source becomes the page index, so
            // "s_#.jpg" with three pages gives s_0, s_1 and s_2.
            MediaSprite(
                uris = (0 until it.totalPage).map { index ->
                    Uri.parse(it.source.replace("#", "$index"))
                }.toTypedArray(),
                thumbnailWidth = it.thumbnailWidth,
                thumbnailHeight = it.thumbnailHeight,
                thumbnailCount = it.allThumbnailCount,
                tileRowCount = it.rowCount,
                tileColCount = it.columnCount,
                interval = it.interval
            )
        },
        coverImage = playInfo.meta?.cover?.source?.toUri(),
        relation = playInfo.meta?.relationVideo?.source?.toUri(),
        multiTrack = playInfo.meta?.multitrack?.source?.toUri()
    )

    // An ad request exists only when the advertise URL is present.
    val advertiseRequest = playInfo.meta?.advertise?.let { advertise ->
        advertise.url?.let {
            MediaAdRequest(
                adSystem = adSystemOf(advertise.info),
                adTagUri = it
            )
        }
    }

    val mediaStreamSet = ArrayList<MediaStreamSet>()
    val hlsManifestSet = ArrayList<MasterPlaylist>()
    // Downloads are keyed by parsed resolution. Unparsed (0) resolutions are excluded, and for a
    // repeated resolution the last video wins.
    val downloads = playInfo.videos
        ?.list
        ?.filter { parseFixedStreamResolution(it) > 0 }
        ?.filter { it.download != null }
        ?.associate { parseFixedStreamResolution(it) to it.download!! } ?: emptyMap()
    var dimensionType = playInfo.videos?.dimension
    // Without streams, the videos list alone forms group 0.
    val dimension = if (playInfo.streams.isNullOrEmpty()) {
        createMediaDimension(
            dimension = dimensionType,
            dimensionRendering = playInfo.videos?.dimensionRendering,
            copyProtection = false
        ).also {
            mediaStreamSet.add(
                createStreamSet(
                    index = 0,
                    mediaStreams = createMediaStreamListFromVideos(
                        groupIndex = 0,
                        videos = playInfo.videos,
                        dimension = it,
                        downloads = downloads
                    )
                )
            )
        }
    } else {
        // With streams present, the shared dimension comes from the first stream alone, and copy
        // protection is set only when that first stream is SHLS.
        playInfo.streams!!.let {
            createMediaDimension(
                dimension = it[0].dimension,
                dimensionRendering = it[0].dimensionRendering,
                copyProtection = it[0].type == "SHLS"
            )
        }.also {
            playInfo.streams!!.forEachIndexed { index, stream ->
                createMediaStreamListFromStreamList(index, stream, it, downloads).also { mediaStreamList ->
                    createHlsManifestParam(stream)?.let { hlsManifest ->
                        hlsManifestSet.add(hlsManifest)
                    }
                    mediaStreamSet.add(
                        createStreamSet(
                            index = index,
                            mediaStreams = mediaStreamList
                        )
                    )
                }
            }

            // The videos list is appended as one more group, whose index equals the number of
            // stream groups (two streams give index 2). It is added only when it yields tracks.
            mediaStreamSet.size.let { streamListSize ->
                createMediaStreamListFromVideos(
                    groupIndex = streamListSize,
                    videos = playInfo.videos,
                    dimension = it,
                    downloads = downloads
                ).also { mediaStreamList ->
                    mediaStreamList.let { streamList ->
                        if (streamList.isNotEmpty()) {
                            mediaStreamSet.add(
                                createStreamSet(
                                    index = streamListSize,
                                    mediaStreams = streamList
                                )
                            )
                        }
                    }
                }
            }
        }
    }
    // An empty set is only logged, and the Media is still returned.
    if (mediaStreamSet.isEmpty()) {
        Logger.info(
            TAG, "mediaStreamSet is empty. meta = $mediaMeta"
        )
    }
    val audioNormalizeParams = createAudioNormalizeParam(playInfo)
    // Duration comes from the first video, in seconds times 1000. The media counts as live
    // whenever live metadata is present.
    return Media(
        mediaStreamSets = mediaStreamSet,
        mediaTexts = mediaTextList.toList(),
        mediaApi = mediaApi,
        mediaMeta = mediaMeta,
        mediaResource = mediaResource,
        mediaDimension = dimension,
        durationInMsec = ((playInfo.videos?.list?.getOrNull(0)?.duration ?: 0.0) * 1000).toLong(),
        audioNormalizeParams = audioNormalizeParams,
        isLive = playInfo.meta?.live != null,
        mediaAdRequest = advertiseRequest,
        manifestResource = if (hlsManifestSet.isNotEmpty()) ManifestResource(hlsManifestParams = hlsManifestSet) else null
    )
}

/**
 * A result of 0 is treated as an unknown resolution by the download and track logic.
 */
fun parseFixedStreamResolution(video: Video): Int {
    return parseResolutionOrDefault(
        id = video.encodingOption.id,
        name = video.encodingOption.name,
        width = video.encodingOption.width,
        height = video.encodingOption.height
    )
}

fun parseFixedStreamDisplayName(video: Video, mediaDimensionType: MediaDimensionType): String {
    return "${parseFixedStreamResolution(video)}${toDimensionSuffix(mediaDimensionType)}"
}

private const val DEFAULT_360_DEGREE_DIMENSION_STRING = "360"

private const val API_PLAYCOUNT = "count"
private const val API_PLAYTIME = "playTime"
private const val API_PLAYQUAILTY = "playQuality"
private const val API_SHARE = "share"
private const val API_WATCHING = "watching"
private const val API_WAITING = "waiting"

/**
 * Non-null only when tId, the creation time and a non-empty statPolicy list are all present. Each
 * policy is copied.
 */
val PlayInfo.qoePolicy: Policy?
    get() {
        if (tId != null && transactionCreatedTime != null) {
            val policies = trackings?.statPolicy?.map { it.copy() }?.toList()
            if (!policies.isNullOrEmpty()) {
                return Policy(
                    tid = tId,
                    tidgt = transactionCreatedTime,
                    tracking = Tracking(
                        statPolicy = policies
                    )
                )
            }
        }
        return null
    }

fun mediaDimensionOf(
    dimension: String?,
    stereoMode: String?,
    projectionType: String?,
    pitch: Float?,
    roll: Float?,
    yaw: Float?,
    copyProtection: Boolean = false
): MediaDimension {
    // "360" with HALF_EQUIRECTANGULAR projection becomes 180 degrees. Any other dimension string
    // is normal.
    val mediaDimensionType = (when {
        dimension == DEFAULT_360_DEGREE_DIMENSION_STRING -> {
            when (projectionType) {
                "HALF_EQUIRECTANGULAR" -> MediaDimensionType.DIMENSION_180
                else -> MediaDimensionType.DIMENSION_360
            }
        }
        else -> {
            MediaDimensionType.DIMENSION_NORMAL
        }
    })

    // STEREO_CUSTOM is handled as left-right, and unknown or missing modes as mono.
    val mediaStereoMode = when (stereoMode) {
        "MONO" -> MediaStereoMode.STEREO_MONO
        "LEFT_RIGHT" -> MediaStereoMode.STEREO_LEFT_RIGHT
        "TOP_BOTTOM" -> MediaStereoMode.STEREO_TOP_BOTTOM
        "STEREO_CUSTOM" -> MediaStereoMode.STEREO_LEFT_RIGHT
        null -> MediaStereoMode.STEREO_MONO
        else -> MediaStereoMode.STEREO_MONO
    }

    // An unknown or missing projection is equirectangular for "360" and plain otherwise.
    val mediaProjectionType: MediaProjectionType = when (projectionType) {
        "EQUIRECTANGULAR", "HALF_EQUIRECTANGULAR", -> MediaProjectionType.PROJECTION_EQUIRECTANGULAR
        "MESH_PROJECTION" -> MediaProjectionType.PROJECTION_MESH
        "CUBEMAP" -> MediaProjectionType.PROJECTION_CUBE
        null -> if (dimension == DEFAULT_360_DEGREE_DIMENSION_STRING) {
            MediaProjectionType.PROJECTION_EQUIRECTANGULAR
        } else {
            MediaProjectionType.PROJECTION_PLAIN
        }
        else -> if (dimension == DEFAULT_360_DEGREE_DIMENSION_STRING) {
            MediaProjectionType.PROJECTION_EQUIRECTANGULAR
        } else {
            MediaProjectionType.PROJECTION_PLAIN
        }
    }
    return MediaDimension(
        dimensionType = mediaDimensionType,
        projectionType = mediaProjectionType,
        stereoMode = mediaStereoMode,
        pitch = pitch ?: 0F,
        roll = roll ?: 0F,
        yaw = yaw ?: 0F,
        copyProtected = copyProtection
    )
}

private const val TAG = "PlayInfo"

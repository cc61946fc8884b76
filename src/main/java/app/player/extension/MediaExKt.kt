/*
 * Builds prismplayer Media from a PlayerSource and adjusts its parts from the same source.
 * createMedia makes a live Media with no streams, takes its metadata, cover image and copy
 * protection from the source's video and post, and stores the source itself in extras. The apply*
 * extensions rewrite tracks, dimension, metadata and thumbnail, returning adjusted values rather
 * than mutating. The accessors at the end read the source back out of extras, so they return null
 * for any Media whose extras lack a PlayerSource under playerSourceKey.
 */
package app.player.extension

import android.net.Uri
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.extension.ExtensionMediaVideo
import co.valmetro.evlera.base.model.community.extension.isPaidVideo
import co.valmetro.evlera.base.model.community.extension.isPortrait
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getMediaTitle
import co.valmetro.evlera.base.model.community.post.getVideoThumbnailUrl
import co.valmetro.evlera.base.model.community.post.isMembershipOnly
import co.valmetro.evlera.base.model.community.post.isPaidProduct
import co.valmetro.evlera.player.source.PlayerSource
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MultiTrackSet
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.utils.emptyToNull

/**
 * Keys into Media.extras; playerSourceKey is written by createMedia and read by the accessors
 * below, and initialPositionKey is read by initialPosition.
 */
const val initialPositionKey = "InitialPosition"
const val playerSourceKey = "PlayerSource"
const val livePlayInfoKey = "LivePlayInfo"
const val vodPlayInfoKey = "VodPlayInfo"

/**
 * Streams are left empty and isLive is fixed to true here, so callers must supply playable streams
 * separately.
 */
fun PlayerSource.createMedia(): Media {
    val source = this
    val (width, height) = getPlayerSize(source, 16)
    return Media(
        mediaStreamSets = emptyList(),
        mediaTexts = null,
        isLive = true,
        mediaMeta = createMediaMetadata(source),
        mediaResource = createThumbnailInfo(source),
        mediaDimension = createMediaDimension(source),
        extras = mapOf(playerSourceKey to source),
        descriptors = emptyList()
    )
}

/**
 * For sources that are not media-viewer videos, the existing track set is returned untouched.
 */
fun Media.applyPlayableSources(source: PlayerSource): MultiTrackSet? {
    if (!source.isMediaViewerVideo) {
        return multiTrackSet
    }
    // Labeled tracks are never default; the first unlabeled track becomes the default
    var defaultAssigned = false
    val tracks = multiTrackSet?.multiTracks?.map {
        if (it.layout != null) {
            it.copy(defaultTrack = false)
        } else if (!defaultAssigned) {
            defaultAssigned = true
            it.copy(defaultTrack = true)
        } else {
            it
        }
    }
    // A null or empty track list keeps the original set; for example, layouts [A, null, null]
    // become default flags [false, true, unchanged].
    return if (!tracks.isNullOrEmpty()) {
        multiTrackSet?.copy(multiTracks = tracks)
    } else {
        multiTrackSet
    }
}

/**
 * Scales the margin by the fixed factor along the long side and truncates: a margin of 16 gives
 * (28, 16) for landscape and (16, 28) for portrait.
 */
private fun getPlayerSize(source: PlayerSource, margin: Int): Pair<Int, Int> =
    if (source.video.isPortrait) {
        Pair(margin, (margin * 1.7777778f).toInt())
    } else {
        Pair((margin * 1.7777778f).toInt(), margin)
    }

private fun createMediaDimension(source: PlayerSource): MediaDimension =
    MediaDimension(
        copyProtected = source.video.isPaidVideo || source.post.membershipOnly || source.post.isPaidProduct
    )

private fun createThumbnailInfo(source: PlayerSource): MediaResource =
    MediaResource(coverImage = Uri.parse(source.post.getVideoThumbnailUrl()), thumbnails = emptyList())

private fun createMediaMetadata(source: PlayerSource): MediaMeta {
    return MediaMeta(
        id = source.video.videoId.toString(),
        contentId = source.video.videoId.toString(),
        title = source.post.getMediaTitle(),
        startTime = source.video.onAirStartAt,
        serviceId = source.video.serviceId,
        liveStatus = source.video.status.toLiveStatus(),
    )
}

private fun isFreeVideo(source: PlayerSource): Boolean {
    val video = source.video
    val post = source.post
    return !video.isPaidVideo && !post.isPaidProduct && !post.isMembershipOnly
}

/**
 * Copy protection is dropped for previews whatever the paid or membership state; plain projection
 * applies only when the source is a media-viewer video and isPlainVideo is true, otherwise the
 * current projectionType is kept.
 */
fun MediaDimension.applyPlaybackPolicy(
    source: PlayerSource,
    isPlainVideo: Boolean = false
): MediaDimension {
    val copyProtected = !source.preview &&
        (source.video.isPaidVideo || source.post.isMembershipOnly || source.post.isPaidProduct)
    return copy(
        projectionType = if (source.isMediaViewerVideo && isPlainVideo) MediaProjectionType.PROJECTION_PLAIN else projectionType,
        copyProtected = copyProtected
    )
}

/**
 * A serviceId of 0 falls back to the video's serviceId, and a serviceName that emptyToNull turns
 * into null falls back to the video's serviceName.
 */
fun MediaMeta.applyServiceInfo(source: PlayerSource, serviceId: Int = 0, serviceName: String = ""): MediaMeta {
    return copy(
        title = source.post.getMediaTitle(),
        serviceId = if (serviceId == 0) source.video.serviceId else serviceId,
        serviceName = serviceName.emptyToNull() ?: source.video.serviceName
    )
}

fun MediaResource.applyThumbnail(source: PlayerSource): MediaResource =
    copy(coverImage = Uri.parse(source.post.getVideoThumbnailUrl()))

/**
 * An empty qualityList returns the list as is; stream sets are never removed, even if every stream
 * in them is filtered out.
 */
fun List<MediaStreamSet>.filterQualities(qualityList: List<Int> = emptyList()): List<MediaStreamSet> =
    if (qualityList.isEmpty()) {
        this
    } else {
        this.map {
            it.copy(streams = it.streams.filter { streamSource ->
                streamSource.track.run {
                    // Keeps a stream if it is adaptive or a VideoQuality whose bitrate is listed;
                    // with [1000], bitrate 1000 stays and 2000 is dropped, and non-VideoQuality
                    // tracks map to -1.
                    qualityList.contains((this as? VideoQuality)?.bitrate ?: -1) || this.isAdaptive
                }
            })
        }
    }

/**
 * A missing or non-Long value gives 0.
 */
val Media.initialPosition: Long
    get() = (extras[initialPositionKey] as? Long) ?: 0L

/**
 * exeMode 3 maps to RELEASE, 4 to CANDIDATE, and every other value to DEVELOPMENT.
 */
fun getApiStage(): MediaApi.Stage {
    return when (AppGlobals.config.exeMode) {
        3 -> MediaApi.Stage.RELEASE
        4 -> MediaApi.Stage.CANDIDATE
        else -> MediaApi.Stage.DEVELOPMENT
    }
}

val Media.playerSource: PlayerSource?
    get() = extras[playerSourceKey] as? PlayerSource

fun Media.getPost(): Post? = extras[playerSourceKey]?.run { (this as? PlayerSource)?.post }

val Media.video: ExtensionMediaVideo?
    get() = extras[playerSourceKey]?.run { (this as? PlayerSource)?.video }

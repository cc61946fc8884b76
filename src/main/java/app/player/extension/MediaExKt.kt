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

const val initialPositionKey = "InitialPosition"
const val playerSourceKey = "PlayerSource"
const val livePlayInfoKey = "LivePlayInfo"
const val vodPlayInfoKey = "VodPlayInfo"

fun createMedia(source: PlayerSource): Media {
    val (width, height) = getPlayerSize(source, 16)
    return Media(
        streamSets = emptyList(),
        textTracks = null,
        isStreaming = true,
        drm = null,
        metadata = createMediaMetadata(source),
        thumbnail = createThumbnailInfo(source),
        dim = createMediaDimension(source),
        extras = mapOf(playerSourceKey to source),
        extensions = emptyList()
    )
}

/**
 * Non-seekable sources get the track set back untouched, with default flags as they were.
 */
fun Media.applyPlayableSources(source: PlayerSource): MultiTrackSet? {
    if (!source.isSeekable) {
        return multiTrackSet
    }
    // Labeled tracks are never default; the first unlabeled track becomes the default
    var defaultAssigned = false
    val tracks = multiTrackSet?.tracks?.map {
        if (it.label != null) {
            it.copy(default = false)
        } else if (!defaultAssigned) {
            defaultAssigned = true
            it.copy(default = true)
        } else {
            it
        }
    }
    // A null or empty track list returns the original set rather than a copy with no tracks.
    return if (!tracks.isNullOrEmpty()) {
        multiTrackSet?.copy(tracks = tracks)
    } else {
        multiTrackSet
    }
}

/**
 * Example with margin 16: 16 * 1.7777778 = 28.44, truncated to 28, so portrait gives (16, 28) and
 * landscape gives (28, 16).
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
    MediaResource(poster = Uri.parse(source.post.getVideoThumbnailUrl()), images = emptyList())

private fun createMediaMetadata(source: PlayerSource): MediaMeta {
    return MediaMeta(
        mediaId = source.video.videoId.toString(),
        assetId = source.video.videoId.toString(),
        title = source.post.getMediaTitle(),
        startAt = source.video.onAirStartAt,
        serviceId = source.video.serviceId,
        liveStatus = source.video.status.toLiveStatus(),
        isFree = isFreeVideo(source),
        extra = null,
    )
}

private fun isFreeVideo(source: PlayerSource): Boolean {
    val video = source.video
    val post = source.post
    return !video.isPaidVideo && !post.isPaidProduct && !post.isMembershipOnly
}

fun MediaDimension.applyPlaybackPolicy(
    source: PlayerSource,
    isPlainVideo: Boolean = false
): MediaDimension {
    // DRM sources are never marked copy-protected, even when paid or membership-only.
    val copyProtected = !source.isDrm &&
        (source.video.isPaidVideo || source.post.isMembershipOnly || source.post.isPaidProduct)
    return copy(
        projectionType = if (source.isSeekable && isPlainVideo) MediaProjectionType.PROJECTION_PLAIN else projectionType,
        copyProtected = copyProtected
    )
}

/**
 * A serviceId of 0 or an empty serviceName means the video's own value is used.
 */
fun MediaMeta.applyServiceInfo(source: PlayerSource, serviceId: Int = 0, serviceName: String = ""): MediaMeta {
    return copy(
        title = source.post.getMediaTitle(),
        serviceId = if (serviceId == 0) source.video.serviceId else serviceId,
        serviceName = serviceName.emptyToNull() ?: source.video.serviceName
    )
}

fun MediaResource.applyThumbnail(source: PlayerSource): MediaResource =
    copy(poster = Uri.parse(source.post.getVideoThumbnailUrl()))

/**
 * An empty list keeps every stream. Stream sets are never dropped, even when all their streams are
 * filtered out.
 */
fun List<MediaStreamSet>.filterQualities(qualityList: List<Int> = emptyList()): List<MediaStreamSet> =
    if (qualityList.isEmpty()) {
        this
    } else {
        this.map {
            it.copy(streams = it.streams.filter { streamSource ->
                streamSource.track.run {
                    // Tracks that are not VideoQuality match as -1, so they survive only when
                    // adaptive.
                    qualityList.contains((this as? VideoQuality)?.bitrate ?: -1) || this.isAdaptive
                }
            })
        }
    }

/**
 * Falls back to 0 when the key is missing or the value is not a Long.
 */
val Media.initialPosition: Long
    get() = (extras[initialPositionKey] as? Long) ?: 0L

fun getApiStage(): MediaApi.Stage {
    // Every stage value other than 3 and 4 resolves to DEVELOPMENT.
    return when (AppGlobals.serverInfo.stage) {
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

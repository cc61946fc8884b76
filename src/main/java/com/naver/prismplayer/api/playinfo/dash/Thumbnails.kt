package com.naver.prismplayer.api.playinfo.dash

/**
 * The thumbnails of a [VideoMeta] (`nvod:Thumbnails`): the seek-bar sprite and a set of single
 * thumbnails.
 */
data class Thumbnails(
    val seekingThumbnail: SeekingThumbnail? = null,
    val thumbnailSet: ThumbnailSet? = null
)

/**
 * A set of thumbnails (`nvod:ThumbnailSet`) of one [type] ("SCENE": one image a scene).
 */
data class ThumbnailSet(
    val type: String? = null,
    val thumbnails: List<Thumbnail>? = null
)

/**
 * One thumbnail (`nvod:Thumbnail`): its image [source] and the media time it shows.
 */
data class Thumbnail(
    val source: Source? = null,
    val targetTimeMs: Long? = null
)

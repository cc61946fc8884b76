/*
 * Bundles one media item with related package, clip and recommended media plus recent comments.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

data class MediaInfo(
    var media: Media? = null,
    val packageMedias: List<Media>? = null,
    var clipMedias: List<Media>? = null,
    val recommendedMedias: List<Media>? = null,
    val recentComments: List<Comment>? = null,
) : Serializable

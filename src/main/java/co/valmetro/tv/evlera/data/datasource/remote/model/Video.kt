/*
 * Holds one video's playback and thumbnail data, such as DASH, PlayReady and HLS stream paths,
 * pixel dimensions and caption paths, and implements Serializable so whole instances can go
 * through Java serialization.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import java.io.Serializable

/**
 * Every property is nullable and has a default, so Video() with no arguments builds an all-default
 * instance and readers must still check for null.
 */
data class Video(
    val contentIndex: Int? = 0,
    val playtime: Int? = 0,
    val thumbnailImgPath: String? = "",
    val thumbnailWidth: Int? = 0,
    val thumbnailHeight: Int? = 0,
    val id: Int? = 0,
    val communityId: Int? = 0,
    val status: String? = "",
    val type: String? = "",
    val videoWidth: Int? = 0,
    val videoHeight: Int? = 0,
    val level: String? = "",
    val isVertical: Boolean? = false,
    val dashPath: String? = "",
    val playreadyPath: String? = "",
    val captionS3Paths: List<CaptionS3Path?>? = null,
    val hlsPath: String? = ""
): Serializable

/*
 * Describes one media item or ad for QoE analytics as a mutable data class, with each property
 * serialized by Gson under a short key. The print method walks the same properties in declaration
 * order inside a printObject block labelled "MediaInfo", handing each line to print. Nullable
 * properties are emitted only when set, while the two non-null flags are always emitted.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys are the JSON field names, so renaming a Kotlin property keeps the output
 * stable, but changing a key changes it. Expose only matters when the Gson instance is built to
 * exclude fields without that annotation.
 */
data class MediaInfo(
        @Expose @SerializedName("mt") var mediaType: String? = null,
        @Expose @SerializedName("mmt") var mainMediaType: String? = null,
        @Expose @SerializedName("adt") var adType: String? = null,
        @Expose @SerializedName("ads") var adSystem: String? = null,
        @Expose @SerializedName("adso") var adSkipOffset: Long? = null,
        @Expose @SerializedName("mid") var mediaId: String? = null,
        @Expose @SerializedName("ml") var mediaLength: Long? = null,
        @Expose @SerializedName("l") var live: Boolean = false,
        @Expose @SerializedName("mtr") var multiTrack: Boolean = false,
        @Expose @SerializedName("lid") var liveId: String? = null,
        @Expose @SerializedName("lsid") var liveStreamId: String? = null,
        @Expose @SerializedName("vcdc") var videoCodec: String? = null,
        @Expose @SerializedName("acdc") var audioCodec: String? = null,
        @Expose @SerializedName("ach") var audioChannel: String? = null,
        @Expose @SerializedName("itl") var interleaving: Boolean? = null,
        @Expose @SerializedName("segt") var segmentType: String? = null,
        @Expose @SerializedName("lts") var liveTimeShift: Long? = null

) {
    /**
     * The pretty flag is passed straight to printObject and is not read here.
     */
    fun print(pretty: Boolean = false) {
        printObject("MediaInfo", pretty) {

            if (mediaType != null) {
                print("mediaType: $mediaType")
            }

            if (mainMediaType != null) {
                print("mainMediaType: $mainMediaType")
            }

            if (adType != null) {
                print("adType: $adType")
            }

            if (adSystem != null) {
                print("adSystem: $adSystem")
            }

            if (adSkipOffset != null) {
                print("adSkipOffset: $adSkipOffset")
            }

            if (mediaId != null) {
                print("mediaId: $mediaId")
            }

            if (mediaLength != null) {
                print("mediaLength: $mediaLength")
            }

            // The live and multiTrack flags cannot be null and default to false, so they print
            // unconditionally. A default instance prints only "live: false" and "multiTrack:
            // false".
            print("live: $live")

            print("multiTrack: $multiTrack")

            if (liveId != null) {
                print("liveId: $liveId")
            }

            if (liveStreamId != null) {
                print("liveStreamId: $liveStreamId")
            }

            if (videoCodec != null) {
                print("videoCodec: $videoCodec")
            }

            if (audioCodec != null) {
                print("audioCodec: $audioCodec")
            }

            if (audioChannel != null) {
                print("audioChannel: $audioChannel")
            }

            if (interleaving != null) {
                print("interleaving: $interleaving")
            }

            if (segmentType != null) {
                print("segmentType: $segmentType")
            }

            if (liveTimeShift != null) {
                print("liveTimeShift: $liveTimeShift")
            }
        }
    }
}

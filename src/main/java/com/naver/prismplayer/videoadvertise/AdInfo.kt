/*
 * Carries the data for one ad: impressions, time and event tracking entries, content id, URI, type
 * and duration, click-through values, non-linear metadata, extension pairs, an extra map, and a
 * map of AdGroup values keyed by a roll string. Instances come either from the constructor
 * defaults or from the nested Builder, whose fields mirror every constructor parameter. Chained
 * with* calls set those fields, and build() passes each one across by reference. removeAdGroup is
 * the only member here that changes shared state, and it does so inside that map.
 */
package com.naver.prismplayer.videoadvertise

import androidx.collection.ArrayMap
import java.util.Collections

/**
 * As a data class, equals, hashCode and copy cover all constructor parameters, including the two
 * var ones; copy() shares the same list and map objects rather than duplicating them.
 */
data class AdInfo(
    val tag: String = "",
    val adSystem: String? = null,
    val adTitle: String? = null,
    val impressions: List<String> = emptyList(),
    val timeTrackings: List<TrackingInfo> = Collections.emptyList(),
    val eventTrackings: Map<String, List<TrackingInfo>> = ArrayMap(),
    val adGroupMap: MutableMap<String, AdGroup>? = null,
    val adContentId: String? = null,
    val adContentUri: String? = null,
    val adContentType: String? = null,
    val adContentDuration: Long = -1,
    var currentAdPodIndex: Int = 0,
    val isLinear: Boolean = false,
    val skipOffsetMs: Long = -1,
    val videoClickThrough: String? = null,
    val videoClickTracking: String? = null,
    val nonLinearAdMeta: NonLinearAdMeta? = null,
    val elapsedRequestTimeMs: Long = 0,
    val disableAdComponents: Boolean = false,
    var extensionFeatures: List<Pair<String, String>> = emptyList(),
    val extra: Map<String, Any?> = emptyMap()
) {
    /**
     * Returns null both when no group map was supplied and when the roll key is absent, so the
     * result alone does not tell those cases apart.
     */
    fun findAdGroup(roll: String): AdGroup? = adGroupMap?.let { it[roll] }

    /**
     * Removes from the map object itself, so every AdInfo copy or Builder holding that same map
     * sees the group gone; returns the removed group, or null under the same two conditions as
     * findAdGroup.
     */
    fun removeAdGroup(roll: String): AdGroup? = adGroupMap?.let { it.remove(roll) }


    /**
     * Each setter returns the same Builder through apply, so calls chain, and a later call for the
     * same field overwrites the earlier one.
     */
    class Builder {
        var tag: String = ""
        var adSystem: String? = null
        var adTitle: String? = null
        var impressions: List<String> = emptyList()
        var timeTrackings: List<TrackingInfo> = Collections.emptyList()
        var eventTrackings: Map<String, List<TrackingInfo>> = ArrayMap()
        var adGroupMap: MutableMap<String, AdGroup>? = null
        var adContentId: String? = null
        var adContentUri: String? = null
        var adContentType: String? = null
        var adContentDuration: Long = -1
        var currentAdPodIndex: Int = 0
        var isLinear: Boolean = false
        var skipOffsetMs: Long = -1
        var videoClickThrough: String? = null
        var videoClickTracking: String? = null
        var nonLinearAdMeta: NonLinearAdMeta? = null
        var elapsedRequestTimeMs: Long = 0
        var disableAdComponents: Boolean = false
        var extensionFeatures: List<Pair<String, String>> = emptyList()
        /**
         * Unlike the other collections, this one is mutable and is filled entry by entry through
         * withExtra, starting from a fresh empty map for each Builder.
         */
        var extra: MutableMap<String, Any?> = mutableMapOf()

        fun withTag(tag: String): Builder = apply { this.tag = tag }
        fun withAdSystem(adSystem: String?): Builder = apply { this.adSystem = adSystem }
        fun withAdTitle(adTitle: String?): Builder = apply { this.adTitle = adTitle }
        fun withImpressions(impressions: List<String>): Builder =
            apply { this.impressions = impressions }

        fun withTimeTrackings(timeTrackings: List<TrackingInfo>): Builder =
            apply { this.timeTrackings = timeTrackings }

        fun withEventTrackings(eventTrackings: Map<String, List<TrackingInfo>>): Builder =
            apply { this.eventTrackings = eventTrackings }

        fun withAdGroups(adGroupMap: MutableMap<String, AdGroup>?): Builder =
            apply { this.adGroupMap = adGroupMap }

        fun withAdContentId(adId: String?): Builder = apply { this.adContentId = adId }
        fun withAdContentUri(uri: String?): Builder = apply { this.adContentUri = uri }
        fun withAdContentType(type: String?): Builder = apply { this.adContentType = type }
        fun withAdContentDuration(duration: Long): Builder =
            apply { this.adContentDuration = duration }

        fun withCurrentAdPodIndex(podIndex: Int): Builder =
            apply { this.currentAdPodIndex = podIndex }

        fun withLinear(isLinear: Boolean): Builder = apply { this.isLinear = isLinear }
        fun withSkipOffsetMs(skipOffsetMs: Long): Builder =
            apply { this.skipOffsetMs = skipOffsetMs }

        fun withVideoClickThrough(videoClickThrough: String?): Builder =
            apply { this.videoClickThrough = videoClickThrough }

        fun withVideoClickTracking(videoClickTracking: String?): Builder =
            apply { this.videoClickTracking = videoClickTracking }

        fun withNonLinearAdMeta(nonLinearAdMeta: NonLinearAdMeta?): Builder =
            apply { this.nonLinearAdMeta = nonLinearAdMeta }

        fun withElapsedRequestTimeMs(elapsedRequestTimeMs: Long): Builder =
            apply { this.elapsedRequestTimeMs = elapsedRequestTimeMs }

        fun withDisableAdComponents(disableAdComponents: Boolean): Builder =
            apply { this.disableAdComponents = disableAdComponents }

        fun withExtensionFeatures(extensionFeatures: List<Pair<String, String>>): Builder =
            apply { this.extensionFeatures = extensionFeatures }

        /**
         * Uses put, so repeating a key replaces its value; a null value is stored as an entry
         * rather than removing the key.
         */
        fun withExtra(key: String, value: Any?): Builder = apply { this.extra.put(key, value) }

        /**
         * Hands over extra as the same map object, so withExtra calls made on this Builder after
         * build() also show up in the extra of the AdInfo already built.
         */
        fun build() = AdInfo(
            tag = tag,
            adSystem = adSystem,
            adTitle = adTitle,
            impressions = impressions,
            timeTrackings = timeTrackings,
            eventTrackings = eventTrackings,
            adGroupMap = adGroupMap,
            adContentId = adContentId,
            adContentUri = adContentUri,
            adContentType = adContentType,
            adContentDuration = adContentDuration,
            currentAdPodIndex = currentAdPodIndex,
            isLinear = isLinear,
            skipOffsetMs = skipOffsetMs,
            videoClickThrough = videoClickThrough,
            videoClickTracking = videoClickTracking,
            nonLinearAdMeta = nonLinearAdMeta,
            elapsedRequestTimeMs = elapsedRequestTimeMs,
            disableAdComponents = disableAdComponents,
            extensionFeatures = extensionFeatures,
            extra = extra
        )
    }
}

/*
 * Models a DASH Period with its adaptation sets, event streams and supplemental properties.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Period(
        val id: String,
        val range: Range = Range(-9223372036854775807L, -9223372036854775807L),
        val baseURL: BaseURL? = null,
        val assetIdentifier: Descriptor? = null,
        val adaptationSets: List<AdaptationSet> = emptyList(),
        val eventStreams: List<EventStream>? = null,
        val supplementalProperties: List<Descriptor>? = null) {

    /**
     * Recomputed on each access: the first VideoMeta among supplemental properties, or null when
     * the list is null or none match.
     */
    val videoMeta: VideoMeta? get() = supplementalProperties?.firstOrNull { it is VideoMeta } as VideoMeta?
}

/*
 * Descriptor that carries optional metadata blocks: end credits, summary, thumbnails, advertising,
 * tracking, subtitles and meta policy.
 */
package com.naver.prismplayer.api.playinfo.dash

/**
 * The first three parameters are passed straight to Descriptor; every other block defaults to null
 * when absent.
 */
class VideoMeta(
    schemeIdUri: String,
    value: String? = null,
    id: String? = null,

    val endCredits: EndCredits? = null,
    val summary: Summary? = null,
    val thumbnails: Thumbnails? = null,
    val advertise: Advertise? = null,
    val trackingSet: TrackingSet? = null,
    val subtitleSet: SubtitleSet? = null,
    val metaPolicySet: MetaPolicySet? = null
) : Descriptor(schemeIdUri, value, id)

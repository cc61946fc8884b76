package com.naver.prismplayer

/**
 * The field of view of a media's picture: a flat video, or a 180 or 360 degree one. EMPTY when unknown.
 */
enum class MediaDimensionType {
    DIMENSION_EMPTY,
    DIMENSION_NORMAL,
    DIMENSION_180,
    DIMENSION_360
}

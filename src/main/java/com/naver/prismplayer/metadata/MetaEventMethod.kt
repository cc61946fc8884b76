package com.naver.prismplayer.metadata

/**
 * How a metadata event's time applies: a range, a period, a table of ranges, or from a point on.
 */
enum class MetaEventMethod {
    RANGE,
    PERIODIC,
    TIME_TABLE,
    POINT
}

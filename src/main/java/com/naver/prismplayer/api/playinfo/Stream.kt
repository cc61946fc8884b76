package com.naver.prismplayer.api.playinfo

import pp.a_2

/**
 * enableABR is a nullable String rather than a Boolean, so test its text and handle null.
 */
class Stream(
    @a_2 val type: String,
    @a_2 val enableABR: String?,
    @a_2 val dimension: String?,
    @a_2 val dimensionRendering: DimensionRendering?,
    @a_2 val keys: List<Key>?,
    @a_2 val source: String,
    @a_2 val sourceFrom: String,
    @a_2 val videos: List<Video>?
)

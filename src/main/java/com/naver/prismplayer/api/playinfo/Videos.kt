package com.naver.prismplayer.api.playinfo

import pp.a_2

/**
 * hasPreview is a String while isPreview is a Boolean; isLikePreview defaults to null.
 */
class Videos(
    @a_2 val type: String?,
    @a_2 val hasPreview: String?,
    @a_2 val isPreview: Boolean?,
    @a_2 val canAutoPlay: Boolean?,
    @a_2 val isMultiTrack: Boolean?,
    @a_2 val dimension: String?,
    @a_2 val dimensionRendering: DimensionRendering?,
    @a_2 val list: List<Video>?,
    @a_2 val isLikePreview: Boolean? = null
)

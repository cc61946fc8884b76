package com.naver.prismplayer.api.playinfo

import pp.a_2

/**
 * extInfos is non-null but may be empty; every other field is required.
 */
class StreamTemplateBody(
    @a_2 val bandwidth: Int,
    @a_2 val resolution: String,
    @a_2 val format: String,
    @a_2 val version: Int,
    @a_2 val mediaSequence: Int,
    @a_2 val extInfos: List<Double>
)

package com.naver.prismplayer.api.playinfo

import pp.a_2

/**
 * time is a Double, so compare it with a tolerance rather than exact equality.
 */
class Thumbnail(
    @a_2 val time: Double,
    @a_2 val source: String
)

package com.naver.prismplayer.api.playinfo

import com.naver.prismplayer.analytics.qoe.StatPolicy
import pp.a_2
import pp.c_2

/**
 * statPolicy defaults to null, so callers may omit it while default is still required.
 */
class Trackings(
    @a_2 val default: List<Default>?,
    @a_2 @c_2("stat-policy") val statPolicy: List<StatPolicy>? = null
)

package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/vod, v3/live].playinfo.dimensionRendering
 */
class DimensionRendering(
    // 2D -> 360
    @Expose
    val sphericalVideoV1: SphericalVideoV1?
)

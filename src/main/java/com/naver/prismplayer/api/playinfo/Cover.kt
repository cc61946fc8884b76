package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/vod, v3/live].playinfo.covers
 */
class Cover(
    @Expose
    val type: String,
    @Expose
    val source: String
)

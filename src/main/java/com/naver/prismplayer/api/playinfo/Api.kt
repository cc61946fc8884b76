package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/vod].playinfo.apis
 */
class Api(
    @Expose
    val name: String,
    @Expose
    val source: String,
    @Expose
    val offset: Double = 0.0,
    // http callback data
    @Expose
    val callbackData: Map<String, String>?
)

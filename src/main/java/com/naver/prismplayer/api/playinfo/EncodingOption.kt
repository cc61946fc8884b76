package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/vod].playinfo.videos.list[]
 */
class EncodingOption(
    @Expose
    val id: String,
    @Expose
    val name: String,
    @Expose
    val profile: String?,
    @Expose
    val width: Int,
    @Expose
    val height: Int,
    @Expose
    val frameRate: Float? = null
)

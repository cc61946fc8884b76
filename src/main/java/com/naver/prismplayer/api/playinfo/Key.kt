package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/vod].playinfo.download.keys
 */
class Key(
    @Expose
    val type: String,
    @Expose
    val name: String,
    @Expose
    val value: String
)

package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/vod].playinfo.download
 */
class Download(
    @Expose
    val size: String? = null,
    @Expose
    val keys: List<Key>?,
    @Expose
    val source: String? = null
)

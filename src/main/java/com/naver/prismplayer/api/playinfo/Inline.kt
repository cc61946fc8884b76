package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/vod, v3/live].playinfo.advertise.inline
 */
class Inline(
    // VAST2 Inline XML 데이터 종류
    @Expose
    val type: String?,
    // VAST2 Inline XML 데이터
    @Expose
    val data: String?
)

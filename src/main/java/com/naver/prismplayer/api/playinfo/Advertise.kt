package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/vod, v3/live].playinfo.advertise
 */
class Advertise(
    // VAST2 Inline XML 지원 여부
    @Expose
    val usable: Boolean?,
    @Expose
    val useInline: Boolean?,
    // *usable
    // VAST2 Inline XML 데이터
    @Expose
    val inline: Inline?,

    // *usable=false
    // Adware url
    @Expose
    val url: String?,
    // Adware 정보
    @Expose
    val info: String?
)

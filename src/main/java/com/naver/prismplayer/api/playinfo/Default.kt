package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/vod, v3/live].playinfo.defaultInfo
 */
class Default(
    // 생중계 최초 이벤트 정보
    @Expose
    val event: String,
    // 생중계 최초 이벤트 시점
    @Expose
    val offset: Long,
    // 생중계 최초 이벤트 데이터
    @Expose
    val url: String?
)

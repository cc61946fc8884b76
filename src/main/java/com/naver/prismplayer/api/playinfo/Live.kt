package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/live].playinfo.live
 */
class Live(
    // 방송 시작 시간
    @Expose
    val startTime: String,
    @Expose
    val openTime: String?,
    @Expose
    val channelId: String,
    @Expose
    val status: String,
    @Expose
    val timeMachine: Boolean
)

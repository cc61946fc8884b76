package com.naver.prismplayer.api.live

import com.naver.prismplayer.live.LiveStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 시청상태(Watching)의 "playinfo" 응답
 */
class LiveWatchingResponse(
    @SerializedName("videoId") @Expose
    val videoId: String,

    @SerializedName("status")  @Expose
    val status: LiveStatus,

    // 동접자 수
    @SerializedName("cv") @Expose
    val cv: Int,

    // 누적 조회수
    @SerializedName("pv") @Expose
    val pv: Int,

    // 호출주기
    @SerializedName("callPeriod") @Expose
    val callPeriod: Long
)

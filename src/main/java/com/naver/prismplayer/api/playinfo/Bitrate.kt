package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/live].playinfo.list.media.bitrate
 */
class Bitrate(
    @Expose
    val video: Double?,
    @Expose
    val audio: Double?
)

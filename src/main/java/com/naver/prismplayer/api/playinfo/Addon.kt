package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/vod, v3/live].playinfo.addon
 */
class Addon(
    // 슬라이드 앱
    @Expose
    val videoSlideApp: VideoSlideApp?
)

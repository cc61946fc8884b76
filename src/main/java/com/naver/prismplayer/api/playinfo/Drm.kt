package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/vod].playinfo.videos.list.source.drms
 */
class Drm(
    @Expose
    val type: String?,
    @Expose
    val certificationUrl: String?,
    @Expose
    val licenseUrl: String,
    @Expose
    val source: String,
    @Expose
    val sourceFrom: String?
)

package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/vod].playinfo.captions.list
 */
class Caption(
    @Expose
    val language: String,
    @Expose
    val country: String,
    @Expose
    val locale: String,
    @Expose
    val label: String,
    @Expose
    val source: String,
    @Expose
    val type: String,
    @Expose
    val fanName: String,
    @Expose
    val subLabel: String
)

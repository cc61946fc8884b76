package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/vod].playinfo.captions
 */
class Captions(
    @Expose
    val captionLang: String,
    @Expose
    val list: List<Caption>
)

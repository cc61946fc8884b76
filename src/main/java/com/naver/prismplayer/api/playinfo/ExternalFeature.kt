package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/live].playinfo.externalFeatures.loudnessNormalization
 */
class ExternalFeature(
    @Expose
    val enable: Boolean,
    @Expose
    val version: String,
    @Expose
    val contentType: String,
    @Expose
    val contentEncoding: String,
    @Expose
    val data: String?,
    @Expose
    val properties: Property?
)

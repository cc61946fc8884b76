package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * 응답 객체: [v3/live].playinfo.externalFeatures
 */
class ExternalFeatures(
    @Expose
    val loudnessNormalization: ExternalFeature?
)

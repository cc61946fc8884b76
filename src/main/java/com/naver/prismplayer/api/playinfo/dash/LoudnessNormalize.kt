package com.naver.prismplayer.api.playinfo.dash

/**
 * Audio Loudness Normalize Option
 */
data class LoudnessNormalize(
    val enable: Boolean = false,
    val version: String? = null,
    val contentType: String? = null,
    val contentEncoding: String? = null,
    val data: String? = null,
    val targetLoudness: Float?,
    val mode: String? = null
)

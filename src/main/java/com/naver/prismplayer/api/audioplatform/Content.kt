/*
 * Value holder: a nullable content id and position, a timestamp, and a completion flag.
 */
package com.naver.prismplayer.api.audioplatform

data class Content(
        val contentsId: String?,
        val position: Double?,
        val timestamp: Long,
        val isComplete: Boolean
)

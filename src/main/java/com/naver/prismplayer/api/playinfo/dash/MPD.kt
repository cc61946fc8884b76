package com.naver.prismplayer.api.playinfo.dash

/**
 * A parsed DASH manifest (the `MPD` element), as its readers use it: [videoId] names the video,
 * only the first of [periods] is played, [dynamic] marks a live manifest, [expireTime] is when
 * its stream urls expire, and [body] is the manifest text itself (played as the DASH manifest).
 */
data class MPD(
    val videoId: String? = null,
    val periods: List<Period> = emptyList(),
    val dynamic: Boolean = false,
    val expireTime: String? = null,
    val body: String? = null
)

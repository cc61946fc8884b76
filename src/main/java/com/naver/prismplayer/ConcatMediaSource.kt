/*
 * Groups sources under one id built from their count and first id.
 */
package com.naver.prismplayer

class ConcatMediaSource(
    val sources: List<MediaSource3>,
    title: String? = null
) : MediaSource3(
    id = if (sources.isEmpty()) "" else "concat[${sources.size}]: ${sources[0].id}...",
    title = title
)

/*
 * Wraps another MediaSource3 with start and end values, copying its id, title, description and
 * cover URL.
 */
package com.naver.prismplayer

class ClippedMediaSource @JvmOverloads constructor(
    val source: MediaSource3,
    val start: Long,
    val end: Long = Long.MIN_VALUE
) : MediaSource3(
    id = source.id,
    title = source.title,
    description = source.description,
    coverUrl = source.coverUrl
)

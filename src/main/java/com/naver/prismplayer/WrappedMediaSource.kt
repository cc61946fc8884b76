package com.naver.prismplayer

import com.naver.prismplayer.player.Snapshot

/**
 *  다른 [MediaSource3] 를 감싸고, 함께 전달할 [Snapshot] 을 포함하는 media source 입니다.
 */
class WrappedMediaSource(
    val source: MediaSource3,
    val enabled: Boolean = false,
    val adState: Snapshot? = null
) : MediaSource3(source.id, title = source.title, description = source.description, coverUrl = source.coverUrl)

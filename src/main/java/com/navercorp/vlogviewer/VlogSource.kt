/*
 * Holds a content id and a list of play infos. It turns them into a single concatenated media
 * source with one entry per play info.
 */
package com.navercorp.vlogviewer

import com.naver.prismplayer.ConcatMediaSource
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.PlayInfoMediaSource
import com.naver.prismplayer.api.playinfo.PlayInfo

open class VlogSource(
    val consumerContentId: String,
    var playInfos: List<PlayInfo>
) : MediaSource3(consumerContentId) {

    /**
     * A new source is built on each read, so a reassigned playInfos takes effect on the next read.
     */
    val loaderSource: MediaSource3
        get() = playInfos.map {
            PlayInfoMediaSource(it)
        }.let { ConcatMediaSource(it) }
}

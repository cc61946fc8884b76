/*
 * Contract for a video's index entries: their title and thumbnail info, title editing, sprite
 * position from playback time, clip count, and a cumulative timeline.
 */
package com.navercorp.vlogviewer.ui.clip

import com.naver.prismplayer.Media
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.navercorp.vlogviewer.ui.VlogIndexInfo

interface ClipStrategy<T> {
    val indexList: List<T>
    val indexInfoList: List<VlogIndexInfo>

    fun updateIndexTitle(position: Int, newTitle: String?) : Boolean

    fun getCurrentSpritePosition(media: Media?, positionMs: Long): Int?

    val clipSize: Int

    fun makeIndexTimeLine(playInfo: List<PlayInfo>): List<Long>?
}

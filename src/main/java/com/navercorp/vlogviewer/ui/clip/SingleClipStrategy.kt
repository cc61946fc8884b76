/*
 * Uses the index entries of one video as the index, so the clip count is fixed at 1 and the sprite
 * position is always 0. The timeline is built from each index's range end time, with a leading
 * zero.
 */
package com.navercorp.vlogviewer.ui.clip

import com.naver.prismplayer.Media
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.navercorp.vlogcommon.data.models.VlogClipIndex
import com.navercorp.vlogcommon.data.models.VlogDataModel
import com.navercorp.vlogviewer.ui.VlogIndexInfo

/**
 * Index정보를 이용해 가져올 수 있음
 */
internal class SingleClipStrategy(vlogDataModel: VlogDataModel) : ClipStrategy<VlogClipIndex> {

    /**
     * The model's indexes must be non-null, or construction throws.
     */
    override val indexList: List<VlogClipIndex> = vlogDataModel.indexes!!
    override val indexInfoList: List<VlogIndexInfo> = indexList.map {
        VlogIndexInfo(it.title, it.thumbnail)
    }

    override val clipSize: Int = 1

    override fun updateIndexTitle(position: Int, newTitle: String?): Boolean {
        return when (indexList[position].title) {
            newTitle -> {
                false
            }
            else -> {
                indexList[position].title = newTitle
                true
            }
        }
    }

    override fun getCurrentSpritePosition(media: Media?, positionMs: Long): Int? {
        return 0
    }

    /**
     * 개별 비디오 관련 인덱스는 단일 비디오에 대한 인덱스를 사용할 수 있음.
     */
    override fun makeIndexTimeLine(playInfo: List<PlayInfo>): List<Long>? {
        // Returns null when there are no indexes, and playInfo is not read. For example, end times
        // 4000 and 9000 give [0, 4000, 9000].
        if (indexList.isEmpty()) {
            return null
        }
        return indexList.map {
            it.range.endTime
        }.toMutableList().apply { add(0, 0L) }
    }
}

/*
 * Treats each clip of a multi-video model as one index entry, with index info built from each
 * clip's title and thumbnail. The sprite position is found by scanning the media's cumulative
 * durations from the end. The timeline adds up per-clip durations scaled by 1000 and puts a
 * leading zero in front.
 */
package com.navercorp.vlogviewer.ui.clip

import com.naver.prismplayer.Media
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.navercorp.vlogcommon.VlogLog
import com.navercorp.vlogcommon.data.models.VlogClip
import com.navercorp.vlogcommon.data.models.VlogDataModel
import com.navercorp.vlogviewer.ui.VlogIndexInfo

/**
 * 멀티비디오인 경우 각 클립을 인덱스로 사용함.
 */
internal class MultiClipStrategy(vlogDataModel: VlogDataModel) : ClipStrategy<VlogClip> {

    override val indexList: List<VlogClip> = vlogDataModel.clips
    override val indexInfoList: List<VlogIndexInfo> = indexList.map {
        VlogIndexInfo(it.title, it.thumbnail)
    }

    /**
     * 멀티비디오의 경우 영상개수에 따라 클립사이즈가 결정됨.
     */
    override val clipSize: Int = vlogDataModel.clips.size

    /**
     * Returns 0 when the media is not concatenated. Otherwise it returns the last index whose
     * cumulative duration is strictly below positionMs. For example, with [0, 5000, 12000] a
     * position of 6000 gives 1, while exactly 5000 gives 0 because the comparison is strict.
     */
    override fun getCurrentSpritePosition(media: Media?, positionMs: Long): Int {
        if (media == null || media.concatenatedMedia == null) {
            return 0
        }
        val list = media.cumulativeDurations ?: emptyList()
        return when {
            positionMs > 0 -> {
                for (index in list.size - 1 downTo 0) {
                    if (positionMs > list[index]) {
                        return index
                    }
                }
                0
            }
            else -> 0
        }
    }

    override fun updateIndexTitle(position: Int, newTitle: String?): Boolean {
        // Returns false without writing when the title is unchanged. The position must be a valid
        // index, or the list access throws.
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

    override fun makeIndexTimeLine(playInfo: List<PlayInfo>): List<Long>? {
        var endTime = 0L
        // Each entry is the running end time. A clip adds the sum of its first stream video's
        // extInfos times 1000, or else its first video's duration times 1000, or else 0. A 0 is
        // inserted first, so clips of 3 and 4 give [0, 3000, 7000].
        return playInfo.map { info ->
            endTime += info.streams?.get(0)?.videos?.get(0)?.template?.body?.extInfos?.sumOf {
                it.toDouble()
            }?.times(1000)?.toLong() ?: run {
                // extInfos가 없으면 첫 비디오의 길이를 사용함
                val duration = info.videos?.list?.get(0)?.duration?.times(1000)?.toLong() ?: 0L
                VlogLog.debug("MultiClipStrategy", "extInfos is null id : ${info.meta?.masterVideoId}")
                duration
            }
            endTime
        }.toMutableList().apply { add(0, 0L) }
    }
}

package com.navercorp.vlogviewer.config

import com.naver.prismplayer.api.playinfo.PlayInfo
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.model.VlogViewerPlayDetailInfo

/**
 * All calls suspend; pageOrder picks the first, previous or next page (an empty page ends that
 * direction).
 */
interface VlogViewerDataFetcher {
    suspend fun fetchPlayDetail(consumerContent: VlogConsumerContent): VlogViewerPlayDetailInfo
    suspend fun fetchPlayList(pageOrder: VlogPlayListPageOrder): List<VlogConsumerContent>
    suspend fun refreshPlayInfo(consumerContent: VlogConsumerContent): List<PlayInfo>
}

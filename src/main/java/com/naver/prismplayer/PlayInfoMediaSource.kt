package com.naver.prismplayer

import com.naver.prismplayer.utils.currentLanguage
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPD

/**
 * play-info용 [MediaSource3]
 *
 * [playInfo] 를 로드할 수 있는 [MediaLoader]에서 사용되는 정보를 담고 있습니다.
 *
 * @see [PlayInfo]
 * @see [PlayInfoMediaLoader]
 * @see [MPD]
 */
class PlayInfoMediaSource @JvmOverloads constructor(
        val playInfo: Any,
        title: String? = null,
        description: String? = null,
        coverUrl: String? = null,
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        sessionId: String? = currentLanguage(),
        extras: MutableMap<String, Any> = mutableMapOf()
) : MediaSource3(
        // id는 playInfo의 video id로 만듭니다.
        "playinfo://${
            when (playInfo) {
                is PlayInfo -> playInfo.meta?.masterVideoId
                is MPD -> playInfo.videoId
                else -> "und"
            }
        }",
        data = playInfo, extras = extras, title = title, description = description, coverUrl = coverUrl
) {
    /**
     * Kept on this class because the base MediaSource3 is not given them; PlayInfoMediaLoader
     * passes both to the loading call.
     */
    val apiStage = apiStage
    val sessionId = sessionId

    /**
     * Defaults to this source's values. Extras are copied with toMutableMap, so changes to the
     * copy's map don't reach this one. The id is rebuilt from playInfo, so passing another
     * playInfo changes the id.
     */
    @JvmOverloads
    fun dup(
            playInfo: Any = this.playInfo,
            title: String? = this.title,
            description: String? = this.description,
            coverUrl: String? = this.coverUrl,
            apiStage: MediaApi.Stage = this.apiStage,
            sessionId: String? = this.sessionId,
            extras: MutableMap<String, Any> = this.extras.toMutableMap()
    ): PlayInfoMediaSource =
            PlayInfoMediaSource(playInfo, title = title, description = description, coverUrl = coverUrl, apiStage = apiStage, sessionId = sessionId, extras = extras)
}

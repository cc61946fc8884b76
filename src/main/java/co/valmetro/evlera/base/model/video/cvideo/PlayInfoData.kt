/*
 * Holds an optional PlayInfo, which is null when built without arguments.
 */
package co.valmetro.evlera.base.model.video.cvideo

import com.naver.prismplayer.api.playinfo.PlayInfo

data class PlayInfoData(
    val playInfo: PlayInfo? = null
)

package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.MediaInfo2
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.post.getLikeCount
import co.valmetro.evlera.base.model.community.post.getPlayCount
import nz.u_2

internal suspend fun applyCounts(
    information: MediaInfo2,
    actionInfo: Long,
    videoOnDemand: Long,
    hasVideoOption: Boolean
): MediaInfo2 {
    var video: MediaInfo2 = information
    // The empty placeholder is passed through unchanged.
    if (video === MediaInfo2.empty) {
        return video
    }
    // Both counts start from information.post and go through u_2.v with the passed value before
    // formatting.
    video = video.copy(
        hasVideoOption = hasVideoOption,
        likeCount = DisplayFormatUtil.formatCount(
            u_2.v(
                getLikeCount(information.post),
                actionInfo
            )
        ),
        playCount = DisplayFormatUtil.formatCount(
            u_2.v(
                getPlayCount(information.post),
                videoOnDemand
            )
        )
    )
    return video
}

package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.MediaInfo2
import co.valmetro.evlera.base.android.util.format.DisplayFormatUtil
import co.valmetro.evlera.base.model.community.post.getLikeCount
import co.valmetro.evlera.base.model.community.post.getPlayCount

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
    // Both counts start from information.post and are raised to at least the passed value before
    // formatting.
    video = video.copy(
        hasVideoOption = hasVideoOption,
        likeCount = DisplayFormatUtil.formatCount(
            getLikeCount(information.post).coerceAtLeast(actionInfo)
        ),
        playCount = DisplayFormatUtil.formatCount(
            getPlayCount(information.post).coerceAtLeast(videoOnDemand)
        )
    )
    return video
}

/*
 * Posts the likes for the community and video, then emits the default LikeParameters instance on
 * likeEvents.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.base.model.media.LikeBody

internal suspend fun WTvPlaybackViewModel.handleLikeEvent(likeParameters: LikeParameters) {
    postLiveLiveUseCase(
        LikeBody(
            likeParameters.communityId,
            likeParameters.videoId,
            likeParameters.count
        )
    )
    // This runs only after the post call returns, so if that call throws, the default is not
    // emitted.
    likeEvents.emit(LikeParameters.default)
}

package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.base.model.media.LikeBody

internal suspend fun WTvPlaybackViewModel.handleLikeEvent(likeParameters: LikeParameters) {
    likeLiveUseCase(
        LikeBody(
            likeParameters.communityIdValue,
            likeParameters.videoIdValue,
            likeParameters.countValue
        )
    )
    // mergeLikeCounts treats this default as a reset, and NonDefaultLikeCollector drops it.
    likeEvents.emit(LikeParameters.default)
}

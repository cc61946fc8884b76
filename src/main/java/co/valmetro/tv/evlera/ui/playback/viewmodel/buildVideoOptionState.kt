/*
 * Builds the overlay's video option state from option availability flags, the auto-play setting, a
 * subtitle choice and a raw resolution value.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import app.playback.WTvVideoOptionState
import app.playback.WTvVideoOptionSubtitle
import co.valmetro.tv.evlera.ui.playback.model.WTvPlayerUiResolution

/**
 * Auto-play counts only with subtitles (autoPlayOn true, hasSubtitle false gives false); without a
 * resolution option the raw value is ignored for RES_NONE.
 */
internal suspend fun WTvPlaybackOverlayViewModel.buildVideoOptionState(
    hasSubtitle: Boolean,
    hasResolution: Boolean,
    subtitle: WTvVideoOptionSubtitle,
    autoPlayOn: Boolean,
    resolution: Int
): WTvVideoOptionState =
    WTvVideoOptionState(
        hasSubtitleOption = hasSubtitle,
        hasResolutionOption = hasResolution,
        autoPlayOption = autoPlayOn && hasSubtitle,
        subtitle = subtitle,
        resolution = if (!hasResolution) WTvPlayerUiResolution.RES_NONE else WTvPlayerUiResolution.fromResolution(
            resolution
        )
    )

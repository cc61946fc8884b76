/*
 * Describes the error and empty states of video playback as a closed set, so a `when` over
 * `VideoError` can cover every case without an else branch. Every case exposes a thumbnail URL;
 * cases built without one get an empty string. The device-limit, unauthorized-broadcast and
 * unknown cases also carry a subtitle string resource, which defaults to one from
 * PlaybackResources. `UpcomingError` carries the upcoming time as text instead.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.tv.evlera.ui.playback.PlaybackResources

sealed interface VideoError {
    val videoThumbnailUrl: String

    data class UpcomingError(
        override val videoThumbnailUrl: String,
        val upcomingTime: String
    ) : VideoError

    data class EncodingError(
        override val videoThumbnailUrl: String
    ) : VideoError

    data class ExceedDeviceLimitError(
        override val videoThumbnailUrl: String = "",
        val subTitleRes: Int = PlaybackResources.StringRes.exceedDeviceLimitSubtitle
    ) : VideoError

    /**
     * A singleton, so every use shares one instance and has no thumbnail.
     */
    object EmptyState : VideoError {
        override val videoThumbnailUrl: String
            get() = ""
    }

    data class UnauthorizedBroadcastError(
        override val videoThumbnailUrl: String = "",
        val subTitleRes: Int = PlaybackResources.StringRes.unauthorizedBroadcastSubtitle
    ) : VideoError

    data class UnknownError(
        override val videoThumbnailUrl: String = "",
        val subTitleRes: Int = PlaybackResources.StringRes.unknownErrorSubtitle
    ) : VideoError
}

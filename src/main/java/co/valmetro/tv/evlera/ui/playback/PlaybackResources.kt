/*
 * Gives the playback screens their drawable and string ids under names for their roles, grouped
 * into icons and strings. Callers read these names instead of the R ids, so an id can be swapped
 * here alone; @JvmField exposes each value to Java as a plain static field, not through a getter.
 */
package co.valmetro.tv.evlera.ui.playback

/** The resources that the playback screens name by role (ids of this module's R). */
object PlaybackResources {
    /**
     * The drawable ids the playback screens use.
     */
    object Icons {
        @JvmField val CheckIcon = R.drawable.tv_ic_check
    }

    /**
     * The string ids for the playback options, prompts and error messages.
     */
    object StringRes {
        @JvmField val Off = R.string.playback_option_off
        @JvmField val confirm = R.string.playback_prepare_confirm
        @JvmField val encodingErrorMessage = R.string.tv_playback_encoding_error
        @JvmField val exceedDeviceLimitSubtitle = R.string.tv_playback_exceed_device_limit
        @JvmField val liveEndTitle = R.string.tv_playback_live_end_title
        @JvmField val overlay_label = R.string.tv_playback_overlay_label
        @JvmField val unauthorizedBroadcastSubtitle = R.string.tv_playback_unauthorized_broadcast
        @JvmField val unknownErrorSubtitle = R.string.tv_playback_unknown_error
        @JvmField val upcomingMessage = R.string.tv_playback_upcoming
    }
}

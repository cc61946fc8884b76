package core

/**
 * Formats a media time in milliseconds for display (MediaTimeFormatter implements it over the
 * player SDK's TimeFormatter).
 */
interface LiveNoticeSource {
    fun format(duration: Long): String
}

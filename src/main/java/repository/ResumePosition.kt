package repository

/**
 * Where a VOD resumes: the position kept in the watched-video history (0 when it has none).
 */
data class ResumePosition(val position: Long = 0L) {
    val hasPosition: Boolean
        get() = position > 0L
}

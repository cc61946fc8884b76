/*
 * Sums like counts, except when current is the exact default instance, which is returned
 * unchanged.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

internal fun mergeLikeCounts(previous: LikeParameters, current: LikeParameters): LikeParameters = if (current === LikeParameters.default) {
    current
} else {
    // Example: previous count 3 and current count 2 give 5, keeping current's other fields.
    current.copy(count = previous.count + current.count)
}

/*
 * Turns a playback position and duration into a played fraction, on the default dispatcher.
 */
package co.valmetro.evlera.domain.playback

import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.di.DefaultDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.android.util.Logger

class ProgressUseCase @Inject constructor(
    @DefaultDispatcher dispatcher: CoroutineDispatcher,
    private val logger: Logger,
) : UseCase<PlaybackProgressParameters, Float>(dispatcher, logger) {

    // Share of the length already played, capped at 1; 0 when the length is 0.
    override suspend fun execute(parameters: PlaybackProgressParameters): Float {
        // A negative duration is clamped to 0, so it takes the zero branch instead of producing a
        // negative ratio.
        val length = parameters.duration.toFloat().coerceAtLeast(0f)
        val position =  parameters.currentPosition.toFloat()
        return when (length) {
            // This branch guards the division, since dividing by a zero length would give NaN or
            // infinity. For example, position 30 with duration 120 gives 0.25, and position 150
            // with duration 120 gives 1.
            0f -> 0f
            else -> (position / length).coerceAtMost(1f)
        }
    }
}

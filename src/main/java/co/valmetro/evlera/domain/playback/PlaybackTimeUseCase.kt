/*
 * Turns a seek position into display text. In time-machine mode it shows the time left before the
 * capped duration, formatted by the injected formatter with a minus sign in front. Otherwise it
 * formats the seek position itself through TimeUtils.
 */
package co.valmetro.evlera.domain.playback

import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.android.util.TimeUtils
import core.LiveNoticeSource
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import java.util.Locale

class PlaybackTimeUseCase @Inject constructor(
    private val formatter: LiveNoticeSource,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    logger: Logger
) : UseCase<SeekThumbnailTimeParameters, String>(dispatcher, logger) {
    override suspend fun execute(parameter: SeekThumbnailTimeParameters): String {
        val seekPositionMs = parameter.seekingMs
        return if (parameter.isTimeMachine) {
            // Remaining time, shown with a leading minus sign
            val currentTimeMs =
                parameter.duration.coerceAtMost(parameter.maxTimeMachineDuration) - seekPositionMs
            // A seek past the capped end would go negative, so it is clamped to zero.
            val timeMachineDisplayTimeMs = currentTimeMs.coerceAtLeast(0L)

            String.format(Locale.US, "-%s", formatter.format(timeMachineDisplayTimeMs))
        } else {
            TimeUtils.formatDurationMillis(seekPositionMs)
        }
    }
}

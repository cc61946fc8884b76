/*
 * Builds the time bar label. In time-machine mode the position goes to the formatter and the
 * result gets a leading minus. Otherwise the millisecond position becomes h:mm:ss, or m:ss when it
 * is under one hour.
 */
package timebar

import co.valmetro.evlera.base.android.usecase.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject
import co.valmetro.evlera.base.di.IoDispatcher
import core.LiveNoticeSource
import co.valmetro.evlera.base.android.util.Logger
import java.util.Locale

class TimeBarTextUseCase @Inject constructor(
    private val formatter: LiveNoticeSource,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher,
    private val logger: Logger
) : UseCase<TimeBarTextParams, String>(coroutineDispatcher, logger) {

    override suspend fun execute(params: TimeBarTextParams): String {
        if (params.isTimeMachine) {
            return String.format(Locale.US, "-%s", formatter.format(params.position))
        } else {
            // Integer division drops the milliseconds: 3,725,400 ms becomes 3725 s, that is 1 h, 2
            // min, 5 s, giving "1:02:05"; 65,000 ms gives "1:05".
            val position = params.position / 1000
            val hours = (position / 3600).toInt()
            val minutes = (position / 60 % 60).toInt()
            val seconds = (position % 60).toInt()
            // Hours appear only when non-zero, and the leading field is never zero-padded.
            return if (hours > 0) {
                String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds).trim()
            } else {
                String.format(Locale.US, "%d:%02d", minutes, seconds).trim()
            }
        }
    }
}

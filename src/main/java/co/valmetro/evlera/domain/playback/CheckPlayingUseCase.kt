/*
 * Reports whether playback counts as active, on the IO dispatcher: a true input settles the
 * answer, otherwise the injected controller's isReady decides.
 */
package co.valmetro.evlera.domain.playback

import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import co.valmetro.evlera.base.android.util.Logger

class CheckPlayingUseCase @Inject constructor(
    private val playerManager: VideoPlaybackController,
    @IoDispatcher dispatcher: CoroutineDispatcher,
    logger: Logger,
) : UseCase<Boolean, Boolean>(dispatcher, logger) {

    /**
     * Because of ||, isReady is only read when parameters is false, so an input of true returns
     * true without touching the controller.
     */
    override suspend fun execute(parameters: Boolean) = parameters || playerManager.isReady
}

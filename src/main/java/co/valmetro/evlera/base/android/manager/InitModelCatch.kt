/*
 * Decides what a failed init-model request does. Some errors throw InitException to restart
 * initialization at a given step, and all others are absorbed by emitting false.
 */
package co.valmetro.evlera.base.android.manager

import co.valmetro.evlera.base.model.response.exception.ApiGatewayException
import co.valmetro.evlera.base.model.response.exception.WApiException
import co.valmetro.evlera.base.model.response.exception.isLoginExpired
import co.valmetro.evlera.base.model.response.exception.isStateApiTooManyRequest
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.initModelCatch(
    self: InitManager,
    e: Throwable,
) {
    when {
        // Gateway error "025": clear the time sync step and restart from TIME
        e is ApiGatewayException && e.errorCode == "025" -> {
            // Clears the passed step first so the restart from TIME does not skip time sync.
            self.clearPassedSteps(InitManager.Step.GPOP_TIME_SYNC)
            throw InitManager.InitException(InitManager.Step.TIME)
        }
        // Expired login and too-many-requests both rethrow as INIT_MODEL failures that keep the
        // original cause.
        e is WApiException && e.isLoginExpired -> {
            throw InitManager.InitException(InitManager.Step.INIT_MODEL, e)
        }
        e is WApiException && e.isStateApiTooManyRequest -> {
            throw InitManager.InitException(InitManager.Step.INIT_MODEL, e)
        }
    }
    // Any other error, including other gateway codes, ends with false instead of failing.
    emit(false)
}

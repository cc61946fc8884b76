/*
 * Logs each join-community result at debug level through the view model's logger; nothing else
 * reacts to the outcome.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class JoinCommunityCollector(
    private val model: WTvSampleViewModel
) :
    FlowCollector<Result<Unit>> {
    override suspend fun emit(value: Result<Unit>) {
        when (value) {
            is Result.Error -> {
                model.logger.debug("sampleViewModel joinCommunity error : ${value.throwable.message}")
                // This early return keeps the trailing log at the end of emit from running for
                // errors.
                return
            }

            is Result.Success -> {
                model.logger.debug("sampleViewModel joinCommunity")
            }
        }
        // Reached only after Success, because the Error branch returns first.
        model.logger.debug("sampleViewModel joinCommunity")

    }
}

/*
 * Handles the results of a user-history deletion stream. An error is logged through the view
 * model's logger and sent to the app-wide error reporter; a success is only logged at debug level.
 */
package co.valmetro.tv.evlera.ui.sample

import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteUserHistoryCollector(
    private val model: WTvSampleViewModel
) :
    FlowCollector<Result<Unit>> {
    override suspend fun emit(value: Result<Unit>) {
        when (value) {
            is Result.Error -> {
                model.logger.error("dsampleViewModel eleteUserHistory error : ${value.throwable.message}")
                // If the throwable has no message, toString turns the null into the text "null"
                // before it is reported.
                AppGlobals.instance.errorReporter().report(value.throwable.message.toString())
            }

            is Result.Success -> {
                model.logger.debug("sampleViewModel deleteUserHistory")
            }
        }
    }
}

/*
 * Handles a failure in the community flow by passing the throwable to the view model; the
 * collector is ignored, so nothing is emitted in place of the error.
 */
package co.valmetro.tv.evlera.ui.setting

import co.valmetro.evlera.base.model.community.community.Community
import kotlinx.coroutines.flow.FlowCollector

internal class SettingMenuErrorHandler(
    private val model: WTvSettingViewModel,
) : suspend (FlowCollector<List<Community>>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<List<Community>>,
        error: Throwable,
    ) {
        model.setError(error)
    }
}

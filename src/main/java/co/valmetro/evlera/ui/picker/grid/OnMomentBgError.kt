/*
 * Handles a failed moment background load by logging the throwable through the app-wide logger;
 * nothing is emitted to the collector.
 */
package co.valmetro.evlera.ui.picker.grid

import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.model.community.moment.MomentBackground
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<MomentBackground>.onMomentBgError(exception: Throwable) {
    AppGlobals.instance.logger.logThrowable(exception)
}

/*
 * Lets a dismiss-event collector emit the single SampleEvent.Dismiss value.
 */
package co.valmetro.tv.evlera.ui.sample

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<SampleEvent.Dismiss>.emitDismiss() {
    emit(SampleEvent.Dismiss)
}

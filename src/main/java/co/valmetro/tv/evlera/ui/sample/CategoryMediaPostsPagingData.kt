/*
 * Emits one Dismiss event to the receiving collector when called.
 */
package co.valmetro.tv.evlera.ui.sample

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<SampleEvent.Dismiss>.categoryMediaPostsPagingData() = emit(SampleEvent.Dismiss)

package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.noti.NotiCommunityInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error fallback: replaces failures with an empty list item.
 */
@Suppress("unused")
suspend fun emitEmptyOnError(collector: FlowCollector<List<NotiCommunityInfo>>, e: Throwable) {
    // The error is ignored, and a single empty list is emitted whatever the cause.
    collector.emit(emptyList())
}

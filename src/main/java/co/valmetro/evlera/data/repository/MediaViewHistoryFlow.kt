/*
 * Wraps a source flow so that each collection sends the source's MediaHistory values to a
 * MediaHistoryCollector built around the caller's collector.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.media.MediaHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MediaViewHistoryFlow(
    private val source: Flow<MediaHistory>
) : Flow<MediaHistory> {

    override suspend fun collect(collector: FlowCollector<MediaHistory>) {
        source.collect(MediaHistoryCollector(collector))
    }
}

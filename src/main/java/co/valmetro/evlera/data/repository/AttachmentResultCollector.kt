/*
 * Casts each value to Result<AttachmentPlayInfo> and emits what getOrThrow returns downstream. A
 * value that isn't a Result fails the cast with ClassCastException.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.cvideo.AttachmentPlayInfo
import kotlinx.coroutines.flow.FlowCollector

class AttachmentResultCollector<T>(
    private val downstream: FlowCollector<AttachmentPlayInfo>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = value as Result<AttachmentPlayInfo>
        downstream.emit(result.getOrThrow())
    }
}

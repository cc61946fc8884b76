/*
 * Forwards every LikeParameters value downstream except the shared default instance.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class NonDefaultLikeCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // This is an identity check, so an equal copy of the default still passes. A value that is
        // not a non-null LikeParameters makes the cast throw.
        if (value as LikeParameters !== LikeParameters.default) {
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value as T)
        }
    }
}

/*
 * Wraps a LikeParameters flow so its collectors never receive the default instance. Filtering goes
 * through NonDefaultLikeCollector.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonDefaultLikeFlow(
    private val upstream: Flow<LikeParameters>,
) : Flow<LikeParameters> {

    override suspend fun collect(collector: FlowCollector<LikeParameters>) {
        // Each collect call collects upstream again with a fresh filtering wrapper.
        upstream.collect(NonDefaultLikeCollector(collector))
    }
}

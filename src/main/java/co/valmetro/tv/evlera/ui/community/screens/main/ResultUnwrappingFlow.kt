/*
 * Presents a Flow of Result<Community> as a Flow of Community by routing upstream items through
 * ResultUnwrappingCollector.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom Flow that unwraps Result<Community> to Community
 */
class ResultUnwrappingFlow(
    private val upstream: Flow<Result<Community>>
) : Flow<Community> {
    override suspend fun collect(collector: FlowCollector<Community>) {
        // Each collect starts a separate upstream collection with its own wrapping collector.
        upstream.collect(ResultUnwrappingCollector(collector))
    }
}

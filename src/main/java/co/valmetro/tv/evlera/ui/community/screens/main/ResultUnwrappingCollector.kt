/*
 * Adapts a collector of Community values to accept Result<Community> items, unwrapping each with
 * getOrThrow before handing it on.
 */
package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.response.Result

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that unwraps Result<Community> to Community
 */
class ResultUnwrappingCollector(
    private val downstream: FlowCollector<Community>
) : FlowCollector<Result<Community>> {
    override suspend fun emit(value: Result<Community>) {
        // Nothing is emitted downstream if getOrThrow throws.
        downstream.emit(value.getOrThrow())
    }
}

/*
 * Turns a flow of results into a flow of profile covers by unwrapping each result as it is
 * collected; a failed result ends collection by throwing.
 */
package co.valmetro.evlera.ui.picker.grid

import co.valmetro.evlera.base.model.community.member.ProfileCover
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileCoverFlowMapper(private val source: Flow<Result<ProfileCover>>) : Flow<ProfileCover> {
    override suspend fun collect(collector: FlowCollector<ProfileCover>) {
        source.collect(ProfileCoverFlowCollector(collector))
    }
}

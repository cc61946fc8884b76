package co.valmetro.evlera.ui.picker.grid

import co.valmetro.evlera.base.model.community.member.ProfileCover
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.FlowCollector

// Unwraps each result before passing it on; a failed result throws.
class ProfileCoverFlowCollector(private val collector: FlowCollector<ProfileCover>) : FlowCollector<Result<ProfileCover>> {
    override suspend fun emit(value: Result<ProfileCover>) {
        // The throw escapes the source's collect, so nothing after the first failure is emitted.
        collector.emit(value.getOrThrow())
    }
}

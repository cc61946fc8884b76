/*
 * For each Unit it receives, it resets the profile-name validation result to Dismissed and leaves
 * every other UI state field unchanged.
 */
package co.valmetro.evlera.ui.community.join

import co.valmetro.evlera.common.ui.compose.bottomsheet.ValidationResult
import kotlinx.coroutines.flow.FlowCollector

private class ProfileNameStateCollector(private val viewModel: CommunityJoinViewModel) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.uiState.value = viewModel.uiState.value.copy(
            profileNameValidType = ValidationResult.Dismissed
        )
    }
}

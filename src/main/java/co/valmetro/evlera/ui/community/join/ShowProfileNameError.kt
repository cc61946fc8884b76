/*
 * Marks the profile name invalid in the UI state and carries the throwable's message, which may be
 * null.
 */
package co.valmetro.evlera.ui.community.join

import co.valmetro.evlera.common.ui.compose.bottomsheet.ValidationResult

internal fun CommunityJoinViewModel.showProfileNameError(e: Throwable) {
    uiState.value = uiState.value.copy(
        profileNameValidType = ValidationResult.Invalid(e.message)
    )
}

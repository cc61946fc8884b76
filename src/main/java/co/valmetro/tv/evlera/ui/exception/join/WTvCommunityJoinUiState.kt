package co.valmetro.tv.evlera.ui.exception.join

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import co.valmetro.tv.evlera.base.viewmodel.ViewModelCallback
import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.common.ui.compose.bottomsheet.ValidationResult

/**
 * WTvCommunityJoinUiState
 */
data class WTvCommunityJoinUiState(
    val community: Community = Community(),
    var profileName: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue()),
    val profileNameValidType: ValidationResult = ValidationResult.Idle
) : ViewModelCallback

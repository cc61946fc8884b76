/*
 * Bundles what the community join screen renders: the chosen profile image, the editable profile
 * name, the bottom-sheet state, the name validation result and the keyboard height.
 */
package co.valmetro.evlera.ui.community.join

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import co.valmetro.evlera.common.ui.compose.bottomsheet.ValidationResult

data class CommunityJoinState(
    val profileImageUri: Uri = Uri.EMPTY,
    var profileName: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue("")),
    val bottomSheetState: CommunityJoinBottomSheetState = CommunityJoinBottomSheetState(),

    val profileNameValidType: ValidationResult = ValidationResult.Idle,
    val imeHeightPx: Int = 0
)

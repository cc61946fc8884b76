/*
 * Events for the community join flow, carrying the community, profile name edits, or the name to
 * join with.
 */
package co.valmetro.tv.evlera.ui.exception.join

import androidx.compose.ui.text.input.TextFieldValue
import co.valmetro.tv.evlera.base.viewmodel.ViewModelContract
import co.valmetro.evlera.base.model.community.community.Community

/**
 * JoinEvent
 */
sealed class JoinEvent : ViewModelContract {
    object Empty : JoinEvent()

    data class OnSuccess(val community: Community) : JoinEvent()

    data class Init(val community: Community) : JoinEvent()

    data class UpdateProfileName(val profileName: TextFieldValue) : JoinEvent()

    /**
     * Carries plain text, unlike UpdateProfileName, which keeps the full TextFieldValue.
     */
    data class JoinCommunity(val profileName: String) : JoinEvent()
}

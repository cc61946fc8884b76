package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage
import app.livechat.extension.toUserType

/**
 * memberId always comes from the user's own profile, even when an artist profile is set, and
 * isMine marks the copy as this user's.
 */
internal suspend fun LiveChatViewModel.handleMyMessage(message: EvleraLiveChatMessage) {
    // Each field comes from the artist profile if set there, else from the user's own profile
    onMyMessageReceived(
        message.copy(
            userName        = _artistProfile?.profileName ?: myProfile.profileName,
            userType        = (_artistProfile?.profileType ?: myProfile.profileType).toUserType(),
            profileImageUrl = _artistProfile?.profileImageUrl ?: myProfile.profileImageUrl,
            hasMembership   = _artistProfile?.hasMembership ?: myProfile.hasMembership,
            memberId        = myProfile.memberId,
            isMine          = true
        )
    )
}

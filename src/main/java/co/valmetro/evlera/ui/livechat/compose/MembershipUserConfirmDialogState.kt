/*
 * Dialog state for a chat message with optional action text; unlike the other states here, it
 * reports visibility through isShowing rather than isEnabled.
 */
package co.valmetro.evlera.ui.livechat.compose

import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage

data class MembershipUserConfirmDialogState(
    private val message: EvleraLiveChatMessage? = null,
    private val action: String? = null,
    private val show: Boolean = false,
) {
    /**
     * Action Text
     */
    val actionText: String?
        get() = action

    val chatMessage: EvleraLiveChatMessage?
        get() = message

    val isShowing: Boolean
        get() = show
}

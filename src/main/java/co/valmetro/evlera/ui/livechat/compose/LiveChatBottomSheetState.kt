/*
 * Immutable sheet state holding an optional chat message and a show flag, read back through
 * chatMessage and isEnabled.
 */
package co.valmetro.evlera.ui.livechat.compose

import co.valmetro.evlera.common.ui.compose.wds.Enableable
import co.valmetro.evlera.data.livechat.model.EvleraLiveChatMessage

data class LiveChatBottomSheetState(
    private val message: EvleraLiveChatMessage? = null,
    private val show: Boolean = false,
) : Enableable {

    override fun isEnabled(): Boolean = show

    val chatMessage: EvleraLiveChatMessage?
        get() = message
}

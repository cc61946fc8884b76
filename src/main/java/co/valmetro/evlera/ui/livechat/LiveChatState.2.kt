/*
 * Live chat UI state; defaults mean no error, zero input-method height, editable and not forced
 * out.
 */
package co.valmetro.evlera.ui.livechat

import co.valmetro.evlera.data.livechat.model.EvleraLiveChatError

data class LiveChatUiState(
    val error: EvleraLiveChatError? = null,
    val imeHeightPx: Int = 0,
    val readOnly: Boolean = false,
    val forcedOut: Boolean = false
)

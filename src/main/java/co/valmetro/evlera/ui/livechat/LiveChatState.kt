/*
 * Four singleton screen states with no data, so they compare by identity.
 */
package co.valmetro.evlera.ui.livechat

sealed class LiveChatState {
    object Empty : LiveChatState()
    object Loading : LiveChatState()
    object Error : LiveChatState()
    object Success : LiveChatState()
}

/*
 * Forwards an edited message's time and content; null content becomes an empty string.
 */
package co.valmetro.evlera.ui.livechat

import com.naver.chatting.library.model.LiveUpdateMessageData

internal suspend fun LiveChatViewModel.handleMessageChanged(data: LiveUpdateMessageData) {
    onMessageChanged(data.messageTime, data.content?:"")
}

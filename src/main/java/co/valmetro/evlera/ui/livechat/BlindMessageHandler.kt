/*
 * Forwards a blind notice, passing only its message time to the view model.
 */
package co.valmetro.evlera.ui.livechat

import com.naver.chatting.library.model.LiveBlindMessageInfo

internal suspend fun LiveChatViewModel.handleBlindMessageInfo(data: LiveBlindMessageInfo) {
    onMessageBlinded(data.messageTime)
}

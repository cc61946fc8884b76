package api

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.UserKey

/**
 * The app's side of channel chat: the access token, and the users a sent message mentions.
 */
interface ChatHttpApi : AccessTokenProvider {
    fun getMessageOptions(message: ChatMessage): List<UserKey>?
}

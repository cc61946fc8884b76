/*
 * Sets the held message's sender to the first user in the list and returns that same message; an
 * empty list makes first() throw.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.ChatUser

class SenderAssignFunction(
        private val message: ChatMessage
) : (List<ChatUser>) -> ChatMessage {

    override operator fun invoke(users: List<ChatUser>): ChatMessage {
        message.sender = users.first()
        return message
    }
}

package event

import com.naver.chatting.library.model.MessageStatus

/**
 * A channel's status change as the channel chat binders hand it to the listener (code and text).
 */
class ChannelStatusEvent(val status: Int, val statusMessage: String) : MessageStatus

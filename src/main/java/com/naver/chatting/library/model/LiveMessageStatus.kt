/*
 * Groups the live-chat events as nested MessageStatus types, each carrying only the payload of one
 * event kind: sent or arriving messages, notice changes, message updates, channel disabling,
 * blinding, blocking, kicking, channel closing and leaving.
 */
package com.naver.chatting.library.model

class LiveMessageStatus : MessageStatus {
    class LiveSendSuccess(var returnedMessage: LiveChatMessage) : MessageStatus

    class LiveMessagesArrived(var liveChatMessageList: List<LiveChatMessage>) : MessageStatus

    class LiveForceMessages(var liveChatMessageList: List<LiveChatMessage>) : MessageStatus

    /**
     * liveNotice may be null, so receivers must handle a pin flag with no notice.
     */
    class LiveNoticeEvent(val liveNotice: LiveNotice?, val pin: Boolean) : MessageStatus

    class LiveUpdateMessageEvent(val liveUpdateMessageData: LiveUpdateMessageData) : MessageStatus

    class LiveChannelDisabled(val channelKey: ChannelKey, val disable: Boolean) : MessageStatus

    class LiveBlindEvent(val blindMessageInfo: LiveBlindMessageInfo) : MessageStatus

    class LiveBlockUser(val channelKey: ChannelKey, val memberKey: String, val blockType: BlockType) : MessageStatus

    class LiveKickUser(val channelKey: ChannelKey, val kickedUserNoList: List<UserKey>) : MessageStatus

    class CloseLive(val channelKey: ChannelKey) : MessageStatus

    /**
     * Carries no data; only its type matters.
     */
    class LeaveMeMessage : MessageStatus
}

/*
 * Groups the lounge status events, each a nested class implementing MessageStatus, so a receiver
 * can tell them apart by type and read the payload each one carries.
 */
package com.naver.chatting.library.model

class LoungeMessageStatus : MessageStatus {

    class LoungeSendSuccess(var returnedMessage: LoungeChatMessage) : MessageStatus

    class LoungeMessagesArrived(var loungeChatMessageList: List<LoungeChatMessage>) : MessageStatus

    class LoungeForceMessages(var loungeChatMessageList: List<LoungeChatMessage>) : MessageStatus

    /**
     * loungeNotice may be null, and pin travels beside it as a separate flag.
     */
    class LoungeNoticeEvent(val loungeNotice: LoungeNotice?, val pin: Boolean): MessageStatus

    class LoungeUpdateMessageEvent(val loungeUpdateMessageData: LoungeUpdateMessageData) : MessageStatus

    class LoungeChannelDisabled(val channelKey: ChannelKey, val disable: Boolean) : MessageStatus

    class LoungeBlindEvent(val blindMessageInfo: LoungeBlindMessageInfo): MessageStatus

    class LoungeBlockUser(val channelKey: ChannelKey, val memberKey: String, val blockType: BlockType): MessageStatus

    class LoungeKickUser(val channelKey: ChannelKey, val kickedUserNoList: List<UserKey>) : MessageStatus

    class CloseLounge(val channelKey: ChannelKey) : MessageStatus

    /**
     * Carries no data, so its type alone is the signal.
     */
    class LeaveMeMessage : MessageStatus
}

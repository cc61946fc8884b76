/*
 * Defines the events that report changes to chat messages, channels and users, one nested class
 * per kind of event, with the data each event carries. The interface is not sealed, so a `when`
 * over these types needs an `else` branch, and new event types can be added outside this file.
 * Classes with no fields are ordinary classes, not objects, so each construction is a new instance
 * and `equals` compares references.
 */
package com.naver.chatting.library.model

import com.naver.chatting.library.common.SCErrorCode
import com.naver.chatting.library.engine.message.PagingResult

interface MessageStatus {
    class Prepared(val chatMessage: ChatMessage) : MessageStatus
    class ChannelChanged(val channelInfo: ChannelInfo) : MessageStatus
    class UserChanged(val channelId: ChannelKey, val userList: List<ChatUser>) : MessageStatus
    /**
     * Its fields are `var`, so whoever receives the event can reassign them after it is created.
     */
    class SendSuccess(var temporaryMessageNo: Int, var returnedMessage: ChatMessage, var isLastPage: Boolean): MessageStatus
    /**
     * `returnedMessage` is nullable, so a failure may arrive without any message.
     */
    class SendFail(var temporaryMessageNo: Int, var errorCode: SCErrorCode, var returnedMessage: ChatMessage?): MessageStatus
    class EnqueueSuccess(var temporaryMessageNo: Int, var returnedMessage: ChatMessage): MessageStatus
    class ChannelDisabled(val channelKey: ChannelKey, val disable: Boolean): MessageStatus

    //이미 존재하는 message가 변경이 되어서 UI에 반영해야 하는 메시지
    class MessageChanged(var chatMessages: List<ChatMessage>) : MessageStatus
    /**
     * Gives the range only as two message numbers, and nothing here checks that the start is not
     * after the end.
     */
    class MessageRangeChanged(var startMessageNo: Int, var endMessageNo: Int) : MessageStatus

    //새롭게 수신해서 UI에 반영해야 하는 메시지
    class MessagesArrived(var chatMessageList: List<ChatMessage>, var lastPage: Boolean) : MessageStatus
    class PreparedMessageExist(var chatMessageList: List<ChatMessage>) : MessageStatus
    class MissingSection(var missingNo: Int) : MessageStatus

    class MessageRefresh : MessageStatus
    class QuitMessage : MessageStatus
    class KickMeMessage : MessageStatus //강퇴
    class BlockMessage : MessageStatus
    class LeaveMeMessage : MessageStatus //나가기

    //서버랑 통신해서 알아와야하는 메시지
    class SyncChannelSuccess : MessageStatus
    class InitializeFinished(val lastReadMessageNo: Int, val latestServerMessageNo: Int, val serverFirstMessageNo: Int) : MessageStatus

    /**
     * Memory Paging 에서 쓰이는 메시지
     */
    class AddPage(val pivotNo: Int, val pagingResult: PagingResult, val requestDirection: RequestDirection) : MessageStatus
    class UpdateMessage(var updateMessageData: UpdateMessageData): MessageStatus
    class Penalty(var penalty: Notification.Penalty) : MessageStatus

    class NavigatePage(val pagingResult: PagingResult) : MessageStatus

    class NeedToTruncateFrom(var firstReadableMessageNo: Int): MessageStatus

    class SyncMessageStart : MessageStatus
    class SyncMessageComplete : MessageStatus
    class UserMessageReaction(var recentReactionInfo: ChannelReactionInfo, var reactionUpdateTime: Long) : MessageStatus

    class RetrySendInfo(var info: String) : MessageStatus
    class CustomEvent(var event: Map<String, Any>) : MessageStatus
    class CustomSendSuccess(var tid: String) : MessageStatus
    /**
     * Carries a plain `Int` error code, unlike `SendFail`, which uses `SCErrorCode`.
     */
    class CustomSendFail(var tid: String, var errorCode: Int) : MessageStatus

    class Empty : MessageStatus
}

/*
 * Builds outgoing chat messages in the sending state, giving each one a per-channel message number
 * and a time-based temporary id. createChatMessage first calls nextMessageNo, then passes that
 * number to generateTempId as its fallback. Both public entry points are synchronized on this
 * object, so numbers for a channel are handed out one at a time. The per-channel counters live
 * only in memory for as long as the process runs.
 */
package com.naver.chatting.library.support

import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.UserKey
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

object ChatMessageFactory {
    /**
     * Shared counter that is incremented before use, so the last digit of each temporary id cycles
     * through 1 to 9 and then 0 while the counter itself keeps growing.
     */
    var sequence = 0

    const val BASE_EPOCH_SECONDS = 1386854415L
    private val messageNoByChannel = ConcurrentHashMap<ChannelKey, Int>()

    @Synchronized
    fun createChatMessage(lastMessageNo : Int, channelId: ChannelKey, userNo: UserKey, messageType: Int, message: String?, extMessage: JSONObject?, bySession: Boolean): ChatMessage {
        val messageNo = nextMessageNo(channelId, lastMessageNo)
        val tid = generateTempId(messageNo)
        val chatMessage = ChatMessage(channelId, tid, messageNo, messageType, message, extMessage, userNo, 0, 0, Date(), Date())
        chatMessage.sendStatus = ChatMessage.SendStatus.SENDING
        chatMessage.bySession = bySession
        chatMessage.tempMessageNo = chatMessage.messageNo
        return chatMessage
    }

    const val MAX_MESSAGE_NO = 2146483647

    @Synchronized
    fun nextMessageNo(channelId: ChannelKey, lastMessageNo: Int): Int {
        // 처음 요청이면 전달받은 message no를 사용
        val messageNo = messageNoByChannel[channelId]
        if (messageNo == null) {
            // On the first call for a channel, the seed is raised to at least MAX_MESSAGE_NO. With
            // lastMessageNo 120, the stored value becomes 2146483647 and the first number returned
            // is 2146483648.
            messageNoByChannel[channelId] = if (lastMessageNo > MAX_MESSAGE_NO) lastMessageNo else MAX_MESSAGE_NO
        } else {
            // Later calls apply the same floor, so each call returns one more than the previous
            // number for that channel.
            messageNoByChannel[channelId] = if (messageNo > MAX_MESSAGE_NO) messageNo else MAX_MESSAGE_NO
        }

        // 마지막 메시지 넘버에 +1
        val nextMessageNo = messageNoByChannel[channelId]!! + 1
        messageNoByChannel[channelId] = nextMessageNo
        return nextMessageNo
    }

    /**
     * 로컬 트랜잭션 아이디 생성
     *
     * tid = (기준 시각 이후 경과 초 % 100000000) + (sequence % 10)
     * 경과 초가 음수이면 lastMessageNo를 대신 사용하고, Int 변환에 실패하면 lastMessageNo를 반환한다.
     */
    fun generateTempId(lastMessageNo : Int) : Int {
        val interval = (System.currentTimeMillis()/1000) - BASE_EPOCH_SECONDS
        val intervalStep = if(interval < 0) lastMessageNo.toLong() else interval
        // The two parts are joined as text, not added. With 123456789 seconds elapsed and sequence
        // reaching 3, the result is "23456789" followed by "3", giving 234567893.
        val tid = ("" + intervalStep%100000000 + ++sequence%10)
        return try {
            tid.toInt()
        }catch (e : NumberFormatException) {
            lastMessageNo
        }
    }

}

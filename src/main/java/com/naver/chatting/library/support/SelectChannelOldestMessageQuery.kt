/*
 * Fetches a channel's oldest message, the one with the lowest message_no, together with its
 * reaction, and returns it as a ChatMessage.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage

/**
 * 로컬디비에서 채널 message_no 오름차순(가장 오래된 메시지) 최상단 1개 메시지를 원하는 클래스형태로 가져오는 내부아작스
 *
 * @property channelKey
 */
internal class SelectChannelOldestMessageQuery
    (
    private val channelKey: ChannelKey,
    tClass: Class<ChatMessage>,
    database: SqliteWrapper
) : SqliteJob<ChatMessage>(tClass, database , "selectChannelLastMessage", false) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // LEFT OUTER JOIN keeps the message even when it has no message_reaction row. With
        // message_no values 5, 7 and 9, ASC LIMIT 1 yields 5.
        return db.rawQuery(" SELECT * FROM chat_message cm LEFT OUTER JOIN message_reaction cr USING(channel_id, message_no) WHERE cm.channel_id=? ORDER BY message_no ASC LIMIT 1", arrayOf(channelKey.get().toString()))
    }

    override fun mapResult(cursor: Cursor): ChatMessage? {
        val ret = ChatDataCursor(cursor)
        val chatMessage = ret.readChatMessage()
        // The reaction comes from the same joined row and is attached only when readChatMessage
        // returned a message.
        val reaction = ret.readReaction()
        chatMessage?.apply {
            this.reaction = reaction
        }

        return chatMessage
    }

}

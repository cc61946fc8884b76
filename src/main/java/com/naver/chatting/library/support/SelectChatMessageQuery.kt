/*
 * Loads one chat message by channel and message number, together with its reaction row and sender
 * row, in a single joined query. It then attaches the reaction and sender onto the message object.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage

/**
 * NOTE
 * `채팅 메시지 아이디` 에 `해당하는 메시지`, `리액션 데이터`, `발신자 유저`를 가져옵니다.
 */
internal class SelectChatMessageQuery(
        val channelKey: ChannelKey,
        val messageNo: Int,
        resultClass: Class<ChatMessage>,
        database: SqliteWrapper
) : SqliteJob<ChatMessage>(resultClass, database, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): Cursor {
        // The LEFT OUTER JOINs keep the message even when it has no reaction or channel_user
        // entry; those columns then come back null. USING matches the reaction on channel_id and
        // message_no, and the user on channel_id and user_id.
        return db.rawQuery(" SELECT " +
                "cm.*, cr.*, cu.* " +
                "FROM chat_message cm " +
                "LEFT OUTER JOIN message_reaction cr USING(channel_id, message_no) " +
                "LEFT OUTER JOIN channel_user cu USING(channel_id, user_id) " +
                "WHERE cm.channel_id=? AND cm.message_no=?",
                arrayOf(channelKey.get().toString(), messageNo.toString()))
    }

    override fun mapResult(cursor: Cursor): ChatMessage? {
        val chatDataCursor = ChatDataCursor(cursor)
        val message = chatDataCursor.readChatMessage()
        // All three reads come from the same current row, because the joined columns sit side by
        // side in it.
        val reaction = chatDataCursor.readReaction()
        val chatUser = chatDataCursor.readChatUser()
        // Reaction and sender are attached only when a message was read. If readChatMessage
        // returns null, the whole result is null and the other two values are discarded.
        message?.let { msg ->
            msg.reaction = reaction
            msg.sender = chatUser
        }
        return message
    }

    companion object {
        private const val QUERY_NAME = "selectChatMessage"
    }
}

/*
 * Loads the non-deleted messages of one channel whose numbers fall in an inclusive range, each
 * joined with its reaction and its sender's channel_user row. buildCursor runs the query, and
 * mapResult turns the rows into ChatMessage objects in ascending number order.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage

class ChatMessageRangeSelect constructor(private val channelKey: ChannelKey, private val fromNo: Int, private val toNo: Int
                                         , resultType: Class<List<*>>, db: SqliteWrapper)
    : SqliteJob<List<ChatMessage>>(resultType, db, "selectChatMessageListByRange", false) {

    /**
     * Reads the current row before calling moveToNext, so the cursor must already sit on the first
     * row. Rows for which readChatMessage yields null are dropped.
     */
    override fun mapResult(cursor: Cursor): List<ChatMessage> {
        val messageList = ArrayList<ChatMessage>()
        do {
            val chatDataCursor = ChatDataCursor(cursor)
            val chatMessage = chatDataCursor.readChatMessage()
            val chatReaction = chatDataCursor.readReaction()
            val chatUser = chatDataCursor.readChatUser()
            chatMessage?.apply {
                sender = chatUser
                reaction = chatReaction
                messageList.add(this)
            }
        } while (cursor.moveToNext())
        return messageList
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // Both bounds are inclusive, so fromNo 3 and toNo 5 return messages 3, 4 and 5. The LEFT
        // OUTER JOINs keep a message that has no reaction or user row.
        return db.rawQuery(
            " SELECT cm.*, cr.*, cu.* FROM chat_message cm " +
                    "LEFT OUTER JOIN message_reaction cr USING(channel_id, message_no) " +
                    "LEFT OUTER JOIN channel_user cu USING(channel_id, user_id) " +
                    "WHERE cm.channel_id=? AND cm.message_no >= ? AND cm.message_no <= ? AND cm.status!=? ORDER BY cm.message_no ASC"
            , arrayOf(channelKey.get().toString(), fromNo.toString(), toNo.toString(), "DELETED")
        )
    }

}

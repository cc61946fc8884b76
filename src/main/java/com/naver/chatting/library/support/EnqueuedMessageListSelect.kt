/*
 * Reads one channel's messages held in fail_message with status ENQUEUE, in ascending message
 * number order. Rows that readChatMessage cannot build are skipped.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage

class EnqueuedMessageListSelect constructor(private val channelKey: ChannelKey, resultType: Class<List<*>>
                                            , db: SqliteWrapper)
    : SqliteJob<List<ChatMessage>>(resultType, db, "selectEnqueuedMessageList", false) {

    override fun mapResult(cursor: Cursor): List<ChatMessage> {
        val messageList = ArrayList<ChatMessage>()
        do {
            val chatDataCursor = ChatDataCursor(cursor)
            chatDataCursor.readChatMessage()?.apply {
                messageList.add(this)
            }
        } while (cursor.moveToNext())
        return messageList
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // This reads fail_message, the same table PreparedMessageInsert fills with status SENDING.
        // Those rows only show up here once their status becomes ENQUEUE, as
        // PreparedMessageNoStatusUpdate can set.
        return db.query("fail_message", DBManager.messageColumns, "channel_id=? AND status = ?", arrayOf(channelKey.get().toString(), "ENQUEUE"), null, null, "message_no ASC")
    }

}

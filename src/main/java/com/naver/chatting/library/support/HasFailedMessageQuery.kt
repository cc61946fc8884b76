/*
 * Looks up the most recent failed message of one channel in fail_message and reads it into a
 * ChatMessage through ChatDataCursor.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage

class HasFailedMessageQuery(
        val channelKey: ChannelKey,
        resultClass: Class<ChatMessage>,
        database: SqliteWrapper)
    : SqliteJob<ChatMessage?>(resultClass, database, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        var where = "channel_id=? AND status=?"
        val args = arrayOf(channelKey.get().toString(), "SEND_FAIL")
        // Keeps only SEND_FAIL rows, orders them by message_no descending and limits the result to
        // one row, so the highest-numbered failed message is returned. The columns come from
        // DBManager.messageColumns.
        return db.queryWithOptions(
                "fail_message", DBManager.messageColumns,
                where, args,
                null, null, "message_no DESC", "1")
    }

    /**
     * Reads only the cursor's current row. The result is null when ChatDataCursor yields no
     * message.
     */
    override fun mapResult(cursor: Cursor): ChatMessage? {
        val chatDataCursor = ChatDataCursor(cursor)
        return chatDataCursor.readChatMessage()
    }

    companion object {
        private const val QUERY_NAME = "hasFailedMessage"
    }
}

/*
 * Finds the lowest message number stored for one channel in chat_message by ordering ascending and
 * keeping the first row.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

internal class SelectMinChatMessageNoQuery(val channelKey: ChannelKey,
                                           resultClass: Class<Int>,
                                           database: SqliteWrapper)
    : SqliteJob<Int?>(resultClass, database, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // Ascending order with a limit of one: if the stored numbers are 12, 15 and 30, the row
        // with 12 is returned.
        return db.queryWithOptions(
                "chat_message",
                arrayOf("message_no"),
                "channel_id=?",
                arrayOf(channelKey.get().toString()),
                null, null, "message_no ASC", "1"
        )
    }

    override fun mapResult(cursor: Cursor): Int {
        // The value is read by column name, and message_no is the only projected column.
        return cursor.getInt(cursor.getColumnIndex("message_no"))
    }

    companion object {
        private const val QUERY_NAME = "getMinChatMessageNo"
    }
}

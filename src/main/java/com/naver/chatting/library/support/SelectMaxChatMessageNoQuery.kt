/*
 * Finds the highest message number stored for one channel in chat_message. It sorts descending,
 * keeps one row and reads that number.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

internal class SelectMaxChatMessageNoQuery(
        val channelKey: ChannelKey,
        resultClass: Class<Int>,
        database: SqliteWrapper)
    : SqliteJob<Int?>(resultClass, database, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.queryWithOptions(
                "chat_message",
                arrayOf("message_no"),
                "channel_id=?",
                arrayOf(channelKey.get().toString()),
                null, null, "message_no DESC", "1")
    }

    override fun mapResult(cursor: Cursor): Int {
        // Looks the column up by name rather than by a fixed index. message_no is the only
        // projected column.
        return cursor.getInt(cursor.getColumnIndex("message_no"))
    }

    companion object {
        private const val QUERY_NAME = "getMaxChatMessageNo"
    }
}

/*
 * Finds the highest message number among one channel's rows in fail_message. It uses a
 * descending-order, single-row query like the chat_message maximum, but on the failed-message
 * table.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class SelectMaxPreparedChatMessageNoQuery(val channelKey: ChannelKey,
                                          resultClass: Class<Int>,
                                          database: SqliteWrapper)
    : SqliteJob<Int?>(resultClass, database, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.queryWithOptions(
                "fail_message",
                arrayOf("message_no"),
                "channel_id=?",
                arrayOf(channelKey.get().toString()),
                null, null, "message_no DESC", "1"
        )
    }

    override fun mapResult(cursor: Cursor): Int? {
        // Reads message_no by name from the single projected column. getInt returns a plain Int
        // even though the job is typed Int?.
        return cursor.getInt(cursor.getColumnIndex("message_no"))
    }

    companion object {
        private const val QUERY_NAME = "getMaxPreparedChatMessageNo"
    }
}

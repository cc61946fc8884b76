package com.naver.chatting.library.support

import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class SelectMostRecentChatMessageNoQuery(
    private val channelKey: ChannelKey,
    clazz: Class<Int>,
    db: SqliteWrapper
) : SqliteJob<Int>(clazz, db, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        // MAX always returns exactly one row. For a channel with no messages, that row holds NULL.
        return db.rawQuery(
            "SELECT MAX(message_no) AS message_no FROM chat_message WHERE channel_id=?",
            arrayOf(channelKey.get().toString())
        )
    }

    override fun mapResult(cursor: android.database.Cursor): Int {
        return cursor.getInt(0)
    }

    companion object {
        private const val QUERY_NAME = "selectMostRecentChatMessageNo"
    }
}

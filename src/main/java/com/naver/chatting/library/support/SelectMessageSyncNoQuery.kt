package com.naver.chatting.library.support

import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class SelectMessageSyncNoQuery(
    private val channelKey: ChannelKey,
    clazz: Class<Int>,
    db: SqliteWrapper
) : SqliteJob<Int>(clazz, db, QUERY_NAME, false) {

    /**
     * There is no ordering or limit, so if several rows share the channel_id, whichever comes
     * first is used.
     */
    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        return db.queryWithOptions(
            "chat_channel",
            arrayOf("message_sync_no"),
            "channel_id=?",
            arrayOf(channelKey.get().toString()),
            null,
            null,
            null,
            null
        )
    }

    /**
     * Reads column 0 of the current row, and any further rows are ignored.
     */
    override fun mapResult(cursor: android.database.Cursor): Int {
        return cursor.getInt(0)
    }

    companion object {
        private const val QUERY_NAME = "selectMessageSyncNo"
    }
}

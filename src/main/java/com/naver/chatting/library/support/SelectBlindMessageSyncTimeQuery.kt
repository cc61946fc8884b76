package com.naver.chatting.library.support

import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class SelectBlindMessageSyncTimeQuery(
    private val channelKey: ChannelKey,
    clazz: Class<Long>,
    db: SqliteWrapper
) : SqliteJob<Long>(clazz, db, QUERY_NAME, false) {

    /**
     * There is no ordering or limit, so if several rows share the channel_id, whichever comes
     * first is used.
     */
    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        return db.queryWithOptions(
            "chat_channel",
            arrayOf("blind_sync_time"),
            "channel_id=?",
            arrayOf(channelKey.get().toString()),
            null,
            null,
            null,
            null
        )
    }

    /**
     * Reads column 0 of the current row only.
     */
    override fun mapResult(cursor: android.database.Cursor): Long {
        return cursor.getLong(0)
    }

    companion object {
        private const val QUERY_NAME = "selectBlindMessageSyncTime"
    }
}

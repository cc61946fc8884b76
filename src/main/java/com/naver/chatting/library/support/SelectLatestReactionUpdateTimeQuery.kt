package com.naver.chatting.library.support

import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class SelectLatestReactionUpdateTimeQuery(
    private val channelKey: ChannelKey,
    clazz: Class<Long>,
    db: SqliteWrapper
) : SqliteJob<Long>(clazz, db, QUERY_NAME, false) {

    /**
     * A descending sort with a limit of "1" yields only the newest reaction_update_time for the
     * channel.
     */
    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        return db.queryWithOptions(
            "message_reaction",
            arrayOf("reaction_update_time"),
            "channel_id=?",
            arrayOf(channelKey.get().toString()),
            null,
            null,
            "reaction_update_time DESC",
            "1"
        )
    }

    /**
     * Only the single returned row is read.
     */
    override fun mapResult(cursor: android.database.Cursor): Long {
        return cursor.getLong(0)
    }

    companion object {
        private const val QUERY_NAME = "selectLatestReactionUpdateTime"
    }
}

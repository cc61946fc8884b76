/*
 * Reads the reaction_sync_time value stored on one channel's chat_channel row.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

internal class SelectReactionSyncTimeQuery(val channelKey: ChannelKey,
                                           resultClass: Class<Long>,
                                           database: SqliteWrapper)
    : SqliteJob<Long?>(resultClass, database, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // Only reaction_sync_time is projected, so mapResult can read it at index 0. No ordering
        // or limit is set.
        return db.queryWithOptions(
                "chat_channel",
                arrayOf("reaction_sync_time"),
                "channel_id=?",
                arrayOf(channelKey.get().toString()),
                null, null, null, null
        )
    }

    override fun mapResult(cursor: Cursor): Long {
        // Calls getLong on the current row. The result is a plain Long even though the job is
        // typed Long?.
        return cursor.getLong(0)
    }

    companion object {
        private const val QUERY_NAME = "selectReactionMessageSyncTime"
    }
}

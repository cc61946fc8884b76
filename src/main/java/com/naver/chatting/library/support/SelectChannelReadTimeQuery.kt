/*
 * Looks up last_reaction_read_time of the chat_channel row for channelKey: buildCursor queries
 * that one column, and mapResult reads it as a Long.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

/**
 * When the channel's reactions were last read (0 when never).
 */
class SelectChannelReadTimeQuery(
    private val channelKey: ChannelKey,
    clazz: Class<Long>,
    db: SqliteWrapper?
) : SqliteJob<Long>(clazz, db, "selectChannelReadTime", false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.queryWithOptions("chat_channel", arrayOf("last_reaction_read_time"), "channel_id=?", arrayOf(channelKey.get().toString()), null, null, null, null)
    }

    override fun mapResult(cursor: Cursor): Long? {
        // Column 0 is the only column asked for, and the cursor must already be on a row.
        return cursor.getLong(0)
    }
}

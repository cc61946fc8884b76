/*
 * Reads unread_count of the chat_channel row for channelKey. buildCursor queries that one column,
 * and mapResult returns it as an Int from the current row, which must already be selected.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

/**
 * The channel's unread message count.
 */
class SelectUnreadCountQuery(
    private val channelKey: ChannelKey,
    clazz: Class<Int>,
    db: SqliteWrapper?
) : SqliteJob<Int>(clazz, db, "selectUnreadCount", false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.queryWithOptions("chat_channel", arrayOf("unread_count"), "channel_id=?", arrayOf(channelKey.get().toString()), null, null, null, null)
    }

    override fun mapResult(cursor: Cursor): Int? {
        return cursor.getInt(0)
    }
}

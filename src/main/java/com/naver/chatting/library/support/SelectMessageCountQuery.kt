/*
 * Counts the chat_message rows of channelKey's channel with COUNT(*), which gives exactly one row
 * even when the channel is empty.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

/**
 * How many messages of the channel are stored.
 */
class SelectMessageCountQuery(
    private val channelKey: ChannelKey,
    clazz: Class<Int>,
    db: SqliteWrapper?
) : SqliteJob<Int>(clazz, db, "selectMessageCount", false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.queryWithOptions("chat_message", arrayOf("COUNT(*)"), "channel_id=?", arrayOf(channelKey.get().toString()), null, null, null, null)
    }

    override fun mapResult(cursor: Cursor): Int? {
        // A channel with 3 stored messages gives one row holding 3, and column 0 is that count.
        return cursor.getInt(0)
    }
}

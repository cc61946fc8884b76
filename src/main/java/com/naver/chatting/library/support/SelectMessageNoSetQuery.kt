/*
 * Collects the message_no values of channelKey's chat_message rows into a set: buildCursor selects
 * that one column, and mapResult walks every row.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

/**
 * The numbers of the channel's stored messages.
 */
class SelectMessageNoSetQuery(
    private val channelKey: ChannelKey,
    clazz: Class<*>,
    db: SqliteWrapper?
) : SqliteJob<MutableSet<Int>>(clazz, db, "selectMessageNoSet", false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.queryWithOptions("chat_message", arrayOf("message_no"), "channel_id=?", arrayOf(channelKey.get().toString()), null, null, null, null)
    }

    override fun mapResult(cursor: Cursor): MutableSet<Int> {
        // A HashSet drops repeated numbers and keeps no order, so rows 4, 2, 4 give {2, 4}. The
        // do-while expects the cursor to start on a row.
        val messageNos = HashSet<Int>()
        do {
            messageNos.add(cursor.getInt(0))
        } while (cursor.moveToNext())
        return messageNos
    }
}

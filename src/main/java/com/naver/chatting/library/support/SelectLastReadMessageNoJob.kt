/*
 * Reads last_read_message_no for one channel from chat_channel. execute returns null when the
 * channel has no row.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class SelectLastReadMessageNoJob(val key: ChannelKey, type: Class<Int>, database: SqliteWrapper?) : SqliteJob<Int>(type, database, "selectLastReadMessageNo", false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.queryWithOptions("chat_channel", arrayOf("last_read_message_no"), "channel_id=?", arrayOf(key.get().toString()), null, null, null, null)
    }

    override fun mapResult(cursor: Cursor): Int? {
        // If several rows share the channel_id, only the first row returned is used, and no
        // ordering is applied.
        return cursor.getInt(0)
    }

}

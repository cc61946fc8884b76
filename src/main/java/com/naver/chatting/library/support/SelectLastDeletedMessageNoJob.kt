/*
 * Finds the highest message_no among one channel's chat_message rows whose status is DELETED. When
 * no such row exists, execute returns null.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class SelectLastDeletedMessageNoJob(val key: ChannelKey, type: Class<Int>, database: SqliteWrapper?) : SqliteJob<Int>(type, database, "selectLastDeletedMessageNo", false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.rawQuery(" SELECT message_no FROM chat_message WHERE channel_id=? AND status =? ORDER BY message_no DESC LIMIT 1",
                arrayOf(key.get().toString(), "DELETED"))
    }

    override fun mapResult(cursor: Cursor): Int? {
        // Column 0 is message_no, the only column selected.
        return cursor.getInt(0)
    }

}

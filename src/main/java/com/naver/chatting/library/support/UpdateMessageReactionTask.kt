/*
 * Updates only the status column of channelKey's fail_message rows whose message_no lies between
 * fromMessageNo and toMessageNo inclusive. The update runs inside buildCursor, which returns null.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

/**
 * Sets the send status of the prepared messages numbered fromMessageNo to toMessageNo.
 */
class UpdateMessageReactionTask(
    private val status: String?,
    private val toMessageNo: Int,
    private val channelKey: ChannelKey,
    private val fromMessageNo: Int,
    clazz: Class<Void>,
    db: SqliteWrapper?
) : SqliteJob<Void>(clazz, db, "updatePreparedMessageStatus", true) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // A null status is put as SQL NULL.
        val values = ContentValues().apply { put("status", status) }
        // If fromMessageNo exceeds toMessageNo, BETWEEN matches no row and the call changes
        // nothing.
        db.updateRows("fail_message", values, "channel_id=? AND message_no BETWEEN ? AND ?",
            arrayOf(channelKey.get().toString(), fromMessageNo.toString(), toMessageNo.toString()))
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }
}

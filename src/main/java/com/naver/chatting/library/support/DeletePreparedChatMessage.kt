/*
 * Removes one row from the fail_message table for a given channel and message number. The delete
 * runs inside buildCursor, which returns null, and mapResult always returns null.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class DeletePreparedChatMessage(val channelKey: ChannelKey,
                                val messageNo: Int,
                                resultClass: Class<Void>,
                                database: SqliteWrapper)
    : SqliteJob<Void>(resultClass, database, QUERY_NAME, true) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // Matches message_no exactly, so only that one number is deleted. If no row matches,
        // nothing changes.
        db.deleteRows("fail_message",
                "channel_id = ? AND message_no=?",
                arrayOf(channelKey.get().toString(), messageNo.toString())
        )
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

    companion object {
        private const val QUERY_NAME = "deletePreparedChatMessage"
    }
}

/*
 * Deletes a channel's older rows from the chat_message table as a write job. buildCursor runs the
 * delete itself and returns null, so there is no cursor for mapResult to map.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

internal class DeleteOldChatMessages(val channelKey: ChannelKey,
                                     val messageNo: Int,
                                     resultClass: Class<Void>,
                                     database: SqliteWrapper)
    : SqliteJob<Void>(resultClass, database, QUERY_NAME, true) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // The strict less-than keeps the boundary row: with messageNo 50, rows 1 through 49 of
        // that channel are removed and row 50 stays.
        db.deleteRows("chat_message",
                "channel_id = ? AND message_no< ?",
                arrayOf(channelKey.get().toString(), messageNo.toString()))
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

    companion object {
        private const val QUERY_NAME = "deleteOldChatMessages"
    }
}

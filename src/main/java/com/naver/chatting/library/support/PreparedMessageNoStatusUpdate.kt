/*
 * Moves a fail_message row to a new message number and status, finding it by channel and its
 * previous number.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class PreparedMessageNoStatusUpdate constructor(private val status: String,
                                                private val messageNo: Int, private val channelKey: ChannelKey
                                          ,private val oldMessageNo: Int, resultType: Class<Void>
                                          , db: SqliteWrapper)
    : SqliteJob<Void?>(resultType, db, "updatePreparedChatMessageNoAndStatus", true) {


    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        val contentValues = ContentValues().apply {
            put("status", status)
            put("message_no", messageNo)
        }

        // The WHERE clause uses oldMessageNo, while the new messageNo goes into the values. With
        // old 3 and new 41, the row numbered 3 becomes 41 with the given status. If no row has
        // oldMessageNo in the channel, nothing changes.
        db.updateRows("fail_message", contentValues
            , "channel_id = ? and message_no=?"
            , arrayOf(channelKey.get().toString(), oldMessageNo.toString()) )
        return null
    }
}

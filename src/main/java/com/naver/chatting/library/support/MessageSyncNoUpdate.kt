/*
 * Raises the stored message sync number of one channel in chat_channel.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class MessageSyncNoUpdate constructor(private val messageSyncNo: Int
                                      , private val channelKey: ChannelKey
                                      , resultType: Class<Void>
                                      , db: SqliteWrapper)
    : SqliteJob<Void?>(resultType, db, "updateMessageSyncNo", true) {


    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        val contentValues = ContentValues().apply {
            put("message_sync_no", messageSyncNo)
        }

        // The message_sync_no<? guard only lets the value grow: with 10 stored, passing 8 leaves
        // 10 and passing 12 writes 12. A channel with no row is not created.
        db.updateRows("chat_channel", contentValues
            , "channel_id=? AND message_sync_no<?"
            , arrayOf(channelKey.get().toString(), messageSyncNo.toString()) )
        return null
    }

}

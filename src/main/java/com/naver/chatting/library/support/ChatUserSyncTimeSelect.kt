/*
 * Reads the sync_time value stored for one channel in chat_channel.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class ChatUserSyncTimeSelect constructor(private val channelKey: ChannelKey, resultType: Class<Long>, db: SqliteWrapper)
    : SqliteJob<Long>(resultType, db, "selectChatUserSyncTime", false) {

    override fun mapResult(cursor: Cursor): Long {

        // Index 0 is sync_time because it is the only column the query asks for. Only the row
        // under the cursor is read.
        return cursor.getLong(0)
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.queryWithOptions("chat_channel", arrayOf("sync_time")
            , "channel_id=?"
            , arrayOf(channelKey.get().toString()), null, null, null, null)
    }
}

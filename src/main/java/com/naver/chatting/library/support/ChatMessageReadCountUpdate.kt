/*
 * Writes new read counts for messages of one channel from a map of message number to count. The
 * flag passed to SqliteJob is true here, as in every write job shown; every select job passes
 * false.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class ChatMessageReadCountUpdate constructor(private val readCounts: Map<Int, Int>
                                             , private val channelKey: ChannelKey, resultType: Class<Void>
                                             , db: SqliteWrapper)
    : SqliteJob<Void?>(resultType, db, "updateChatMessageReadCount", true) {


    override fun mapResult(cursor: Cursor): Void? {

        return null
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // Issues one UPDATE per map entry, so an empty map writes nothing and a number with no
        // matching row changes nothing. The job has no result, so buildCursor returns null.
        readCounts.keys.forEach {
            val contentValues = ContentValues().apply {
                put("read_count", readCounts[it])
            }

            db.updateRows("chat_message", contentValues
                , "channel_id = ? and message_no=?"
                , arrayOf(channelKey.get().toString(), it.toString()) )
        }
        return null
    }

}

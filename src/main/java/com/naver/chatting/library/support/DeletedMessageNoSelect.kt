/*
 * Collects the numbers of all messages in one channel whose status is DELETED.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class DeletedMessageNoSelect constructor(private val channelKey: ChannelKey
                                         , resultType: Class<Set<*>>
                                         , db: SqliteWrapper)
    : SqliteJob<Set<Int>>(resultType, db, "selectDeletedChatMessageList", false) {



    override fun mapResult(cursor: Cursor): Set<Int> {
        // A HashSet keeps no order, so the query's ascending sort does not carry into the result,
        // and each number appears once. The loop reads before advancing, so the cursor must start
        // on the first row.
        val messageNo = HashSet<Int>()
        do {
            val no = cursor.getInt(0)
            messageNo.add(no)
        } while (cursor.moveToNext())

        return messageNo
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.queryWithOptions("chat_message", arrayOf("message_no")
            , "channel_id=? AND status=?"
            , arrayOf(channelKey.get().toString(), "DELETED"), null, null
            , "message_no ASC"
            , null)
    }

}

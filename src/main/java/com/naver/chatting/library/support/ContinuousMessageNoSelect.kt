/*
 * Finds how far a channel's stored messages run without a gap after a given number. It scans the
 * message numbers greater than fromNo in ascending order.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class ContinuousMessageNoSelect constructor(private val channelKey: ChannelKey, private val fromNo: Int
                                            , resultType: Class<Int>
                                            , db: SqliteWrapper)
    : SqliteJob<Int>(resultType, db, "updateMessageSyncNoBySearchContinuous", false) {


    // Returns the last message number of the unbroken run that follows fromNo.
    override fun mapResult(cursor: Cursor): Int? {
        var messageNo = 0
        var no = fromNo
        var continuous = false
        do {
            no ++
            messageNo = cursor!!.getInt(0)
            // Each row must equal the previous number plus one. With fromNo 5 and rows 6, 7, 9,
            // rows 6 and 7 match, 9 fails against 8, and 7 is returned. If the first row is
            // already past fromNo plus one, fromNo itself comes back.
            if (messageNo == no) {
                continuous = true
            } else {
                continuous = false
                messageNo = no - 1
            }
        } while (continuous && cursor.moveToNext())

        return messageNo
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        return db.queryWithOptions("chat_message", arrayOf("message_no")
            , "channel_id=? AND message_no>?"
            , arrayOf(channelKey.get().toString(), fromNo.toString()), null, null
            , "message_no ASC"
            , null)
    }

}

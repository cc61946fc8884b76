/*
 * Sets the status of one message in chat_message, matched by channel id and message number. The
 * write happens inside buildCursor, which returns null.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class ChatMessageStatusUpdate constructor(private val status: String, private val channelKey: ChannelKey
                                          , private val messageNo: Int, resultType: Class<Void>
                                          , db: SqliteWrapper)
    : SqliteJob<Void?>(resultType, db, "updateChatMessageStatus", true) {


    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        val contentValues = ContentValues().apply {
            put("status", status)
            // Marking a message DELETED also blanks its message and ext_message text, while other
            // statuses leave the text alone. ChatMessageRangeSelect leaves DELETED rows out, and
            // DeletedMessageNoSelect lists their numbers.
            if ("DELETED" == status)  {
                put("message","")
                put("ext_message","")
            }
        }

        db.updateRows("chat_message", contentValues
            , "channel_id = ? and message_no=?"
            , arrayOf(channelKey.get().toString(), messageNo.toString()) )
        return null
    }
}

/*
 * Within one transaction, sets status to SEND_FAIL on the fail_message rows that match the channel
 * and message number. Other columns are left unchanged, and execute returns null.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

class UpdateSendingStatusToFailJob(val key: ChannelKey, val messageNo: Int, type: Class<Void>, database: SqliteWrapper?) : SqliteJob<Void>(type, database, "updateSendingChatMessageStatusToFail", true) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        val cv = ContentValues()
        cv.put("status", "SEND_FAIL")
        // If no row matches, the table is left unchanged and no error is raised.
        db.updateRows("fail_message", cv, "channel_id=? AND message_no=?", arrayOf(key.get().toString(), messageNo.toString()))
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }
}

/*
 * Within one transaction, rewrites the fail_message row found by channel and previousMessageNo
 * with a new status, message number and extended payload. Later lookups of that row must use
 * messageNo. If no row matches, nothing changes and no error is raised.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import org.json.JSONObject

class UpdatePreparedMessageJob(val status: String, val messageNo: Int, val extMessage: JSONObject?, val key: ChannelKey, val previousMessageNo: Int,
                               type: Class<Void>, database: SqliteWrapper?) : SqliteJob<Void>(type, database, "updatePreparedChatMessageNoAndStatus", true) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        val cv = ContentValues()
        cv.put("status", status)
        cv.put("message_no", messageNo)
        // A null payload is stored as an empty string, the same as in InsertChatMessageJob.
        val ext = extMessage?.toString() ?: ""
        cv.put("ext_message", ext)
        db.updateRows("fail_message", cv, "channel_id = ? and message_no=?", arrayOf(key.get().toString(), previousMessageNo.toString()))

        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

}

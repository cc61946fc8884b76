/*
 * Marks messages in fail_message that are still SENDING as SEND_FAIL, except those of the given
 * types. The update runs inside buildCursor, which returns null, and mapResult returns null.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import chat.data.SqliteWrapper
import java.io.IOException

internal class UpdateAllSendingChatMessageStatusToFail(
        val messageTypes: IntArray,
        resultClass: Class<Void>,
        database: SqliteWrapper)
    : SqliteJob<Void?>(resultClass, database, QUERY_NAME, true) {

    @Throws(IOException::class)
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        val contentValues = ContentValues()
        contentValues.put("status", "SEND_FAIL")
        var where = "status=?"
        // NOT IN is the complement of the sending-list queries' IN filter. With [4, 9], rows of
        // types 4 and 9 stay SENDING and every other SENDING row becomes SEND_FAIL.
        val streaming = messageTypes.joinToString(",")
        where += " AND type NOT IN ($streaming)"
        db.updateRows(
                "fail_message", contentValues,
                where, arrayOf("SENDING")
        )
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

    companion object {
        private const val QUERY_NAME = "updateAllSendingChatMessageStatusToFail"
    }
}

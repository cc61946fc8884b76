/*
 * Loads reaction rows from message_reaction for one channel, optionally limited to a set of
 * message numbers. Each readable row is collected into a ReactionData list.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ReactionData

internal class SelectReactionDataQuery(val messageNos: Set<Int>,
                                       val channelKey: ChannelKey,
                                       resultClass: Class<List<*>>,
                                       database: SqliteWrapper)
    : SqliteJob<List<ReactionData?>?>(resultClass, database, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        var where = ""
        // An empty set adds no IN clause, so every reaction row of the channel is returned.
        // Otherwise the set's printed form is reused: {3, 7} prints as "[3, 7]" and becomes " AND
        // message_no IN (3, 7)".
        if (messageNos.size != 0) {
            val messageNoStr = messageNos.toString()
            val inClause = " AND message_no IN " + messageNoStr.replace("[", "(").replace("]", ")")
            where = where + inClause
        }
        // The extra clause is appended after the channel_id condition. Only the channel id is a
        // bound argument; the message numbers are written into the SQL text.
        return db.query(
                "message_reaction",
                DBManager.reactionColumns, "channel_id=?" + where,
                arrayOf(channelKey.get().toString()), null, null, null)
    }

    override fun mapResult(cursor: Cursor): List<ReactionData?> {
        val result: MutableList<ReactionData> = ArrayList()
        // Reads the current row before advancing, so the cursor must start on the first row. Rows
        // that read as null are skipped.
        do {
            val reactionData: ReactionData? = ChatDataCursor(cursor).readReactionData()
            if (reactionData != null) {
                result.add(reactionData)
            }
        } while (cursor.moveToNext())
        return result
    }

    companion object {
        private const val QUERY_NAME = "selectReactionDataByMessageNoSet"
    }
}

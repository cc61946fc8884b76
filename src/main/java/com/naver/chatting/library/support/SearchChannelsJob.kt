/*
 * Finds channels whose name contains the keyword, optionally limited to one category, and orders
 * them by newest update first. Each row is turned into a ChatChannel.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChatChannel

class SearchChannelsJob(val categoryNo: Int, val keyword: String, type: Class<ChatChannel>, database: SqliteWrapper?) : SqliteJob<List<ChatChannel>>(type, database, "searchChatChannels", false) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        val selection = StringBuilder("channel_name LIKE ?")
        if (categoryNo != -1) {
            selection.append(" AND category_no=?")
        }
        // A categoryNo of -1 means no category filter. This argument array must have as many
        // entries as the selection has placeholders.
        val selectionArgs = if (categoryNo == -1)
            // The keyword is wrapped in %, so any % or _ inside the keyword also acts as a
            // wildcard.
            arrayOf("%$keyword%") else
            arrayOf("%$keyword%", categoryNo.toString())
        val sort = "update_ymdt DESC"
        return db.queryWithOptions("chat_channel", DBManager.channelColumns, selection.toString(), selectionArgs, null, null, sort, null)
    }

    /**
     * execute calls this only after moveToFirst succeeds, so the do-while reads the current row
     * before advancing. When nothing matches, execute returns null rather than an empty list.
     */
    override fun mapResult(cursor: Cursor): List<ChatChannel> {
        val channels = ArrayList<ChatChannel>()
        do {
            val channel = ChatDataCursor(cursor).readChatChannel()
            if (channel != null) {
                channels.add(channel)
            }
        } while (cursor.moveToNext())

        return channels
    }

}

/*
 * Lists chat channels, either all of them or only those in one category, and turns each cursor row
 * into a ChatChannel via ChatDataCursor.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChatChannel

internal class SelectChatChannelListQuery(
        val categoryNo: Int,
        resultClass: Class<List<*>>,
        database: SqliteWrapper
) : SqliteJob<List<ChatChannel?>?>(resultClass, database, QUERY_NAME, false) {

    /**
     * Rows with a higher pin value come first, and ties are broken by the newest update_ymdt. No
     * limit is applied.
     */
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // 카테고리 번호가 -1이면 카테고리 조건 없이 모든 채널을 조회합니다.
        return db.queryWithOptions(
                "chat_channel", DBManager.channelColumns,
                if (categoryNo == -1) null else "category_no=?",
                if (categoryNo != -1) arrayOf(categoryNo.toString()) else null,
                null, null, "pin DESC, update_ymdt DESC", null
        )
    }

    override fun mapResult(cursor: Cursor): List<ChatChannel?> {
        val result: MutableList<ChatChannel> = ArrayList()
        // The do-while reads the current row before moving, so the cursor must already sit on the
        // first row. Rows that read as null are dropped, so the list can be shorter than the row
        // count.
        do {
            val channel = ChatDataCursor(cursor).readChatChannel()
            if (channel != null) {
                result.add(channel)
            }
        } while (cursor.moveToNext())
        return result
    }

    companion object {
        private const val QUERY_NAME = "selectChatChannelList"
    }
}

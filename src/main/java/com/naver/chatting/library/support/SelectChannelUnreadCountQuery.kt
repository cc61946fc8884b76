/*
 * Sums unread_count over visible channels that have unread messages, across all categories or
 * within one, and returns the sum as an Int.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper

/**
 * 해당 카테고리의 읽지않은 메시지 개수를 가져오는 핸들러
 *
 * @property categoryNo -1이면 모든 카테고리
 */
internal class SelectChannelUnreadCountQuery(
    private val categoryNo: Int,
    tClass: Class<Int>,
    database: SqliteWrapper
) : SqliteJob<Int>(tClass, database, "selectChannelUnreadCount", false) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // With categoryNo -1 the filter is "unread_count != 0 AND unread_count_visible = 1" with
        // no arguments. With 3 it adds " AND category_no=?" bound to "3".
        return db.query("chat_channel", arrayOf("SUM(unread_count)"),
            "unread_count != 0" +
                    (if (categoryNo == -1) "" else " AND category_no=?") +
                            " AND unread_count_visible = 1", if (categoryNo == -1) null else arrayOf(categoryNo.toString()), null, null, null)
    }

    override fun mapResult(cursor: Cursor): Int {
        // Column 0 is the single SUM column.
        return cursor.getInt(0)
    }

}

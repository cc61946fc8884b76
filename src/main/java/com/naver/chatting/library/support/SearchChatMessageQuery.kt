package com.naver.chatting.library.support

import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

/**
 * Returns the message numbers in one channel whose text contains the keyword, within an inclusive
 * number range, with status SEND_SUCCESS and type below 100.
 */
class SearchChatMessageQuery(
    private val channelKey: ChannelKey,
    private val keyword: String,
    private val maxMessageNo: Int,
    private val minMessageNo: Int,
    clazz: Class<MutableList<*>>,
    db: SqliteWrapper
) : SqliteJob<MutableList<Int>>(clazz, db, QUERY_NAME, false) {

    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        // Rows come back highest number first. The keyword is not escaped, so a % or _ inside it
        // acts as a LIKE wildcard.
        return db.queryWithOptions(
            "chat_message",
            arrayOf("message_no"),
            "channel_id=? AND message LIKE ? AND (message_no <= ? AND message_no >= ?) AND status=? AND type < 100",
            arrayOf(
                channelKey.get().toString(),
                "%$keyword%",
                maxMessageNo.toString(),
                minMessageNo.toString(),
                "SEND_SUCCESS"
            ),
            null,
            null,
            "message_no DESC",
            null
        )
    }

    // The cursor is already positioned on its first row.
    override fun mapResult(cursor: android.database.Cursor): MutableList<Int> {
        return mutableListOf<Int>().apply {
            // The first row is added before the cursor advances, so the list holds at least one
            // number on this path.
            do {
                add(cursor.getInt(0))
            } while (cursor.moveToNext())
        }
    }

    companion object {
        private const val QUERY_NAME = "searchChatMessage"
    }
}

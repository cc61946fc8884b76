package com.naver.chatting.library.support

import android.util.Pair
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import java.util.Date

class SearchDistinctDateMessageQuery(
    private val channelKey: ChannelKey,
    private val startTime: Long,
    private val endTime: Long,
    clazz: Class<MutableCollection<*>>,
    db: SqliteWrapper
) : SqliteJob<MutableCollection<Pair<Date, Int>>>(clazz, db, QUERY_NAME, false) {

    // One row per local calendar day, holding that day's earliest message.
    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        // create_ymdt is in milliseconds. Dividing by 1000 gives unix seconds, and localtime turns
        // that into a device-local date. The %% pairs are for String.format and leave %Y-%m-%d for
        // strftime.
        val projection = arrayOf(
            String.format(
                "strftime('%%Y-%%m-%%d', %s / 1000,'unixepoch','localtime') AS ymd",
                "create_ymdt"
            ),
            "create_ymdt",
            "message_no"
        )

        val selectArgs = arrayOf(
            channelKey.toString(),
            startTime.toString(),
            endTime.toString(),
            "SENDING",
            "SEND_FAIL",
            "DELETED"
        )

        // The time range is half-open: startTime is included and endTime is excluded.
        return db.queryWithOptions(
            "chat_message",
            projection,
            "channel_id=? AND create_ymdt>=? AND create_ymdt<? AND status NOT IN (?, ?, ?)",
            selectArgs,
            "ymd",
            String.format("Min(%s)", "create_ymdt"),
            null,
            null
        )
    }

    override fun mapResult(cursor: android.database.Cursor): MutableCollection<Pair<Date, Int>> {
        val dates = mutableListOf<Pair<Date, Int>>()

        // An empty result returns an empty list without moving the cursor.
        if (cursor.count < 1) {
            return dates
        }

        do {
            // Column 1 is create_ymdt in milliseconds and column 2 is message_no.
            val date = Date(cursor.getLong(1))
            dates.add(Pair(date, cursor.getInt(2)))
        } while (cursor.moveToNext())

        return dates
    }

    companion object {
        private const val QUERY_NAME = "searchDistinctDateMessage"
    }
}
